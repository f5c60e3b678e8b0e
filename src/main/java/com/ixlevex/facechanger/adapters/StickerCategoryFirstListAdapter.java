/*
 * Serves as the shared adapter that the sticker list subclasses reuse. The array is stored as
 * given, not copied, so the list has exactly its length in items, and an empty array shows none.
 */
package com.ixlevex.facechanger.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevex.facechanger.R;

/**
 * One item per sticker bitmap, each shown in an ImageView; an item's position indexes the array.
 */
public class StickerCategoryFirstListAdapter extends RecyclerView.Adapter<StickerCategoryFirstListAdapter.ViewHolder> {
    private final Context context;
    private final Bitmap[] stickers;

    public StickerCategoryFirstListAdapter(Context context, Bitmap[] stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires item_sticker's root to be an ImageView. Parent supplies the layout
        // params, and false leaves adding the view to the RecyclerView.
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageBitmap(stickers[position]);
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        /**
         * The item's root doubles as the holder's image, so binding needs no view lookup.
         */
        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
