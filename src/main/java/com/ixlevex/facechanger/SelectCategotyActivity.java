/*
 * Lets the user pick one of two categories and then opens the camera-or-gallery screen for it. A
 * tap on either layout stores "Male" or "Female" in selected_category, clears IsBack and calls
 * BackScreen, which starts CameraGalleryActivity with that value as the "Category" extra. The back
 * key instead starts the splash screen and finishes this one.
 */
package com.ixlevex.facechanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.ixlevex.facechanger.splash.MainsplshActivity;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class SelectCategotyActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the instance being created, so it refers to the latest one.
     */
    public static SelectCategotyActivity selectCategotyActivity;

    LinearLayout lnr_male, lnr_female;
    String selected_category;
    /**
     * Chooses BackScreen's branch: true finishes this screen, false opens the next one.
     */
    boolean IsBack = false;
    RelativeLayout rel_ad_layout, rel_native_ad;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        selectCategotyActivity = this;
        // Initializes the FastSave store with this context.
        FastSave.init(this);

        findID();

    }

    private void findID() {
        lnr_male = findViewById(R.id.lnr_male);
        lnr_female = findViewById(R.id.lnr_female);

        PushDownAnim.setPushDownAnimTo(lnr_male, lnr_female).setScale(1, 10.0F).setDurationPush(50L).setDurationRelease(125L).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both layouts, so the tapped view is told apart by identity.
                if (v == lnr_male) {
                    selected_category = "Male";
                } else if (v == lnr_female) {
                    selected_category = "Female";
                }
                // Cleared on every tap, so BackScreen always takes the branch that opens
                // CameraGalleryActivity.
                IsBack = false;
                BackScreen();
            }
        });

    }

    private void CameraGalleryScreen() {
        Intent intent = new Intent(SelectCategotyActivity.this, CameraGalleryActivity.class);
        intent.putExtra("Category", selected_category);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        IsBack = true;
        startActivity(new Intent(SelectCategotyActivity.this, MainsplshActivity.class));
        finish();
    }

    public void BackScreen() {
        if (IsBack) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            CameraGalleryScreen();
        }
    }

}
