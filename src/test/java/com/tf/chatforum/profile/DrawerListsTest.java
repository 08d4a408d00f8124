/*
 * Tests open the drawer's list screens after seeding their data straight through the backend API,
 * then check what the rows show and where a click leads. Usually a second registered user
 * publishes content that the first user answers or collects, so each list holds exactly one known
 * row. The tests wait on the adapter's data size before laying a list out and reading its
 * TextViews. The Q-card test decodes the share QR image with ZXing to compare it with the share
 * URL. The invitation test registers a friend with the copied code and expects the invited count
 * to rise.
 */
package com.tf.chatforum.profile;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.main.activity.IAboutUsActivity;
import com.tf.chatforum.ui.main.activity.ICollectionListActivity;
import com.tf.chatforum.ui.main.activity.IMarketListActivity;
import com.tf.chatforum.ui.main.activity.IQcardListActivity;
import com.tf.chatforum.ui.main.activity.IShareFriendsActivity;
import com.tf.chatforum.ui.main.fragment.ICollectionExploreListFragment;
import com.tf.chatforum.ui.main.fragment.ICollectionMarketListFragment;
import com.tf.chatforum.ui.main.fragment.IMarketListFragment;
import com.tf.chatforum.ui.market.activity.IMarketDetailsActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tf.chatforum.TestSupport;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import server.BackendServer;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's lists (market posts, Q-cards and their WeChat share, collections), invitation and about us. */
@RunWith(RobolectricTestRunner.class)
public class DrawerListsTest {

    /**
     * Clicks a drawer item on the home screen and returns the screen of the given class that it
     * started.
     */
    private static <T extends android.app.Activity> T fromDrawer(MainActivity main, int item, Class<T> screen) {
        click(main, item);
        return ProfileKit.awaitNext(main, screen);
    }

    /** The texts the list's rows show, laid out on a phone-sized screen. */
    private static List<String> rowTexts(RecyclerView list) {
        // Layout must happen first, because the RecyclerView has no child views to read until it
        // has been measured and laid out.
        layOut(list);
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows that fall beyond the 1920-pixel height are
        // missed.
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts;
    }

    /**
     * Gives the list an exact 1080 by 1920 size and lays it out, so that it creates and binds the
     * rows that fit on screen.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Counts the adapter's data rather than laid-out children, so it can be polled before any
     * layout. It throws if the adapter is not a BaseQuickAdapter.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Walks the view tree depth first and adds the text of every TextView, including subclasses
     * such as buttons and edit fields, in tree order.
     */
    private static void collect(View v, List<String> into) {
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), into);
        }
    }

    /**
     * The index counts only fragments of the given type, in the fragment manager's order; index 1
     * is the second IMarketListFragment. Because of the &&, seen is incremented only for matching
     * fragments. The fragment's view must already exist.
     */
    private static <F extends Fragment> RecyclerView listOf(FragmentActivity a, Class<F> type, int index) {
        int seen = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && seen++ == index) return f.getView().findViewById(R.id.recyclerView);
        }
        // Reached when fewer than index + 1 fragments of the type are attached.
        throw new AssertionError("no " + type.getSimpleName() + " #" + index);
    }

    /**
     * Returns data.data[0].id from a paged answer. It throws if the page is empty.
     */
    private static int firstId(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsInt();
    }

    private static String qrText(String pngUrl) {
        try {
            // ImageIO.read returns null when no reader fits the content. The resulting exception,
            // like a failed decode, becomes the AssertionError below.
            BufferedImage png = ImageIO.read(new URL(pngUrl));
            int w = png.getWidth(), h = png.getHeight();
            // getRGB fills a row-major ARGB array with scan size w, which RGBLuminanceSource turns
            // into luminance for the QR reader.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(w, h, png.getRGB(0, 0, w, h, null, 0, w))))).getText();
        } catch (Exception e) {
            throw new AssertionError("no QR code at " + pngUrl, e);
        }
    }

    @Test
    public void myMarketPostsAnsweredAndPublished() {
        String a = ProfileKit.register("abc12345"), b = ProfileKit.register("abc12345");
        String ta = TestSupport.accessToken(a, "abc12345"), tb = TestSupport.accessToken(b, "abc12345");
        // b publishes a type 1 post and reads its id back from its own list. a answers that post
        // and then publishes a type 2 post, so a's answered tab holds b's post and a's published
        // tab holds a's own.
        TestSupport.api(tb, "fans/bazaar/publish", "category_type_ids", "1", "type", "1", "title", "求一台离心机", "content", "急用");
        int theirs = firstId(TestSupport.api(tb, "fans/my/bazaar", "type", "2").toString());
        TestSupport.api(ta, "fans/bazaar/answer", "bazaar_id", String.valueOf(theirs), "content", "我们实验室有");
        TestSupport.api(ta, "fans/bazaar/publish", "category_type_ids", "2", "type", "2", "title", "出售画具", "content", "九成新");

        IMarketListActivity screen = fromDrawer(ProfileKit.signIn(a, "abc12345"), R.id.ll_btn_market, IMarketListActivity.class);
        // The screen holds two IMarketListFragment tabs; the first lists answered posts and the
        // second lists published ones.
        RecyclerView answered = listOf(screen, IMarketListFragment.class, 0);
        RecyclerView published = listOf(screen, IMarketListFragment.class, 1);
        waitFor("both tabs loaded", () -> rows(answered) == 1 && rows(published) == 1);
        assertTrue(rowTexts(answered).toString(), rowTexts(answered).contains("求一台离心机"));
        assertTrue(rowTexts(published).toString(), rowTexts(published).contains("出售画具"));

        answered.findViewHolderForAdapterPosition(0).itemView.performClick();
        IMarketDetailsActivity details = ProfileKit.awaitNext(screen, IMarketDetailsActivity.class);
        // The detail screen receives the answered post's id. signM is 0 when the detail is opened
        // from this list.
        assertEquals(theirs, details.getIntent().getIntExtra("bazaar_id", -1));
        assertEquals(0, details.getIntent().getIntExtra("signM", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real picture decoding: the QR tile shows only a real PNG
    public void myQcardsOpenTheMainCardAndShareToWeChat() {
        IQcardListActivity cards = fromDrawer(ProfileKit.signInSeed(), R.id.ll_btn_q, IQcardListActivity.class);
        ViewPager pager = cards.findViewById(R.id.viewpager);
        // The pager's adapter is set only once the cards arrive, and the seed account has three of
        // them.
        waitFor("the cards", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        View first = pager.getChildAt(0);
        assertEquals("林知远", ((TextView) first.findViewById(R.id.tv_realname)).getText().toString());

        first.findViewById(R.id.ll_btn_main).performClick();
        IQcardActivity card = ProfileKit.awaitNext(cards, IQcardActivity.class);
        assertTrue(card.getIntent().getIntExtra("id", 0) > 0);

        // The share button opens a popup that repeats the card and draws its QR code.
        click(cards, R.id.sbtn_next);
        PopupWindow share = shadowOf(TestSupport.app()).getLatestPopupWindow();
        assertTrue(share != null && share.isShowing());
        View content = share.getContentView();
        assertEquals("林知远", ((TextView) content.findViewById(R.id.tv_realname)).getText().toString());
        ImageView code = content.findViewById(R.id.img_code);
        // The QR image is loaded after the popup shows, so the test waits for the image view to
        // hold a bitmap.
        waitFor("the QR code drawn", () -> code.getDrawable() instanceof BitmapDrawable);
        String png = TestSupport.apiOk(TestSupport.seedAccessToken(), "fans/my/card").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("share_qrcode_url").getAsString();
        // The QR code holds the share URL without its .png suffix: "a/b/7.png" is expected to
        // decode as "a/b/7". replace removes every ".png" occurrence, not only the last one.
        assertEquals("the QR code holds the share page", png.replace(".png", ""), qrText(png));
        content.findViewById(R.id.ll_btn__wx).performClick();
        // Sending to WeChat dismisses the share popup.
        assertFalse("the share sheet closes once the card went to WeChat", share.isShowing());
    }

    @Test
    public void myCollectionsOfMarketAndExplore() {
        String a = ProfileKit.register("abc12345"), b = ProfileKit.register("abc12345");
        String ta = TestSupport.accessToken(a, "abc12345"), tb = TestSupport.accessToken(b, "abc12345");
        TestSupport.api(tb, "fans/bazaar/publish", "category_type_ids", "3", "type", "1", "title", "找前端合伙人", "content", "远程");
        TestSupport.api(ta, "fans/bazaar/collect", "bazaar_id", String.valueOf(firstId(TestSupport.api(tb, "fans/my/bazaar", "type", "2").toString())));
        TestSupport.api(tb, "fans/explore/publish", "category_type_id", "1", "type", "2", "content", "今天的实验终于成功了");
        String list = TestSupport.api(tb, "fans/explore/list", "category_type_id", "1").toString();
        // The category list can contain other users' posts, so the post is found by its exact
        // content rather than by position.
        int post = JsonParser.parseString(list).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data").asList().stream()
                .filter(e -> e.getAsJsonObject().get("content").getAsString().equals("今天的实验终于成功了"))
                .findFirst().get().getAsJsonObject().get("id").getAsInt();
        TestSupport.api(ta, "fans/explore/collect", "dynamic_id", String.valueOf(post));

        ICollectionListActivity screen = fromDrawer(ProfileKit.signIn(a, "abc12345"), R.id.ll_btn_collection, ICollectionListActivity.class);
        RecyclerView market = listOf(screen, ICollectionMarketListFragment.class, 0);
        RecyclerView explore = listOf(screen, ICollectionExploreListFragment.class, 0);
        // Each collections tab must show exactly the one item a collected.
        waitFor("both tabs loaded", () -> rows(market) == 1 && rows(explore) == 1);
        assertTrue(rowTexts(market).toString(), rowTexts(market).contains("找前端合伙人"));
        assertTrue(rowTexts(explore).toString(), rowTexts(explore).contains("今天的实验终于成功了"));
    }

    @Test
    public void inviteFriendsWithOnesCode() {
        String a = ProfileKit.register("abc12345");
        MainActivity main = ProfileKit.signIn(a, "abc12345");
        IShareFriendsActivity invite = fromDrawer(main, R.id.ll_btn_share, IShareFriendsActivity.class);
        TextView code = invite.findViewById(R.id.tv_user_code);
        // The invitation code loads asynchronously and is complete once it has six characters. A
        // new user starts with an invited count of 0.
        waitFor("the invitation code", () -> code.getText().length() == 6);
        assertEquals("0", ((TextView) invite.findViewById(R.id.tv_user_num)).getText().toString());
        click(invite, R.id.sbtn_next);
        assertEquals("复制成功", lastToast());
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The copy button must put exactly the shown code on the clipboard.
        assertEquals(code.getText().toString(), copied);

        // a friend registers with the copied code: it counts as invited
        String friend = TestSupport.freshMobile();
        // The SMS code is requested first so the backend holds a code for the friend's number
        // before registration.
        TestSupport.api(null, "sms_code", "mobile", friend);
        assertTrue(TestSupport.api(null, "fans/register", "mobile", friend, "password", "abc12345", "code", copied,
                "phone_code", BackendServer.smsCode(friend)).toString().contains("\"code\":200"));
        // The invitation screen is reopened because the count is read when the screen loads, and
        // the friend's registration must now show as 1.
        IShareFriendsActivity again = fromDrawer(main, R.id.ll_btn_share, IShareFriendsActivity.class);
        waitFor("the invited count", () -> "1".equals(((TextView) again.findViewById(R.id.tv_user_num)).getText().toString()));
    }

    @Test
    public void aboutUsShowsTheServersPage() {
        IAboutUsActivity about = fromDrawer(ProfileKit.signInSeed(), R.id.ll_btn_about, IAboutUsActivity.class);
        assertNotNull(ProfileKit.withText(about.getWindow().getDecorView(), "关于我们"));
        // The screen uses Tencent's X5 WebView. Its getView gives the platform WebView on which
        // Robolectric's shadow records loads.
        WebView web = ((com.tencent.smtt.sdk.WebView) about.findViewById(R.id.webView)).getView();
        // The page is loaded as data with a base URL rather than by URL, so the check inspects the
        // loaded HTML.
        waitFor("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("support@app.example"));
    }
}
