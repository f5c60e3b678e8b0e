/*
 * Acts as the app's first screen: it lays out a full-screen start page and, when Start is tapped,
 * opens SelectCategotyActivity on top. It stays on the back stack, so back from the category
 * screen returns here.
 */
package com.ixlevex.facechanger.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlevex.facechanger.R;
import com.ixlevex.facechanger.SelectCategotyActivity;

/**
 * The launcher and home screen: Start opens the category screen.
 */
public class MainsplshActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainsplsh);
        // Full-screen window flags hide the status bar, as on the other screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainsplshActivity.this, SelectCategotyActivity.class));
            }
        });
    }
}
