package com.garsalix.my.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.enrol;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.threescreen.view.MultiLiveActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Scanning a classroom code for the parent of 小红 and 小刚: an unreadable code, a finished lesson's code and
 * today's lesson's code each get the app's answer; today's, with a student picked, opens the live room.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeActivityTest {

    /** Taps 扫一扫 on the 我的 tab and shows the code to the camera; the scan screen closes with it. */
    private static void scan(MainActivity main, String code) throws Exception {
        tap(main.findViewById(R.id.scan_qr_code));
        Activity scanner = nextScreen(main);
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertTrue(((DecoratedBarcodeView) scanner.findViewById(R.id.barcode_view)).decodeBitmap(frame));
        assertTrue(scanner.isFinishing());
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    @Test
    public void eachCodeGetsItsAnswerAndTodaysOpensTheLiveRoom() throws Exception {
        logInAs("13900000000");
        enrol(1003, 2002);   // 小红 buys the live reading class, whose second lesson is today
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        MainActivity main = startMain();
        View me = main.getWindow().getDecorView();
        tap(me.findViewById(R.id.view_shared_tabbar_me));
        waitFor("the 我的 tab", () -> me.findViewById(R.id.scan_qr_code) != null && me.findViewById(R.id.scan_qr_code).isShown());
        shadowOf(main).clearNextStartedActivities();   // the start's own requests (permissions)

        scan(main, "https://example.com/not-a-classroom");
        waitFor("the unreadable code", () -> "无法识别该二维码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        scan(main, "lesson:100301");   // the first lesson of class 1003 is over
        waitFor("the finished lesson", () -> dialogTexts().contains("本节课已结束"));
        ShadowDialog.getLatestDialog().dismiss();
        scan(main, "lesson:100303");   // next week's lesson
        waitFor("the lesson not started", () -> dialogTexts().contains("课程尚未开始"));
        ShadowDialog.getLatestDialog().dismiss();

        scan(main, "lesson:100302");   // today's lesson: two students, so the picker
        waitFor("the student picker", () -> dialogTexts().contains("选择上课学员 | 小红 | 小刚 | 取消 | 进入"));
        RecyclerView students = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        tap(students.getChildAt(1));   // 小刚 has not bought the class
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入");
        waitFor("the refusal", () -> "请先购买该课程".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        tap(students.getChildAt(0));   // 小红
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入");
        Activity live = nextScreen(main);   // once the stand-in let 小红 in
        assertTrue(live.getClass().getName(), live instanceof MultiLiveActivity);
    }
}
