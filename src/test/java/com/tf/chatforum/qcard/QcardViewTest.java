package com.tf.chatforum.qcard;

import android.content.Intent;
import android.view.View;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.explore.activity.IDetailsActivity;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.market.activity.IMarketDetailsActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.ui.news.activity.ImgActivity;
import com.tf.chatforum.ui.news.fragment.qcard.IQcardBriefFragments;
import com.tf.chatforum.ui.news.fragment.qcard.IQcardDynamicFragments;
import com.tf.chatforum.ui.news.fragment.qcard.IQcardNoteFragments;
import com.tf.chatforum.ui.news.fragment.qcard.IQcardResourcesFragments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.qcard.Qcards.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A user's Q-card opened from an author's avatar in the explore feed — header, brief, posts, market posts, pictures. */
@RunWith(RobolectricTestRunner.class)
public class QcardViewTest {

    /** Header and brief of another user's card; the phone is masked; the dream is decoded. */
    @Test
    public void viewAnotherUsersCardAndItsBrief() {
        Qcards.User other = Qcards.register("苏青禾");
        TestSupport.apiOk(other.token, "fans/explore/publish", "category_type_id", "1", "type", "1", "title", "晶体生长笔记", "content", "长文内容");
        MainActivity main = TestSupport.signInSeed();
        IQcardActivity card = Qcards.openCardFromFeed(main, other.name);

        assertEquals("科研Q卡", text(card, R.id.tv_title));
        assertEquals("女", text(card, R.id.tv_sex));
        assertEquals("上海市上海市徐汇区", text(card, R.id.tv_address));
        assertEquals("该用户尚未完善资料", TestSupport.lastToast());
        // not friends: add is offered, messaging and the cover menu are not
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_btn_add).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_btn_news).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_btn_right).getVisibility());

        View brief = Qcards.fragment(card, IQcardBriefFragments.class).getView();
        assertEquals(other.mobile.substring(0, 3) + "****" + other.mobile.substring(7), Qcards.texts(brief.findViewById(R.id.tv_phone)).replace("|", ""));
        assertEquals("x@mail.example", ((android.widget.TextView) brief.findViewById(R.id.tv_email)).getText().toString());
        // another's card is read-only: the add links open nothing
        Qcards.tap(brief.findViewById(R.id.tv_title_q1));
        assertNull(Qcards.started(card));
    }

    /** One's own card (drawer 名片 -> card list) shows the organisation and the URL-decoded dream. */
    @Test
    public void ownCardBriefFromTheDrawer() {
        IQcardActivity card = Qcards.openOwnCard(TestSupport.signInSeed());
        assertEquals("林知远", text(card, R.id.tv_realname));
        View brief = Qcards.fragment(card, IQcardBriefFragments.class).getView();
        assertEquals("138****0001", ((android.widget.TextView) brief.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("北方材料研究所", ((android.widget.TextView) brief.findViewById(R.id.tv_belong_org)).getText().toString());
        assertEquals("让新材料走进每个家庭", ((android.widget.TextView) brief.findViewById(R.id.tv_dream)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.ll_btn_add).getVisibility());
    }

    /** The 动态, 长文 and 市集 tabs list the owner's posts; a row opens its details, read-only (signM 0). */
    @Test
    public void postsNotesAndMarketPostsOfACard() {
        Qcards.User other = Qcards.register("周远山");
        TestSupport.apiOk(other.token, "fans/explore/publish", "category_type_id", "1", "type", "2", "content", "今天的实验很顺利");
        TestSupport.apiOk(other.token, "fans/explore/publish", "category_type_id", "1", "type", "1", "title", "半导体长文", "content", "正文");
        TestSupport.apiOk(other.token, "fans/bazaar/publish", "category_type_ids", "1", "type", "1", "title", "求购显微镜", "content", "二手即可");
        IQcardActivity card = Qcards.openCardFromFeed(TestSupport.signInSeed(), other.name);

        List<View> dynamics = Qcards.rows(card, IQcardDynamicFragments.class, R.id.recyclerView, 1);
        assertEquals(1, dynamics.size());
        assertTrue(Qcards.texts(dynamics.get(0)), Qcards.texts(dynamics.get(0)).contains("今天的实验很顺利"));
        List<View> notes = Qcards.rows(card, IQcardNoteFragments.class, R.id.recyclerView, 1);
        assertEquals(1, notes.size());
        assertTrue(Qcards.texts(notes.get(0)), Qcards.texts(notes.get(0)).contains("半导体长文"));
        List<View> market = Qcards.rows(card, IQcardResourcesFragments.class, R.id.recyclerView, 1);
        assertEquals(1, market.size());
        assertTrue(Qcards.texts(market.get(0)), Qcards.texts(market.get(0)).contains("求购显微镜"));

        Qcards.tap(notes.get(0));
        Intent details = Qcards.started(card);
        assertEquals(IDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("data_type", 0));
        assertEquals(0, details.getIntExtra("signM", -1));
        Qcards.tap(market.get(0));
        Intent bazaar = Qcards.started(card);
        assertEquals(IMarketDetailsActivity.class.getName(), bazaar.getComponent().getClassName());
        assertEquals(0, bazaar.getIntExtra("signM", -1));
    }

    /** The avatar opens full-size; the cover only when one is set. */
    @Test
    public void avatarFullSizeButNoEmptyCover() {
        Qcards.User other = Qcards.register("温若溪");
        TestSupport.apiOk(other.token, "fans/explore/publish", "category_type_id", "1", "type", "1", "title", "题目", "content", "内容");
        IQcardActivity card = Qcards.openCardFromFeed(TestSupport.signInSeed(), other.name);

        click(card, R.id.img_cover_url);
        assertNull(Qcards.started(card));
        click(card, R.id.img_avatar);
        Intent intent = Qcards.started(card);
        assertEquals(Qcards.card(TestSupport.seedAccessToken(), "fans_id", String.valueOf(other.id), "category_type_id", "1").get("avatar").getAsString(),
                intent.getStringExtra("url"));
        assertEquals(ImgActivity.class.getName(), intent.getComponent().getClassName());
        ImgActivity img = org.robolectric.Robolectric.buildActivity(ImgActivity.class, intent).setup().get();
        click(img, R.id.img);
        assertTrue(img.isFinishing());
    }
}
