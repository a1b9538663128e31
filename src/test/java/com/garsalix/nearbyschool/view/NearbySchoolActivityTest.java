/*
 * Robolectric test of the nearby campuses screen opened from the home feed. It grants location
 * permission, enables the GPS provider on the shadow LocationManager, and sends one fix once the
 * screen has opened. It then checks the campus list with distances, filters it by school, and
 * follows one campus to its detail and map screens.
 */
package com.garsalix.nearbyschool.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The campuses near where the device is, a school filter, a campus's detail and its place. */
@RunWith(RobolectricTestRunner.class)
public class NearbySchoolActivityTest {

    @Test
    public void theCampusesNearTheDeviceAreListedAndOneOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A GPS fix at latitude 39.984 and longitude 116.318, given the current time.
        Location zhongguancun = new Location(LocationManager.GPS_PROVIDER);
        zhongguancun.setLatitude(39.984);
        zhongguancun.setLongitude(116.318);
        zhongguancun.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        MainActivity main = startMain();
        View home = main.getWindow().getDecorView();
        waitFor("the home feed", () -> texts(home).contains("三年级语文阅读直播班"));
        tap(home.findViewById(R.id.nearbyTV));
        NearbySchoolActivity nearby = nextScreen(main);
        View root = nearby.getWindow().getDecorView();
        // simulateLocation reaches the listeners registered at that moment, so it runs only after
        // the screen has started.
        shadowOf(locations).simulateLocation(zhongguancun);   // the device's GPS finds where it is
        waitFor("the campuses", () -> texts(root.findViewById(R.id.nearbyRV)).contains("朝阳校区"));
        String list = texts(root.findViewById(R.id.nearbyRV));
        // The nearer campus comes first with whole metres (\d+m), and the farther one with
        // kilometres to one decimal (\d+\.\dkm), each followed by address and phone.
        assertTrue(list, list.matches("中关村校区 \\| \\d+m \\| 海淀区中关村大街27号 \\| 010-60000002 \\| 朝阳校区 \\| \\d+\\.\\dkm \\| .*"));

        // The school chooser gets its adapter separately from the campus list, so "学校" is tapped
        // only once the adapter is set.
        waitFor("the school picker's answer", () -> ((RecyclerView) root.findViewById(R.id.chooseNearbyRV)).getAdapter() != null);
        clickText(root, "学校");
        // "不限" heads the chooser, followed by the schools. The trailing " | " shows that texts()
        // ends each text with the separator.
        waitFor("the schools", () -> texts(root.findViewById(R.id.chooseNearbyRV)).equals("不限 | 朝阳实验小学 | 海淀第一小学 | "));
        clickText(root.findViewById(R.id.chooseNearbyRV), "朝阳实验小学");
        // The filtered list must begin with 朝阳校区 and no longer hold any 中关村 campus.
        waitFor("Chaoyang's campus only", () -> texts(root.findViewById(R.id.nearbyRV)).startsWith("朝阳校区 | ")
                && !texts(root.findViewById(R.id.nearbyRV)).contains("中关村"));

        clickText(root.findViewById(R.id.nearbyRV), "朝阳校区");
        NearbySchoolDetailActivity campus = nextScreen(nearby);
        View detail = campus.getWindow().getDecorView();
        waitFor("the campus", () -> texts(detail).contains("朝阳区建国路8号"));
        clickText(detail, "朝阳区建国路8号");
        MapActivity map = nextScreen(campus);
        // The map screen's whole text: the campus name, its coordinates to three decimals, and
        // "导航".
        assertEquals("朝阳校区 | 39.909, 116.468 | 导航 | ", texts(map.getWindow().getDecorView()));
    }
}
