/*
 * Robolectric tests cover the market publish form IMarketAddActivity, which openForm reaches from
 * the market tab's fab after signing in as the seed user. pickType, addKey and confirmPublish
 * drive the form's parts. myPostCount asks the server how many posts the seed user has. One test
 * publishes with a picture, price, type, fields and keywords, then reads the post back from the
 * server. The other walks the validation order and checks that the post count only grows once
 * every check passes.
 */
package com.tf.chatforum.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.market.activity.IMarketAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.market.MarketScreens.toast;
import static com.tf.chatforum.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a market post from the market tab's publish button, and the form checks of IMarketAddActivity. */
@RunWith(RobolectricTestRunner.class)
public class MarketAddTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Market tab -> publish button -> the add form, with the field names loaded. */
    private static IMarketAddActivity openForm() {
        // The seed user must be signed in before the market tab and its fab exist.
        MainActivity main = TestSupport.signInSeed();
        View tab = MarketScreens.openTab(main);
        MarketScreens.click(tab, R.id.fab);
        IMarketAddActivity add = TestSupport.next(main, IMarketAddActivity.class);
        // Polls the form's typeBean field until it is set, meaning the field names have arrived.
        TestSupport.waitFor("the field names", () -> MarketScreens.field(add, "typeBean") != null);
        assertEquals("艺术", text(add, R.id.tv_btn_q2));  // the layout says 圈子 until the names arrive
        return add;
    }

    /** The type picker: turns the wheel to the given row and confirms. */
    private static void pickType(IMarketAddActivity add, int row) {
        click(add, R.id.ll_btn_type);
        // The type picker is taken as the latest dialog shown after the ll_btn_type click.
        Dialog picker = ShadowDialog.getLatestDialog();
        View content = picker.getWindow().getDecorView();
        ((NumberPicker) MarketScreens.find(content, v -> v instanceof NumberPicker)).setValue(row);
        content.findViewById(R.id.tv_next).performClick();
    }

    private static void addKey(IMarketAddActivity add, String key) {
        type(add, R.id.et_key, key);
        click(add, R.id.tv_btn_add_key);
    }

    /** Confirms the publish dialog and waits for the server's answer: the toast "发布成功" and the form closing. */
    private static void confirmPublish(IMarketAddActivity add, AlertDialog confirm) {
        // toast runs the action and expects this toast, so the publish call has completed before
        // the finishing check.
        toast("发布成功", () -> MarketScreens.confirm(confirm));
        assertTrue(add.isFinishing());
    }

    private static int myPostCount(String token) {
        // per_page 100 fetches up to 100 of the user's type-2 posts in one page, enough for the
        // before and after counts to differ by one.
        return TestSupport.apiOk(token, "fans/my/bazaar", "type", "2", "per_page", "100").getAsJsonObject("data").getAsJsonArray("data").size();
    }

    @Test
    public void publishWithPictureFieldsTypeKeywordsAndPrice() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Writes MarketServer's PNG bytes so the picker has a real image to list and upload.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "bench.png"))) {
            out.write(MarketServer.png());
        }
        IMarketAddActivity add = openForm();

        // the grid's add cell opens the picture picker; pick the picture and finish
        RecyclerView grid = add.findViewById(R.id.recyclerviewpic);
        // With no pictures yet, row 0 of the grid is the add cell.
        MarketScreens.row(grid, 0).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        GridView gallery = (GridView) MarketScreens.find(picker.getWindow().getDecorView(), v -> v instanceof GridView);
        gallery.getAdapter().getView(1, null, gallery).performClick();   // cell 0 is the camera
        MarketScreens.find(picker.getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().startsWith("完成(")).performClick();
        // The picker must have reported success before its result is handed back to the form.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // strPics fills only after the upload finishes, so the test polls until it holds one
        // entry.
        TestSupport.waitFor("the picture upload", () -> ((List<?>) MarketScreens.field(add, "strPics")).size() == 1);
        assertEquals(2, grid.getAdapter().getItemCount());  // the picture and the add cell
        // picking again with that picture unticked and another one ticked keeps only the other one's upload
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "bench-2.png"))) {
            out.write(MarketServer.png());
        }
        // Row 1 is now the add cell, since row 0 holds the picture.
        MarketScreens.row(grid, 1).performClick();
        pick = shadowOf(add).getNextStartedActivityForResult().intent;
        picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        gallery = (GridView) MarketScreens.find(picker.getWindow().getDecorView(), v -> v instanceof GridView);
        // Clicking cell 1 toggles the first picture off and cell 2 ticks the new one, so the label
        // starts with 完成(1.
        gallery.getAdapter().getView(1, null, gallery).performClick();
        gallery.getAdapter().getView(2, null, gallery).performClick();
        MarketScreens.find(picker.getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().startsWith("完成(1")).performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestSupport.waitUntilNoRequestInFlight();
        // strPics still holds one entry: the first upload was dropped and the new one took its
        // place.
        assertEquals(1, ((List<?>) MarketScreens.field(add, "strPics")).size());

        // The nanoTime suffix makes the title unique, so the later key search returns this post
        // first.
        String title = "求购离心机" + System.nanoTime();
        type(add, R.id.et_title, title);
        // 1200.5 is read back from the server as 1200.50.
        type(add, R.id.et_price, "1200.5");
        // Wheel row 1 shows 我拥有 on the form and comes back from the server as type_des 拥有者.
        pickType(add, 1);
        assertEquals("我拥有", text(add, R.id.tv_type));
        click(add, R.id.tv_btn_q3);                 // drop 互联网: 科研 and 艺术 stay chosen
        addKey(add, "离心机");
        addKey(add, "二手");
        assertEquals("离心机", text(add, R.id.tv_key_1));
        // Adding a keyword clears et_key for the next one.
        assertEquals("", text(add, R.id.et_key));

        click(add, R.id.sbtn_next);                  // no description: the picture is enough
        AlertDialog confirm = MarketScreens.latestAlert();
        // The confirm text must mention 自动关闭 and the date 30 days from today in yyyy-MM-dd form.
        Calendar close = Calendar.getInstance();
        close.add(Calendar.DATE, 30);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(close.getTime());
        assertTrue(shadowOf(confirm).getMessage().toString().contains("自动关闭"));
        assertTrue(shadowOf(confirm).getMessage().toString().contains(day));
        confirmPublish(add, confirm);

        String seed = TestSupport.seedAccessToken();
        // Finds the post by its unique title, then loads its detail by id.
        JsonObject row = TestSupport.apiOk(seed, "fans/bazaar/list", "key", title).getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject post = MarketServer.detail(seed, row.get("id").getAsInt());
        assertEquals("1200.50", post.get("expect_price").getAsString());
        assertEquals("拥有者", post.get("type_des").getAsString());
        assertEquals("离心机,二手", post.get("keywords").getAsString());
        JsonArray cats = post.getAsJsonArray("category_type_des");
        // Two categories remain because the q3 click removed 互联网, and they are read back in the
        // order 科研, 艺术.
        assertEquals(2, cats.size());
        assertEquals("科研", cats.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("艺术", cats.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(1, post.getAsJsonArray("images_list").size());
    }

    @Test
    public void formChecksRunInOrderAndSendNothingUntilAllPass() {
        IMarketAddActivity add = openForm();
        String seed = TestSupport.seedAccessToken();
        // The count before any attempt lets the end of the test prove exactly one post was added.
        int before = myPostCount(seed);

        toast("请填写内容或添加图片", () -> click(add, R.id.sbtn_next));
        // A description of only spaces still fails the first check.
        type(add, R.id.et_description, "   ");
        toast("请填写内容或添加图片", () -> click(add, R.id.sbtn_next));
        type(add, R.id.et_description, "急需一台液氮罐");
        toast("请选择类型", () -> click(add, R.id.sbtn_next));
        pickType(add, 0);
        assertEquals("我需求", text(add, R.id.tv_type));
        // All three field chips start chosen, so clicking each one once leaves none and the next
        // submit fails with 请选择领域.
        click(add, R.id.tv_btn_q1);
        click(add, R.id.tv_btn_q2);
        click(add, R.id.tv_btn_q3);
        toast("请选择领域", () -> click(add, R.id.sbtn_next));
        click(add, R.id.tv_btn_q2);                  // chip toggles back on
        toast("请输入关键词", () -> click(add, R.id.sbtn_next));
        // No AlertDialog may have appeared, since the confirm dialog only follows a fully valid
        // form.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // at most three keywords; removing one frees its slot
        addKey(add, "液氮");
        addKey(add, "低温");
        addKey(add, "罐");
        toast("最多可添加3个关键词", () -> addKey(add, "第四个"));
        // ll_btn_key2 clears the second slot, and the refused keyword can then fill it.
        click(add, R.id.ll_btn_key2);
        addKey(add, "第四个");
        assertEquals("第四个", text(add, R.id.tv_key_2));

        // the price keeps two decimals at most; a leading dot becomes "0."
        type(add, R.id.et_price, "12.345");
        // The third decimal is cut off, not rounded: 12.345 becomes 12.34.
        assertEquals("12.34", text(add, R.id.et_price));
        type(add, R.id.et_price, ".5");
        assertEquals("0.5", text(add, R.id.et_price));
        // None of the refused submits reached the server.
        assertEquals(before, myPostCount(seed));

        // no title and no price: published, the price is negotiable
        type(add, R.id.et_price, "");
        click(add, R.id.sbtn_next);
        confirmPublish(add, MarketScreens.latestAlert());
        JsonObject mine = TestSupport.apiOk(seed, "fans/my/bazaar", "type", "2").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        // et_title was never typed into, so the post is saved with an empty title.
        assertEquals("", mine.get("title").getAsString());
        // Keywords follow slot order: 第四个 took the emptied second slot, ahead of 罐 in the third.
        assertEquals("液氮,第四个,罐", mine.get("keywords").getAsString());
        assertEquals("0.00", MarketServer.detail(seed, mine.get("id").getAsInt()).get("expect_price").getAsString());
        assertEquals(before + 1, myPostCount(seed));
    }
}
