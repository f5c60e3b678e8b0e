/*
 * Reuses StickerCategoryFirstListAdapter unchanged; its constructor passes the context and sticker
 * bitmaps straight to the parent.
 */
package com.ixlevex.facechanger.adapters;

import android.content.Context;
import android.graphics.Bitmap;

public class StickerGlassListAdapter extends StickerCategoryFirstListAdapter {
    public StickerGlassListAdapter(Context context, Bitmap[] stickers) {
        super(context, stickers);
    }
}
