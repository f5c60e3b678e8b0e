/*
 * Checks CropTransparent.crop on small bitmaps that start fully transparent, with red pixels set
 * at given spots. The result must be the smallest box holding every non-transparent pixel, or the
 * whole bitmap when there is none.
 */
package com.ixlevex.facechanger;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropTransparentTest {

    /**
     * xy holds x, y pairs, so its length must be even.
     */
    private static Bitmap cropped(int width, int height, int... xy) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < xy.length; i += 2) {
            bitmap.setPixel(xy[i], xy[i + 1], Color.RED);
        }
        return new CropTransparent().crop(bitmap);
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
    }

    @Test
    public void trimsToTheContentsBounds() {
        // Red at (3, 2) and (7, 5) spans x 3 to 7 and y 2 to 5, giving 5×4 with the two red pixels
        // at opposite corners.
        Bitmap result = cropped(10, 8, 3, 2, 7, 5);
        assertSize(5, 4, result);
        assertEquals(Color.RED, result.getPixel(0, 0));
        assertEquals(Color.RED, result.getPixel(4, 3));
    }

    @Test
    public void allTransparentComesBackWhole() {
        assertSize(6, 4, cropped(6, 4));
    }

    @Test
    public void keepsContentOnTheEdgesAndASingleRow() {
        assertSize(6, 4, cropped(6, 4, 0, 0, 5, 3));
        // Two red pixels on row 2, at x 1 and x 3, give a box three wide and one high.
        assertSize(3, 1, cropped(6, 4, 1, 2, 3, 2));
    }
}
