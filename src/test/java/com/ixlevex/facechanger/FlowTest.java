/*
 * Drives the app's screens end to end under Robolectric. Each test builds a starting activity and
 * acts on it with clicks or simulated touches. It then reads the intent that activity started and,
 * through next, builds the started activity to carry on. Before every test, the inherited Screens
 * setup clears the static fields the screens pass data through, so no saved path or captured
 * bitmap is left over. Camera and gallery answers are delivered with receiveResult. Photos are
 * always the small solid JPEG from photoJpeg, so saved files can be compared byte for byte or by
 * width.
 */
package com.ixlevex.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.ixlevex.facechanger.splash.MainsplshActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlowTest extends Screens {

    @Test
    public void startOpensCategoriesWhoseBackGoesHome() throws Exception {
        Activity home = Robolectric.buildActivity(MainsplshActivity.class).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        // next builds whatever activity the home screen started after the click, so the assertion
        // checks where the start button leads.
        Activity categories = next(home);
        assertTrue(categories instanceof SelectCategotyActivity);

        categories.onBackPressed();
        // Back is expected to start the home screen explicitly, not only finish;
        // getNextStartedActivity takes that intent off the shadow's queue.
        assertEquals(MainsplshActivity.class.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
        assertTrue(categories.isFinishing());
    }

    @Test
    public void categoryOpensCameraGalleryWithIt() {
        Activity categories = Robolectric.buildActivity(SelectCategotyActivity.class).setup().get();
        View female = categories.findViewById(R.id.lnr_female);
        // Tapped with real touch events at the view's centre rather than performClick, so any
        // touch listener on the row runs as it would for a finger.
        tap(female, female.getWidth() / 2f, female.getHeight() / 2f);
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(CameraGalleryActivity.class.getName(), intent.getComponent().getClassName());
        // The chosen category travels to the next screen as the "Category" string extra.
        assertEquals("Female", intent.getStringExtra("Category"));
    }

    @Test
    public void galleryPickCopiesThePhotoAndOpensTheCategorysEditor() throws Exception {
        CameraGalleryActivity screen = cameraGallery("Female");
        pickFromGallery(screen, Activity.RESULT_OK);
        // The file at the saved path must hold exactly the bytes registered for the picked URI, so
        // the pick is copied unchanged.
        assertTrue(Arrays.equals(photoJpeg(), Files.readAllBytes(new File(CameraGalleryActivity.file_saved_image_path).toPath())));
        assertTrue(next(screen) instanceof EditFemaleImageActivity);
    }

    @Test
    public void cancelledPickOpensNothing() {
        CameraGalleryActivity screen = cameraGallery("Male");
        // Cleared after setup, so a null afterwards shows the cancelled result wrote no path,
        // whatever creating the screen did.
        CameraGalleryActivity.file_saved_image_path = null;
        pickFromGallery(screen, Activity.RESULT_CANCELED);
        assertNull(CameraGalleryActivity.file_saved_image_path);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A cancelled pick leaves the screen open as well as starting nothing.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void cameraWritesThroughTheProviderAndOpensTheMaleEditor() throws Exception {
        CameraGalleryActivity screen = cameraGallery("Male");
        screen.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivity();
        // The camera click must ask for a capture whose EXTRA_OUTPUT is a content URI of the app's
        // own provider authority.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ixlevex.facechanger.provider", output.getAuthority());

        // The test plays the camera. It writes the photo to photo.jpg in the files folder, where
        // it expects the output URI to point, and then answers RESULT_OK with no data, as a camera
        // writing to EXTRA_OUTPUT does.
        Files.write(new File(screen.getFilesDir(), "photo.jpg").toPath(), photoJpeg());
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(next(screen) instanceof EditMaleImageActivity);
        // A width of 240 shows the saved image is the written photo at full size.
        assertTrue(decode(CameraGalleryActivity.file_saved_image_path).getWidth() == PHOTO_WIDTH);
    }

    /**
     * Save, preview, share: the saved JPEG is the capture, and each share button sends it.
     */
    @Test
    public void savedPictureIsPreviewedAndShared() throws Exception {
        // openEditor returns only once the picked photo is shown, so the save below captures a
        // loaded picture.
        Activity editor = openEditor("Male");
        View save = editor.findViewById(R.id.img_save);
        tap(save, save.getWidth() / 2f, save.getHeight() / 2f);
        // The editor's capture is read from its static field, to compare with what was written to
        // disk.
        Bitmap capture = EditMaleImageActivity.loadBitmapFromView;
        Bitmap saved = decode(AppHelper.file_saved_image_path);
        assertEquals(capture.getWidth(), saved.getWidth());
        assertEquals(capture.getHeight(), saved.getHeight());
        // The expected height is the photo's at a width of 320 with its shape kept: 180 * 320 /
        // 240 = 240.
        assertEquals(PHOTO_HEIGHT * 320 / PHOTO_WIDTH, saved.getHeight());

        Activity preview = next(editor);
        assertTrue(preview instanceof ImageEditActivity);
        // The preview and, further on, the share screen are both checked against the same captured
        // bitmap.
        assertEquals(capture, ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.img_preview)).getDrawable()).getBitmap());
        preview.findViewById(R.id.btn_share).performClick();
        Activity share = next(preview);
        assertEquals(capture, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.finalimg)).getDrawable()).getBitmap());

        // Parallel arrays: button i must send an intent aimed at package i.
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            // Each round reads, and removes, only the intent its own click started.
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(packages[i], sent.getPackage());
            // Each share app must receive the saved file itself, not just some image.
            assertSharesSavedFile(share, sent);
        }
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The last button goes through a chooser, so the share intent to check is the one wrapped
        // in EXTRA_INTENT.
        assertSharesSavedFile(share, chooser.getParcelableExtra(Intent.EXTRA_INTENT));

        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainsplshActivity.class.getName(), home.getComponent().getClassName());
        // Going home must clear the task, so the finished screens are not left under the home
        // screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(share.isFinishing());
    }

    /**
     * Reads the sent EXTRA_STREAM back through the content resolver, which reaches the file
     * through the app's provider. It then compares those bytes with the saved file. The authority
     * is checked first, so a URI of any other provider fails before the read.
     */
    private static void assertSharesSavedFile(Activity share, Intent sent) throws Exception {
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixlevex.facechanger.provider", stream.getAuthority());
        byte[] shared = share.getContentResolver().openInputStream(stream).readAllBytes();
        assertTrue(Arrays.equals(Files.readAllBytes(new File(AppHelper.file_saved_image_path).toPath()), shared));
    }

    @Test
    public void shareToAMissingAppShowsAToastAndBackCloses() {
        // No preview screen runs here, so the path the share screen reads from
        // ImageEditActivity.uri is set by hand before it is built.
        ImageEditActivity.uri = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg").getPath();
        Activity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // With checkActivities on, starting an intent that no installed activity handles throws
        // ActivityNotFoundException, which stands for Instagram not being installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_instagram).performClick();
        // The toast text is matched exactly as the screen shows it.
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ic_back).performClick();
        assertTrue(share.isFinishing());
    }
}
