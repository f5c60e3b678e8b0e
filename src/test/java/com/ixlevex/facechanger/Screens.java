/*
 * Sets up and drives the app's screens for the tests that extend it. freshState runs before each
 * test: it clears FileProvider's cached roots and the static fields the screens hand data through,
 * and grants storage writing. destroyImageLoader runs after each test and shuts the image loader
 * singleton down. The navigation helpers follow the app's own chain: cameraGallery builds the
 * picker screen, pickFromGallery answers its gallery request, and next builds whatever was started
 * last. openEditor joins these and waits for the photo to load. Touches are sent as real
 * MotionEvents, so touch listeners see them.
 */
package com.ixlevex.facechanger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/**
 * Helpers shared by the screen tests: the screens are reached the way the program joins them.
 */
public abstract class Screens {
    /**
     * Size of the test photo; tests tell the photo apart from other images by comparing a decoded
     * width with PHOTO_WIDTH.
     */
    static final int PHOTO_WIDTH = 240, PHOTO_HEIGHT = 180;

    @Before
    public void freshState() throws Exception {
        // FileProvider keeps its roots across tests, but each test has folders of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is opened by reflection and read with a null owner.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The screens hand on through static fields, which also outlive a test.
        CameraGalleryActivity.file_saved_image_path = null;
        AppHelper.file_saved_image_path = null;
        EditMaleImageActivity.loadBitmapFromView = null;
        // Granted up front so a permission check for writing storage passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void destroyImageLoader() {
        // Only an initialised loader is destroyed; the singleton outlives the test, so the next
        // test's screens must be able to set it up afresh.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    static void idle() {
        // Runs every task posted to the main looper that is due now, such as clicks and callbacks
        // the screens post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds and starts the activity that the given one started last.
     */
    static Activity next(Activity from) throws Exception {
        // The last started intent is taken off the queue; if nothing was started it is null and
        // the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Built with the same intent so the extras arrive, and taken through create, start, resume
        // and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Bitmap decode(String path) throws Exception {
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        // decodeByteArray gives null for bytes it cannot decode.
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    static CameraGalleryActivity cameraGallery(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraGalleryActivity.class).putExtra("Category", category);
        return Robolectric.buildActivity(CameraGalleryActivity.class, intent).setup().get();
    }

    static byte[] photoJpeg() {
        Bitmap photo = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888);
        // One solid colour, so the JPEG is small and decodes to the same size every time.
        photo.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Picks a photo in the gallery of the camera/gallery screen, as a user would.
     */
    static void pickFromGallery(CameraGalleryActivity screen, int resultCode) {
        screen.findViewById(R.id.btn_gallery).performClick();
        // The gallery request is taken off the queue so it can be answered below.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver's shadow returns these JPEG bytes when the screen opens the picked
        // URI; a ByteArrayInputStream can be read only once.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photoJpeg()));
        // The data intent carries the URI even for RESULT_CANCELED, so only the result code
        // decides what the screen does.
        shadowOf(screen).receiveResult(pick, resultCode, new Intent().setData(picked));
    }

    /**
     * From the category's camera/gallery screen, picks a photo and waits until the editor shows it.
     */
    static Activity openEditor(String category) throws Exception {
        CameraGalleryActivity screen = cameraGallery(category);
        pickFromGallery(screen, Activity.RESULT_OK);
        Activity editor = next(screen);
        ImageView photo = editor.findViewById(R.id.img_selected);
        // Polls up to 500 times, 10 ms apart, about 5 s in all, until the view holds a bitmap 240
        // wide. Idling delivers results posted to the main thread, and sleeping lets work on other
        // threads finish.
        for (int i = 0; i < 500 && !(photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == PHOTO_WIDTH); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        // Fails here if the 500 rounds ran out before the photo appeared.
        assertTrue("the photo loads", ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == PHOTO_WIDTH);
        return editor;
    }

    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta keys held.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        // The event goes back to the pool only after dispatch, which has finished with it.
        event.recycle();
        return taken;
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // DOWN then UP at one point reads as a click; a View posts its click on UP, so idle runs
        // it before tap returns.
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // A move to the midpoint first, so the gesture passes through a step between its ends.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        idle();
    }
}
