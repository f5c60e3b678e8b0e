/*
 * Drives both editors through their screens under Robolectric, using inherited helpers to open an
 * editor for a category, tap, drag and send single touches. Each test checks a visible outcome:
 * which sticker list is open, how many items it holds, how many stickers lie over the photo,
 * whether a sticker takes a touch, and how the seek bars change drawn and saved pixels. Tests that
 * loop over both categories call destroyImageLoader at the end of each pass, before the next
 * editor opens.
 */
package com.ixlevex.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevex.facechanger.classes.StickerView_RB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest extends Screens {
    /**
     * Index i of these three arrays belongs to one category: its button, its list panel and its
     * grid.
     */
    private static final int[] MALE_BUTTONS = {R.id.rltv_sticker_emogi, R.id.rltv_sticker_birthday, R.id.rltv_sticker_text,
            R.id.rltv_sticker_cat, R.id.rltv_sticker_glass};
    private static final int[] MALE_LISTS = {R.id.rltv_stickerlist_emogi, R.id.rltv_stickerlist_bday, R.id.rltv_stickerlist_text,
            R.id.rltv_stickerlist_cat, R.id.rltv_stickerlist_glass};
    private static final int[] MALE_GRIDS = {R.id.rv_stickeremogi_list, R.id.rv_stickerbday_list, R.id.rv_stickertext_list,
            R.id.rv_stickercat_list, R.id.rv_stickerglass_list};

    /**
     * Each category button opens its own list, with an item per asset, and closes the others.
     */
    private static void assertListsOpenOneAtATime(Activity editor, int[] buttons, int[] lists, int[] grids, int[] counts) {
        for (int i = 0; i < buttons.length; i++) {
            editor.findViewById(buttons[i]).performClick();
            for (int j = 0; j < lists.length; j++) {
                // The i == j test means exactly the list for button i is visible and every other
                // list is hidden, whatever was open before.
                assertEquals(i == j, editor.findViewById(lists[j]).getVisibility() == View.VISIBLE);
            }
            idle();
            RecyclerView grid = editor.findViewById(grids[i]);
            assertEquals(counts[i], grid.getAdapter().getItemCount());
            assertTrue(grid.getChildCount() > 0);
        }
    }

    @Test
    public void maleEditorShowsFiveListsOneAtATime() throws Exception {
        Activity editor = openEditor("Male");
        assertListsOpenOneAtATime(editor, MALE_BUTTONS, MALE_LISTS, MALE_GRIDS, new int[]{12, 9, 15, 12, 9});
    }

    @Test
    public void femaleEditorShowsThreeListsOneAtATime() throws Exception {
        Activity editor = openEditor("Female");
        assertListsOpenOneAtATime(editor, new int[]{R.id.rltv_sticker_birthday, R.id.rltv_sticker_text, R.id.rltv_sticker_cat},
                new int[]{R.id.rltv_stickerlist_bday, R.id.rltv_stickerlist_text, R.id.rltv_stickerlist_cat},
                new int[]{R.id.rv_stickerbday_list, R.id.rv_stickertext_list, R.id.rv_stickercat_list}, new int[]{9, 12, 9});
    }

    @Test
    public void backClosesTheOpenListBeforeTheScreen() throws Exception {
        Activity editor = openEditor("Male");
        editor.findViewById(R.id.rltv_sticker_glass).performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.rltv_stickerlist_glass).getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    /**
     * Taps item i of the list that the button opens, as a user would.
     */
    static StickerView_RB addSticker(Activity editor, int button, int grid, int i) {
        editor.findViewById(button).performClick();
        idle();
        RecyclerView list = editor.findViewById(grid);
        View item = list.getChildAt(i);
        // Taps item i's centre in the list's own coordinates, since getLeft and getTop are
        // relative to the list.
        tap(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        ViewGroup photo = editor.findViewById(R.id.rltv_edit);
        idle();
        // The new sticker is expected as the last, topmost child of the photo layout.
        return (StickerView_RB) photo.getChildAt(photo.getChildCount() - 1);
    }

    /**
     * In either editor a tapped sticker is laid over the photo, and the edit button that opens the
     * tuning panel shows.
     */
    @Test
    public void tappedStickerIsLaidOverThePhotoAndCanBeTuned() throws Exception {
        for (String category : new String[]{"Male", "Female"}) {
            Activity editor = openEditor(category);
            ViewGroup photo = editor.findViewById(R.id.rltv_edit);
            assertEquals(View.GONE, editor.findViewById(R.id.img_edit).getVisibility());
            int before = photo.getChildCount();
            addSticker(editor, R.id.rltv_sticker_text, R.id.rv_stickertext_list, 2);
            assertEquals(before + 1, photo.getChildCount());
            assertEquals(View.VISIBLE, editor.findViewById(R.id.img_edit).getVisibility());
            editor.findViewById(R.id.img_edit).performClick();
            assertEquals(View.VISIBLE, editor.findViewById(R.id.lnr_edit_sticker).getVisibility());
            destroyImageLoader();
        }
    }

    /**
     * Drag moves the sticker, its corner handle scales and rotates it about its centre, and its
     * delete handle removes it.
     */
    @Test
    public void stickerMovesScalesRotatesAndDeletes() throws Exception {
        Activity editor = openEditor("Male");
        StickerView_RB sticker = addSticker(editor, R.id.rltv_sticker_cat, R.id.rv_stickercat_list, 0);
        ViewGroup photo = editor.findViewById(R.id.rltv_edit);
        // x, y is the view's centre, where the sticker starts. half is a quarter of the shorter
        // side, which is half the sticker's longer side after place(). The test treats the sticker
        // as square, with its corners half away on both axes.
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f, half = Math.min(x, y) / 2;

        drag(photo, x, y, x + 30, y);
        x += 30;
        // After the 30 px drag, a point 10 px left of the left edge is refused while one 10 px
        // inside the right edge is taken, so the sticker moved by exactly 30.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, x - half - 10, y));
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, x + half - 10, y));
        touch(sticker, MotionEvent.ACTION_UP, x + half - 10, y);

        // Twice as far from the centre and a quarter turn on: the delete handle moves from the top
        // left corner to the top right, twice as far out.
        drag(photo, x + half, y + half, x - 2 * half, y + 2 * half);
        // The sticker now reaches 2 × half on each side of the centre, so a point 1.5 × half to
        // the left is inside it.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, x - 1.5f * half, y));
        touch(sticker, MotionEvent.ACTION_UP, x - 1.5f * half, y);
        // (x + 2 half, y - 2 half) comes from (-half, -half) turned 90° clockwise on screen to
        // (half, -half), then doubled.
        tap(photo, x + 2 * half, y - 2 * half);
        assertEquals(-1, photo.indexOfChild(sticker));
    }

    /**
     * In either editor, a tap on a sticker not in edit makes it the one in edit and brings it to
     * the top, also after another sticker was deleted and a newer one added; a tap on the photo
     * outside takes the sticker out of edit, so its delete handle then only brings it back into
     * edit.
     */
    @Test
    public void editMovesBetweenStickersAndEndsOnThePhoto() throws Exception {
        for (String category : new String[]{"Male", "Female"}) {
            Activity editor = openEditor(category);
            StickerView_RB first = addSticker(editor, R.id.rltv_sticker_cat, R.id.rv_stickercat_list, 0);
            StickerView_RB second = addSticker(editor, R.id.rltv_sticker_cat, R.id.rv_stickercat_list, 1);
            editor.findViewById(R.id.rltv_sticker_cat_close).performClick();
            ViewGroup photo = editor.findViewById(R.id.rltv_edit);
            // Both stickers start centred one over the other, with the second on top. The second
            // therefore takes the drag and moves 2.5 × half right, putting its left edge at x +
            // 1.5 × half and leaving the first alone at the centre.
            float x = first.getWidth() / 2f, y = first.getHeight() / 2f, half = Math.min(x, y) / 2;
            drag(photo, x, y, x + 2.5f * half, y);

            // This point lies on the first sticker only, so the first enters edit; the next tap
            // hits its delete handle at its top-left corner (x - half, y - half).
            tap(photo, x - half / 2, y);
            tap(photo, x - half, y - half);
            assertEquals(-1, photo.indexOfChild(first));
            addSticker(editor, R.id.rltv_sticker_cat, R.id.rv_stickercat_list, 2);
            editor.findViewById(R.id.rltv_sticker_cat_close).performClick();

            float secondLeft = x + 1.5f * half;
            // The third sticker sits at the centre and reaches only x + half, so this corner
            // belongs to the second; the tap puts the second into edit and it survives.
            tap(photo, secondLeft, y - half);
            assertTrue(photo.indexOfChild(second) >= 0);
            // (5, 5) lies outside every sticker, so the photo itself takes this tap.
            tap(photo, 5, 5);
            tap(photo, secondLeft, y - half);
            assertTrue(photo.indexOfChild(second) >= 0);
            // Only this third tap, made with the second in edit, deletes it.
            tap(photo, secondLeft, y - half);
            assertEquals(-1, photo.indexOfChild(second));
            destroyImageLoader();
        }
    }

    /**
     * The edit button opens the panel; each seek bar changes how the sticker in edit is drawn, and
     * the saved picture shows it.
     */
    @Test
    public void seekBarsTuneTheStickerInEditAndTheSavedPicture() throws Exception {
        Activity editor = openEditor("Female");
        StickerView_RB sticker = addSticker(editor, R.id.rltv_sticker_cat, R.id.rv_stickercat_list, 0);
        editor.findViewById(R.id.rltv_sticker_cat_close).performClick();
        editor.findViewById(R.id.img_edit).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lnr_edit_sticker).getVisibility());
        idle();
        // The sticker is centred in its view, so the view's centre is a pixel of the sticker.
        int cx = sticker.getWidth() / 2, cy = sticker.getHeight() / 2;
        int untuned = draw(sticker).getPixel(cx, cy);

        for (int id : new int[]{R.id.seek_brightness, R.id.seek_contrast, R.id.seek_saturation, R.id.seek_hue}) {
            SeekBar bar = editor.findViewById(id);
            int before = draw(sticker).getPixel(cx, cy);
            // Each thumb is dragged from the middle of its bar to four fifths along, and the
            // centre pixel must differ from before that drag, so every bar has an effect on its
            // own.
            drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth() * 0.8f, bar.getHeight() / 2f);
            assertNotEquals(before, draw(sticker).getPixel(cx, cy));
        }
        int tuned = draw(sticker).getPixel(cx, cy);

        editor.findViewById(R.id.img_save).performClick();
        int saved = decode(AppHelper.file_saved_image_path).getPixel(cx, cy);
        // distance sums the three channel differences, from 0 to 765. The saved pixel, read at the
        // same coordinates as in the view, must lie within 12 of the tuned pixel and more than 60
        // from the untuned one.
        assertTrue(distance(saved, tuned) < 12);
        assertTrue(distance(saved, untuned) > 60);
    }

    private static Bitmap draw(View view) {
        // A fresh ARGB bitmap of the view's size, filled through View.draw, gives the pixels the
        // view would show.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int distance(int a, int b) {
        // For example, (255, 0, 0) and (250, 10, 0) differ by 5 + 10 + 0 = 15.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }
}
