/*
 * Opens Home, waits for its feed, then taps the search area to reach the class list. It narrows
 * that list step by step: a keyword, that keyword again from the history, a campus from the filter
 * popup and a weekday filter. Finally it taps the one class left and checks the intent that opens
 * its details. Each step waits on the adapter's items first, so that no check reads the list from
 * before the new answers.
 */
package com.garsalix.selectclass.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextIntent;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static com.garsalix.StandInApp.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.better.view.ClassDetailActivity;
import com.garsalix.better.view.ClassDetailActivityTest;
import com.garsalix.selectclass.adapter.ClassAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The class list from Home's search box: a keyword (kept in the history), the filters, a row opens its class. */
@RunWith(RobolectricTestRunner.class)
public class SelectClassActivityTest {

    @Test
    public void aKeywordAndTheFiltersNarrowTheListAndARowOpensItsClass() throws Exception {
        MainActivity main = startMain();
        View home = main.getWindow().getDecorView();
        waitFor("the home feed", () -> texts(home).contains("三年级语文阅读直播班"));
        tap(home.findViewById(R.id.searchLL));
        SelectClassActivity screen = nextScreen(main);
        View root = screen.getWindow().getDecorView();
        // The default list contains this reading class, so its later absence shows that the
        // keyword search replaced the list.
        waitFor("grade 3's classes", () -> names(root).contains("三年级语文阅读直播班"));

        // the box opens in search mode; the spaces around the keyword are dropped
        ((EditText) root.findViewById(R.id.search_input)).setText("  数学 ");
        tap(root.findViewById(R.id.start_search));
        // Both conditions are needed: a non-empty list alone could still be the old one.
        waitFor("the math classes", () -> !rows(root).isEmpty() && !names(root).contains("三年级语文阅读直播班"));
        for (ClassListBean row : rows(root)) {
            // Unlike the search screen, which lists 四年级数学秋季培优班, this list keeps the grade, so no
            // row may start with 四年级.
            assertTrue(row.className, row.className.contains("数学") && !row.className.startsWith("四年级"));
        }
        tap(root.findViewById(R.id.search_input));
        // The expected text ends in a separator because more history entries may follow the
        // keyword.
        waitFor("the history", () -> texts(root).contains("历史搜索 | 清除 | 数学 |"));
        clickText(root.findViewById(R.id.search_record_list), "数学");
        waitForAnswers();   // the search again, and the filters for it
        // Choosing an entry from the history closes the history panel.
        assertFalse(texts(root).contains("历史搜索"));

        clickText(root, "科目");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor("the subjects", () -> texts(popup).startsWith("不限 | 数学 |"));
        // The campus choices are read from the same popup content view captured for the subjects.
        clickText(root, "校区");
        clickText(popup, "海淀区");
        waitFor("its campuses", () -> texts(popup).contains("中关村校区"));
        clickText(popup, "中关村校区");
        // The wait ends once no 朝阳校区 row remains, and the loop then requires every row to be
        // 中关村校区.
        waitFor("Haidian's math classes", () -> !rows(root).isEmpty() && rows(root).stream().noneMatch(row -> "朝阳校区".equals(row.campusName)));
        for (ClassListBean row : rows(root)) {
            assertEquals(row.className, "中关村校区", row.campusName);
        }
        // More than one row is required, so the weekday filter below must really remove rows.
        assertTrue(rows(root).size() > 1);

        clickText(root, "筛选");
        clickText(root.findViewById(R.id.week_list), "周日");
        tap(root.findViewById(R.id.complete));
        // The list's string form is compared, so exactly one class must remain.
        waitFor("its Sunday class", () -> names(root).equals("[三年级数学寒假提高班（周日）]"));

        ClassDetailActivityTest.tapClass((RecyclerView) root.findViewById(R.id.recyclerView), "三年级数学寒假提高班（周日）");
        Intent detail = nextIntent(screen);
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 makes a missing extra fail rather than match.
        assertEquals(1002L, detail.getLongExtra("extra_key_class_id", 0));
    }

    /**
     * Returns the adapter's own list, which changes as new answers arrive.
     */
    private static List<ClassListBean> rows(View root) {
        return ((ClassAdapter) ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter()).getItems();
    }

    /** The names of the classes that the list holds (a list lays out only the rows that fit). */
    private static String names(View root) {
        List<String> names = new ArrayList<>();
        for (ClassListBean item : rows(root)) {
            names.add(item.className);
        }
        // The returned string has the form [a, b], which the Sunday check matches exactly.
        return names.toString();
    }
}
