/*
 * Robolectric tests drive the post editor IReleaseAddActivity from start to finish. compose opens
 * the editor from the science section, then each test fills the form through TestSupport helpers
 * and submits with sbtn_next. Results are checked through toasts, the screen and list API queries.
 * Every test starts after Explore.seedState and ends with Explore.closeAll, so no screens carry
 * over between tests. The picture test first writes PNG files into the public pictures directory
 * so the picker has entries to list. findGrid and findText walk the picker's view tree because its
 * views are reached only by type and label.
 */
package com.tf.chatforum.explore;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.ui.explore.activity.IComputerUploadActivity;
import com.tf.chatforum.ui.explore.activity.IReleaseAddActivity;
import com.tf.chatforum.ui.explore.fragment.FragmentScienceQ1;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.view.dialogView.DialogReleaseAddView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose the kind of post, compose and publish it with category, keywords, pictures and visibility, the form checks,
 * and the publish-from-computer link. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    /**
     * Home activity of the running test; each test assigns it from Explore.home() and hands it to
     * compose or Explore.next.
     */
    private MainActivity main;

    /**
     * Runs before every test so each one starts from Explore.seedState rather than from what an
     * earlier test left behind.
     */
    @Before
    public void seed() {
        Explore.seedState();
    }

    /**
     * Closes whatever the test opened so the next test's Explore.next lookups cannot find stale
     * activities.
     */
    @After
    public void close() {
        Explore.closeAll();
    }

    /** The section's "+" offers short or long posts and opens the editor for the section. */
    private static IReleaseAddActivity compose(MainActivity main, boolean longPost) {
        // Clicking img_btn_add inside FragmentScienceQ1 is what raises the DialogReleaseAddView
        // checked below.
        FragmentScienceQ1 science = Explore.section(main, FragmentScienceQ1.class);
        FeedTest.clickIn(science, R.id.img_btn_add);
        DialogReleaseAddView dialog = (DialogReleaseAddView) ShadowDialog.getLatestDialog();
        // The dialog is taken as the latest one shown, so this assertion proves the add click
        // produced it.
        assertTrue(dialog.isShowing());
        (longPost ? dialog.getLl_btn_long() : dialog.getLl_btn_short()).performClick();
        // The short or long button is expected to start IReleaseAddActivity from the home
        // activity.
        IReleaseAddActivity release = Explore.next(main, IReleaseAddActivity.class);
        // The default of 0 makes a missing extra fail the check: sign must be 2 for a long post
        // and 1 for a short one.
        assertEquals(longPost ? 2 : 1, release.getIntent().getIntExtra("sign", 0));
        assertEquals(1, release.getIntent().getIntExtra("category_type_id", 0));
        // Returns only after the editor's opening requests finish, so callers see a loaded form.
        TestSupport.waitUntilNoRequestInFlight();
        return release;
    }

    @Test
    public void publishAPostWithCategoryKeywordsAndPicture() throws Exception {
        // mkdirs creates the public Pictures directory in case it does not exist yet, so the
        // writes below do not fail.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Two blank PNGs, one 40x30 and one 30x40, give the picker at least two pictures to offer.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "t7-explore-1.png"));
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "t7-explore-2.png"));
        main = Explore.home();
        IReleaseAddActivity release = compose(main, false);

        // Category
        TestSupport.click(release, R.id.ll_btn_type);
        PopupWindow popup = shadowOf(TestSupport.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Row 1 of the popup's rv_list is the second category, which must then show as 化学 in
        // tv_type.
        Explore.clickRow((RecyclerView) popup.getContentView().findViewById(R.id.rv_list), 1);
        assertEquals("化学", ((TextView) release.findViewById(R.id.tv_type)).getText().toString());
        // Text and keywords
        TestSupport.type(release, R.id.et_title, "带图的帖子");
        TestSupport.type(release, R.id.et_add_description, "正文内容");
        TestSupport.type(release, R.id.et_key, "材料");
        // tv_btn_add_key moves the typed et_key text into the keyword list.
        TestSupport.click(release, R.id.tv_btn_add_key);
        // Picture: the grid's "+" opens the picker, which lists the device's pictures
        Explore.clickRow(release.findViewById(R.id.recyclerviewpic), 0);
        // The picker is rebuilt as a real activity from the exact intent the editor started, so it
        // sees the editor's settings.
        Intent pick = shadowOf(release).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        GridView grid = findGrid(picker.getWindow().getDecorView());
        // The cell count is read once and reused in the second pick, which holds only while the
        // pictures directory is unchanged.
        int count = grid.getAdapter().getCount();
        // Clicking positions count-1 and count-2 ticks two pictures, which the button label
        // 完成(2/9) then confirms.
        grid.getAdapter().getView(count - 1, null, grid).performClick();
        grid.getAdapter().getView(count - 2, null, grid).performClick();
        findText(picker.getWindow().getDecorView(), "完成(2/9)").performClick();
        // Hands the picker's result intent back to the editor as the result of the same request,
        // as if the picker had returned.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestSupport.waitUntilNoRequestInFlight();
        RecyclerView pics = release.findViewById(R.id.recyclerviewpic);
        // Three items means the two picked pictures plus the add cell.
        assertEquals(3, pics.getAdapter().getItemCount());
        // removing one picture drops its upload too
        TestSupport.laidOutRow(pics, 0).findViewById(R.id.iv_del).performClick();
        TestSupport.waitUntilNoRequestInFlight();
        // Two items now: one picture and the add cell.
        assertEquals(2, pics.getAdapter().getItemCount());
        // picking again with the kept picture unticked and the other one ticked posts only the other one
        Explore.clickRow(pics, 1);
        pick = shadowOf(release).getNextStartedActivity();
        picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        grid = findGrid(picker.getWindow().getDecorView());
        // Clicking the same two cells again toggles both, leaving one ticked, which is why the
        // label reads 完成(1/9).
        grid.getAdapter().getView(count - 1, null, grid).performClick();
        grid.getAdapter().getView(count - 2, null, grid).performClick();
        findText(picker.getWindow().getDecorView(), "完成(1/9)").performClick();
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestSupport.waitUntilNoRequestInFlight();
        // Still two items: the new picture replaced the old one rather than adding to it.
        assertEquals(2, pics.getAdapter().getItemCount());

        TestSupport.click(release, R.id.sbtn_next);
        // The editor closing is the sign the publish call succeeded.
        TestSupport.waitFor("published", release::isFinishing);
        assertEquals("发布成功", TestSupport.lastToast());
        // Reads back index 0 of the list for type 1 and category_id 12, relying on the new post
        // being listed first.
        JsonObject post = Explore.api(Api.API_FANS_NAV_LIST, "type", "1", "category_id", "12", "filter", "1", "keys", "", "page", "1",
                "per_page", "10").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("带图的帖子", post.get("title").getAsString());
        assertEquals("材料", post.get("keywords").getAsString());
        assertEquals(2, post.get("data_type").getAsInt());
        // A single image confirms only the picture left after the second pick was posted.
        assertEquals(1, post.getAsJsonArray("images_list").size());
    }

    @Test
    public void privatePostIsHiddenFromOthers() {
        main = Explore.home();
        // A long post; this time row 0 of the category list is picked.
        IReleaseAddActivity release = compose(main, true);
        TestSupport.click(release, R.id.ll_btn_type);
        Explore.clickRow((RecyclerView) shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list), 0);
        TestSupport.type(release, R.id.et_title, "私密长文");
        TestSupport.type(release, R.id.et_add_description, "只给自己看");
        TestSupport.type(release, R.id.et_key, "私");
        TestSupport.click(release, R.id.tv_btn_add_key);
        // ll_btn_open switches the visibility, and tv_open must then read 私密.
        TestSupport.click(release, R.id.ll_btn_open);
        assertEquals("私密", ((TextView) release.findViewById(R.id.tv_open)).getText().toString());
        TestSupport.click(release, R.id.sbtn_next);
        TestSupport.waitFor("published", release::isFinishing);

        // The author still sees the post through Explore.latestPost(1).
        assertEquals("私密长文", Explore.latestPost(1).get("title").getAsString());
        // A freshly registered user querying the list with category_id 0 must get no rows at all.
        assertEquals(0, TestSupport.apiOk(TestSupport.registerNewUser(), Api.API_FANS_NAV_LIST, "type", "1", "category_id", "0", "filter", "1", "keys", "",
                "page", "1", "per_page", "10").getAsJsonObject("data").getAsJsonArray("data").size());
    }

    @Test
    public void formChecksShowTheirMessageAndSendNothing() {
        main = Explore.home();
        IReleaseAddActivity release = compose(main, false);
        // The checks fire in a fixed order, one toast per click: content or picture, then type,
        // then title, then keywords.
        TestSupport.click(release, R.id.sbtn_next);
        assertEquals("请填写内容或添加图片", TestSupport.lastToast());
        TestSupport.type(release, R.id.et_add_description, "内容");
        TestSupport.click(release, R.id.sbtn_next);
        assertEquals("请选择类型", TestSupport.lastToast());
        TestSupport.click(release, R.id.ll_btn_type);
        Explore.clickRow((RecyclerView) shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list), 0);
        // A title of three spaces still fails with 请填写标题, so blank titles count as missing.
        TestSupport.type(release, R.id.et_title, "   ");
        TestSupport.click(release, R.id.sbtn_next);
        assertEquals("请填写标题", TestSupport.lastToast());
        TestSupport.type(release, R.id.et_title, "标题");
        TestSupport.click(release, R.id.sbtn_next);
        assertEquals("请输入关键词", TestSupport.lastToast());

        // three keywords at most
        for (String k : new String[]{"一", "二", "三", "四"}) {
            TestSupport.type(release, R.id.et_key, k);
            TestSupport.click(release, R.id.tv_btn_add_key);
        }
        assertEquals("最多可添加3个关键词", TestSupport.lastToast());
        assertEquals("三", ((TextView) release.findViewById(R.id.tv_key_3)).getText().toString());
        // removing one frees a slot, and only visible keywords are sent
        TestSupport.click(release, R.id.ll_btn_key2);
        // No new text is typed, so this re-adds 四, which stayed in et_key after the refused add,
        // into the freed second slot.
        TestSupport.click(release, R.id.tv_btn_add_key);
        assertEquals("四", ((TextView) release.findViewById(R.id.tv_key_2)).getText().toString());
        // Removing slot 3 drops 三, leaving 一 and 四 visible.
        TestSupport.click(release, R.id.ll_btn_key3);
        // After the refused attempts the editor must still be open and the type-0 list still
        // empty, proving nothing was sent.
        TestSupport.waitUntilNoRequestInFlight();
        assertTrue(!release.isFinishing());
        assertEquals(0, Explore.api(Api.API_FANS_NAV_LIST, "type", "0", "category_id", "0", "filter", "1", "keys", "", "page", "1",
                "per_page", "10").getAsJsonObject("data").getAsJsonArray("data").size());
        TestSupport.click(release, R.id.sbtn_next);
        TestSupport.waitFor("published", release::isFinishing);
        // Keywords are comma-joined in slot order and exclude the removed one, so the result is
        // 一,四.
        assertEquals("一,四", Explore.latestPost(1).get("keywords").getAsString());
    }

    @Test
    public void longPostOffersThePublishFromComputerLink() {
        main = Explore.home();
        IReleaseAddActivity release = compose(main, true);
        // On a long-post editor, top_right_view leads to IComputerUploadActivity.
        TestSupport.click(release, R.id.top_right_view);
        IComputerUploadActivity upload = Explore.next(release, IComputerUploadActivity.class);
        TextView url = upload.findViewById(R.id.tv_url);
        // The link arrives after a request, so the test waits until tv_url contains /publish/.
        TestSupport.waitFor("the link", () -> url.getText().toString().contains("/publish/"));
        TestSupport.click(upload, R.id.tv_copy);
        assertEquals("复制成功", TestSupport.lastToast());
        ClipboardManager clip = (ClipboardManager) upload.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must equal the link exactly as displayed.
        assertEquals(url.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Depth-first search in child order; returns the first GridView found, or null when there is
     * none.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                GridView found = findGrid(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Turns a failed lookup into an AssertionError naming the missing label instead of a later
     * NullPointerException.
     */
    private static View findText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        return v;
    }

    private static View find(View v, String text) {
        // contentEquals compares the characters of the CharSequence, so the match is exact, not a
        // substring match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
