/*
 * Lets the user lay stickers over a chosen photo, tune the current sticker's brightness, contrast,
 * saturation and hue, and save the result as a JPEG. onCreate hands all setup to findID, which
 * wires the views, builds three asset-backed sticker grids through StaticData and attaches seek
 * bars that act on the current sticker. Tapping a grid cell calls addStickerView, which stacks a
 * new StickerView_RB over rltv_edit and makes it current through setCurrentEdit.
 * stickerView_rb_main is the state shared by the seek bars, the edit-area tap and saving. onResume
 * loads the photo and resizes rltv_edit to match it; saving renders rltv_edit to a bitmap, writes
 * it under destination, asks the media scanner to index it and then leaves through BackScreen.
 */
package com.ixlevex.facechanger;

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

/**
 * Handles clicks itself for the category buttons and the close buttons; back, edit and save use a
 * separate listener attached in findID.
 */
public class EditFemaleImageActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView img_back,img_edit,img_edit_close,img_save;
    /**
     * Full path of the most recent save; SaveImage sets it before the write starts, so it holds
     * the path even when the write fails.
     */
    public static String savedPath;
    /**
     * IsBack decides whether BackScreen finishes this screen or opens ImageEditActivity; isPresent
     * records whether external storage was mounted when StaticData ran.
     */
    boolean isPresent,IsBack = false;
    /**
     * Folder that receives saved JPEGs; StaticData chooses it and SaveImage recreates it if it has
     * gone missing.
     */
    File destination;
    ImageLoader imageLoader;
    DisplayImageOptions image_loader_options;
    /**
     * slide_left is loaded from slide_in_right and is used to show panels; slide_right is loaded
     * from slide_out_left and is used to hide them.
     */
    Animation slide_left,slide_right;
    LinearLayout rltv_sticker_birthday, rltv_sticker_text, rltv_sticker_cat,rltv_stickerlist_bday, rltv_stickerlist_text, rltv_stickerlist_cat;
    ImageView rltv_sticker_bday_close, rltv_sticker_text_close, rltv_sticker_cat_close;
    RelativeLayout rltv_edit,lnr_edit_sticker;
    ProportionalImageView img_selected;
    RecyclerView rv_stickerbday_list,rv_stickertext_list,rv_stickercat_list;
    /**
     * The bday, text and cat arrays are filled in StaticData and indexed by adapter position on
     * tap, so index i holds asset (i + 1).png.
     */
    Bitmap[] sticker_list_emogi, sticker_list_bday,sticker_list_text,sticker_list_cat;
    StickerCategoryFirstListAdapter stickerEmogiListAdapter;
    StickerBirthdayListAdapter stickerBirthdayListAdapter;
    StickerTextListAdapter stickerTextListAdapter;
    StickerGlassListAdapter stickerGlassListAdapter;
    /**
     * The sticker currently in edit mode, null until the first sticker is added; the seek bars,
     * the edit-area tap and openSaveDialog all check it for null before use.
     */
    StickerView_RB stickerView_rb_main;
    /**
     * Stickers in the order they were added; onTop moves an entry to the end and onDeleteClick
     * removes it.
     */
    public ArrayList<View> mViews;
    MaterialSeekBar seek_brightness, seek_contrast,seek_saturation,seek_hue;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editview_female);
        // The flag and the mask are both FLAG_FULLSCREEN, so only that one window bit is changed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run after setContentView, because every lookup in findID uses findViewById on the
        // inflated layout.
        findID();
    }

    private void findID() {

        // Initialises the shared loader with a default configuration; onResume later uses it to
        // show the photo.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        // The loader drawable stands in while loading, for an empty URI and on failure. Nothing is
        // cached in memory or on disk, EXIF orientation is applied, and RGB_565 uses 2 bytes per
        // pixel instead of 4.
        image_loader_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader)
                .showImageForEmptyUri(R.drawable.loader)
                .showImageOnFail(R.drawable.loader)
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisc(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.init(config);

        slide_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        slide_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);

        img_back = findViewById(R.id.img_back);
        img_edit = findViewById(R.id.img_edit);
        img_save = findViewById(R.id.img_save);
        rltv_edit = findViewById(R.id.rltv_edit);
        img_selected = findViewById(R.id.img_selected);

        rltv_sticker_birthday = findViewById(R.id.rltv_sticker_birthday);
        rltv_sticker_text = findViewById(R.id.rltv_sticker_text);
        rltv_sticker_cat = findViewById(R.id.rltv_sticker_cat);
        rltv_sticker_birthday.setOnClickListener(this);
        rltv_sticker_text.setOnClickListener(this);
        rltv_sticker_cat.setOnClickListener(this);

        rltv_stickerlist_bday = findViewById(R.id.rltv_stickerlist_bday);
        rv_stickerbday_list = findViewById(R.id.rv_stickerbday_list);
        rv_stickerbday_list.hasFixedSize();
        // Three columns, so the 9-item lists fill 3 rows and the 12-item list fills 4.
        rv_stickerbday_list.setLayoutManager(new GridLayoutManager(this, 3));
        rltv_sticker_bday_close = findViewById(R.id.rltv_sticker_bday_close);
        rltv_sticker_bday_close.setOnClickListener(this);

        rltv_stickerlist_text = findViewById(R.id.rltv_stickerlist_text);
        rv_stickertext_list = findViewById(R.id.rv_stickertext_list);
        rv_stickertext_list.hasFixedSize();
        rv_stickertext_list.setLayoutManager(new GridLayoutManager(this, 3));
        rltv_sticker_text_close = findViewById(R.id.rltv_sticker_text_close);
        rltv_sticker_text_close.setOnClickListener(this);

        rltv_stickerlist_cat = findViewById(R.id.rltv_stickerlist_cat);
        rv_stickercat_list = findViewById(R.id.rv_stickercat_list);
        rv_stickercat_list.hasFixedSize();
        rv_stickercat_list.setLayoutManager(new GridLayoutManager(this, 3));
        rltv_sticker_cat_close = findViewById(R.id.rltv_sticker_cat_close);
        rltv_sticker_cat_close.setOnClickListener(this);

        lnr_edit_sticker = findViewById(R.id.lnr_edit_sticker);
        seek_brightness = findViewById(R.id.seek_brightness);
        seek_contrast = findViewById(R.id.seek_contrast);
        seek_saturation = findViewById(R.id.seek_saturation);
        seek_hue = findViewById(R.id.seek_hue);
        img_edit_close = findViewById(R.id.img_edit_close);
        img_edit_close.setOnClickListener(this);

        // Must come after the three recycler views are found, because StaticData sets their
        // adapters and touch listeners.
        StaticData();

        // scale mode 1: shrink by a fixed dp amount
        PushDownAnim.setPushDownAnimTo(img_back, img_edit, img_save)
                .setScale(1, 10)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One listener serves all three buttons and routes by view identity: back
                        // tries to close a panel or exit, edit shows the adjustment panel, and
                        // save renders and writes the image.
                        if (v == img_back) {
                            openQuitDialog();
                        } else if (v == img_edit) {
                            openEditStickerViewLayout();
                        } else if (v == img_save) {
                            openSaveDialog();
                        }
                    }
                });

        // Tapping the edit area itself takes the current sticker out of edit mode; the sticker
        // remains current, so the seek bars still act on it.
        rltv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerView_rb_main != null) {
                    stickerView_rb_main.setInEdit(false);
                }
            }
        });

        // Each seek bar first writes a code to CameraGalleryActivity.clickedSeekbar (1 brightness,
        // 2 contrast, 3 saturation, 4 hue) and then passes the float progress to the current
        // sticker only. Other stickers keep their values.
        seek_contrast.setOnSeekBarChangeListener(new MaterialSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(MaterialSeekBar seekBar, float progress, boolean fromUser) {
                CameraGalleryActivity.clickedSeekbar = 2;
                if (stickerView_rb_main != null) {
                    stickerView_rb_main.changeContrast(progress);
                }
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
                CameraGalleryActivity.clickedSeekbar = 1;
                if (stickerView_rb_main != null) {
                    stickerView_rb_main.changeBrightness(progress);
                }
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
                CameraGalleryActivity.clickedSeekbar = 3;
                if (stickerView_rb_main != null) {
                    stickerView_rb_main.changeSaturation(progress);
                }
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
                CameraGalleryActivity.clickedSeekbar = 4;
                if (stickerView_rb_main != null) {
                    stickerView_rb_main.changeHue(progress);
                }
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
     * Animates only when the panel is GONE, so a repeat tap while it is open does not replay the
     * slide.
     */
    public void openEditStickerViewLayout() {
        if (lnr_edit_sticker.getVisibility() == View.GONE) {
            lnr_edit_sticker.startAnimation(slide_left);
            lnr_edit_sticker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the first visible sticker panel, checking in the order bday, text, cat, and finishes
     * only when none is open. For example, with the text panel open, the first back press hides it
     * and the second one finishes. Panels hidden here do not animate, unlike those hidden by the
     * close buttons.
     */
    public void openQuitDialog() {
        if (rltv_stickerlist_bday.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_bday.setVisibility(View.GONE);
        } else if (rltv_stickerlist_text.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_text.setVisibility(View.GONE);
        } else if (rltv_stickerlist_cat.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_cat.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Edit mode is turned off before capture so the current sticker is drawn out of edit mode. The
     * bitmap is stored in EditMaleImageActivity's static field and saved under a
     * millisecond-timestamp name, so saves made in different milliseconds never overwrite each
     * other.
     */
    public void openSaveDialog() {
        if (stickerView_rb_main != null) {
            stickerView_rb_main.setInEdit(false);
        }
        EditMaleImageActivity.loadBitmapFromView = loadBitmapFromView(rltv_edit);
        SaveImage(EditMaleImageActivity.loadBitmapFromView, System.currentTimeMillis() + ".jpg");
        BackScreen();
    }

    /**
     * Starts ImageEditActivity on top without finishing this screen.
     */
    private void SavedImageScreen() {
        startActivity(new Intent(this, ImageEditActivity.class));
    }

    /**
     * Builds the three sticker grids and picks the save folder. If an asset fails to load, the
     * error is logged and its slot stays null; the array still goes to the adapter at its full
     * length.
     */
    private void StaticData() {
        // Wrinkle stickers
        mViews = new ArrayList<>();
        sticker_list_bday = new Bitmap[9];
        for (int i = 0; i < sticker_list_bday.length; i++) {
            try {
                // Wrinkle assets are numbered from 1, so i = 0 loads 1.png and i = 8 loads 9.png.
                sticker_list_bday[i] = getBitmapFromAssets("Female_Sticker_Wrincles/" + (i + 1) + ".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stickerBirthdayListAdapter = new StickerBirthdayListAdapter(EditFemaleImageActivity.this, sticker_list_bday);
        rv_stickerbday_list.setAdapter(stickerBirthdayListAdapter);
        // The touch listener maps a tap to an adapter position; that position indexes the same
        // array the adapter shows, so the tapped thumbnail and the added sticker match.
        rv_stickerbday_list.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_stickerbday_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerView(sticker_list_bday[position]);
                Log.e("clicked bday :", "clicked bday");
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // Hair stickers
        sticker_list_text = new Bitmap[12];
        for (int i = 0; i < sticker_list_text.length; i++) {
            try {
                // Same numbering as above, for 12 files, 1.png to 12.png.
                sticker_list_text[i] = getBitmapFromAssets("Female_Sticker_Hair/" + (i + 1) + ".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        stickerTextListAdapter = new StickerTextListAdapter(EditFemaleImageActivity.this, sticker_list_text);
        rv_stickertext_list.setAdapter(stickerTextListAdapter);
        rv_stickertext_list.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_stickertext_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerView(sticker_list_text[position]);
                Log.e("clicked text :", "clicked text");
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // Glass stickers
        sticker_list_cat = new Bitmap[9];
        for (int i = 0; i < sticker_list_cat.length; i++) {
            try {
                // Nine glass assets, 1.png to 9.png, added to the grid in order.
                sticker_list_cat[i] = getBitmapFromAssets("Female_Sticker_Glass/" + (i + 1) + ".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stickerGlassListAdapter = new StickerGlassListAdapter(EditFemaleImageActivity.this, sticker_list_cat);
        rv_stickercat_list.setAdapter(stickerGlassListAdapter);
        rv_stickercat_list.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_stickercat_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerView(sticker_list_cat[position]);
                Log.e("clicked text :", "clicked text");
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // When external storage is mounted, saves go to a folder named after the app at the
        // external storage root, created if absent. Otherwise they go to the app's private
        // directory, which getDir creates.
        isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isPresent) {
            destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            if (!destination.exists()) {
                destination.mkdirs();
            }
        } else {
            destination = getDir(getString(R.string.app_name), MODE_PRIVATE);
        }
    }

    /**
     * Opens the asset, decodes it and closes the stream. An IOException from open, such as a
     * missing file, reaches the caller, and StaticData catches it.
     */
    public Bitmap getBitmapFromAssets(String fileName) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream is = assetManager.open(fileName);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        return bitmap;
    }

    /**
     * Each sticker is a MATCH_PARENT child added on top of rltv_edit and appended to
     * mViews. It then becomes the current sticker, the only one in edit mode.
     */
    public void addStickerView(Bitmap result) {

        final StickerView_RB stickerView_rb = new StickerView_RB(this);
        stickerView_rb.setBitmap(result);

        // These callbacks keep mViews, rltv_edit and stickerView_rb_main in step with what the
        // user does to this sticker.
        stickerView_rb.setOperationListener(new StickerView_RB.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Removes the sticker from the order list and from the container, so it is neither
                // drawn nor included in a later capture.
                mViews.remove(stickerView_rb);
                rltv_edit.removeView(stickerView_rb);
            }

            @Override
            public void onEdit(StickerView_RB stickerView_rb) {
                // Switches edit mode from the previous current sticker to the touched one, so at
                // most one sticker shows as editing.
                stickerView_rb_main.setInEdit(false);
                stickerView_rb_main = stickerView_rb;
                stickerView_rb_main.setInEdit(true);
            }

            @Override
            public void onTop(StickerView_RB stickerView_rb) {
                // Changes only the list order: with mViews [A, B, C], onTop(A) gives [B, C, A]. If
                // the sticker is already last, nothing is done.
                int position = mViews.indexOf(stickerView_rb);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }

        });
        // MATCH_PARENT makes each sticker cover the whole edit area; later children draw above
        // earlier ones.
        rltv_edit.addView(stickerView_rb, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView_rb);
        setCurrentEdit(stickerView_rb);

        // The edit button stays hidden until the first sticker exists and slides in only once.
        if (img_edit.getVisibility() == View.GONE) {
            img_edit.startAnimation(slide_left);
            img_edit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null check covers the first sticker, when nothing is current yet; the old sticker is
     * turned off before the new one is turned on.
     */
    private void setCurrentEdit(StickerView_RB stickerView_rb) {
        if (this.stickerView_rb_main != null) {
            this.stickerView_rb_main.setInEdit(false);
        }
        this.stickerView_rb_main = stickerView_rb;
        stickerView_rb.setInEdit(true);
    }

    @Override
    public void onClick(View v) {
        // Close buttons animate a panel out only when it is visible; category buttons switch to
        // the matching panel.
        switch (v.getId()) {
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

            case R.id.rltv_sticker_cat_close:
                if (rltv_stickerlist_cat.getVisibility() == View.VISIBLE) {
                    rltv_stickerlist_cat.startAnimation(slide_right);
                    rltv_stickerlist_cat.setVisibility(View.GONE);
                }
                break;

            // Closing the adjustment panel also hides all three sticker panels, without animation.
            case R.id.img_edit_close:
                if (lnr_edit_sticker.getVisibility() == View.VISIBLE) {
                    lnr_edit_sticker.startAnimation(slide_right);
                    lnr_edit_sticker.setVisibility(View.GONE);
                    rltv_stickerlist_text.setVisibility(View.GONE);
                    rltv_stickerlist_cat.setVisibility(View.GONE);
                    rltv_stickerlist_bday.setVisibility(View.GONE);
                }
                break;

            case R.id.rltv_sticker_birthday:
                openWrinklesLayout();
                break;

            case R.id.rltv_sticker_text:
                openHairLayout();
                break;

            case R.id.rltv_sticker_cat:
                openGlassLayout();
                break;

        }
    }

    /**
     * Keeps a single sticker panel open: any other open panel slides out, and the target slides in
     * only if it was GONE.
     */
    private void openWrinklesLayout() {
        if (rltv_stickerlist_text.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_text.startAnimation(slide_right);
            rltv_stickerlist_text.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_cat.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_cat.startAnimation(slide_right);
            rltv_stickerlist_cat.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_bday.getVisibility() == View.GONE) {
            rltv_stickerlist_bday.startAnimation(slide_left);
            rltv_stickerlist_bday.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same one-panel-at-a-time pattern, targeting the text grid.
     */
    private void openHairLayout() {
        if (rltv_stickerlist_bday.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_bday.startAnimation(slide_right);
            rltv_stickerlist_bday.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_cat.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_cat.startAnimation(slide_right);
            rltv_stickerlist_cat.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_text.getVisibility() == View.GONE) {
            rltv_stickerlist_text.startAnimation(slide_left);
            rltv_stickerlist_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same one-panel-at-a-time pattern, targeting the cat grid.
     */
    private void openGlassLayout() {
        if (rltv_stickerlist_bday.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_bday.startAnimation(slide_right);
            rltv_stickerlist_bday.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_text.getVisibility() == View.VISIBLE) {
            rltv_stickerlist_text.startAnimation(slide_right);
            rltv_stickerlist_text.setVisibility(View.GONE);
        }
        if (rltv_stickerlist_cat.getVisibility() == View.GONE) {
            rltv_stickerlist_cat.startAnimation(slide_left);
            rltv_stickerlist_cat.setVisibility(View.VISIBLE);
        }
    }

    public void SaveImage(Bitmap finalBitmap, String image_name) {

        // Recreates the folder in case it was removed after StaticData created it.
        if (!destination.exists()) {
            destination.mkdirs();
        }
        try {
            // The same path is published to savedPath and AppHelper.file_saved_image_path before
            // the file is opened.
            savedPath = destination.toString() + "/" + image_name;
            AppHelper.file_saved_image_path = destination.toString() + "/" + image_name;
            // Try-with-resources closes the stream even if compress or flush throws. JPEG at
            // quality 100 keeps the most detail but drops any transparency.
            try (BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(AppHelper.file_saved_image_path))) {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            }
        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        }
        // Runs after the catch blocks, so the scan request is sent whether or not the write
        // succeeded.
        RefreshGallery(savedPath);
    }

    /**
     * Renders a view into a new bitmap. A view with no measured height is first measured
     * unconstrained at its natural size and laid out at the origin; otherwise its current size and
     * bounds are used. Any exception, such as createBitmap rejecting a zero width or height,
     * returns null.
     */
    public static Bitmap loadBitmapFromView(View v) {
        try {
            if (v.getMeasuredHeight() <= 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1080 capture takes about 4.7 MB.
                Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                v.draw(c);
                return b;
            }
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Re-lays out the view at its own bounds before drawing, leaving its position
            // unchanged.
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On KITKAT and later, a scan request for the single file's file URI is broadcast; earlier
     * versions broadcast ACTION_MEDIA_MOUNTED with that URI.
     */
    public void RefreshGallery(String File_Path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(File_Path);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(new File(File_Path)));
            sendBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the photo reloads on return from ImageEditActivity too. The file
        // URI is built from CameraGalleryActivity's static path.
        imageLoader.displayImage("file:///" + CameraGalleryActivity.file_saved_image_path, img_selected, image_loader_options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Waits for the next pre-draw after the bitmap is set, so the image view's
                // measured size reflects the loaded photo.
                img_selected.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes it fire once per load; returning true
                        // lets that frame draw.
                        img_selected.getViewTreeObserver().removeOnPreDrawListener(this);
                        int finalHeight = img_selected.getMeasuredHeight();
                        int finalWidth = img_selected.getMeasuredWidth();
                        // Giving rltv_edit the image's measured width and height makes stickers
                        // and the saved capture cover the photo area exactly.
                        ViewGroup.LayoutParams params = rltv_edit.getLayoutParams();
                        params.height = finalHeight;
                        params.width = finalWidth;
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
        // The system back key behaves the same as the on-screen back button.
        openQuitDialog();
    }

    /**
     * When IsBack is true, the screen finishes with no transition animation (0, 0); otherwise
     * ImageEditActivity opens on top.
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
