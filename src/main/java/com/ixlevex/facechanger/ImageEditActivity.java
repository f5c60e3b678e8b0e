/*
 * Shows the finished bitmap held in EditMaleImageActivity.loadBitmapFromView. On Share, it copies
 * that bitmap and AppHelper's saved path into its own static fields before ShareActivity starts,
 * so ShareActivity finds both there.
 */
package com.ixlevex.facechanger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Preview of the picture the editor saved; Share hands it and its file on to ShareActivity.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set only when Share is pressed, so it holds whichever bitmap was being previewed at that
     * moment.
     */
    public static Bitmap bmpFinalSave1;
    /**
     * The saved file's path, which ShareActivity hands to the FileProvider.
     */
    public static String uri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ((ImageView) findViewById(R.id.img_preview)).setImageBitmap(EditMaleImageActivity.loadBitmapFromView);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share) {
            bmpFinalSave1 = EditMaleImageActivity.loadBitmapFromView;
            uri = AppHelper.file_saved_image_path;
            startActivity(new Intent(this, ShareActivity.class));
        } else {
            // The back button closes the preview and returns to the screen that started it.
            finish();
        }
    }
}
