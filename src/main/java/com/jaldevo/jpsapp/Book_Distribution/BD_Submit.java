/*
 * Lets a signed-in distributor record how many books of each category they handed out and adds
 * those counts and derived points to Firestore totals. The profile document fills the name, city
 * and place fields and decides whether the submission dropdown offers a group entry. Choosing an
 * entry sets the member document (and, for the group, the group document) that later writes go to,
 * and starts listeners that cache the stored counts. On submit, points are added first, then the
 * category counts go to the member document, and only after that write succeeds are the same
 * counts added to the overall Books_Score document.
 */
package com.jaldevo.jpsapp.Book_Distribution;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.jaldevo.jpsapp.R;
import com.travijuu.numberpicker.library.NumberPicker;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the form views, the Firestore references chosen by the dropdown and cached counts; the
 * references and the *_val fields carry state from the dropdown and submit handlers into
 * Points_update and Total_Books_Update.
 */
public class BD_Submit extends AppCompatActivity {

    /**
     * Profile fields, filled from the stored profile; submit requires name, city and place to be
     * non-blank after trimming.
     */
    EditText name, iname, city, place;
    /**
     * One picker per book category; their values drive both the points and the count increments.
     */
    NumberPicker mag_num, sb_num, mb_num, bb_num, mbb_num, btg_ne_num, btg_e_num, sbs_num, cc_num;
    Button sendbookscore;
    /**
     * getCurrentUser() returns null when nobody is signed in, so building this activity needs a
     * signed-in user for userEmail to be read.
     */
    FirebaseAuth fAuth = FirebaseAuth.getInstance();
    String userEmail = fAuth.getCurrentUser().getEmail();
    FirebaseFirestore fStore = FirebaseFirestore.getInstance();
    /**
     * Only totalDocumentReference starts set; snapshotReference and Group_Reference stay null
     * until a dropdown entry is chosen, and documentReference until submit.
     */
    DocumentReference snapshotReference, Group_Reference, documentReference, totalDocumentReference = fStore.collection("Book_Distribution").document("Books_Score");
    Spinner dropdown;

    /**
     * Picker values copied on submit; Total_Books_Update reads them later, so they must be set
     * before it runs.
     */
    int mag_val, sb_val, mb_val, bb_val, mbb_val, btg_ne_val, btg_e_val, sbs_val, cc_val;
    /**
     * Per-category points from Points_update, plus pts, the member's stored total cached by the
     * listener.
     */
    double pts, pts_bb, pts_btg_e, pts_btg_ne, pts_cc, pts_mag, pts_mb, pts_mbb, pts_sb, pts_sbs;
    /**
     * Boxed because getDouble returns null when the Points field is absent.
     */
    Double t_pts, g_pts;
    /**
     * Cached counts of the member document for the chosen submission type.
     */
    int tb, mag, sb, mb, bb, mbb, btg_ne, btg_e, sbs, cc;
    /**
     * Cached counts of the overall Books_Score document.
     */
    int t_tb, t_mag, t_sb, t_mb, t_bb, t_mbb, t_btg_ne, t_btg_e, t_sbs, t_cc;
    /**
     * Cached counts of the group document.
     */
    int g_tb, g_mag, g_sb, g_mb, g_bb, g_mbb, g_btg_ne, g_btg_e, g_sbs, g_cc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_submit);
        getSupportActionBar().setTitle("Submit Book Score");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        name = findViewById(R.id.entername);
        iname = findViewById(R.id.entersub);
        city = findViewById(R.id.entercity);
        place = findViewById(R.id.enterplac);
        sendbookscore = findViewById(R.id.sendbookscore);
        mag_num = findViewById(R.id.entermag);
        sb_num = findViewById(R.id.entersb);
        mb_num = findViewById(R.id.entermb);
        bb_num = findViewById(R.id.enterbb);
        mbb_num = findViewById(R.id.entermbb);
        btg_ne_num = findViewById(R.id.enterbtgsn);
        btg_e_num = findViewById(R.id.enterbtgse);
        sbs_num = findViewById(R.id.entersbs);
        cc_num = findViewById(R.id.enterccs);
        dropdown = findViewById(R.id.bd_dropdown);

        // Profile lives at Book_Distribution/Distributors/Distributors_Data/<email>; passing the
        // activity scopes this listener so Firestore detaches it when the activity stops.
        fStore.collection("Book_Distribution").document("Distributors").collection("Distributors_Data")
                .document(userEmail).addSnapshotListener(BD_Submit.this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                // value is null when the listener reports an error, so nothing is filled then.
                if (value == null) return;

                name.setText(value.getString("Name"));
                iname.setText(value.getString("Initiated_Name"));
                city.setText(value.getString("City"));
                place.setText(value.getString("Place"));

                // The group name stored in the profile becomes the third dropdown item, so
                // position 2 always means group submission and position 1 individual.
                if (value.getString("Group") != null) {
                    // Position 0 is a prompt, not a choice; submit and selection both treat it as
                    // nothing chosen.
                    String[] items = new String[]{"Select Type of Submission", "Individual", value.getString("Group")};
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_single_choice, items);
                    dropdown.setAdapter(adapter);
                } else {
                    String[] items = new String[]{"Select Type of Submission", "Individual"};
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_single_choice, items);
                    dropdown.setAdapter(adapter);
                }
            }
        });

        // Android also calls this for the initial selection at position 0, which sets no reference
        // and attaches nothing.
        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (dropdown.getSelectedItemPosition() == 1) {
                    // Same document as the Distributors_Data/userEmail path used elsewhere,
                    // written as a single path string.
                    snapshotReference = fStore.collection("Book_Distribution").document("Distributors/Distributors_Data/" + userEmail);
                } else if (dropdown.getSelectedItemPosition() == 2) {
                    // The member's record inside a group sits under a collection named after the
                    // group, for example group "North" gives Group_Data/North/North
                    // Members/<email>.
                    snapshotReference = fStore.collection("Book_Distribution").document("Distributors")
                            .collection("Group_Data").document(dropdown.getSelectedItem().toString()).collection(dropdown.getSelectedItem().toString() + " Members").document(userEmail);
                    // The group document itself, which receives the group's count and points
                    // increments.
                    Group_Reference = fStore.collection("Book_Distribution").document("Distributors")
                            .collection("Group_Data").document(dropdown.getSelectedItem().toString());


                    Group_Reference.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                        @Override
                        public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                            // Skips groups whose document has no counts yet; each count is parsed
                            // from its string form, so every field read below must exist and hold
                            // a whole number.
                            if (value == null || value.get("Total_Books") == null) return;
                            g_tb = Integer.parseInt(value.getData().get("Total_Books").toString());
                            g_mag = Integer.parseInt(value.getData().get("Magazines").toString());
                            g_sb = Integer.parseInt(value.getData().get("Small_Books").toString());
                            g_mb = Integer.parseInt(value.getData().get("Medium_Books").toString());
                            g_bb = Integer.parseInt(value.getData().get("Big_Books").toString());
                            g_mbb = Integer.parseInt(value.getData().get("Maha_Big_Books").toString());
                            g_btg_ne = Integer.parseInt(value.getData().get("BTG_Non_English").toString());
                            g_btg_e = Integer.parseInt(value.getData().get("BTG_English").toString());
                            g_sbs = Integer.parseInt(value.getData().get("SB").toString());
                            g_cc = Integer.parseInt(value.getData().get("CC").toString());
                            // Stays null when the group has no Points field, since g_pts is a
                            // boxed Double.
                            g_pts = value.getDouble("Points");
                        }
                    });
                }

                // Only positions 1 and 2 set snapshotReference, so the prompt position must not
                // reach this listener.
                if (dropdown.getSelectedItemPosition() != 0) {
                    snapshotReference.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                        @Override
                        public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {

                            // Re-points at Books_Score on every member event and attaches a
                            // listener there that caches the overall counts in the t_ fields.
                            totalDocumentReference = fStore.collection("Book_Distribution").document("Books_Score");
                            totalDocumentReference.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                                @Override
                                public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                                    // Books_Score documents without a Total_Books field are
                                    // skipped, as for the group document.
                                    if (value == null || value.get("Total_Books") == null) return;
                                    t_tb = Integer.parseInt(value.getData().get("Total_Books").toString());
                                    t_mag = Integer.parseInt(value.getData().get("Magazines").toString());
                                    t_sb = Integer.parseInt(value.getData().get("Small_Books").toString());
                                    t_mb = Integer.parseInt(value.getData().get("Medium_Books").toString());
                                    t_bb = Integer.parseInt(value.getData().get("Big_Books").toString());
                                    t_mbb = Integer.parseInt(value.getData().get("Maha_Big_Books").toString());
                                    t_btg_ne = Integer.parseInt(value.getData().get("BTG_Non_English").toString());
                                    t_btg_e = Integer.parseInt(value.getData().get("BTG_English").toString());
                                    t_sbs = Integer.parseInt(value.getData().get("SB").toString());
                                    t_cc = Integer.parseInt(value.getData().get("CC").toString());
                                    t_pts = value.getDouble("Points");

                                }
                            });

                            // Caches the member's stored counts. A submission adds to the stored
                            // fields with increments, not to these, and a document without counts
                            // yet is skipped.
                            if (value == null || value.get("Total_Books") == null) return;
                            tb = Integer.parseInt(value.getData().get("Total_Books").toString());
                            mag = Integer.parseInt(value.getData().get("Magazines").toString());
                            sb = Integer.parseInt(value.getData().get("Small_Books").toString());
                            mb = Integer.parseInt(value.getData().get("Medium_Books").toString());
                            bb = Integer.parseInt(value.getData().get("Big_Books").toString());
                            mbb = Integer.parseInt(value.getData().get("Maha_Big_Books").toString());
                            btg_ne = Integer.parseInt(value.getData().get("BTG_Non_English").toString());
                            btg_e = Integer.parseInt(value.getData().get("BTG_English").toString());
                            sbs = Integer.parseInt(value.getData().get("SB").toString());
                            cc = Integer.parseInt(value.getData().get("CC").toString());
                            // Points is unboxed into a primitive here, so a member document with
                            // counts but no Points field would throw on this line.
                            pts = value.getDouble("Points");
                        }
                    });
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sendbookscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the profile fields are checked; the picker values go through as they are,
                // zeros included.
                String name2 = name.getText().toString().trim();
                String city2 = city.getText().toString().trim();
                String place2 = place.getText().toString().trim();
                // Checks stop at the first blank field, so one error shows per tap.
                if (TextUtils.isEmpty(name2)) {
                    name.setError("Name is Required, kindly visit Edit Profile to update!");
                } else if (TextUtils.isEmpty(city2)) {
                    city.setError("City is Required, kindly visit Edit Profile to update!");
                    Toasty.warning(getApplicationContext(), "City is Required, kindly visit Edit Profile to re-update!", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(place2)) {
                    place.setError("Place is Required, kindly visit Edit Profile to update!");
                } else {
                    // The selected view is a TextView because simple_list_item_single_choice rows
                    // are CheckedTextViews, which lets the error icon show on the spinner itself.
                    if (dropdown.getSelectedItemPosition() == 0) {
                        TextView errorText = (TextView) dropdown.getSelectedView();
                        errorText.setError("Please Select Submission Type");
                    }

                    if (dropdown.getSelectedItemPosition() != 0) {
                        // Points are written before the counts and by separate updates, so they
                        // are added even when the count write below fails.
                        Points_update();

                        mag_val = mag_num.getValue();
                        sb_val = sb_num.getValue();
                        mb_val = mb_num.getValue();
                        bb_val = bb_num.getValue();
                        mbb_val = mbb_num.getValue();
                        btg_ne_val = btg_ne_num.getValue();
                        btg_e_val = btg_e_num.getValue();
                        sbs_val = sbs_num.getValue();
                        cc_val = cc_num.getValue();

                        Log.e("drop", dropdown.getSelectedItem().toString());
                        // Individual is matched by item text while the group is matched by
                        // position; both resolve to the same paths that the dropdown listener set
                        // in snapshotReference.
                        if (dropdown.getSelectedItem().toString().equals("Individual")) {
                            documentReference = fStore.collection("Book_Distribution").document("Distributors")
                                    .collection("Distributors_Data").document(userEmail);
                            Log.e("ind", "ind_here");
                        } else if (dropdown.getSelectedItemPosition() == 2) {
                            documentReference = fStore.collection("Book_Distribution").document("Distributors")
                                    .collection("Group_Data").document(dropdown.getSelectedItem().toString()).
                                            collection(dropdown.getSelectedItem().toString() + " Members").document(userEmail);
                            Log.e("grp", "grp_here");

                            // Same rule for the group document.
                            int g_total = mag_num.getValue() + sb_num.getValue() + mb_num.getValue() + bb_num.getValue() + mbb_num.getValue() + btg_ne_num.getValue() + btg_e_num.getValue() + sbs_num.getValue() +
                                    cc_num.getValue();
                            Map<String, Object> g_total_books = new HashMap<>();
                            g_total_books.put("Total_Books", FieldValue.increment(g_total));
                            g_total_books.put("Magazines", FieldValue.increment(mag_val));
                            g_total_books.put("Small_Books", FieldValue.increment(sb_val));
                            g_total_books.put("Medium_Books", FieldValue.increment(mb_val));
                            g_total_books.put("Big_Books", FieldValue.increment(bb_val));
                            g_total_books.put("Maha_Big_Books", FieldValue.increment(mbb_val));
                            g_total_books.put("BTG_Non_English", FieldValue.increment(btg_ne_val));
                            g_total_books.put("BTG_English", FieldValue.increment(btg_e_val));
                            g_total_books.put("SB", FieldValue.increment(sbs_val));
                            g_total_books.put("CC", FieldValue.increment(cc_val));

                            // The group counts are written with no success or failure handling,
                            // separately from the member write below.
                            Group_Reference.update(g_total_books);
                        }

                        // Each stored count grows by its picker value and Total_Books by their sum,
                        // as atomic increments, so submissions made at the same time all count. For
                        // example, 2 magazines and 1 small book add 3 to Total_Books and 2 to
                        // Magazines.
                        int total = mag_num.getValue() + sb_num.getValue() + mb_num.getValue() + bb_num.getValue() + mbb_num.getValue() + btg_ne_num.getValue() + btg_e_num.getValue() + sbs_num.getValue() +
                                cc_num.getValue();
                        Map<String, Object> total_books = new HashMap<>();
                        total_books.put("Total_Books", FieldValue.increment(total));
                        total_books.put("Magazines", FieldValue.increment(mag_val));
                        total_books.put("Small_Books", FieldValue.increment(sb_val));
                        total_books.put("Medium_Books", FieldValue.increment(mb_val));
                        total_books.put("Big_Books", FieldValue.increment(bb_val));
                        total_books.put("Maha_Big_Books", FieldValue.increment(mbb_val));
                        total_books.put("BTG_Non_English", FieldValue.increment(btg_ne_val));
                        total_books.put("BTG_English", FieldValue.increment(btg_e_val));
                        total_books.put("SB", FieldValue.increment(sbs_val));
                        total_books.put("CC", FieldValue.increment(cc_val));

                        // Firestore update fails when the target document does not exist, so a
                        // member without a stored document ends in the failure toast.
                        documentReference.update(total_books)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                        // This activity's onBackPressed only starts the main
                                        // screen and does not finish this one, so the pickers
                                        // still hold their values when Total_Books_Update reads
                                        // them.
                                        onBackPressed();
                                        Toasty.warning(BD_Submit.this.getApplicationContext(), "Book Score Submitted", Toast.LENGTH_LONG, false).show();
                                        // Overall counts grow only after the member write
                                        // succeeds; the points written earlier do not wait for it.
                                        Total_Books_Update();

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // Only the count write is reported; points already added by
                                // Points_update stay added.
                                Toasty.warning(getApplicationContext(), "Failed, please try again", Toast.LENGTH_LONG, false).show();
                            }
                        });
                    }
                }
            }
        });

        // Shows the usage hint only when Book_Distribution_Main's static bd_sub_user is set.
        if (Book_Distribution_Main.bd_sub_user != null)
            Toasty.warning(getApplicationContext(), "Here you can submit the book numbers for different categories", Toast.LENGTH_LONG, false).show();
        
    }

    /**
     * Adds this submission's points to three running totals: the member's document, the group
     * (only when the group option is chosen) and the overall Books_Score document. Each total grows
     * by the points for the picker values, as an atomic increment. For example, 3 magazines and 2
     * big books add 3*0.1 + 2*1.0 = 2.3 points to each.
     */
    public void Points_update() {
        // Each category has a fixed weight per item; the set is 0.1, 0.25, 0.5, 1.0, 2.0, 2.5,
        // 5.0, 72 and 36.
        pts_mag = mag_num.getValue() * 0.1;
        pts_sb = sb_num.getValue() * 0.25;
        pts_mb = mb_num.getValue() * 0.5;
        pts_bb = bb_num.getValue() * 1.0;
        pts_mbb = mbb_num.getValue() * 2.0;
        pts_btg_ne = btg_ne_num.getValue() * 2.5;
        pts_btg_e = btg_e_num.getValue() * 5.0;
        // The two heaviest weights: one item here and one item in the next line add 72 + 36 = 108
        // points.
        pts_sbs = sbs_num.getValue() * 72;
        pts_cc = cc_num.getValue() * 36;

        // The same sum is computed three times for member, group and overall; all three are equal
        // for a given submission.
        double ind_pts = pts_mag + pts_sb + pts_mb + pts_bb + pts_mbb + pts_btg_ne + pts_btg_e + pts_sbs + pts_cc;
        Log.e("pts", String.valueOf(ind_pts));
        // snapshotReference is whichever member document the dropdown chose, so individual and
        // group submissions credit different member records.
        snapshotReference.update("Points", FieldValue.increment(ind_pts)).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("task", "done");

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed points write is only logged; the user is not told and submission goes
                // on.
                Log.e("task", "failed because " + e);

            }
        });


        // Position 2 is the group entry, the only case in which Group_Reference has been set.
        if (dropdown.getSelectedItemPosition() == 2) {
            double grp_pts = pts_mag + pts_sb + pts_mb + pts_bb + pts_mbb + pts_btg_ne + pts_btg_e + pts_sbs + pts_cc;
            Group_Reference.update("Points", FieldValue.increment(grp_pts));
        }

        double total_pts = pts_mag + pts_sb + pts_mb + pts_bb + pts_mbb + pts_btg_ne + pts_btg_e + pts_sbs + pts_cc;
        Log.e("t_pts", String.valueOf(total_pts));
        // Unlike the counts, overall points are added on every submit, whether or not the member
        // count write later succeeds.
        totalDocumentReference.update("Points", FieldValue.increment(total_pts));
    }

    /**
     * Adds this submission's counts to Books_Score: Total_Books grows by the picker sum and each
     * category by the *_val copy taken on submit, so it must run after onClick assigns those
     * fields.
     */
    public void Total_Books_Update() {
        // Re-reads the pickers for the sum, so it matches the per-category increments only while
        // the pickers keep their submitted values.
        int total = mag_num.getValue() + sb_num.getValue() + mb_num.getValue() + bb_num.getValue() + mbb_num.getValue() + btg_ne_num.getValue() + btg_e_num.getValue() + sbs_num.getValue() +
                cc_num.getValue();
        Log.e("total", String.valueOf(total));
        Map<String, Object> total_books = new HashMap<>();
        total_books.put("Total_Books", FieldValue.increment(total));
        total_books.put("Magazines", FieldValue.increment(mag_val));
        total_books.put("Small_Books", FieldValue.increment(sb_val));
        total_books.put("Medium_Books", FieldValue.increment(mb_val));
        total_books.put("Big_Books", FieldValue.increment(bb_val));
        total_books.put("Maha_Big_Books", FieldValue.increment(mbb_val));
        total_books.put("BTG_Non_English", FieldValue.increment(btg_ne_val));
        total_books.put("BTG_English", FieldValue.increment(btg_e_val));
        total_books.put("SB", FieldValue.increment(sbs_val));
        total_books.put("CC", FieldValue.increment(cc_val));

        // Written with no success or failure handling.
        totalDocumentReference.update(total_books);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through the same custom back behaviour, opening the main screen with
        // the slide animation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Starts a new Book_Distribution_Main rather than calling super, so back never finishes
        // this activity on its own.
        startActivity(new Intent(getApplicationContext(), Book_Distribution_Main.class));
        // Overrides the activity transition that startActivity just began, so the main screen
        // slides in downward.
        Animatoo.animateSlideDown(this);
    }
}
