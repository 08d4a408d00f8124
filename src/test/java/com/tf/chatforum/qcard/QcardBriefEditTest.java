/*
 * Robolectric tests of the brief section of one's own Q-card. Each test resets the backend, signs
 * in the seed account, opens its card, and drives the brief fragment together with the add and
 * edit screens it starts. Those screens are built by hand from the intent the card started, and
 * saveInto hands their result back to the card. Every outcome is checked twice: in the fragment's
 * list rows, and in the card data the server returns for q_card_id 2.
 */
package com.tf.chatforum.qcard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.main.activity.IAddDataActivity;
import com.tf.chatforum.ui.main.activity.IAddDataDateActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.ui.news.fragment.qcard.IQcardBriefFragments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.BackendServer;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.type;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On one's own Q-card (drawer 名片 -> card): add/edit a résumé entry, a paper, an honour; delete an entry; at most three of a kind. */
@RunWith(RobolectricTestRunner.class)
public class QcardBriefEditTest {

    @Before
    public void seedState() {
        TestSupport.server();
        // reset puts the seed data back, so entries added by one test never count toward another
        // test's rows or its three-per-kind limit.
        BackendServer.reset();
    }

    private static View brief(IQcardActivity card) {
        // The fragment's root view holds the title links, add icons and lists that the tests look
        // up by id.
        return Qcards.fragment(card, IQcardBriefFragments.class).getView();
    }

    /** The seed's first card as the server returns it now. */
    private static JsonArray entries(String kind) {
        // The card is fetched again on every call, so the checks see the server's current state
        // rather than what the screen has cached.
        return Qcards.card(TestSupport.seedAccessToken(), "q_card_id", "2").getAsJsonArray(kind);
    }

    /** Picks a date in the edit screen's date picker (today, the picker's start) and confirms it. */
    private static void pickDate(android.app.Activity a, int button) {
        click(a, button);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Every view in the dialog is scanned, and each TextView whose text is exactly 确定 is
        // tapped; afterwards the dialog must be closed.
        for (View v : Qcards.find(picker.getWindow().getDecorView(), View.NO_ID)) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) Qcards.tap(v);
        }
        assertFalse(picker.isShowing());
    }

    /** Saves the edit screen (title bar 保存) and hands its result back to the card, as the system does. */
    private static void saveInto(IQcardActivity card, Intent request, android.app.Activity editor) {
        click(editor, R.id.top_right_view);
        // Passing lastToast as the failure message means a save that was refused reports the
        // validation toast that blocked it.
        assertTrue(lastToast(), editor.isFinishing());
        // The card's own start intent is sent back with the result, so the card can match the
        // result to the request it made.
        shadowOf(card).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Add a résumé entry (title link, form, dates, 保存) and see it in the brief and on the server; the form checks come first. */
    @Test
    public void addResumeEntry() {
        IQcardActivity card = Qcards.openOwnCard(TestSupport.signInSeed());
        Qcards.tap(brief(card).findViewById(R.id.tv_title_q1));
        Intent request = Qcards.started(card);
        assertEquals(IAddDataDateActivity.class.getName(), request.getComponent().getClassName());
        IAddDataDateActivity form = Robolectric.buildActivity(IAddDataDateActivity.class, request).setup().get();

        // Each save attempt is stopped by the next missing field in order: institution, its title,
        // start date, end date. The form stays open until all four are set.
        click(form, R.id.top_right_view);
        assertEquals("请输入机构", lastToast());
        type(form, R.id.et_title, "北方大学");
        click(form, R.id.top_right_view);
        assertEquals("请输入机构称号", lastToast());
        type(form, R.id.et_org_name, "博士研究生");
        click(form, R.id.top_right_view);
        assertEquals("请选择您开始日期", lastToast());
        pickDate(form, R.id.ll_btn_t_date_3_start);
        click(form, R.id.top_right_view);
        assertEquals("请选择您结束日期", lastToast());
        assertFalse(form.isFinishing());
        pickDate(form, R.id.ll_btn_t_date_3_end);
        saveInto(card, request, form);

        // The last argument is the number of rows expected in rv_list_q1 after the save.
        List<View> rows = Qcards.rows(card, IQcardBriefFragments.class, R.id.rv_list_q1, 1);
        assertTrue(Qcards.texts(rows.get(0)), Qcards.texts(rows.get(0)).contains("北方大学"));
        JsonArray resume = entries("resume");
        assertEquals(1, resume.size());
        assertEquals("北方大学", resume.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("博士研究生", resume.get(0).getAsJsonObject().get("org_name").getAsString());
    }

    /** A row opens the form filled in; the change reaches the server and the row. */
    @Test
    public void editResumeEntry() {
        String token = TestSupport.seedAccessToken();
        // The entry is seeded through the API before the card opens, so the card loads it as an
        // existing row.
        TestSupport.apiOk(token, "fans/card/resume", "q_card_id", "2", "title", "旧学校", "org_name", "本科", "start_date", "2008-09-01", "end_date", "2012-06-30");
        IQcardActivity card = Qcards.openOwnCard(TestSupport.signInSeed());
        // Tapping an existing row starts the same form in edit mode, and its title field must come
        // back already filled in.
        Qcards.tap(Qcards.rows(card, IQcardBriefFragments.class, R.id.rv_list_q1, 1).get(0));
        Intent request = Qcards.started(card);
        IAddDataDateActivity form = Robolectric.buildActivity(IAddDataDateActivity.class, request).setup().get();
        assertEquals("旧学校", Qcards.text(form, R.id.et_title));
        type(form, R.id.et_title, "新学校");
        saveInto(card, request, form);

        // The row is polled because its text changes only after the save's round trip to the
        // server.
        waitFor("the edited row", () -> Qcards.texts(Qcards.rows(card, IQcardBriefFragments.class, R.id.rv_list_q1, 1).get(0)).contains("新学校"));
        JsonArray resume = entries("resume");
        // A size of 1 shows that the edit replaced the entry rather than adding a second one.
        assertEquals(1, resume.size());
        assertEquals("新学校", resume.get(0).getAsJsonObject().get("title").getAsString());
    }

    /** Add a paper (content required) through IAddDataActivity; then edit it. */
    @Test
    public void addAndEditPaper() {
        IQcardActivity card = Qcards.openOwnCard(TestSupport.signInSeed());
        Qcards.tap(brief(card).findViewById(R.id.tv_title_q2));
        Intent request = Qcards.started(card);
        assertEquals(IAddDataActivity.class.getName(), request.getComponent().getClassName());
        IAddDataActivity form = Robolectric.buildActivity(IAddDataActivity.class, request).setup().get();
        click(form, R.id.top_right_view);
        assertEquals("内容不可为空", lastToast());
        assertFalse(form.isFinishing());
        type(form, R.id.et_content, "纳米材料的热稳定性研究");
        saveInto(card, request, form);
        Qcards.rows(card, IQcardBriefFragments.class, R.id.rv_list_q2, 1);
        // The server is polled because the new paper may still be on its way when the row appears.
        waitFor("the paper on the server", () -> entries("paper").size() == 1);

        Qcards.tap(Qcards.rows(card, IQcardBriefFragments.class, R.id.rv_list_q2, 1).get(0));
        request = Qcards.started(card);
        form = Robolectric.buildActivity(IAddDataActivity.class, request).setup().get();
        assertEquals("纳米材料的热稳定性研究", Qcards.text(form, R.id.et_content));
        type(form, R.id.et_content, "纳米材料热稳定性（修订）");
        saveInto(card, request, form);
        // The same IAddDataActivity edits the paper. The content on the server must change while
        // the count stays at 1.
        waitFor("the edited paper", () -> "纳米材料热稳定性（修订）".equals(entries("paper").get(0).getAsJsonObject().get("content").getAsString()));
        assertEquals(1, entries("paper").size());
    }

    /** Add an honour — text and date required — and see it listed. */
    @Test
    public void addHonour() {
        IQcardActivity card = Qcards.openOwnCard(TestSupport.signInSeed());
        Qcards.tap(brief(card).findViewById(R.id.tv_title_q3));
        Intent request = Qcards.started(card);
        IAddDataDateActivity form = Robolectric.buildActivity(IAddDataDateActivity.class, request).setup().get();
        click(form, R.id.top_right_view);
        assertEquals("内容不可为空", lastToast());
        type(form, R.id.et_content, "青年科技奖");
        click(form, R.id.top_right_view);
        assertEquals("请选择您获取荣誉的日期", lastToast());
        // The honour's date button is ll_btn_t_date_2. Without a picked date the save is refused
        // with the toast above.
        pickDate(form, R.id.ll_btn_t_date_2);
        saveInto(card, request, form);

        List<View> rows = Qcards.rows(card, IQcardBriefFragments.class, R.id.rv_list_q3, 1);
        assertTrue(Qcards.texts(rows.get(0)), Qcards.texts(rows.get(0)).contains("青年科技奖"));
        assertEquals("青年科技奖", entries("honor").get(0).getAsJsonObject().get("title").getAsString());
        // get_date must come back non-empty, which shows the picked date reached the server.
        assertFalse(entries("honor").get(0).getAsJsonObject().get("get_date").getAsString().isEmpty());
    }

    /** A long press asks, 确认 deletes on the server and removes the row. */
    @Test
    public void deleteEntry() {
        String token = TestSupport.seedAccessToken();
        // Two honours are seeded, so that after deleting the first row the test can show which one
        // survived.
        TestSupport.apiOk(token, "fans/card/honor", "q_card_id", "2", "title", "甲奖", "year", "2019-01-01");
        TestSupport.apiOk(token, "fans/card/honor", "q_card_id", "2", "title", "乙奖", "year", "2020-01-01");
        IQcardActivity card = Qcards.openOwnCard(TestSupport.signInSeed());
        // The long press goes to row 0, which holds 甲奖, and opens the confirm dialog.
        Qcards.rows(card, IQcardBriefFragments.class, R.id.rv_list_q3, 2).get(0).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        Qcards.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));

        // The 删除成功 toast marks the end of the delete request, so the server is read only after it
        // appears.
        waitFor("删除成功", () -> "删除成功".equals(lastToast()));
        JsonArray honor = entries("honor");
        assertEquals(1, honor.size());
        // Only 乙奖 is left, which proves the long-pressed entry is the one that was deleted.
        assertEquals("乙奖", honor.get(0).getAsJsonObject().get("title").getAsString());
        List<View> rows = Qcards.rows(card, IQcardBriefFragments.class, R.id.rv_list_q3, 1);
        assertEquals(1, rows.size());
        assertTrue(Qcards.texts(rows.get(0)).contains("乙奖"));
    }

    /** Rule: three entries of a kind hide the add icon and the title link opens nothing; fewer keep it. */
    @Test
    public void atMostThreeOfAKind() {
        String token = TestSupport.seedAccessToken();
        // Three papers fill the paper kind up to its limit before the card is opened.
        for (int i = 1; i <= 3; i++) TestSupport.apiOk(token, "fans/card/paper", "q_card_id", "2", "content", "成果" + i);
        IQcardActivity card = Qcards.openOwnCard(TestSupport.signInSeed());
        View brief = brief(card);
        // The paper kind (q2) is full, so its add icon is gone, while the résumé kind (q1), with
        // no entries, still shows its add icon.
        assertEquals(View.GONE, brief.findViewById(R.id.img_q2).getVisibility());
        assertEquals(View.VISIBLE, brief.findViewById(R.id.img_q1).getVisibility());
        Qcards.tap(brief.findViewById(R.id.tv_title_q2));
        // A null here means the tap on a full kind's title started no screen.
        assertNull(Qcards.started(card));
        Qcards.tap(brief.findViewById(R.id.tv_title_q1));
        // A kind below the limit still opens the date form from its title link.
        assertEquals(IAddDataDateActivity.class.getName(), Qcards.started(card).getComponent().getClassName());
    }
}
