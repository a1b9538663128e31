package com.garsalix;

import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): Robolectric hosts the app as Android would. The application (TrainApplication,
 * its host setting pointed at the school server stand-in) is created, the launcher activity named by
 * the manifest is started, and once the Home feed has come in the texts on the screen are printed and
 * a picture is saved as target/start/home.png. The student is one who chose a city and a grade
 * before (Beijing, grade 3), as the city picker saves them.
 * Run it with: mvn -B -ntp test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("school server stand-in: http://127.0.0.1:" + StandInApp.server().port() + "/");
        MainActivityTest.chooseBeijingGrade3();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(app, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().visible().get();
        final View root = activity.getWindow().getDecorView();
        waitFor("the home feed", () -> texts(root).contains("¥"));
        for (int i = 0; i < 20; i++) {   // a second for the pictures to come in
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        System.out.println("launched " + info.activityInfo.name + "; on the screen: " + texts(root));
        File out = StandInApp.picture(root, "start/home");
        System.out.println("picture: " + out.getAbsolutePath());
    }
}
