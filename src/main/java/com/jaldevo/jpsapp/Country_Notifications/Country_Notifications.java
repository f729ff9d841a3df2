/*
 * Shows a live list of Firestore notification documents, each as its Title above its Message.
 * onCreate chooses the collection once. It is either the Monthly Message subcollection named by
 * the "rwjps" extra, or the country subcollection named by the code that LocationService saved in
 * the app's files. A snapshot listener tied to the activity rebuilds the whole adapter on every
 * change, so the list mirrors the collection.
 */
package com.jaldevo.jpsapp.Country_Notifications;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.jaldevo.jpsapp.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the notifications of the country stored in Country_Code.txt. Opened with "rwjps" (the
 * Monthly Message card) it lists that relationship's monthly messages instead.
 */
public class Country_Notifications extends AppCompatActivity {
    ListView noti_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_notifications);
        noti_list = findViewById(R.id.coun_noti_list);

        String rwjps = getIntent().getStringExtra("rwjps");
        CollectionReference noti_ref;
        // Any non-null extra takes this branch, even an empty one.
        if (rwjps != null) {
            getSupportActionBar().setTitle("Monthly Message");
            noti_ref = FirebaseFirestore.getInstance().collection("Notification").document("Monthly Message").collection(rwjps);
        } else {
            // readFile returns an empty string when the file is missing, so the title can then be
            // blank.
            getSupportActionBar().setTitle(readFile("Country_Name.txt"));
            // Spaces are removed the same way MainActivity does before it looks the code up.
            noti_ref = FirebaseFirestore.getInstance().collection("Notification").document("JPS Country Notifications")
                    .collection(readFile("Country_Code.txt").replace(" ", ""));
        }

        // Passing this activity ties the listener to its lifecycle, so updates stop once the
        // activity is destroyed.
        noti_ref.addSnapshotListener(this, new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
                List<Map<String, String>> rows = new ArrayList<>();
                for (DocumentSnapshot doc : value.getDocuments()) {
                    Map<String, String> row = new HashMap<>();
                    row.put("Title", doc.getString("Title"));
                    row.put("Message", doc.getString("Message"));
                    rows.add(row);
                }
                // A new adapter for each snapshot replaces every old row instead of merging with
                // them.
                noti_list.setAdapter(new SimpleAdapter(Country_Notifications.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"Title", "Message"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }
        });
    }

    /**
     * Reads a file in the app's private files directory, joining its lines with newlines. If
     * reading fails it returns whatever was read so far, which is empty when the file does not
     * exist.
     */
    private String readFile(String file_name) {
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(getFilesDir() + "/" + file_name)));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The trim removes the newline added after the last line, so a file holding "IN" plus a
        // newline gives "IN".
        return text.toString().trim();
    }
}
