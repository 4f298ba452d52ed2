/*
 * Drives the timeline's post action through the share screen and checks what the test backend's
 * social area records for each network. openShare() clicks the menu item and returns the
 * ShareSubActivity started next, type() and pickPhoto() fill in the message and an image, and a
 * network's button then either leads to a sign-in through Flows.signIn or posts at once. Every
 * share the backend accepts is appended to SocialArea's list, which shares() reads, so indexes 0,
 * 1 and 2 are the first, second and third share of a test. A share screen is done once it is
 * finishing, and each test waits for that before opening the next one.
 */
package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.usermanagement.FacebookShareActivity;
import com.sap.solheimcupandroid.ui.usermanagement.LinkedInShareActivity;
import com.sap.solheimcupandroid.ui.usermanagement.TwitterShareActivity;
import com.sap.solheimcupandroid.ui.usermanagement.XingShareActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.backend.SocialArea;

/**
 * Sharing a text or a photo from the timeline's post action to Facebook, Twitter and LinkedIn.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void sharingWithoutAConnectionAsksToConnectFirst() throws Exception {
        // The photo is written before anything else so its exact bytes can later be compared with
        // what the backend received.
        File photo = photo();
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_timeline);
        Activity share = openShare(drawer);
        type(share, "Great day at the course");
        pickPhoto(share, photo);
        share.findViewById(R.id.btn_post_with_facebook).performClick();
        // No account is connected yet, so the Facebook button leads to a sign-in that Flows.signIn
        // completes, yielding the Facebook share activity.
        assertTrue(Flows.signIn(share) instanceof FacebookShareActivity);

        // After the sign-in the share goes out and the screen finishes on its own; the wait allows
        // up to 20 seconds.
        Host.waitFor("the post", share::isFinishing, 20000);
        SocialArea.Share post = shares().get(0);
        assertEquals("facebook", post.network);
        assertEquals("10152000000000001", post.accountId);
        assertEquals("Great day at the course", post.message);
        // The backend must receive the file's bytes unchanged; the Twitter test instead decodes
        // the image and checks only its width.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), post.image);

        share = openShare(drawer);
        type(share, "Networking at the cup");
        // A second share without a photo, through XING, which again needs a sign-in and ends up at
        // index 1.
        share.findViewById(R.id.btn_post_with_xing).performClick();
        assertTrue(Flows.signIn(share) instanceof XingShareActivity);
        Host.waitFor("the status message", share::isFinishing, 20000);
        post = shares().get(1);
        assertEquals("xing", post.network);
        assertEquals("12345678_a1b2c3", post.accountId);
        assertEquals("Networking at the cup", post.message);
    }

    @Test
    public void aConnectedUserSharesATextAndAPhoto() throws Exception {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_timeline);
        Activity share = openShare(drawer);
        type(share, "Off to the first tee");
        share.findViewById(R.id.btn_post_with_twitter).performClick();
        // Only the first tweet signs in; the later ones in this test post at once because the
        // account stays connected.
        assertTrue(Flows.signIn(share) instanceof TwitterShareActivity);
        Host.waitFor("the first tweet", share::isFinishing, 20000);

        share = openShare(drawer);
        // A message of 141 'a' characters, built by replacing each '\0' of a fresh char array, is
        // refused with the tweet_to_long text while the screen stays open for another try.
        type(share, new String(new char[141]).replace('\0', 'a'));
        share.findViewById(R.id.btn_post_with_twitter).performClick();
        assertTrue(Host.shows(share, R.string.tweet_to_long));
        // Typing again replaces the text on the same screen; the refused attempt records nothing,
        // as the final count of three shares shows.
        type(share, "What a putt on the 18th");
        share.findViewById(R.id.btn_post_with_twitter).performClick();
        Host.waitFor("the tweet", share::isFinishing, 20000);

        share = openShare(drawer);
        type(share, "The trophy");
        pickPhoto(share, photo());
        share.findViewById(R.id.btn_post_with_twitter).performClick();
        Host.waitFor("the tweet with the photo", share::isFinishing, 20000);

        // No further activity was started across the three tweets, so the connected account was
        // reused without another sign-in.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        List<SocialArea.Share> tweets = shares();
        assertEquals(3, tweets.size());
        assertEquals("What a putt on the 18th", tweets.get(1).message);
        // A text-only tweet sends no image bytes at all.
        assertNull(tweets.get(1).image);
        assertEquals("The trophy", tweets.get(2).message);
        assertEquals("2900000001", tweets.get(2).accountId);
        // The image is decoded rather than compared byte for byte, and only its width of 64
        // pixels, as drawn in photo(), is checked.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(tweets.get(2).image));
        assertEquals(64, image.getWidth());
    }

    @Test
    public void aRefusedShareIsReportedAndTheNextOneAsksToConnectAgain() {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_timeline);
        Activity share = openShare(drawer);
        type(share, "Proud to volunteer at the cup");
        share.findViewById(R.id.btn_post_with_linkedin).performClick();
        assertTrue(Flows.signIn(share) instanceof LinkedInShareActivity);
        Host.waitFor("the update", share::isFinishing, 20000);
        assertEquals("Proud to volunteer at the cup", shares().get(0).message);

        // LinkedIn refuses an update without text
        Activity empty = openShare(drawer);
        // Nothing was typed, so the message is empty, and the connected account makes the button
        // post at once without a sign-in.
        empty.findViewById(R.id.btn_post_with_linkedin).performClick();
        // The refusal shows the linkedin_fail text; the screen stays open and the backend still
        // holds only the first update.
        Host.waitFor("the report", () -> Host.shows(empty, R.string.linkedin_fail), 20000);
        assertFalse(empty.isFinishing());
        assertEquals(1, shares().size());
        // Tapping again now starts the LinkedIn sign-in activity, so after a refusal the next
        // share asks to connect again.
        empty.findViewById(R.id.btn_post_with_linkedin).performClick();
        assertTrue(Host.startNext() instanceof LinkedInShareActivity);
    }

    // ---- the user's part

    /** The timeline's post action. */
    private static Activity openShare(DrawerActivity drawer) {
        // The post item must be in the drawer's options menu before the shadow clicks it.
        assertNotNull(Shadows.shadowOf(drawer).getOptionsMenu().findItem(R.id.menu_post));
        Shadows.shadowOf(drawer).clickMenuItem(R.id.menu_post);
        Activity share = Host.startNext();
        assertTrue(share instanceof ShareSubActivity);
        return share;
    }

    /**
     * Replaces the whole text of the message field, so calling it twice leaves only the second
     * text.
     */
    private static void type(Activity share, String text) {
        ((EditText) share.findViewById(R.id.et_share_message)).setText(text);
    }

    /** The user picks the photo in the picture chooser. */
    private static void pickPhoto(Activity share, File photo) {
        Host.mediaProvider();
        share.findViewById(R.id.btn_add_photo).performClick();
        // The add-photo button must start a chooser intent; the result is then handed straight
        // back to the share screen with the photo's file URI as its data, as if the user had
        // picked it.
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Shadows.shadowOf(share).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.idle();
        // Once the result is processed the preview image view must be visible, which shows the
        // pick was taken.
        assertEquals(View.VISIBLE, share.findViewById(R.id.iv_upload_image).getVisibility());
    }

    /** A real picture in the device's storage. */
    private static File photo() throws Exception {
        // A 64 by 48 RGB picture with one pixel set at 10,10, written as JPEG under the app's
        // cache directory as photo.jpg.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0x336699);
        File file = new File(Host.context().getCacheDir(), "photo.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * All shares the backend's social area has recorded so far, in the order they arrived.
     */
    private static List<SocialArea.Share> shares() {
        return Host.backend().area(SocialArea.class).shares();
    }
}
