/*
 * Reuses StickerCategoryFirstListAdapter unchanged; its constructor hands the context and sticker
 * bitmaps directly to the parent.
 */
package com.ixlevex.facechanger.adapters;

import android.content.Context;
import android.graphics.Bitmap;

public class StickerTextListAdapter extends StickerCategoryFirstListAdapter {
    public StickerTextListAdapter(Context context, Bitmap[] stickers) {
        super(context, stickers);
    }
}
