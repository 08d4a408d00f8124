/*
 * Tests walk a freshly registered user through the three profile-completion screens,
 * UserData1Activity, UserData2Activity and UserData3Activity, and then read the saved profile back
 * from the server. stepOne signs in and opens step 1 from personal info. Each step's next button
 * saves the step and starts the following screen, which the saved-step toast confirms. Step 3
 * fills its lists through child forms opened for a result, IAddDataActivity and
 * IAddDataDateActivity, and ProfileKit.returnResult hands each form's result back to step 3. Other
 * tests build step 3 on its own to check its list editing and the order of its form checks.
 */
package com.tf.chatforum.profile;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.main.activity.IAddDataActivity;
import com.tf.chatforum.ui.main.activity.IAddDataDateActivity;
import com.tf.chatforum.ui.main.activity.IUserInfoActivity;
import com.tf.chatforum.ui.main.activity.UserData1Activity;
import com.tf.chatforum.ui.main.activity.UserData2Activity;
import com.tf.chatforum.ui.main.activity.UserData3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.type;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Completing the profile in three steps (basic info with pickers, certificates, academic card), with the form checks. */
@RunWith(RobolectricTestRunner.class)
public class CompleteProfileTest {

    /**
     * Reads a TextView's text as a String. The cast throws if the id belongs to another kind of
     * view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Parses an API answer and returns its data object. It throws if the answer is not a JSON
     * object or has no data object.
     */
    private static JsonObject data(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
    }

    /** A fresh user opens step 1 from personal info's name row. */
    private static UserData1Activity stepOne(String mobile) {
        com.tf.chatforum.ui.main.MainActivity main = ProfileKit.signIn(mobile, "abc12345");
        click(main, R.id.ll_btn_user);
        IUserInfoActivity info = ProfileKit.awaitNext(main, IUserInfoActivity.class);
        // Personal info is only used after its completion state has loaded, which is the same
        // readiness signal AccountTest waits on.
        waitFor("the completion state", () -> !text(info, R.id.tv_user_start).isEmpty());
        click(info, R.id.ll_btn_name);
        UserData1Activity one = ProfileKit.awaitNext(info, UserData1Activity.class);
        // Lets any request started by opening step 1 finish before the test types, so the test
        // never acts on a half-loaded screen.
        TestSupport.waitUntilNoRequestInFlight();
        return one;
    }

    @Test
    public void completeTheProfileInThreeSteps() {
        String mobile = ProfileKit.register("abc12345");
        UserData1Activity one = stepOne(mobile);
        assertEquals(mobile, text(one, R.id.tv_phone));
        type(one, R.id.et_realname, "周明");
        ProfileKit.openPicker(one, R.id.ll_btn_sex);
        // Picker index 1 makes the sex row show the second option, and the server later stores it
        // as sex 2: index 1 is shown as the second entry and saved as 2.
        ProfileKit.confirmPicker(1);
        assertEquals("女", text(one, R.id.tv_sex));
        click(one, R.id.ll_btn_birthday);
        // With no index the picker keeps its default selection, so only a non-empty birthday is
        // checked.
        ProfileKit.confirmPicker();
        assertFalse(text(one, R.id.tv_birthday).isEmpty());
        type(one, R.id.et_id_number, "110101199203041234");
        ProfileKit.openPicker(one, R.id.ll_btn_education);
        ProfileKit.confirmPicker(1);
        assertEquals("硕士", text(one, R.id.tv_education));
        ProfileKit.openPicker(one, R.id.ll_btn_address);
        ProfileKit.confirmPicker();
        assertFalse(text(one, R.id.tv_address).isEmpty());
        type(one, R.id.tv_email, "zhou@mail.example");
        type(one, R.id.et_my_hobby, "登山");
        click(one, R.id.sbtn_next);

        UserData2Activity two = ProfileKit.awaitNext(one, UserData2Activity.class);
        assertEquals("保存成功", lastToast());
        // Waits before opening the certificate picker so that step 2's own loading is done.
        TestSupport.waitUntilNoRequestInFlight();
        click(two, R.id.ll_btn_card);
        ProfileKit.clickInDialog("相册");
        ProfileKit.pickPicture(two, ProfileKit.devicePicture("degree_t11.png"));
        // The certificate upload must finish before next, otherwise step 2 would be submitted
        // without the image URL.
        TestSupport.waitUntilNoRequestInFlight();
        click(two, R.id.sbtn_next);

        UserData3Activity three = ProfileKit.awaitNext(two, UserData3Activity.class);
        assertEquals("提交成功", lastToast());
        ProfileKit.openPicker(three, R.id.ll_btn_QuanZi);
        ProfileKit.confirmPicker(0);
        assertEquals("科研", text(three, R.id.et_quanzi));

        click(three, R.id.tv_btn_type);
        // The directions button starts IAddDataDateActivity for a result. The typed text only
        // reaches step 3 once returnResult passes the finished form's result back.
        IAddDataDateActivity field = ProfileKit.openedForResult(three, IAddDataDateActivity.class);
        type(field, R.id.et_content, "凝聚态物理");
        click(field, R.id.top_right_view);
        ProfileKit.returnResult(three, field);

        click(three, R.id.tv_btn_q1_research);
        IAddDataActivity paper = ProfileKit.openedForResult(three, IAddDataActivity.class);
        type(paper, R.id.et_content, "二维材料中的超导");
        click(paper, R.id.top_right_view);
        ProfileKit.returnResult(three, paper);

        click(three, R.id.tv_btn_q1_honor);
        IAddDataDateActivity honor = ProfileKit.openedForResult(three, IAddDataDateActivity.class);
        type(honor, R.id.et_content, "青年科学奖");
        click(honor, R.id.ll_btn_t_date_2);
        // An honor needs a date as well as content; the refusal test below shows the form rejects
        // it otherwise.
        ProfileKit.confirmPicker();
        click(honor, R.id.top_right_view);
        ProfileKit.returnResult(three, honor);

        click(three, R.id.tv_btn_q1_resume);
        IAddDataDateActivity resume = ProfileKit.openedForResult(three, IAddDataDateActivity.class);
        type(resume, R.id.et_title, "物理研究所");
        type(resume, R.id.et_org_name, "博士后");
        click(resume, R.id.ll_btn_t_date_3_start);
        ProfileKit.confirmPicker();
        click(resume, R.id.ll_btn_t_date_3_end);
        ProfileKit.confirmPicker();
        click(resume, R.id.top_right_view);
        ProfileKit.returnResult(three, resume);

        type(three, R.id.et_q1_affiliate, "南方物理实验室");
        type(three, R.id.et_dream, "找到室温超导");
        click(three, R.id.sbtn_next);
        waitFor("the profile completed", three::isFinishing);
        assertEquals("完善成功", lastToast());
        // The cached account state flips to is_complete 1 only after step 3's submit succeeds.
        assertEquals(1, LoginHelper.getUsreIsStart().getData().getIs_complete());

        String token = TestSupport.accessToken(mobile, "abc12345");
        JsonObject info = data(TestSupport.api(token, "fans/get/information").toString());
        assertEquals("周明", info.getAsJsonObject("one").get("realname").getAsString());
        // The value 2 is the sex chosen with picker index 1 in step 1.
        assertEquals(2, info.getAsJsonObject("one").get("sex").getAsInt());
        // The certificate uploaded in step 2 is stored as a server file URL.
        assertTrue(info.getAsJsonObject("two").get("degree_cert_image").getAsString().contains("/files/"));
        String card = TestSupport.api(token, "fans/my/card").toString();
        // The academic card carries both the research direction and the affiliation entered in
        // step 3.
        assertTrue(card, card.contains("凝聚态物理") && card.contains("南方物理实验室"));
    }

    /** Fills the research-direction form that step 3 opened (to add, or on a row to edit) and hands it back. */
    private static void direction(UserData3Activity three, String text) {
        // Assumes step 3 has just started the form. openedForResult fetches that form, and
        // returnResult delivers the typed text back to step 3.
        IAddDataDateActivity field = ProfileKit.openedForResult(three, IAddDataDateActivity.class);
        type(field, R.id.et_content, text);
        click(field, R.id.top_right_view);
        ProfileKit.returnResult(three, field);
    }

    /**
     * Joins the title of every adapter row, each followed by ';'. For example, "A;B;" means
     * exactly two rows, and an empty list gives "".
     */
    private static String directions(RecyclerView rows) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            b.append(((TextView) TestSupport.laidOutRow(rows, i).findViewById(R.id.tv_title_item)).getText()).append(';');
        }
        return b.toString();
    }

    @Test
    public void deletingADirectionKeepsTheOtherAndAnEditStaysOnItsRow() {
        // Step 3 is built alone, without a signed-in flow, because adding, deleting and editing
        // direction rows happen on the screen itself.
        UserData3Activity three = org.robolectric.Robolectric.buildActivity(UserData3Activity.class).setup().get();
        RecyclerView rows = three.findViewById(R.id.rv_list_type);
        click(three, R.id.tv_btn_type);
        direction(three, "凝聚态物理");
        click(three, R.id.tv_btn_type);
        direction(three, "量子光学");
        // Long-clicking the first row and confirming deletes it, so only the second direction
        // remains.
        TestSupport.laidOutRow(rows, 0).performLongClick();
        ProfileKit.clickInDialog("确认");
        assertEquals("量子光学;", directions(rows));

        click(three, R.id.tv_btn_type);
        direction(three, "表面科学");
        // Clicking row 1 reopens the form for that row. The edited text replaces the row in place
        // instead of being appended, so the list keeps two rows.
        TestSupport.laidOutRow(rows, 1).performClick();
        direction(three, "拓扑材料");
        assertEquals("量子光学;拓扑材料;", directions(rows));
    }

    @Test
    public void stepFormsRefuseMissingFields() {
        UserData1Activity one = stepOne(ProfileKit.register("abc12345"));
        click(one, R.id.sbtn_next);
        assertEquals("请输入真实姓名", lastToast());
        type(one, R.id.et_realname, "周明");
        click(one, R.id.sbtn_next);
        assertEquals("请选择性别", lastToast());
        assertFalse(one.isFinishing());

        // A separately built step 3 checks its refusals one per click: main circle category, then
        // affiliation, then the content check, which is still reached while the lists are empty.
        UserData3Activity three = org.robolectric.Robolectric.buildActivity(UserData3Activity.class).setup().get();
        click(three, R.id.sbtn_next);
        assertEquals("请选择主圈分类", lastToast());
        ProfileKit.openPicker(three, R.id.ll_btn_QuanZi);
        ProfileKit.confirmPicker(2);
        click(three, R.id.sbtn_next);
        assertEquals("请输入所属机构", lastToast());
        type(three, R.id.et_q1_affiliate, "南方物理实验室");
        click(three, R.id.sbtn_next);
        assertEquals("内容不可为空", lastToast());

        click(three, R.id.tv_btn_q1_honor);
        IAddDataDateActivity honor = ProfileKit.openedForResult(three, IAddDataDateActivity.class);
        // The honor form refuses a missing content first and a missing date second. Neither
        // refusal closes the form or step 3.
        click(honor, R.id.top_right_view);
        assertEquals("内容不可为空", lastToast());
        type(honor, R.id.et_content, "青年科学奖");
        click(honor, R.id.top_right_view);
        assertEquals("请选择您获取荣誉的日期", lastToast());
        assertFalse(honor.isFinishing());
        assertFalse(three.isFinishing());
    }
}
