/*
 * Starts the main screen, then builds the search screen directly and drives it through three
 * checks. A keyword of only spaces must start no screen. A real keyword opens the results screen,
 * whose list holds only classes containing that word and whose box shows it. The keyword then
 * appears in the search history, and tapping it opens the results again with the keyword as an
 * intent extra.
 */
package com.garsalix.search.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garsalix.R;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.selectclass.adapter.ClassAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The search screen (nothing in the app opens it; started by its intent) and its results for a keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aKeywordListsTheMatchingClassesOfTheCity() throws Exception {
        startMain();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        View root = search.getWindow().getDecorView();
        EditText input = (EditText) root.findViewById(R.id.search_input);
        input.setText("   ");
        tap(root.findViewById(R.id.start_search));
        // A null next activity means the tap started nothing, so a blank keyword is dropped before
        // any search.
        assertNull("spaces only search nothing", shadowOf(search).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes one tap per frame
        input.setText("数学");
        tap(root.findViewById(R.id.start_search));
        SearchResultActivity results = nextScreen(search);
        View list = results.getWindow().getDecorView();
        // The results arrive after the screen opens, so the test waits for at least one item; an
        // empty list would let the loop below pass without checking anything.
        waitFor("the results", () -> classes(list).size() > 0);
        assertTrue(classes(list).toString(), classes(list).contains("四年级数学秋季培优班"));
        for (String name : classes(list)) {
            assertTrue(name, name.contains("数学"));
        }
        assertEquals("数学", ((EditText) list.findViewById(R.id.search_input)).getText().toString());

        // The history row is checked as displayed text: the heading, its action and then the
        // keyword.
        waitFor("the history", () -> texts(root).contains("最近搜索 | 清除 | 数学"));
        clickText(root.findViewById(R.id.search_record_list), "数学");
        // The second search is checked only through the extra carried by the intent, not through a
        // new list.
        assertEquals("数学", nextScreen(search).getIntent().getStringExtra(SearchResultActivity.EXTRA_KEYWORDS));
    }

    /**
     * Reads the adapter's items rather than child views, so rows that are not laid out are still
     * counted.
     */
    private static List<String> classes(View root) {
        List<String> names = new ArrayList<>();
        for (ClassListBean item : ((ClassAdapter) ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter()).getItems()) {
            names.add(item.className);
        }
        return names;
    }
}
