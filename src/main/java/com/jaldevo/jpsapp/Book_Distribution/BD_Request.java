/*
 * Shows a form for asking to become a book distributor, prefilled from the signed-in user's "User
 * Data" document, and writes the request to a Firestore approvals document keyed by the user's
 * email. onCreate wires the views, the radio-button handlers and the submit handler, and registers
 * three live Firestore listeners: one fills the form from the profile, one keeps the list of
 * existing group names, and one sends users who already have a distributor group back to the main
 * screen. The group-name list drives both autocomplete and the rule against reusing a name for a
 * new group. onDestroy removes all three listeners.
 */
package com.jaldevo.jpsapp.Book_Distribution;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.jaldevo.jpsapp.EditProfile;
import com.jaldevo.jpsapp.R;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

/**
 * The form fields are refilled by the profile listener, and FCM_Token is cached from that same
 * snapshot so it can be sent with the request.
 */
public class BD_Request extends AppCompatActivity {
    EditText Name, Int_Name, city, place, email, num;
    private ArrayAdapter<String> grp_name_adapter;
    RadioGroup radioGroup, radioGroup_2;
    RadioButton ind_rad, grp_rad, new_grp_rad, ex_grp_rad;
    AutoCompleteTextView grp_name;
    Button send_req;
    String FCM_Token;

    FirebaseFirestore fStore = FirebaseFirestore.getInstance();
    FirebaseAuth fAuth = FirebaseAuth.getInstance();
    /**
     * Evaluated when the activity is constructed, so a user must already be signed in; with no
     * current user this field initializer throws before onCreate runs.
     */
    String userId = fAuth.getCurrentUser().getEmail();
    DocumentReference appro_ref, user_ref;
    ListenerRegistration user_reg, grp_reg, bd_reg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_request);

        getSupportActionBar().setTitle("Request For Book Distribution");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Name = findViewById(R.id.enternamejps);
        Int_Name = findViewById(R.id.enterint);
        city = findViewById(R.id.entercity);
        place = findViewById(R.id.enterplac);
        email = findViewById(R.id.enteremail);
        num = findViewById(R.id.enternum);
        grp_name = findViewById(R.id.enter_grp);

        radioGroup = findViewById(R.id.bd_radgroup);
        ind_rad = findViewById(R.id.indbox);
        grp_rad = findViewById(R.id.grpbox);
        radioGroup_2 = findViewById(R.id.bd_radgroup_2);
        new_grp_rad = findViewById(R.id.new_grp_box);
        ex_grp_rad = findViewById(R.id.ex_grp_box);

        send_req = findViewById(R.id.send_bdreq);

        // The document id is the user's email, so each user has one approval document and a later
        // submission overwrites the earlier one.
        appro_ref = fStore.collection("Book_Distribution")
                .document("Approvals")
                .collection("Approval")
                .document(userId);

        // Fires on every change to the profile document and rewrites all six fields, replacing
        // anything typed into them since. The error argument is ignored; a null snapshot just
        // returns.
        user_reg = FirebaseFirestore.getInstance().collection("User Data").document(FirebaseAuth.getInstance().getCurrentUser().getEmail()).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                if (snapshot == null) return;
                Name.setText(snapshot.getString("Name"));
                Int_Name.setText(snapshot.getString("Initiated Name"));
                city.setText(snapshot.getString("City"));
                place.setText(snapshot.getString("Country"));
                email.setText(snapshot.getString("Email Id"));
                num.setText(snapshot.getString("Mobile"));
                FCM_Token = snapshot.getString("FCM Token");


            }
        });






//      Managing Radio Buttons and Firestore Queries


        grp_rad.setOnClickListener(view -> {
            // Only reveals the new/existing choice; the group-name box stays hidden until one of
            // those two options is tapped.
            radioGroup_2.setVisibility(View.VISIBLE);


        });

        // Hides the group widgets but keeps their selection and text; the submit handler ignores
        // them because it only reads the group when the group option is checked.
        ind_rad.setOnClickListener(view -> {
            grp_name.setVisibility(View.GONE);
            Animation shrinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animate_shrink_exit);
            grp_name.startAnimation(shrinkAnimation);
            radioGroup_2.setVisibility(View.GONE);

        });

        new_grp_rad.setOnClickListener(view -> {
            // Detaching the adapter turns off suggestions, since a new group is expected to have a
            // name not yet in the list.
            grp_name.setAdapter(null);
            grp_name.setVisibility(View.VISIBLE);
            Animation topAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_animation);
            topAnimation.setDuration(500);
            grp_name.startAnimation(topAnimation);
        });

        ex_grp_rad.setOnClickListener(view -> {
            // grp_name_adapter is created later in onCreate, but no click can reach this handler
            // before onCreate returns, so the adapter is set by then.
            grp_name.setAdapter(grp_name_adapter);
            grp_name.setVisibility(View.VISIBLE);
            Animation topAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_animation);
            topAnimation.setDuration(500);
            grp_name.startAnimation(topAnimation);

        });


        // Checks run in a fixed order and each failure marks a field and returns before anything
        // is written: name, city and place first, then the group choices, then the distribution
        // type.
        send_req.setOnClickListener(view -> {
            final String s_Name = Name.getText().toString().trim();
            final String s_city = city.getText().toString().trim();
            final String s_place = place.getText().toString().trim();
            final String s_grp = grp_name.getText().toString().trim();


            if (TextUtils.isEmpty(s_Name)) {
                Name.setError("Name is Required, kindly visit Edit Profile to update!");
                return;
            }
            if (TextUtils.isEmpty(s_city)) {
                city.setError("City is Required, kindly visit Edit Profile to update!");
                Toasty.warning(getApplicationContext(), "City is Required, kindly visit Edit Profile to re-update!", Toasty.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(s_place)) {
                place.setError("Place is Required, kindly visit Edit Profile to update!");
                return;
            }

            if (grp_rad.isChecked()) {
                // Both group checks apply only when the group option is checked; an individual
                // request skips them even if group text is left over.
                if (radioGroup_2.getCheckedRadioButtonId() == View.NO_ID) {
                    ex_grp_rad.setError("Please Select Group");
                    return;
                }
                if (TextUtils.isEmpty(s_grp)) {
                    grp_name.setError("Group Name is Required");
                    return;
                }
            }

            if (radioGroup.getCheckedRadioButtonId() == View.NO_ID) {
                grp_rad.setError("Please select Distribution Type");
                return;
            } else {
                if (new_grp_rad.isChecked()) {

                    // getPosition looks for an exact, case-sensitive match of the untrimmed text.
                    // For example, with "Alpha" already loaded, a new group named "Alpha" returns
                    // here with no message, while "alpha" or "Alpha " goes through.
                    if (grp_name_adapter.getPosition(grp_name.getText().toString()) >= 0) {
                        return;
                    }
                }
            }

            Map<String, Object> req_data = new HashMap<>();

            req_data.put("Name", s_Name.trim());

            // The emptiness check uses the untrimmed text, so a value holding only spaces passes
            // and is stored as an empty string.
            if (!Int_Name.getText().toString().isEmpty()) {
                req_data.put("Initiated_Name", Int_Name.getText().toString().trim());
            }

            req_data.put("City", s_city.trim());
            req_data.put("Place", s_place.trim());


            if (grp_rad.isChecked()) {

                // BD_Type stores the radio button's visible label, so renaming that label changes
                // the value written to Firestore.
                req_data.put("BD_Type", grp_rad.getText().toString());
                req_data.put("Group", s_grp.trim());

            } else {
                req_data.put("BD_Type", ind_rad.getText().toString());

            }
            req_data.put("Time_Stamp", Timestamp.now());
            // Null if the profile snapshot has not arrived yet or has no "FCM Token" field;
            // HashMap accepts the null and it is sent as a null field.
            req_data.put("FCM_Token", FCM_Token);



            req_data.put("Mobile", num.getText().toString());

            // The complete listener runs after both success and failure, so the user is taken to
            // the main screen either way; only the toast differs.
            appro_ref.set(req_data).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    startActivity(new Intent(getApplicationContext(), Book_Distribution_Main.class));
                    Animatoo.animateSlideDown(BD_Request.this);


                }
            }).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Toasty.warning(getApplicationContext(), "Request Sent Successfully", Toast.LENGTH_SHORT, false).show();

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toasty.warning(getApplicationContext(), "Request Failed", Toast.LENGTH_SHORT, false).show();

                }
            });

        });

// Autocomplete Async adapter
        grp_name_adapter =
                new ArrayAdapter<String>(this,
                        android.R.layout.select_dialog_item);
        // Every event replaces the adapter's names with the current groups' names.
        // The adapter is only attached when the existing-group option is chosen.
        grp_reg = FirebaseFirestore.getInstance().collection("Book_Distribution").document("Distributors").collection("Group_Data")
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    // A listen error is only logged, and the adapter keeps the names from the last
                    // good snapshot.
                    @Override
                    public void onEvent(@Nullable QuerySnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                        if (e != null) {
                            Log.w("YourTag", "Listen failed.", e);
                            return;
                        }

                        if (snapshot != null) {
                            // Clearing first keeps the list equal to the current snapshot, so
                            // removed or renamed groups drop out instead of piling up.
                            grp_name_adapter.clear();
                            for (QueryDocumentSnapshot document : snapshot) {
                                // Access the "Name" field in each document
                                String name = document.getString("Name");
                                grp_name_adapter.add(name);


                            }


                        }
                    }
                });


//      Checking if already a bd user
        bd_reg = fStore.document("Book_Distribution/Distributors/Distributors_Data/" + userId).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                // Only a distributor document that has a "Group" value triggers the redirect; a
                // distributor with no group can still use the form. Because the listener stays
                // live, a later write of a group to this document also redirects.
                if (snapshot == null) return;
                if (snapshot.exists()) {
                    if (snapshot.getString("Group") != null) {
                        Toasty.warning(getApplicationContext(), "Your already a Book Distributor and a member of " + snapshot.getString("Group"), Toasty.LENGTH_LONG, false).show();
                        startActivity(new Intent(getApplicationContext(), Book_Distribution_Main.class));
                        Animatoo.animateSlideDown(BD_Request.this);
                    }


                }
            }
        });

        // The intro dialog appears only when the static field on the main activity is non-null at
        // creation time.
        if (Book_Distribution_Main.new_bd_user != null) {
            new_bd_intro_box();
        }




    }

    /**
     * "Edit Profile" opens the profile editor and "Continue" just closes the dialog. The text
     * tells the user that personal details are changed in the profile, not on this form.
     */
    public void new_bd_intro_box() {

        new AlertDialog.Builder(this)
                .setTitle("Request for Book Distributor")
                .setMessage("★ You can add here your details to register yourself as a Book Distributor." +
                        " \n★ Here you can also select if you want to join as an Individual or if you want to register your Group." +
                        " \n★ If you want to change any of your personal details, you can change by tapping on Edit Profile below."
                )

                .setNeutralButton("Edit Profile", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getApplicationContext(), EditProfile.class));
                        Animatoo.animateCard(BD_Request.this);
                    }
                })

                .setNegativeButton("Continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create()
                .show();


    }

    /**
     * All three registrations are assigned unconditionally in onCreate, so each is non-null here.
     * Removing them stops snapshot callbacks from starting activities or touching views after this
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        user_reg.remove();
        grp_reg.remove();
        bd_reg.remove();
    }

    /**
     * The action-bar up arrow follows the same path as the back button, so both reach the main
     * screen with the same animation.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Explicitly starting the main activity makes back always land there with a slide-down
        // animation, whatever screen opened this one; super then finishes this activity.
        startActivity(new Intent(getApplicationContext(), Book_Distribution_Main.class));
        Animatoo.animateSlideDown(BD_Request.this);
        super.onBackPressed();

    }
}
