/*
 * Tests drive the feedback and research-support screens from the drawer and then inspect what the
 * backend stored, read through ProfileKit.serverList. Feedback takes its type from a popup list
 * and its pictures from a picker. Research support takes a type and up to three keywords, and the
 * drawer opens it only after LoginHelper holds the user's verification state, which home waits
 * for. Form-check tests click submit repeatedly to hit each refusal in order and confirm that the
 * screen stays open and nothing extra is stored. A fresh unverified user gets a dialog that leads
 * to AuthenticationActivity instead of the fund screen.
 */
package com.tf.chatforum.profile;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.AuthenticationActivity;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.main.activity.IFeedbackActivity;
import com.tf.chatforum.ui.main.activity.IFundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.type;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Research support behind real-name verification, and feedback with a type and pictures, with their form checks. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFundTest {

    /**
     * Uses an exact width of 1080 and a height of at most 1920, then lays the view out at its
     * measured height, so the list creates its row views.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The home screen once it knows the user's verification state (the drawer's gate reads it). */
    private static MainActivity home(MainActivity main) {
        // getUsreIsStart stays null until the state has been loaded.
        waitFor("the verification state", () -> LoginHelper.getUsreIsStart() != null);
        return main;
    }

    @Test
    public void sendFeedbackWithATypeAndAPicture() {
        java.io.File picture = ProfileKit.devicePicture("feedback_t11.png");
        MainActivity main = ProfileKit.signInSeed();
        click(main, R.id.ll_btn_feedback);
        IFeedbackActivity feedback = ProfileKit.awaitNext(main, IFeedbackActivity.class);
        // The screen's initial load has to finish before the type popup has entries to show.
        TestSupport.waitUntilNoRequestInFlight();

        click(feedback, R.id.ll_btn_type);
        PopupWindow types = shadowOf(TestSupport.app()).getLatestPopupWindow();
        assertTrue(types != null && types.isShowing());
        RecyclerView list = types.getContentView().findViewById(R.id.rv_list);
        layOut(list);
        // clickText selects the row whose text matches, and the chosen type then shows in tv_type.
        ProfileKit.clickText(list, "问题反馈");
        assertEquals("问题反馈", ((TextView) feedback.findViewById(R.id.tv_type)).getText().toString());

        RecyclerView pictures = feedback.findViewById(R.id.recyclerviewpic);
        layOut(pictures);
        // The last cell of the picture grid is the one that opens the picker, so the test clicks
        // it.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        ProfileKit.pickPicture(feedback, picture);
        // The upload has to finish before the grid is laid out again for the second pick.
        TestSupport.waitUntilNoRequestInFlight();
        // picking again with that picture unticked and another one ticked sends only the other one
        java.io.File other = ProfileKit.devicePicture("feedback_t12.png");
        // The grid is laid out again because the first upload changed its cells.
        layOut(pictures);
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        ProfileKit.pickPicture(feedback, picture, other);
        TestSupport.waitUntilNoRequestInFlight();

        type(feedback, R.id.et_describe, "发布页的图片加载很慢");
        type(feedback, R.id.et_phone, "13900001111");
        click(feedback, R.id.sbtn_next);
        waitFor("the feedback sent", feedback::isFinishing);
        assertEquals("提交成功", lastToast());

        List<Map<String, Object>> stored = ProfileKit.serverList("feedback");
        Map<String, Object> last = stored.get(stored.size() - 1);
        assertEquals("发布页的图片加载很慢", last.get("content"));
        // The chosen type is stored as 2, and only one image is stored because the reselection
        // replaced the first picture instead of adding to it.
        assertEquals(2, last.get("type"));
        assertEquals("13900001111", last.get("contact"));
        assertEquals(1, ((List<?>) last.get("images")).size());
    }

    @Test
    public void feedbackNeedsATypeAndAText() {
        MainActivity main = ProfileKit.signInSeed();
        click(main, R.id.ll_btn_feedback);
        IFeedbackActivity feedback = ProfileKit.awaitNext(main, IFeedbackActivity.class);
        // Recording the count first lets the final check prove that no refused submit stored
        // anything.
        int before = ProfileKit.serverList("feedback").size();
        type(feedback, R.id.et_describe, "内容");
        click(feedback, R.id.sbtn_next);
        assertEquals("请选择反馈类型", lastToast());
        TestSupport.waitUntilNoRequestInFlight();
        click(feedback, R.id.ll_btn_type);
        RecyclerView list = shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list);
        layOut(list);
        ProfileKit.clickText(list, "功能建议");
        // Content made only of spaces is refused in the same way as empty content.
        type(feedback, R.id.et_describe, "   ");
        click(feedback, R.id.sbtn_next);
        assertEquals("请输入反馈内容", lastToast());
        TestSupport.waitUntilNoRequestInFlight();
        assertFalse(feedback.isFinishing());
        assertEquals(before, ProfileKit.serverList("feedback").size());
    }

    @Test
    public void applyForResearchSupport() {
        MainActivity main = home(ProfileKit.signInSeed());
        click(main, R.id.ll_btn_fund);
        IFundActivity fund = ProfileKit.awaitNext(main, IFundActivity.class);
        assertEquals("林知远", ((TextView) fund.findViewById(R.id.tv_name)).getText().toString());
        type(fund, R.id.et_title, "柔性电池材料");
        ProfileKit.openPicker(fund, R.id.ll_btn_type);
        ProfileKit.confirmPicker(0);
        // Picker index 0 is stored as category_type_id 1 below: index 0 is shown as the first type
        // and saved as 1.
        assertEquals("科研", ((TextView) fund.findViewById(R.id.tv_type)).getText().toString());
        type(fund, R.id.et_key, "石墨烯");
        click(fund, R.id.tv_btn_add_key);
        type(fund, R.id.et_key, "储能");
        click(fund, R.id.tv_btn_add_key);
        type(fund, R.id.et_summary, "研究可弯折的电池电极");
        type(fund, R.id.et_need_support, "实验设备");
        click(fund, R.id.sbtn_next);
        waitFor("the application", fund::isFinishing);
        assertEquals("申请成功", lastToast());

        List<Map<String, Object>> funds = ProfileKit.serverList("funds");
        Map<String, Object> last = funds.get(funds.size() - 1);
        assertEquals("柔性电池材料", last.get("title"));
        assertEquals(1, last.get("category_type_id"));
        // Keywords are stored in the order they were added.
        assertEquals(List.of("石墨烯", "储能"), last.get("keywords"));
    }

    @Test
    public void researchSupportFormChecks() {
        MainActivity main = home(ProfileKit.signInSeed());
        click(main, R.id.ll_btn_fund);
        IFundActivity fund = ProfileKit.awaitNext(main, IFundActivity.class);
        click(fund, R.id.sbtn_next);
        assertEquals("请输入名称", lastToast());
        type(fund, R.id.et_title, "柔性电池材料");
        click(fund, R.id.sbtn_next);
        assertEquals("请选择类型", lastToast());
        ProfileKit.openPicker(fund, R.id.ll_btn_type);
        ProfileKit.confirmPicker(2);
        click(fund, R.id.sbtn_next);
        assertEquals("请输入关键词", lastToast());
        // The first three keywords are accepted; the fourth is refused with the three-keyword
        // limit message.
        for (String k : new String[]{"一", "二", "三", "四"}) {
            type(fund, R.id.et_key, k);
            click(fund, R.id.tv_btn_add_key);
        }
        assertEquals("最多可添加3个关键词", lastToast());
        // After this slot is clicked, the next added keyword lands in tv_key_2, so the click frees
        // that slot for reuse.
        click(fund, R.id.ll_btn_key2);
        type(fund, R.id.et_key, "四");
        click(fund, R.id.tv_btn_add_key);
        assertEquals("四", ((TextView) fund.findViewById(R.id.tv_key_2)).getText().toString());
        click(fund, R.id.sbtn_next);
        assertEquals("请输入课题概要", lastToast());
        assertFalse(fund.isFinishing());
    }

    @Test
    public void researchSupportNeedsRealNameVerification() {
        MainActivity main = home(ProfileKit.signIn(ProfileKit.register("abc12345"), "abc12345"));
        // Clears the recorded activity starts, so the null check shows the fund screen was never
        // started for the unverified user.
        TestSupport.forgetStartedActivities();
        click(main, R.id.ll_btn_fund);
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);
        // The verification dialog's button leads to the real-name AuthenticationActivity instead.
        ProfileKit.clickInDialog("立即认证");
        ProfileKit.awaitNext(main, AuthenticationActivity.class);
    }
}
