/*
 * Robolectric tests of the friend buttons on another user's Q-card. openCardOf has the other user
 * publish a post so that the seed account can reach that user's card from the feed. appliesTo
 * reads, through the API, the friend requests the other user has received. The tests check the
 * toasts, the request count on the server, and, for a friend, the rong chat link the card starts
 * and the activity that link resolves to.
 */
package com.tf.chatforum.qcard;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.google.gson.JsonArray;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.news.activity.ConversationActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Adding a friend from a Q-card, and messaging a friend from it. */
@RunWith(RobolectricTestRunner.class)
public class QcardFriendTest {

    private static IQcardActivity openCardOf(Qcards.User other) {
        // The published post puts the user in the feed, so their card can be opened from there by
        // name.
        TestSupport.apiOk(other.token, "fans/explore/publish", "category_type_id", "1", "type", "1", "title", "标题", "content", "内容");
        return Qcards.openCardFromFeed(TestSupport.signInSeed(), other.name);
    }

    private static JsonArray appliesTo(Qcards.User u) {
        // The requests sit in a nested array at data.data of the API reply.
        return TestSupport.apiOk(u.token, "fans/friend/apply").getAsJsonObject("data").getAsJsonArray("data");
    }

    /** 加好友 sends one request (the other user now sees it); a second tap only says it was sent. */
    @Test
    public void addFriendFromCard() {
        Qcards.User other = Qcards.register("陆听澜");
        IQcardActivity card = openCardOf(other);

        click(card, R.id.ll_btn_add);
        waitFor("申请成功", () -> "申请成功".equals(lastToast()));
        JsonArray applies = appliesTo(other);
        assertEquals(1, applies.size());
        // The request carries the seed account's realname, which shows who sent it.
        assertEquals("林知远", applies.get(0).getAsJsonObject().get("realname").getAsString());

        // The second tap is answered with the 已申请 toast, and the count on the server must stay at
        // 1.
        click(card, R.id.ll_btn_add);
        assertEquals("已申请", lastToast());
        TestSupport.waitFor("no second request", () -> true);
        assertEquals(1, appliesTo(other).size());
    }

    /** A card whose owner was already asked (has_relation 2) says 已申请 and sends nothing. */
    @Test
    public void alreadyAskedSendsNothing() {
        Qcards.User other = Qcards.register("江初雪");
        // The seed account asks first through the API, so the card opens with the request already
        // sent.
        TestSupport.apiOk(TestSupport.seedAccessToken(), "fans/friend/add", "focus_fans_id", String.valueOf(other.id));
        IQcardActivity card = openCardOf(other);

        click(card, R.id.ll_btn_add);
        assertEquals("已申请", lastToast());
        TestSupport.waitFor("no second request", () -> true);
        assertEquals(1, appliesTo(other).size());
    }

    /** On a friend's card 发消息 opens the private chat through the rong:// link. */
    @Test
    public void messageFriendFromCard() {
        Qcards.User other = Qcards.register("顾北辰");
        // The other user asks the seed account (id 1); the seed account's add on the next line
        // then makes the two of them friends.
        TestSupport.apiOk(other.token, "fans/friend/add", "focus_fans_id", "1");
        TestSupport.apiOk(TestSupport.seedAccessToken(), "fans/friend/add", "focus_fans_id", String.valueOf(other.id)); // accepts the request
        IQcardActivity card = openCardOf(other);
        // On a friend's card the message button shows and the add button is hidden.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_btn_news).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_btn_add).getVisibility());

        click(card, R.id.ll_btn_news);
        Intent chat = Qcards.started(card);
        assertEquals("rong", chat.getData().getScheme());
        // targetId is the other user's id with a fixed prefix, and title carries their display
        // name.
        assertEquals("3qlab" + other.id, chat.getData().getQueryParameter("targetId"));
        assertEquals(other.name, chat.getData().getQueryParameter("title"));
        // Resolving through the package manager checks that the manifest maps the rong link to
        // ConversationActivity. setClassName then makes the intent explicit so the activity can be
        // built from it.
        ResolveInfo target = card.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);
        chat.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        ConversationActivity conversation = org.robolectric.Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals(other.name, Qcards.text(conversation, R.id.top_title));
    }
}
