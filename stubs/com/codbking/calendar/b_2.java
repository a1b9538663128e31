// Stand-in for codbking calendar's CaledarAdapter under the obfuscated name the app uses,
// com.codbking.calendar.b_2 (not served): makes or updates the view of one day cell.
package com.codbking.calendar;

import android.view.View;
import android.view.ViewGroup;

public interface b_2 {
    View a(View convertView, ViewGroup parentView, d bean);
}
