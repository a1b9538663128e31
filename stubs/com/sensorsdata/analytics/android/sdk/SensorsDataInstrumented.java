// Stand-in for SensorsData's marker annotation com.sensorsdata.analytics.android.sdk
// .SensorsDataInstrumented (analytics SDK not used here): marks methods its plugin instrumented.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface SensorsDataInstrumented {
}
