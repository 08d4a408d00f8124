/*
 * A Robolectric test covers the section search screen opened from FragmentScienceQ1. It publishes
 * two posts with 1 as the first Explore.publish argument and one with 2. The screen, opened with
 * id 1, must then list just the first two. Queries go through IME_ACTION_SEARCH on et_search. Each
 * step waits for in-flight requests before reading the BaseQuickAdapter's data.
 */
package com.tf.chatforum.explore;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.explore.activity.ISearchListActivity;
import com.tf.chatforum.ui.explore.fragment.FragmentScienceQ1;
import com.tf.chatforum.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;

/** Search posts within a section (the query, an empty query, clearing it, no results). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Set by the test from Explore.home() and used to find the section fragment and the next
     * activity.
     */
    private MainActivity main;

    @Before
    public void seed() {
        // Gives the test a fresh seeded state before it publishes its three posts.
        Explore.seedState();
    }

    @After
    public void close() {
        // Closes the activities the test opened so the next test starts with none.
        Explore.closeAll();
    }

    @Test
    public void searchFindsMatchingPostsOfTheSectionOnly() {
        main = Explore.home();
        FragmentScienceQ1 science = Explore.section(main, FragmentScienceQ1.class);
        Explore.publish(1, "量子计算入门", "a");
        Explore.publish(1, "细胞生物学", "b");
        Explore.publish(2, "量子艺术", "c");

        FeedTest.clickIn(science, R.id.ll_btn_search);
        ISearchListActivity search = Explore.next(main, ISearchListActivity.class);
        // The search screen receives the section through the id extra; the default of 0 makes a
        // missing extra fail the check.
        assertEquals(1, search.getIntent().getIntExtra("id", 0));
        TestSupport.waitUntilNoRequestInFlight();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Before any query, the screen lists both posts of section 1 and omits 量子艺术 from section
        // 2.
        assertEquals(2, adapter.getData().size());

        EditText query = search.findViewById(R.id.et_search);
        query.setText("量子");
        // Submitting through the editor action runs the search; 量子 matches only 量子计算入门 within this
        // section.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitUntilNoRequestInFlight();
        assertEquals(1, adapter.getData().size());
        assertEquals("量子计算入门", ((TextView) TestSupport.laidOutRow(list, 0).findViewById(R.id.title_n)).getText().toString());

        // an empty query is ignored: the list stays
        TestSupport.click(search, R.id.ll_btn_delete);
        // ll_btn_delete empties the query field.
        assertEquals("", query.getText().toString());
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitUntilNoRequestInFlight();
        // The empty query sends no new search, so the single result from before stays listed.
        assertEquals(1, adapter.getData().size());

        // no match: the empty view
        query.setText("不存在的词");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitUntilNoRequestInFlight();
        assertEquals(0, adapter.getData().size());
        // With no data, the item count is still 1 because the adapter's only row is its empty
        // view.
        assertEquals(1, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter.getItemViewType(0));
    }
}
