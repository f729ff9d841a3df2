package com.jaldevo.jpsapp;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.File;

/**
 * First-run screen. It asks for the location permissions and stores "code_here" as the country
 * code, so MainActivity looks the country up once the grant is there. Any answer continues home.
 */
public class Welcome extends AppCompatActivity {
    static final int REQUEST_LOCATION_PERMISSION = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        if (!new File(getFilesDir() + "/Country_Code.txt").exists()) {
            LocationService.writeFile(this, "Country_Code.txt", "code_here");
        }

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A fresh MainActivity replaces the one below; it reads "code_here" and, with the grant,
        // starts the location lookup.
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
