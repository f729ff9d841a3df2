/*
 * Shows the signed-in user's profile, read live from the Firestore document keyed by their email.
 * It hosts the settings fragment below the profile and links to the other tabs. The six views are
 * filled by index from FIELDS, so the view array and FIELDS must keep the same order. The views
 * are static and are rebound on each create, so other classes see the Profile created most
 * recently.
 */
package com.jaldevo.jpsapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jaldevo.jpsapp.Settings.Settings_Fragment;

public class Profile extends AppCompatActivity {
    /** Static so that Settings_Fragment can hand the shown values to EditProfile. */
    public static TextView fullName, initiatedn, spiritualmaster, email, phone, country;
    /** The document fields of those views, in their order; EditProfile edits the same ones. */
    static final String[] FIELDS = {"Name", "Initiated Name", "Spiritual Master", "Email Id", "Mobile", "Country"};
    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle("Profile");

        fullName = findViewById(R.id.fullName);
        initiatedn = findViewById(R.id.initiatedn);
        spiritualmaster = findViewById(R.id.spiritualmaster);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        country = findViewById(R.id.country);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user, the views keep their layout text.
        if (user != null) {
            // Not tied to the activity, so the values are fresh again on return from EditProfile.
            final TextView[] views = {fullName, initiatedn, spiritualmaster, email, phone, country};
            FirebaseFirestore.getInstance().collection("User Data").document(user.getEmail()).addSnapshotListener((value, error) -> {
                // A field missing from the document gives null, which the TextView shows as empty.
                for (int i = 0; i < FIELDS.length; i++) views[i].setText(value.getString(FIELDS[i]));
            });
        }

        // This uses the platform fragment manager, so Settings_Fragment has to be a platform
        // Fragment.
        getFragmentManager().beginTransaction().replace(R.id.settings_frame, new Settings_Fragment()).commit();

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // This is set before the listener is added, so no navigation fires.
        bottomNavigationView.setSelectedItemId(R.id.profile);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.home:
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    overridePendingTransition(0, 0);
                    // Returning false keeps the profile item highlighted.
                    return false;
                case R.id.music:
                    startActivity(new Intent(getApplicationContext(), Music.class));
                    overridePendingTransition(0, 0);
                    return false;
            }
            // Profile, or any other item, is accepted without any navigation.
            return true;
        });
    }
}
