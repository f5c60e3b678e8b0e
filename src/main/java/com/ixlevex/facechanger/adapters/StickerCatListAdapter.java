/*
 * Inherits all behaviour from StickerCategoryFirstListAdapter, giving one sticker list its own
 * adapter type.
 */
package com.ixlevex.facechanger.adapters;

import android.content.Context;
import android.graphics.Bitmap;

public class StickerCatListAdapter extends StickerCategoryFirstListAdapter {
    public StickerCatListAdapter(Context context, Bitmap[] stickers) {
        super(context, stickers);
    }
}
