/*
 * Robolectric tests of changing the seed account's own Q-card cover through the gallery picker.
 * The gallery test writes a PNG into the public Pictures folder, opens the card, chooses 相册 in the
 * cover menu, builds the picker from the card's start intent, taps the picture, and hands the
 * picker's result back. The card then uploads the picture, and the server's cover_url must change.
 * A cancelled result must leave the URL as it was and start no further screen.
 */
package com.tf.chatforum.qcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.news.activity.IQcardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing one's own Q-card cover (cover menu -> 相册 -> picture -> upload -> cover saved). */
@RunWith(RobolectricTestRunner.class)
public class QcardCoverTest {

    private static String cover() {
        // Read from the server each time, so the value reflects what was actually saved rather
        // than what the screen shows.
        return Qcards.card(TestSupport.seedAccessToken(), "q_card_id", "2").get("cover_url").getAsString();
    }

    /** Taps the menu row with the text in the latest dialog. */
    private static void menu(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only an exact text match counts. The first matching row is tapped, and a missing row
        // fails the test.
        for (View v : Qcards.find(d.getWindow().getDecorView(), View.NO_ID)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                Qcards.tap(v);
                return;
            }
        }
        throw new AssertionError("no menu row " + text);
    }

    private static Intent pick(IQcardActivity card) {
        // ll_btn_right opens the cover menu dialog, and 相册 in it must start the gallery picker.
        click(card, R.id.ll_btn_right);
        menu("相册");
        Intent request = Qcards.started(card);
        assertEquals(PictureSelectorActivity.class.getName(), request.getComponent().getClassName());
        return request;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: the picker decodes the picture file for real
    public void changeOwnCoverFromTheGallery() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Passes when the folder already exists or when it can be created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, Color.ORANGE.getRGB());
        // ImageIO writes a real PNG from the JVM, which the picker then decodes under native
        // graphics mode.
        ImageIO.write(img, "png", new File(dir, "cover.png"));

        IQcardActivity card = Qcards.openOwnCard(TestSupport.signInSeed());
        String before = cover();
        Intent request = pick(card);
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, request).setup().get();
        GridView grid = (GridView) Qcards.find(gallery.getWindow().getDecorView(), View.NO_ID).stream()
                .filter(v -> v instanceof GridView).findFirst().get();
        int last = grid.getAdapter().getCount() - 1; // the tile after the camera tile: our only picture
        // The tap on the picture alone finishes the gallery with RESULT_OK and the pick in its
        // result intent.
        Qcards.tap(grid.getAdapter().getView(last, null, grid));
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());

        // The card's own request intent goes back with the result, as the system would deliver it.
        shadowOf(card).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        waitFor("修改成功", () -> "修改成功".equals(lastToast()));
        String after = cover();
        // The new URL must point under /files/ and differ from the old one, which shows the upload
        // happened and the cover was saved.
        assertTrue(after, after.contains("/files/") && !after.equals(before));
    }

    /** A cancelled pick changes nothing. */
    @Test
    public void cancelledPickKeepsTheCover() {
        IQcardActivity card = Qcards.openOwnCard(TestSupport.signInSeed());
        String before = cover();
        Intent request = pick(card);
        // A cancelled pick carries no data, so the result intent is null.
        shadowOf(card).receiveResult(request, Activity.RESULT_CANCELED, null);
        waitFor("nothing", () -> true);
        assertEquals(before, cover());
        // Null means the card started nothing after the cancel, such as an upload or crop screen.
        assertNull(Qcards.started(card));
    }
}
