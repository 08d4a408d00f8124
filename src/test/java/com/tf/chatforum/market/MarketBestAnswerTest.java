/*
 * Robolectric tests cover choosing a best answer and deleting a post in IMarketDetailsActivity.
 * Posts and answers are created directly on the server through MarketServer. The screen is opened
 * by MarketDetailsTest.details(id, sign), where sign 0 means a visit from the market tab. Each
 * test checks both the screen, through toasts and the img_check_true mark read by markedBest, and
 * the server, through the answer list and the post's status.
 */
package com.tf.chatforum.market;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.market.activity.IMarketDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.market.MarketScreens.toast;
import static com.tf.chatforum.TestSupport.waitFor;
import static com.tf.chatforum.market.MarketDetailsTest.details;
import static com.tf.chatforum.market.MarketDetailsTest.waitAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The poster chooses the best answer or deletes the post (opened from the own Q-card's market tab: signM 200+row),
 *  and the best-answer rule the server and the details screen share. */
@RunWith(RobolectricTestRunner.class)
public class MarketBestAnswerTest {

    private static View answerRow(IMarketDetailsActivity d, int position) {
        // Rows come from rv_comments, laid out by MarketScreens.row.
        return MarketScreens.row((RecyclerView) d.findViewById(R.id.rv_comments), position);
    }

    private static boolean markedBest(View row) {
        // An answer counts as chosen on screen only when img_check_true is visible.
        return row.findViewById(R.id.img_check_true).getVisibility() == View.VISIBLE;
    }

    private static JsonArray serverAnswers(String token, int id) {
        // The server's answer list for a post, in the order the server returns it.
        return TestSupport.apiOk(token, "fans/bazaar/detail/answer", "bazaar_id", String.valueOf(id)).getAsJsonObject("data").getAsJsonArray("data");
    }

    @Test
    public void posterMarksAnotherUsersAnswerBestAndThePostCloses() {
        String seed = TestSupport.seedAccessToken(), other = TestSupport.registerNewUser();
        // The seed user is the poster here, and another user gives both answers.
        int id = MarketServer.publish(seed, "求推荐算法书", "3", 1, "算法");
        MarketServer.answer(other, id, "算法导论");
        MarketServer.answer(other, id, "编程珠玑");
        IMarketDetailsActivity d = details(id, 200);
        // The screen lists the later answer first, so row 1 holds 算法导论.
        waitAnswers(d, "编程珠玑", "算法导论");
        View row = answerRow(d, 1);
        // An unchosen answer shows the empty check img_check_fase and not the chosen mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_check_fase).getVisibility());
        assertTrue(!markedBest(row));

        row.findViewById(R.id.ll_btn_check).performClick();
        AlertDialog confirm = MarketScreens.latestAlert();
        assertEquals("确认最佳应答", shadowOf(confirm).getTitle().toString());
        // Choosing only takes effect after the confirm dialog titled 确认最佳应答 is accepted.
        toast("选择应答成功", () -> MarketScreens.confirm(confirm));
        assertTrue(markedBest(answerRow(d, 1)));
        assertEquals(View.GONE, answerRow(d, 1).findViewById(R.id.img_check_fase).getVisibility());

        JsonObject best = serverAnswers(seed, id).get(0).getAsJsonObject();   // the chosen answer is listed first
        assertEquals("算法导论", best.get("content").getAsString());
        assertEquals(1, best.get("is_select").getAsInt());
        // Choosing an answer moves the post's status to 2, which the rest of this test treats as
        // closed.
        assertEquals(2, MarketServer.detail(seed, id).get("status").getAsInt());

        // closed now: neither a second choice nor a new answer
        toast("该文章已关闭，无法进行应答", () -> answerRow(d, 0).findViewById(R.id.ll_btn_check).performClick());
        // No new dialog appeared: the latest dialog is still the earlier confirm.
        assertTrue(ShadowDialog.getLatestDialog() == confirm);
        toast("该文章已关闭，无法进行应答", () -> click(d, R.id.ll_btn_comment));
    }

    @Test
    public void onlyThePosterMayChooseAndTheServerSaysSo() {
        String seed = TestSupport.seedAccessToken(), other = TestSupport.registerNewUser();
        // The post belongs to the other user and the seed user answers it, so the seed user is not
        // the poster.
        int id = MarketServer.publish(other, "别人的帖子", "2", 2, "画");
        MarketServer.answer(seed, id, "我想要");
        IMarketDetailsActivity d = details(id, 0);      // the seed visits from the market tab
        waitAnswers(d, "我想要");
        answerRow(d, 0).findViewById(R.id.ll_btn_check).performClick();
        // The screen still offers the confirm dialog, but the server refuses, and its message
        // appears as the toast.
        toast("只有发布者可以采纳", () -> MarketScreens.confirm(MarketScreens.latestAlert()));
        assertTrue(!markedBest(answerRow(d, 0)));
        assertEquals(0, serverAnswers(seed, id).get(0).getAsJsonObject().get("is_select").getAsInt());
        // The refusal leaves is_select at 0 and the post's status at 1.
        assertEquals(1, MarketServer.detail(seed, id).get("status").getAsInt());
    }

    @Test
    public void aClosedPostShowsItsBestAnswerAndRefusesMoreOnScreenAndServer() {
        String seed = TestSupport.seedAccessToken(), other = TestSupport.registerNewUser();
        int id = MarketServer.publish(other, "已结束的需求", "1", 1, "结束");
        int first = MarketServer.answer(seed, id, "第一个回答");
        int second = MarketServer.answer(seed, id, "第二个回答");
        // The poster chooses the first answer through the API before the screen opens, so the post
        // is already closed.
        TestSupport.apiOk(other, "fans/bazaar/select", "bazaar_id", String.valueOf(id), "answer_id", String.valueOf(first));

        IMarketDetailsActivity d = details(id, 0);
        // The chosen answer is listed first, ahead of the later one.
        waitAnswers(d, "第一个回答", "第二个回答");
        assertTrue(markedBest(answerRow(d, 0)));
        assertTrue(!markedBest(answerRow(d, 1)));
        toast("该文章已关闭，无法进行应答", () -> answerRow(d, 1).findViewById(R.id.ll_btn_check).performClick());
        toast("该文章已关闭，无法进行应答", () -> click(d, R.id.ll_btn_comment));

        // The server itself rejects a second choice and a new answer on a closed post with a code
        // other than 200.
        assertNotEquals(200, TestSupport.api(other, "fans/bazaar/select", "bazaar_id", String.valueOf(id), "answer_id", String.valueOf(second)).get("code").getAsInt());
        assertNotEquals(200, TestSupport.api(seed, "fans/bazaar/answer", "bazaar_id", String.valueOf(id), "content", "还能回答吗").get("code").getAsInt());
    }

    @Test
    public void posterDeletesFromTheQCardListOnly() {
        String seed = TestSupport.seedAccessToken();
        int id = MarketServer.publish(seed, "要删除的帖子", "2", 2, "删");
        IMarketDetailsActivity visitor = details(id, 0);
        // Opened with sign 0, the visitor's screen does not show the delete text.
        assertNotEquals(View.VISIBLE, visitor.findViewById(R.id.top_right_text).getVisibility());

        List<RxBusBean> events = new ArrayList<>();
        // Records every RxBusBean posted while the screen deletes; the finally block unsubscribes
        // even if an assertion fails.
        Subscription sub = RxBus.getDefault().toObservable(RxBusBean.class).subscribe(events::add);
        try {
            IMarketDetailsActivity d = MarketDetailsTest.build(id, 203);   // row 3 of the own Q-card's market tab
            assertEquals("删除", ((android.widget.TextView) d.findViewById(R.id.top_right_text)).getText().toString());
            click(d, R.id.top_right_view);
            AlertDialog confirm = MarketScreens.latestAlert();
            assertEquals("确定要删除吗？", shadowOf(confirm).getMessage().toString());
            MarketScreens.confirm(confirm);
            waitFor("the screen closing", d::isFinishing);
            // The delete must post an event with id 333 and sign 333 that carries the sign 203 the
            // screen was opened with.
            assertTrue(events.stream().anyMatch(e -> e.getId() == 333 && e.getSign() == 333 && Integer.valueOf(203).equals(e.getObjBean())));
        } finally {
            sub.unsubscribe();
        }
        // After deletion, the detail API answers with the message 内容不存在或已删除.
        assertEquals("内容不存在或已删除", TestSupport.api(seed, "fans/bazaar/detail", "bazaar_id", String.valueOf(id)).get("message").getAsString());
    }
}
