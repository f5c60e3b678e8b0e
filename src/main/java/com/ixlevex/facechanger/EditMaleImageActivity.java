/*
 * Lets the user lay sticker bitmaps from five asset folders over a photo, tune the selected
 * sticker with four seekbars, and save the whole edit area as a JPEG. onCreate calls findID, which
 * wires the views and calls StaticData to load the sticker arrays, adapters and save folder. A
 * tapped grid item goes to addStickerView, which puts a new StickerView_RB into rltv_edit and
 * mViews and makes it stickerView_rb_main, the sticker the seekbars act on. onResume loads the
 * photo from CameraGalleryActivity.file_saved_image_path and sizes rltv_edit to it. Saving runs
 * openSaveDialog, then loadBitmapFromView, SaveImage, RefreshGallery and BackScreen, in that
 * order.
 */
package com.ixlevex.facechanger;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.ixlevex.facechanger.adapters.StickerBirthdayListAdapter;
import com.ixlevex.facechanger.adapters.StickerCatListAdapter;
import com.ixlevex.facechanger.adapters.StickerCategoryFirstListAdapter;
import com.ixlevex.facechanger.adapters.StickerGlassListAdapter;
import com.ixlevex.facechanger.adapters.StickerTextListAdapter;
import com.ixlevex.facechanger.classes.ProportionalImageView;
import com.ixlevex.facechanger.classes.RecyclerItemClickListener;
import com.ixlevex.facechanger.classes.StickerView_RB;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import rennovel.support.widget.MaterialSeekBar;

public class EditMaleImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shows the photo; onResume copies its measured size onto rltv_edit once the image has loaded.
     */
    ProportionalImageView img_selected;
    /**
     * Holds the photo and every sticker view, and is the view drawn into the saved bitmap, so
     * anything added here ends up in the JPEG.
     */
    RelativeLayout rltv_edit;
    ImageLoader imageLoader;
    /**
     * The last snapshot taken by openSaveDialog, kept public static so it outlives this activity;
     * it shares its name with the static method below, which Java allows because fields and
     * methods are looked up separately.
     */
    public static Bitmap loadBitmapFromView;
    /**
     * Full path of the last save, set before the write is tried, so it holds the path even when
     * the write fails.
     */
    public static String savedPath;
    /**
     * Whether external storage was mounted when StaticData chose the save folder.
     */
    boolean isPresent;
    /**
     * Folder the JPEGs go into, picked once in StaticData and created again by SaveImage if it has
     * gone.
     */
    File destination;
    ImageView img_back, img_edit, img_save, img_edit_close, rltv_sticker_emogi_close, rltv_sticker_bday_close, rltv_sticker_cat_close, rltv_sticker_glass_close, rltv_sticker_text_close;
    RelativeLayout lnr_edit_sticker;
    /**
     * slide_left is loaded from slide_in_right and used to show panels; slide_right is loaded from
     * slide_out_left and used to hide them.
     */
    Animation slide_left, slide_right;
    StickerBirthdayListAdapter stickerBirthdayListAdapter;
    StickerCatListAdapter stickerCatListAdapter;
    StickerCategoryFirstListAdapter stickerEmogiListAdapter;
    StickerGlassListAdapter stickerGlassListAdapter;
    StickerTextListAdapter stickerTextListAdapter;
    /**
     * Each index matches the grid position of its adapter; a slot whose asset failed to load stays
     * null.
     */
    Bitmap[] sticker_list_emogi,sticker_list_bday,sticker_list_cat,sticker_list_glass,sticker_list_text;
    RecyclerView rv_stickeremogi_list,rv_stickerbday_list,rv_stickertext_list,rv_stickercat_list,rv_stickerglass_list;
    LinearLayout rltv_stickerlist_emogi,rltv_stickerlist_bday,rltv_stickerlist_text,rltv_stickerlist_cat,rltv_stickerlist_glass,rltv_sticker_emogi,rltv_sticker_birthday,rltv_sticker_text,rltv_sticker_cat,rltv_sticker_glass;
    MaterialSeekBar seek_brightness, seek_contrast, seek_saturation, seek_hue;
    DisplayImageOptions image_loader_options;
    /**
     * Sticker views in the order they were added; onTop moves one to the end and onDeleteClick
     * drops one.
     */
    public ArrayList<View> mViews;
    /**
     * The sticker currently in edit mode, the one the seekbars change; it is null until the first
     * sticker is added.
     */
    StickerView_RB stickerView_rb_main;
    /**
     * Starts false, so BackScreen opens ImageEditActivity instead of just finishing.
     */
    boolean IsBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editview_male);
        // The fullscreen flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come after setContentView, because findID looks up views from that layout.
        findID();
    }

    private void findID()
    {
        // Sets up the ImageLoader singleton with a default configuration before onResume uses it.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(EditMaleImageActivity.this)
                .build();
        // Memory and disc caching are off, so every onResume decodes the file again; RGB_565 takes
        // 2 bytes per pixel instead of the 4 of ARGB_8888, and considerExifParams makes the loader
        // apply the photo's EXIF orientation.
        image_loader_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader)
                .showImageForEmptyUri(R.drawable.loader)
                .showImageOnFail(R.drawable.loader)
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.init(config);

        slide_left = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_right);
        slide_right = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_out_left);

        img_back = findViewById(R.id.img_back);
        img_edit = findViewById(R.id.img_edit);
        img_save = findViewById(R.id.img_save);
        rltv_edit = findViewById(R.id.rltv_edit);
        img_selected = findViewById(R.id.img_selected);


        rltv_sticker_emogi = findViewById(R.id.rltv_sticker_emogi);
        rltv_sticker_birthday = findViewById(R.id.rltv_sticker_birthday);
        rltv_sticker_text = findViewById(R.id.rltv_sticker_text);
        rltv_sticker_cat = findViewById(R.id.rltv_sticker_cat);
        rltv_sticker_glass = findViewById(R.id.rltv_sticker_glass);
        rltv_sticker_emogi.setOnClickListener(this);
        rltv_sticker_birthday.setOnClickListener(this);
        rltv_sticker_text.setOnClickListener(this);
        rltv_sticker_cat.setOnClickListener(this);
        rltv_sticker_glass.setOnClickListener(this);

        rltv_stickerlist_emogi = findViewById(R.id.rltv_stickerlist_emogi);
        rv_stickeremogi_list = findViewById(R.id.rv_stickeremogi_list);
        rv_stickeremogi_list.hasFixedSize();
        // Each sticker list is a three-column grid; the four lists below are set up the same way.
        rv_stickeremogi_list.setLayoutManager(new GridLayoutManager(EditMaleImageActivity.this, 3));
        rltv_sticker_emogi_close = findViewById(R.id.rltv_sticker_emogi_close);
        rltv_sticker_emogi_close.setOnClickListener(this);

        rltv_stickerlist_bday = findViewById(R.id.rltv_stickerlist_bday);
        rv_stickerbday_list = findViewById(R.id.rv_stickerbday_list);
        rv_stickerbday_list.hasFixedSize();
        rv_stickerbday_list.setLayoutManager(new GridLayoutManager(EditMaleImageActivity.this, 3));
        rltv_sticker_bday_close = findViewById(R.id.rltv_sticker_bday_close);
        rltv_sticker_bday_close.setOnClickListener(this);

        rltv_stickerlist_text = findViewById(R.id.rltv_stickerlist_text);
        rv_stickertext_list = findViewById(R.id.rv_stickertext_list);
        rv_stickertext_list.hasFixedSize();
        rv_stickertext_list.setLayoutManager(new GridLayoutManager(EditMaleImageActivity.this, 3));
        rltv_sticker_text_close = findViewById(R.id.rltv_sticker_text_close);
        rltv_sticker_text_close.setOnClickListener(this);

        rltv_stickerlist_cat = findViewById(R.id.rltv_stickerlist_cat);
        rv_stickercat_list = findViewById(R.id.rv_stickercat_list);
        rv_stickercat_list.hasFixedSize();
        rv_stickercat_list.setLayoutManager(new GridLayoutManager(EditMaleImageActivity.this, 3));
        rltv_sticker_cat_close = findViewById(R.id.rltv_sticker_cat_close);
        rltv_sticker_cat_close.setOnClickListener(this);

        rltv_stickerlist_glass = findViewById(R.id.rltv_stickerlist_glass);
        rv_stickerglass_list = findViewById(R.id.rv_stickerglass_list);
        rv_stickerglass_list.hasFixedSize();
        rv_stickerglass_list.setLayoutManager(new GridLayoutManager(EditMaleImageActivity.this, 3));
        rltv_sticker_glass_close = findViewById(R.id.rltv_sticker_glass_close);
        rltv_sticker_glass_close.setOnClickListener(this);

        lnr_edit_sticker = findViewById(R.id.lnr_edit_sticker);
        seek_brightness = findViewById(R.id.seek_brightness);
        seek_contrast = findViewById(R.id.seek_contrast);
        seek_saturation = findViewById(R.id.seek_saturation);
        seek_hue = findViewById(R.id.seek_hue);
        img_edit_close = findViewById(R.id.img_edit_close);
        img_edit_close.setOnClickListener(this);
        // Runs only after all five RecyclerViews are found, because StaticData sets their
        // adapters.
        StaticData();
        // A tap on the edit area itself, outside the stickers, turns off edit mode for the current
        // sticker; it is skipped while no sticker exists.
        rltv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView_rb_main != null)
                    stickerView_rb_main.setInEdit(false);
            }
        });

        // The three top buttons share the press animation and a single listener that tells them
        // apart by identity.
        PushDownAnim.setPushDownAnimTo(img_back, img_edit, img_save)
                .setScale(1, 10f)
                .setDurationPush(50L)
                .setDurationRelease(125L)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v == img_back) {
                            openQuitDialog();
                        } else if (v == img_edit) {
                            openEditStickerViewLayout();
                        } else if (v == img_save) {
                            openSaveDialog();
                        }
                    }
                });

        // Each seekbar stores which one moved in CameraGalleryActivity.clickedSeekbar (1
        // brightness, 2 contrast, 3 saturation, 4 hue) and passes its progress to the current
        // sticker; with no sticker only the stored number changes.
        seek_contrast.setOnSeekBarChangeListener(new MaterialSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(MaterialSeekBar seekBar, float progress, boolean fromUser) {
                CameraGalleryActivity.clickedSeekbar = 2;
                if (stickerView_rb_main != null)
                    stickerView_rb_main.changeContrast(progress);
            }

            @Override
            public void onStartTrackingTouch(MaterialSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(MaterialSeekBar seekBar) {

            }
        });
        seek_brightness.setOnSeekBarChangeListener(new MaterialSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(MaterialSeekBar seekBar, float progress, boolean fromUser) {
                CameraGalleryActivity.clickedSeekbar=1;
                if( stickerView_rb_main != null)  stickerView_rb_main.changeBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(MaterialSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(MaterialSeekBar seekBar) {

            }
        });

        seek_saturation.setOnSeekBarChangeListener(new MaterialSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(MaterialSeekBar seekBar, float progress, boolean fromUser) {
                CameraGalleryActivity.clickedSeekbar=3;
                if( stickerView_rb_main != null)  stickerView_rb_main.changeSaturation(progress);
            }

            @Override
            public void onStartTrackingTouch(MaterialSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(MaterialSeekBar seekBar) {

            }
        });

        seek_hue.setOnSeekBarChangeListener(new MaterialSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(MaterialSeekBar seekBar, float progress, boolean fromUser) {
                CameraGalleryActivity.clickedSeekbar=4;
                if( stickerView_rb_main != null)  stickerView_rb_main.changeHue(progress);
            }

            @Override
            public void onStartTrackingTouch(MaterialSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(MaterialSeekBar seekBar) {

            }
        });
    }

    /**
     * Back closes one panel at a time: the lists are checked in the order emogi, bday, text, cat,
     * glass, and only the first visible one is hidden, with no animation. The activity finishes
     * only when none is visible; lnr_edit_sticker is not checked here.
     */
    public void openQuitDialog() {
        if(rltv_stickerlist_emogi.getVisibility()==View.VISIBLE)
        {
            rltv_stickerlist_emogi.setVisibility(View.GONE);
        }
        else if(rltv_stickerlist_bday.getVisibility()==View.VISIBLE)
        {
            rltv_stickerlist_bday.setVisibility(View.GONE);
        }
        else if(rltv_stickerlist_text.getVisibility()==View.VISIBLE)
        {
            rltv_stickerlist_text.setVisibility(View.GONE);
        }
        else if(rltv_stickerlist_cat.getVisibility()==View.VISIBLE)
        {
                rltv_stickerlist_cat.setVisibility(View.GONE);
        }
        else if(rltv_stickerlist_glass.getVisibility()==View.VISIBLE)
        {
                rltv_stickerlist_glass.setVisibility(View.GONE);
        }
        else{
            finish();
        }
    }

    /**
     * Shows no dialog. Edit mode is turned off first so the current sticker is drawn in its
     * non-edit state; then rltv_edit is drawn to a bitmap, saved under a name made from
     * System.currentTimeMillis() plus ".jpg", and BackScreen runs last.
     */
    public void openSaveDialog() {
        if (stickerView_rb_main != null)
            stickerView_rb_main.setInEdit(false);
        loadBitmapFromView = loadBitmapFromView(rltv_edit);
        SaveImage(EditMaleImageActivity.loadBitmapFromView, System.currentTimeMillis() + ".jpg");
        BackScreen();
    }

    /**
     * Starts ImageEditActivity with no extras; the saved file is reachable through the static
     * savedPath and AppHelper.file_saved_image_path, and this activity is not finished, so it
     * stays on the back stack.
     */
    private void SavedImageScreen() {

        Intent intent = new Intent(EditMaleImageActivity.this, ImageEditActivity.class);
        startActivity(intent);
    }
    /**
     * Loads 12 Mustache, 9 Hair, 15 Wrinkles, 12 Beard and 9 Glass stickers into their arrays,
     * binds each to its grid, then chooses the save folder.
     */
    private void StaticData() {

        mViews = new ArrayList<View>();
        sticker_list_emogi= new Bitmap[12];
        for (int i=0;i<sticker_list_emogi.length;i++)
        {
            try {
                // Asset files are numbered from 1, so i = 0 loads "Male_Sticker_Mustache/1.png"
                // and i = 11 loads "12.png"; a failure is printed and leaves that slot null.
                sticker_list_emogi[i] = getBitmapFromAssets("Male_Sticker_Mustache/"+(i+1)+".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stickerEmogiListAdapter = new StickerCategoryFirstListAdapter(EditMaleImageActivity.this,sticker_list_emogi);
        rv_stickeremogi_list.setAdapter(stickerEmogiListAdapter);
        // The click position is used directly as the array index, so the adapter must list the
        // bitmaps in array order.
        rv_stickeremogi_list.addOnItemTouchListener(new RecyclerItemClickListener(EditMaleImageActivity.this, rv_stickeremogi_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerView(sticker_list_emogi[position]);
                Log.e("clicked emogi :","clicked emogi");
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // The bday list is filled from the Male_Sticker_Hair folder, files 1.png to 9.png.
        sticker_list_bday= new Bitmap[9];
        for (int i=0;i<sticker_list_bday.length;i++)
        {
            try {
                sticker_list_bday[i] = getBitmapFromAssets("Male_Sticker_Hair/"+(i+1)+".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stickerBirthdayListAdapter = new StickerBirthdayListAdapter(EditMaleImageActivity.this,sticker_list_bday);
        rv_stickerbday_list.setAdapter(stickerBirthdayListAdapter);
        rv_stickerbday_list.addOnItemTouchListener(new RecyclerItemClickListener(EditMaleImageActivity.this, rv_stickerbday_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerView(sticker_list_bday[position]);
                Log.e("clicked bday :","clicked bday");
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // The text list is filled from the Male_Sticker_Wrinkles folder, files 1.png to 15.png.
        sticker_list_text= new Bitmap[15];
        for (int i=0;i<sticker_list_text.length;i++)
        {
            try {
                sticker_list_text[i] = getBitmapFromAssets("Male_Sticker_Wrinkles/"+(i+1)+".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stickerTextListAdapter = new StickerTextListAdapter(EditMaleImageActivity.this,sticker_list_text);
        rv_stickertext_list.setAdapter(stickerTextListAdapter);
        rv_stickertext_list.addOnItemTouchListener(new RecyclerItemClickListener(EditMaleImageActivity.this, rv_stickertext_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerView(sticker_list_text[position]);
                Log.e("clicked text :","clicked text");
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // The cat list is filled from the Male_Sticker_Beard folder, files 1.png to 12.png.
        sticker_list_cat= new Bitmap[12];
        for (int i=0;i<sticker_list_cat.length;i++)
        {
            try {
                sticker_list_cat[i] = getBitmapFromAssets("Male_Sticker_Beard/"+(i+1)+".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stickerCatListAdapter = new StickerCatListAdapter(EditMaleImageActivity.this,sticker_list_cat);
        rv_stickercat_list.setAdapter(stickerCatListAdapter);
        rv_stickercat_list.addOnItemTouchListener(new RecyclerItemClickListener(EditMaleImageActivity.this, rv_stickercat_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerView(sticker_list_cat[position]);
                Log.e("clicked text :","clicked text");
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // The glass list is filled from the Male_Sticker_Glass folder, files 1.png to 9.png.
        sticker_list_glass= new Bitmap[9];
        for (int i=0;i<sticker_list_glass.length;i++)
        {
            try {
                sticker_list_glass[i] = getBitmapFromAssets("Male_Sticker_Glass/"+(i+1)+".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stickerGlassListAdapter = new StickerGlassListAdapter(EditMaleImageActivity.this,sticker_list_glass);
        rv_stickerglass_list.setAdapter(stickerGlassListAdapter);
        rv_stickerglass_list.addOnItemTouchListener(new RecyclerItemClickListener(EditMaleImageActivity.this, rv_stickerglass_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerView(sticker_list_glass[position]);
                Log.e("clicked text :","clicked text");
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));



        // When external storage is mounted, images go to a folder named after the app string under
        // its root; otherwise getDir gives an app-private folder of that name, which Android
        // creates if needed.
        isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isPresent) {
            destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            if (!destination.exists()) {
                destination.mkdirs();
            }
        } else {
            destination = this.getDir(getString(R.string.app_name), Context.MODE_PRIVATE);
        }
    }

    /**
     * AssetManager.open throws IOException for a missing file, which reaches the caller's catch;
     * BitmapFactory.decodeStream returns null for data it cannot decode, and that null is returned
     * as is.
     */
    public Bitmap getBitmapFromAssets(String fileName) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream is = assetManager.open(fileName);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        return bitmap;
    }

    /**
     * Wraps the bitmap in a new StickerView_RB that fills rltv_edit, wires its delete, edit and
     * top callbacks, appends it to mViews, makes it the current sticker and, the first time,
     * slides in the edit button.
     */
    public void addStickerView(Bitmap bitmap) {
        final StickerView_RB stickerView_rb = new StickerView_RB(this);
        stickerView_rb.setBitmap(bitmap);
        stickerView_rb.setOperationListener(new StickerView_RB.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting drops this entry from mViews and then removes the view from the layout.
                mViews.remove(stickerView_rb);
                rltv_edit.removeView(stickerView_rb);
            }
            @Override
            public void onEdit(StickerView_RB stickerView_rb_e) {

                // Moves edit mode from the current sticker to the one that reported the edit.
                stickerView_rb_main.setInEdit(false);
                stickerView_rb_main = stickerView_rb_e;
                stickerView_rb_main.setInEdit(true);
            }
            @Override
            public void onTop(StickerView_RB stickerView_rb) {
                // Moves the sticker to the end of mViews. For [A, B, C], onTop(A) takes A from
                // index 0 and appends it, giving [B, C, A]; if it is already last nothing changes.
                // Only the list changes here, not the child order in rltv_edit.
                int position = mViews.indexOf(stickerView_rb);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });
        // MATCH_PARENT makes each sticker view cover the whole edit area, and later children draw
        // over earlier ones.
        rltv_edit.addView(stickerView_rb, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView_rb);
        setCurrentEdit(stickerView_rb);
        // The edit button stays hidden until a sticker exists; checking for GONE makes the
        // slide-in play only once.
        if (img_edit.getVisibility() == View.GONE) {
            img_edit.startAnimation(slide_left);
            img_edit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns off the previous sticker, skipped when there is none yet, then marks the given one as
     * current and in edit mode.
     */
    private void setCurrentEdit(StickerView_RB stickerView_rb) {
        if (stickerView_rb_main != null) {
            stickerView_rb_main.setInEdit(false);
        }
        stickerView_rb_main = stickerView_rb;
        stickerView_rb_main.setInEdit(true);
    }

    @Override
    public void onClick(View v) {
        // The five category buttons open their list; the five close buttons slide their list out
        // only if it is visible; img_edit_close hides the adjustment panel with animation and all
        // five lists without it.
        switch (v.getId()) {
            case R.id.rltv_sticker_emogi:
                openMustacheLayout();
                break;
            case R.id.rltv_sticker_birthday:
                openHairLayout();
                break;
            case R.id.rltv_sticker_text:
                openWrinklesLayout();
                break;
            case R.id.rltv_sticker_cat:
                openBeardLayout();
                break;
            case R.id.rltv_sticker_glass:
                openGlassLayout();
                break;
            case R.id.rltv_sticker_emogi_close:
                if (rltv_stickerlist_emogi.getVisibility() == View.VISIBLE) {
                    rltv_stickerlist_emogi.startAnimation(slide_right);
                    rltv_stickerlist_emogi.setVisibility(View.GONE);
                }
                break;
            case R.id.rltv_sticker_bday_close:
                if (rltv_stickerlist_bday.getVisibility() == View.VISIBLE) {
                    rltv_stickerlist_bday.startAnimation(slide_right);
                    rltv_stickerlist_bday.setVisibility(View.GONE);
                }
                break;
            case R.id.rltv_sticker_text_close:
                if (rltv_stickerlist_text.getVisibility() == View.VISIBLE) {
                    rltv_stickerlist_text.startAnimation(slide_right);
                    rltv_stickerlist_text.setVisibility(View.GONE);
                }
                break;
            case R.id.rltv_sticker_glass_close:
                if (rltv_stickerlist_glass.getVisibility() == View.VISIBLE) {
                    rltv_stickerlist_glass.startAnimation(slide_right);
                    rltv_stickerlist_glass.setVisibility(View.GONE);
                }
                break;
            case R.id.rltv_sticker_cat_close:
                if (rltv_stickerlist_cat.getVisibility() == View.VISIBLE) {
                    rltv_stickerlist_cat.startAnimation(slide_right);
                    rltv_stickerlist_cat.setVisibility(View.GONE);
                }
                break;
            case R.id.img_edit_close:
                if (lnr_edit_sticker.getVisibility() == View.VISIBLE) {
                    lnr_edit_sticker.startAnimation(slide_right);
                    lnr_edit_sticker.setVisibility(View.GONE);

                    rltv_stickerlist_bday.setVisibility(View.GONE);
                    rltv_stickerlist_text.setVisibility(View.GONE);
                    rltv_stickerlist_cat.setVisibility(View.GONE);
                    rltv_stickerlist_glass.setVisibility(View.GONE);
                    rltv_stickerlist_emogi.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Shows the adjustment panel only from GONE, so a panel that is INVISIBLE is left as it is.
     */
    public void openEditStickerViewLayout() {
        if (lnr_edit_sticker.getVisibility() == View.GONE) {
            lnr_edit_sticker.startAnimation(slide_left);
            lnr_edit_sticker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides out any other visible list, then slides in the emogi list; if that list is already
     * visible it stays as is and no animation runs.
     */
    private void openMustacheLayout() {
        if (rltv_stickerlist_bday.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_bday.startAnimation(slide_right);
            rltv_stickerlist_bday.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_text.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_text.startAnimation(slide_right);
            rltv_stickerlist_text.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_cat.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_cat.startAnimation(slide_right);
            rltv_stickerlist_cat.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_glass.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_glass.startAnimation(slide_right);
            rltv_stickerlist_glass.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_emogi.getVisibility() == View.GONE) {
            rltv_stickerlist_emogi.startAnimation(slide_left);
            rltv_stickerlist_emogi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as openMustacheLayout, for the hair ("bday") list.
     */
    private void openHairLayout() {
        if (rltv_stickerlist_emogi.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_emogi.startAnimation(slide_right);
            rltv_stickerlist_emogi.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_text.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_text.startAnimation(slide_right);
            rltv_stickerlist_text.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_cat.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_cat.startAnimation(slide_right);
            rltv_stickerlist_cat.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_glass.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_glass.startAnimation(slide_right);
            rltv_stickerlist_glass.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_bday.getVisibility() == View.GONE) {
            rltv_stickerlist_bday.startAnimation(slide_left);
            rltv_stickerlist_bday.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern, leaving only the text list open.
     */
    private void openWrinklesLayout() {
        if (rltv_stickerlist_emogi.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_emogi.startAnimation(slide_right);
            rltv_stickerlist_emogi.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_bday.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_bday.startAnimation(slide_right);
            rltv_stickerlist_bday.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_cat.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_cat.startAnimation(slide_right);
            rltv_stickerlist_cat.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_glass.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_glass.startAnimation(slide_right);
            rltv_stickerlist_glass.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_text.getVisibility() == View.GONE) {
            rltv_stickerlist_text.startAnimation(slide_left);
            rltv_stickerlist_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern, leaving only the cat list open.
     */
    private void openBeardLayout() {
        if (rltv_stickerlist_emogi.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_emogi.startAnimation(slide_right);
            rltv_stickerlist_emogi.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_bday.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_bday.startAnimation(slide_right);
            rltv_stickerlist_bday.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_text.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_text.startAnimation(slide_right);
            rltv_stickerlist_text.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_glass.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_glass.startAnimation(slide_right);
            rltv_stickerlist_glass.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_cat.getVisibility() == View.GONE) {
            rltv_stickerlist_cat.startAnimation(slide_left);
            rltv_stickerlist_cat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern, leaving only the glass list open.
     */
    public void openGlassLayout() {
        if (rltv_stickerlist_emogi.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_emogi.startAnimation(slide_right);
            rltv_stickerlist_emogi.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_bday.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_bday.startAnimation(slide_right);
            rltv_stickerlist_bday.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_text.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_text.startAnimation(slide_right);
            rltv_stickerlist_text.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_cat.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_cat.startAnimation(slide_right);
            rltv_stickerlist_cat.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_glass.getVisibility() == View.GONE) {
            rltv_stickerlist_glass.startAnimation(slide_left);
            rltv_stickerlist_glass.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The path is the folder plus "/" plus the name, e.g. folder/123.jpg, stored in savedPath and
     * AppHelper.file_saved_image_path before writing. JPEG quality 100 is the highest;
     * try-with-resources closes the stream; errors are only logged, and RefreshGallery runs either
     * way.
     */
    public void SaveImage(Bitmap ImageToSave, String fileName) {

        if (!destination.exists()) {
            destination.mkdirs();
        }
        try {
            savedPath = destination.toString() + "/" + fileName;
            AppHelper.file_saved_image_path = destination.toString() + "/" + fileName;
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(AppHelper.file_saved_image_path))) {
                ImageToSave.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            }
        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        }
        RefreshGallery(savedPath);
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap, 4 bytes per pixel, so a 1080 by 1440 area takes
     * 6,220,800 bytes. Any exception, such as createBitmap refusing a zero width, is printed and
     * gives null.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = null;
        try {
            if (v.getMeasuredHeight() <= 0) {
                // A view not yet measured is measured with UNSPECIFIED specs so it reports the
                // size it wants, then laid out at (0, 0) at that size before drawing.
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                v.draw(c);
                return b;
            } else {
                // A measured view is drawn at its current width and height; laying it out at its
                // current bounds leaves its position unchanged.
                b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                v.draw(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return b;
    }

    /**
     * From KitKat on, the media scanner is asked to scan this one file; on older versions an
     * ACTION_MEDIA_MOUNTED broadcast with the file's URI is sent instead.
     */
    public void RefreshGallery(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(path);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(path))));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        imageLoader.displayImage("file:///" + CameraGalleryActivity.file_saved_image_path, img_selected, image_loader_options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                // Waits for the next pre-draw so img_selected has measured itself with the new
                // bitmap before its size is read.
                img_selected.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removed first so the resize runs once per load; returning true
                                // lets that frame draw.
                                img_selected.getViewTreeObserver().removeOnPreDrawListener(this);
                                int height = img_selected.getMeasuredHeight();
                                int width = img_selected.getMeasuredWidth();
                                ViewGroup.LayoutParams params = rltv_edit.getLayoutParams();
                                // rltv_edit takes the photo's exact width and height, so stickers
                                // and the saved snapshot line up with the photo's bounds.
                                params.height = height;
                                params.width = width;
                                rltv_edit.setLayoutParams(params);

                                return true;
                            }
                        });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The back key follows the same close-one-panel-or-finish steps as the back button.
        openQuitDialog();
    }
    /**
     * With IsBack true the activity finishes with no transition animation; otherwise it opens
     * ImageEditActivity and stays open.
     */
    public void BackScreen() {
        if (IsBack) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            SavedImageScreen();
        }
    }
}
