/*
 * Drives the market post details screen under Robolectric against the test backend. Posts and
 * answers are created through MarketServer's HTTP calls. The screen is opened either by tapping a
 * row on the market tab or by building the activity directly with bazaar_id and signM extras.
 * Assertions check both the views and what the server stored. build waits until the activity's
 * reflectively read marketDetailsBean is set, so each test starts after the post has loaded.
 * answers and waitAnswers read the comment adapter's beans, so they count answers whether or not
 * their rows are laid out.
 */
package com.tf.chatforum.market;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.luck.picture.lib.PictureSelectorActivity;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.login.AuthenticationActivity;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.market.activity.IMarketDetailsActivity;
import com.tf.chatforum.ui.market.bean.MarketCommentListBean;
import com.tf.chatforum.ui.news.activity.IQcardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.market.MarketScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A market post's details and answers, answering, collecting, and the answerer's or poster's Q-card. */
@RunWith(RobolectricTestRunner.class)
public class MarketDetailsTest {

    /**
     * Throws a NullPointerException when the id is absent from root, and a ClassCastException when
     * the view is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Contents of the answers the details screen lists, in order. */
    static List<String> answers(IMarketDetailsActivity d) {
        List<String> out = new ArrayList<>();
        // Each element of the adapter's data is cast to the comment bean, so the list follows
        // adapter order and includes answers not yet bound to a row.
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) d.findViewById(R.id.rv_comments)).getAdapter()).getData()) {
            out.add(((MarketCommentListBean.DataBeanX.DataBean) o).getContent());
        }
        return out;
    }

    /**
     * Passes only on an exact, ordered match, and with no arguments it waits for an empty list.
     * The "shown" part of the message is built before waiting, so it reports the list at call
     * time.
     */
    static void waitAnswers(IMarketDetailsActivity d, String... expected) {
        List<String> want = java.util.Arrays.asList(expected);
        TestSupport.waitFor("answers " + want + " (shown: " + answers(d) + ")", () -> answers(d).equals(want));
    }

    /** The details screen as the market tab opens it (bazaar_id, signM 0), once its post has loaded. */
    static IMarketDetailsActivity details(int bazaarId, int signM) {
        // Signs in the seed account, which is the account that publishes the posts in these tests,
        // so the screen runs as the poster.
        TestSupport.signInSeed();
        return build(bazaarId, signM);
    }

    /** Same, for a user already signed in. */
    static IMarketDetailsActivity build(int bazaarId, int signM) {
        // signM 0 is the value a tap on the market list sends, as MarketListTest asserts.
        Intent intent = new Intent(TestSupport.app(), IMarketDetailsActivity.class).putExtra("bazaar_id", bazaarId).putExtra("signM", signM);
        IMarketDetailsActivity d = Robolectric.buildActivity(IMarketDetailsActivity.class, intent).setup().get();
        // Waiting for the bean to become non-null means the post's data has arrived before any
        // assertion reads the screen.
        TestSupport.waitFor("the post", () -> MarketScreens.field(d, "marketDetailsBean") != null);
        return d;
    }

    @Test
    public void readAPostItsPicturesAndAnswersFromTheMarketTab() {
        // The seed account posts, and a freshly registered second user answers, so the answer rows
        // show someone other than the poster.
        String seed = TestSupport.seedAccessToken(), other = TestSupport.registerNewUser();
        // nanoTime makes the title unique. The top-of-list check and the title lookup inside
        // publish therefore cannot match a post left by an earlier test.
        String title = "借用光谱仪" + System.nanoTime();
        // Categories "1,3", type 1, price "88" and one uploaded picture. The assertions below
        // expect this to render as a need with two field tags and a formatted price.
        int id = MarketServer.publish(seed, title, "1,3", 1, "光谱,仪器", "88", String.valueOf(MarketServer.upload(seed)));
        MarketServer.answer(other, id, "我们所有一台");
        MarketServer.answer(other, id, "可以周末来用");

        MainActivity main = TestSupport.signInSeed();
        View tab = MarketScreens.openTab(main);
        // The emptiness check comes first so that get(0) is never called on an empty list while
        // the tab is still loading.
        TestSupport.waitFor("the new post on top", () -> !MarketScreens.titles(tab).isEmpty() && MarketScreens.titles(tab).get(0).equals(title));
        MarketScreens.row(MarketScreens.list(tab), 0).performClick();
        IMarketDetailsActivity d = TestSupport.next(main, IMarketDetailsActivity.class);
        TestSupport.waitFor("the post", () -> text(d.getWindow().getDecorView(), R.id.tv_title).equals(title));

        View v = d.getWindow().getDecorView();
        // Price "88" is expected as "￥ 88.00". Type 1 fills only the first type label and hides
        // the second. Categories 1 and 3 show tags q1 and q3 while q2 stays gone. The comma
        // between keywords becomes three spaces.
        assertEquals("￥ 88.00", text(v, R.id.expect_price));
        assertEquals("林知远", text(v, R.id.tv_username));
        assertEquals("需求者", text(v, R.id.tv_type_des_1));
        assertEquals(View.GONE, v.findViewById(R.id.tv_type_des_2).getVisibility());
        assertEquals("科研", text(v, R.id.tv_q1));
        assertEquals("互联网", text(v, R.id.tv_q3));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_q3).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tv_q2).getVisibility());
        assertEquals("光谱   仪器", text(v, R.id.tv_keywords));
        assertEquals("2", text(v, R.id.tv_answer_count));
        // Answers are listed newest first, so the second answer posted is expected on top.
        waitAnswers(d, "可以周末来用", "我们所有一台");
        View answer = MarketScreens.row(d.findViewById(R.id.rv_comments), 0);
        // The answerer's shown name must equal the realname the server's fans/info returns for the
        // second user's token.
        assertEquals(text(answer, R.id.tv_fans_name), TestSupport.apiOk(other, "fans/info").getAsJsonObject("data").get("realname").getAsString());

        // tapping a picture previews the post's pictures
        MarketScreens.row(d.findViewById(R.id.rv_pics), 0).performClick();
        // getNextStartedActivity removes the intent from the queue, so a later read in this test
        // will not see the preview again.
        Intent preview = shadowOf(d).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<String> paths = preview.getStringArrayListExtra(PictureSelectorActivity.EXTRA_PREVIEW_PATHS);
        // The first preview path must equal the first entry of images_list that the server stored
        // for the uploaded picture.
        assertEquals(MarketServer.detail(seed, id).getAsJsonArray("images_list").get(0).getAsString(), paths.get(0));
    }

    @Test
    public void answerThroughThePopupAndSeeItListed() {
        String seed = TestSupport.seedAccessToken();
        int id = MarketServer.publish(seed, "求一份试剂", "1", 1, "试剂");
        IMarketDetailsActivity d = details(id, 0);
        // Waiting for an empty answer list confirms the new post starts with no answers before one
        // is typed.
        waitAnswers(d);

        // The comment button opens a popup. Its input is reached through the etSummary field, and
        // the input's root view is the popup's own window.
        click(d, R.id.ll_btn_comment);
        EditText input = MarketScreens.field(d, "etSummary");
        View popup = input.getRootView();
        // Sending with an empty box must only show the prompt toast; the text is typed afterwards.
        toast("请输入您的看法", () -> popup.findViewById(R.id.sbtn_next).performClick());
        input.setText("实验室有多余的");
        // The counter shows remaining characters out of the limit: seven characters typed leave
        // 150 − 7 = 143.
        assertEquals("143/150", text(popup, R.id.tv_count_num));
        toast("评论成功", () -> popup.findViewById(R.id.sbtn_next).performClick());
        TestSupport.waitFor("the answer listed", () -> answers(d).contains("实验室有多余的"));
        // Reading back from the server proves the answer was stored exactly once, not only added
        // to the local list.
        JsonArray onServer = TestSupport.apiOk(seed, "fans/bazaar/detail/answer", "bazaar_id", String.valueOf(id)).getAsJsonObject("data").getAsJsonArray("data");
        assertEquals(1, onServer.size());
        assertEquals("实验室有多余的", onServer.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void collectTogglesOnTheServer() {
        String seed = TestSupport.seedAccessToken();
        int id = MarketServer.publish(seed, "收藏测试", "2", 2, "画");
        IMarketDetailsActivity d = details(id, 0);
        // Each tap flips the collect state on the server. The test waits on the server's
        // is_collect (1 after the first tap, 0 after the second) rather than on the button's look.
        click(d, R.id.ll_btn_collection);
        TestSupport.waitFor("collected", () -> MarketServer.detail(seed, id).get("is_collect").getAsInt() == 1);
        click(d, R.id.ll_btn_collection);
        TestSupport.waitFor("no longer collected", () -> MarketServer.detail(seed, id).get("is_collect").getAsInt() == 0);
    }

    @Test
    public void unverifiedUserIsSentToTheRealNameCheckInsteadOfPublishingAnsweringOrCollecting() {
        String seed = TestSupport.seedAccessToken();
        int id = MarketServer.publish(seed, "实名门槛", "1", 1, "门槛");
        // 10_000_000 plus a value below 89_999_999 always has eight digits, so with the 137 prefix
        // the number has eleven digits and names a fresh user.
        String mobile = "137" + (10_000_000 + new java.util.Random().nextInt(89_999_999));
        String token = TestSupport.registerUser(mobile, TestSupport.NEW_USER_PASSWORD);
        MainActivity main = TestSupport.signIn(mobile, "abc12345");

        // The unverified user taps the publish button on the market tab. A real-name alert must
        // appear instead, and confirming it must start AuthenticationActivity.
        MarketScreens.click(MarketScreens.openTab(main), R.id.fab);
        android.app.AlertDialog gate = MarketScreens.latestAlert();
        assertEquals("您还未进行实名认证", shadowOf(gate).getMessage().toString());
        MarketScreens.confirm(gate);
        assertTrue(MarketScreens.started(main, AuthenticationActivity.class));

        // build is used rather than details so the unverified user stays signed in instead of
        // switching to the seed account.
        IMarketDetailsActivity d = build(id, 0);
        for (int button : new int[]{R.id.ll_btn_comment, R.id.ll_btn_collection}) {
            // The previous alert is dismissed first because latestAlert accepts only a showing
            // dialog. The != check then proves each button raised its own new alert.
            gate.dismiss();
            click(d, button);
            assertTrue(MarketScreens.latestAlert() != gate);
            gate = MarketScreens.latestAlert();
            assertEquals("您还未进行实名认证", shadowOf(gate).getMessage().toString());
        }
        // No comment popup was ever created and the post stays uncollected for this user, so the
        // gate blocked both actions rather than just showing a message.
        assertTrue(MarketScreens.field(d, "popupWindowComment") == null);
        assertEquals(0, MarketServer.detail(token, id).get("is_collect").getAsInt());
    }

    @Test
    public void answererAndPosterOpenTheirQCards() {
        String seed = TestSupport.seedAccessToken(), other = TestSupport.registerNewUser();
        int id = MarketServer.publish(seed, "名片测试", "3", 2, "卡");
        MarketServer.answer(other, id, "看看我的名片");
        IMarketDetailsActivity d = details(id, 0);
        waitAnswers(d, "看看我的名片");

        // img_head on an answer row must open the answerer's Q-card, with fans_id set to that
        // user's server id.
        MarketScreens.row(d.findViewById(R.id.rv_comments), 0).findViewById(R.id.img_head).performClick();
        Intent card = shadowOf(d).getNextStartedActivity();
        assertEquals(IQcardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(MarketServer.userId(other), card.getExtras().getInt("fans_id"));

        // The header avatar opens the poster's card. The null check comes first because
        // getNextStartedActivity returns null when nothing was started.
        click(d, R.id.avatar);
        card = shadowOf(d).getNextStartedActivity();
        assertTrue(card != null && card.getComponent().getClassName().equals(IQcardActivity.class.getName()));
        assertEquals(MarketServer.userId(seed), card.getExtras().getInt("fans_id"));
    }
}
