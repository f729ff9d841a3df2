/*
 * Writes the placeholder code_here to Country_Code.txt unless that file already exists. It then
 * asks for fine and coarse location together and finishes on any answer, so the activity beneath
 * it comes back.
 */
package com.jaldevo.jpsapp;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.File;

/**
 * First-run screen. It asks for the location permissions and stores "code_here" as the country
 * code, so MainActivity looks the country up on its next start once the grant is there. Any answer
 * returns to the home below, whose language dialog is still open.
 */
public class Welcome extends AppCompatActivity {
    static final int REQUEST_LOCATION_PERMISSION = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The existence check keeps a code saved on an earlier run from being overwritten by the
        // placeholder.
        if (!new File(getFilesDir() + "/Country_Code.txt").exists()) {
            LocationService.writeFile(this, "Country_Code.txt", "code_here");
        }

        // Both permissions go in one request, and REQUEST_LOCATION_PERMISSION is never compared
        // with the result, because every answer is handled the same way.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The screen finishes whether access was granted or refused, and it starts nothing else.
        finish();
    }
}
