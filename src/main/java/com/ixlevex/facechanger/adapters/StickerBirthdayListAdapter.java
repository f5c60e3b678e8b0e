/*
 * Adds nothing to StickerCategoryFirstListAdapter: a separate type for one sticker list, showing
 * each given bitmap.
 */
package com.ixlevex.facechanger.adapters;

import android.content.Context;
import android.graphics.Bitmap;

public class StickerBirthdayListAdapter extends StickerCategoryFirstListAdapter {
    public StickerBirthdayListAdapter(Context context, Bitmap[] stickers) {
        super(context, stickers);
    }
}
