/*
 * Edits the signed-in user's Firestore profile document, which is keyed by email. The six text
 * fields follow Profile.FIELDS by index, so the form array, the incoming extras and the saved map
 * all line up. City and Relationship are handled separately. The form is filled from the extras
 * when they are given and from the live document otherwise. Save writes everything back with
 * update.
 */
package com.jaldevo.jpsapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import es.dmoral.toasty.Toasty;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditProfile extends AppCompatActivity {
    EditText City;
    Spinner Relationship;
    Button save;
    DocumentReference user_ref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        getSupportActionBar().setTitle("Edit Profile");

        // In the order of Profile.FIELDS.
        final EditText[] form = {findViewById(R.id.ep_name), findViewById(R.id.ep_int_name), findViewById(R.id.ep_sp_master),
                findViewById(R.id.ep_email), findViewById(R.id.ep_mobile), findViewById(R.id.ep_country)};
        City = findViewById(R.id.ep_city);
        Relationship = findViewById(R.id.ep_relationship);
        save = findViewById(R.id.ep_save);

        // Position 0 of the array is the prompt; the others are stored and used as topic names.
        final List<String> relations = Arrays.asList(getResources().getStringArray(R.array.relationship));
        Relationship.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, relations));

        final Intent data = getIntent();
        // The "Name" extra marks a launch that carries the shown values. In that case later
        // snapshots must not overwrite what the user types.
        final boolean fromProfile = data.hasExtra("Name");
        if (fromProfile) {
            for (int i = 0; i < form.length; i++) form[i].setText(data.getStringExtra(Profile.FIELDS[i]));
        }

        user_ref = FirebaseFirestore.getInstance().collection("User Data").document(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // Tied to the activity. Each snapshot refreshes City and the spinner, but the six fields
        // only when no extras were given.
        user_ref.addSnapshotListener(this, (value, error) -> {
            if (!fromProfile) {
                for (int i = 0; i < form.length; i++) form[i].setText(value.getString(Profile.FIELDS[i]));
            }
            City.setText(value.getString("City"));
            // A stored relationship that is missing or not in the array leaves the spinner on the
            // prompt at position 0.
            if (relations.contains(value.getString("Relationship"))) {
                Relationship.setSelection(relations.indexOf(value.getString("Relationship")));
            }
        });

        save.setOnClickListener(v -> {
            // A new Monthly Message user comes here to register the relationship.
            if ("true".equals(data.getStringExtra("new_mm_user")) && Relationship.getSelectedItemPosition() == 0) {
                Toasty.error(getApplicationContext(), "Please select your Relationship with Jayapataka Swami", Toast.LENGTH_LONG).show();
                return;
            }
            Map<String, Object> user = new HashMap<>();
            // An empty field is stored as an empty string and replaces the earlier value.
            for (int i = 0; i < form.length; i++) user.put(Profile.FIELDS[i], form[i].getText().toString().trim());
            user.put("City", City.getText().toString().trim());
            // With the prompt selected, Relationship is left out of the update, so a stored value
            // is kept rather than cleared.
            if (Relationship.getSelectedItemPosition() > 0) {
                user.put("Relationship", Relationship.getSelectedItem().toString());
            }
            // Firestore update merges these fields into the existing document and fails if the
            // document does not exist. A failure shows the error and keeps the screen open.
            user_ref.update(user).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Toasty.warning(getApplicationContext(), "Profile Updated", Toast.LENGTH_SHORT, false).show();
                    finish();
                } else {
                    Toasty.error(getApplicationContext(), "Error ! " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        });
    }
}
