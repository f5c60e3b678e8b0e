/*
 * Gets a photo from either a camera app or an image picker and always lands it in the same private
 * file, then opens an editor. onClick starts the outside activity, and onActivityResult finishes
 * the job when it returns. A picked image is copied into the file, while a captured one was
 * written there by the camera app through the output URI. Either way the path is published in
 * file_saved_image_path before the editor starts, and nothing moves on if the outside activity was
 * cancelled.
 */
package com.ixlevex.facechanger;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the gallery into photo.jpg of the app's files,
 * then opens the editor of the category that SelectCategotyActivity passed as "Category".
 */
public class CameraGalleryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes tell onActivityResult which outside activity is answering, and only
     * REQUEST_GALLERY needs extra work there.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    /**
     * The seek bar the editors moved last: 1 brightness, 2 contrast, 3 saturation, 4 hue.
     */
    public static int clickedSeekbar;
    /**
     * The photo the editors load.
     */
    public static String file_saved_image_path;

    /**
     * photo.jpg in the app's internal files directory; both sources write here, so each new photo
     * replaces the previous one.
     */
    File photo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_gallery);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        photo = new File(getFilesDir(), "photo.jpg");
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        // The editors' SaveImage writes to external storage on a device.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The answer is not awaited, so both buttons work straight away whatever the user
            // decides.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_camera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a content URI for the private file from the FileProvider with
            // this authority, and the write grant on the next line lets it save the full picture
            // there.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ixlevex.facechanger.provider", photo));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Any image type is accepted, and the chosen content is opened through the
            // ContentResolver once the picker returns.
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves this screen as it is, and any earlier photo.jpg
        // stays untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_GALLERY) {
            // Copies the picked image byte for byte into photo.jpg in 8 KB chunks until read
            // returns -1, and try-with-resources closes both streams even when the copy fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(photo)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy stops here without updating the path or opening an editor.
                Log.w("TAG", "Error copying the picked image: " + e.getMessage());
                return;
            }
        }
        file_saved_image_path = photo.getPath();
        // Exactly "Female" picks the female editor, and any other value picks the male one;
        // calling equals on the literal means a missing extra also picks the male editor without
        // an exception.
        Class<?> editor = "Female".equals(getIntent().getStringExtra("Category")) ? EditFemaleImageActivity.class : EditMaleImageActivity.class;
        startActivity(new Intent(this, editor));
    }
}
