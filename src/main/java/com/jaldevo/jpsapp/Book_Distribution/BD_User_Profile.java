/*
 * Shows one book distributor's profile: name, place, a profile picture from Firebase Storage and
 * nine book counters, all first filled from Intent extras and counted up by animators in onCreate.
 * A TabLayout switches the counters between the extras values (first tab) and a live Firestore
 * group-member document (second tab); the snapshot listener is attached when that tab is selected
 * and removed when it is unselected. onPrepareOptionsMenu watches the user's distributor document
 * and shows a leave-group item only while that document has a Group field. Choosing the item opens
 * a dialog that fetches the messaging token and then writes a leave request, keyed by email. A
 * Content extra turns off both the tabs and the menu.
 */
package com.jaldevo.jpsapp.Book_Distribution;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jaldevo.jpsapp.R;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

public class BD_User_Profile extends AppCompatActivity {

    /**
     * Counter views, one per category. Each is written by its animator, by the first tab from
     * extras and by the group listener, so whichever writes last decides what is shown.
     */
    TextView user_name, user_place, user_mag, user_sb, user_mb, user_bb, user_mbb, user_btg_ne,
            user_btg_e, user_sbs, user_cc;
    /**
     * Holds the counter cards. It is hidden, and no_grp_layout is shown, when the second tab is
     * opened without a Group extra.
     */
    ScrollView user_card_scroll;
    TabLayout tabLayout;
    /**
     * All are read from Intent extras in onCreate. A non-null content hides the tabs and skips the
     * menu listener. name, email, mobile and group are trimmed into the leave request, so they
     * must be non-null when it is sent.
     */
    String group, content, name, email, place, mobile;
    /**
     * Read from the Points extra with a default of 0, and only logged.
     */
    double pts;
    ImageView profileview;
    /**
     * Root of the default Firebase Storage bucket; the profile picture path is built under it.
     */
    StorageReference storageReference;
    /**
     * already_ref points at the user's distributor document and grp_ref at the group-member
     * document. Each is rebuilt whenever its listener is attached.
     */
    DocumentReference already_ref, per_ref, grp_ref;
    /**
     * Kept so the listeners can be removed on tab change, on each menu preparation and in
     * onDestroy.
     */
    ListenerRegistration already_reg, grp_reg;
    RelativeLayout no_grp_layout;
    /**
     * Counts from the extras, defaulting to 0, used as the end values of the animators.
     */
    int mag, sb, mb, bb, mbb, btg_ne, btg_e, sbs, cc;
    /**
     * One 500 ms animator per counter, each started once in onCreate.
     */
    ValueAnimator mag_valueAnimator, sb_valueAnimator, mb_valueAnimator, bb_valueAnimator, mbb_valueAnimator,
            btg_ne_valueAnimator, btg_e_valueAnimator, sbs_valueAnimator, cc_valueAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_user_profile);

        user_name = findViewById(R.id.user_name);
        user_place = findViewById(R.id.user_place);
        profileview = findViewById(R.id.profileImageView);
        user_mag = findViewById(R.id.total_mag);
        user_sb = findViewById(R.id.total_sb);
        user_mb = findViewById(R.id.total_mb);
        user_bb = findViewById(R.id.total_bb);
        user_mbb = findViewById(R.id.total_mbb);
        user_btg_ne = findViewById(R.id.total_btg_ne);
        user_btg_e = findViewById(R.id.total_btg_e);
        user_sbs = findViewById(R.id.total_sbs);
        user_cc = findViewById(R.id.total_cc);
        tabLayout = findViewById(R.id.user_tabs);
        no_grp_layout = findViewById(R.id.no_grp_layout);
        user_card_scroll = findViewById(R.id.user_card_scroll);

        final Intent data = getIntent();
        // The Email Id extra serves as the storage folder name, the group-member document id, part
        // of the distributor document path and the leave request's document id.
        email = data.getStringExtra("Email Id");
        mobile = data.getStringExtra("Mobile");
        group = data.getStringExtra("Group");

        storageReference = FirebaseStorage.getInstance().getReference();
        // Requests the download URL of User Data/<email>/profile.jpg, and on success Picasso loads
        // it into the image view. There is no failure listener, so when the URL can't be fetched
        // the view keeps its layout appearance.
        storageReference.child("User Data/" + email + "/profile.jpg").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                Picasso.get().load(uri).into(profileview);
            }
        });

        content = data.getStringExtra("Content");

        // With a Content extra the tabs are hidden, so the counters only ever show the extras
        // values.
        if (content != null) {
            tabLayout.setVisibility(View.GONE);
        }

        // TabLayout calls onTabSelected only when the selection changes, so nothing here runs for
        // the first tab at start-up; the animators below fill the counters instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Puts the extras values back at once, without animation, after the group tab has
                // replaced them.
                if (tab.getPosition() == 0) {
                    user_mag.setText(String.valueOf(data.getIntExtra("Mag", 0)));
                    user_sb.setText(String.valueOf(data.getIntExtra("Sb", 0)));
                    user_mb.setText(String.valueOf(data.getIntExtra("Mb", 0)));
                    user_bb.setText(String.valueOf(data.getIntExtra("Bb", 0)));
                    user_mbb.setText(String.valueOf(data.getIntExtra("Mbb", 0)));
                    user_btg_ne.setText(String.valueOf(data.getIntExtra("Btg_ne", 0)));
                    user_btg_e.setText(String.valueOf(data.getIntExtra("Btg_e", 0)));
                    user_sbs.setText(String.valueOf(data.getIntExtra("Sbs", 0)));
                    user_cc.setText(String.valueOf(data.getIntExtra("Cc", 0)));
                } else if (tab.getPosition() != 0) {
                    // group comes from the Group extra; null means the user has no group.
                    if (group != null) {
                        // Group statistics live at Group_Data/<Group>/<Group> Members/<Email Id>,
                        // with the group name repeated in the collection name. The listener keeps
                        // the counters and the tab title in step with later changes to that
                        // document while this tab is selected.
                        grp_ref = FirebaseFirestore.getInstance().collection("Book_Distribution")
                                .document("Distributors").collection("Group_Data")
                                .document(data.getStringExtra("Group")).collection(data.getStringExtra("Group") + " Members")
                                .document(data.getStringExtra("Email Id"));

                        grp_reg = grp_ref.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                            @Override
                            public void onEvent(DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException error) {
                                // Firestore passes a null snapshot when the listen fails, with
                                // error set, and nothing is updated then.
                                if (documentSnapshot == null) return;
                                if (documentSnapshot.exists()) {
                                    // Logs the document id and the member's Total_Books.
                                    Log.e("path", documentSnapshot.getId() + " :- " + documentSnapshot.getLong("Total_Books").intValue());
                                    // The tab title becomes the group name once the member
                                    // document has been read.
                                    tab.setText(data.getStringExtra("Group"));

                                    // Each counter takes the number stored under its key,
                                    // replacing the extras value; a Magazines value of 40 shows as
                                    // "40".
                                    user_mag.setText(documentSnapshot.getLong("Magazines").toString());
                                    user_sb.setText(documentSnapshot.getLong("Small_Books").toString());
                                    user_mb.setText(documentSnapshot.getLong("Medium_Books").toString());
                                    user_bb.setText(documentSnapshot.getLong("Big_Books").toString());
                                    user_mbb.setText(documentSnapshot.getLong("Maha_Big_Books").toString());
                                    user_btg_ne.setText(documentSnapshot.getLong("BTG_Non_English").toString());
                                    user_btg_e.setText(documentSnapshot.getLong("BTG_English").toString());
                                    user_sbs.setText(documentSnapshot.getLong("SB").toString());
                                    user_cc.setText(documentSnapshot.getLong("CC").toString());
                                } else {
                                    (findViewById(R.id.no_grp_layout)).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        // Without a Group extra the counters are hidden and the no-group panel is
                        // shown. onTabUnselected reverses this when the second tab is left.
                        user_card_scroll.setVisibility(View.GONE);
                        no_grp_layout.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Stops the group listener so that later changes to the member document can't
                // overwrite the extras values shown on the first tab.
                if (grp_reg != null) grp_reg.remove();
                // Only the no-group case hides the scroll view, so the layout is reset only then,
                // and only when the second tab is the one being left.
                if (group == null) {
                    if (tab.getPosition() == 1) {
                        user_card_scroll.setVisibility(View.VISIBLE);
                        no_grp_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        name = data.getStringExtra("Name");
        place = data.getStringExtra("Place");
        // Points is read as a double with a default of 0 and is used only in the log below.
        pts = data.getDoubleExtra("Points", 0);
        mag = data.getIntExtra("Mag", 0);
        sb = data.getIntExtra("Sb", 0);
        mb = data.getIntExtra("Mb", 0);
        bb = data.getIntExtra("Bb", 0);
        mbb = data.getIntExtra("Mbb", 0);
        btg_ne = data.getIntExtra("Btg_ne", 0);
        btg_e = data.getIntExtra("Btg_e", 0);
        sbs = data.getIntExtra("Sbs", 0);
        cc = data.getIntExtra("Cc", 0);

        Log.e("pts", String.valueOf(pts));
        // The title is the Name extra followed by "'s Details"; a missing Name extra gives "null's
        // Details" through string concatenation.
        getSupportActionBar().setTitle(name + "'s Details");

        user_name.setText(name);
        user_place.setText(place);

        // ValueAnimator.ofInt with one value animates from 0 to that value. With mag = 12 the text
        // steps through intermediate integers and reaches "12" after 500 ms, while a count of 0
        // stays "0". The eight blocks below repeat this for the other counters.
        mag_valueAnimator = ValueAnimator.ofInt(mag);
        mag_valueAnimator.setDuration(500);
        mag_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                user_mag.setText(animation.getAnimatedValue().toString());
            }
        });
        mag_valueAnimator.start();

        sb_valueAnimator = ValueAnimator.ofInt(sb);
        sb_valueAnimator.setDuration(500);
        sb_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                user_sb.setText(animation.getAnimatedValue().toString());
            }
        });
        sb_valueAnimator.start();

        mb_valueAnimator = ValueAnimator.ofInt(mb);
        mb_valueAnimator.setDuration(500);
        mb_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                user_mb.setText(animation.getAnimatedValue().toString());
            }
        });
        mb_valueAnimator.start();

        bb_valueAnimator = ValueAnimator.ofInt(bb);
        bb_valueAnimator.setDuration(500);
        bb_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                user_bb.setText(animation.getAnimatedValue().toString());
            }
        });
        bb_valueAnimator.start();

        mbb_valueAnimator = ValueAnimator.ofInt(mbb);
        mbb_valueAnimator.setDuration(500);
        mbb_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                user_mbb.setText(animation.getAnimatedValue().toString());
            }
        });
        mbb_valueAnimator.start();

        btg_ne_valueAnimator = ValueAnimator.ofInt(btg_ne);
        btg_ne_valueAnimator.setDuration(500);
        btg_ne_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                user_btg_ne.setText(animation.getAnimatedValue().toString());
            }
        });
        btg_ne_valueAnimator.start();

        btg_e_valueAnimator = ValueAnimator.ofInt(btg_e);
        btg_e_valueAnimator.setDuration(500);
        btg_e_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                user_btg_e.setText(animation.getAnimatedValue().toString());
            }
        });
        btg_e_valueAnimator.start();

        sbs_valueAnimator = ValueAnimator.ofInt(sbs);
        sbs_valueAnimator.setDuration(500);
        sbs_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                user_sbs.setText(animation.getAnimatedValue().toString());
            }
        });
        sbs_valueAnimator.start();

        cc_valueAnimator = ValueAnimator.ofInt(cc);
        cc_valueAnimator.setDuration(500);
        cc_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                user_cc.setText(animation.getAnimatedValue().toString());
            }
        });
        cc_valueAnimator.start();

        // Sets up the join-group link once, at the end of onCreate.
        No_Group();
    }

    public void No_Group() {
        TextView join_grp = findViewById(R.id.join_grp_txt);
        // ORs the underline flag into the existing paint flags so the other flags are kept. A tap
        // opens BD_Request with a slide-up transition.
        join_grp.setPaintFlags(join_grp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        join_grp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity((new Intent(getApplicationContext(), BD_Request.class)));
                Animatoo.animateSlideUp(BD_User_Profile.this);
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (content == null) {
            // The distributor document is Book_Distribution/Distributors/Distributors_Data/<Email
            // Id>.
            already_ref = FirebaseFirestore.getInstance().document("Book_Distribution/Distributors/Distributors_Data/" + getIntent().getStringExtra("Email Id"));
            // The leave-group menu is inflated inside this callback, which runs after
            // onPrepareOptionsMenu has already returned true. It is added only when the
            // distributor document exists and carries a Group field. When the profile was opened
            // with a Content extra, no listener is attached and no menu is added. Each prepare
            // replaces the previous listener, and each event replaces the previous item.
            if (already_reg != null) already_reg.remove();
            already_reg = already_ref.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException error) {
                    // A null snapshot comes with a listen error, and the menu is left as it is.
                    if (documentSnapshot == null) return;
                    // removeItem does nothing when the item is absent, so the first event needs no
                    // special case. An event without a Group field leaves the menu without the
                    // item.
                    menu.removeItem(R.id.leave_grp);
                    if (documentSnapshot.exists()) {
                        // Any non-null Group string shows the item, even an empty one.
                        if (documentSnapshot.getString("Group") != null) {
                            getMenuInflater().inflate(R.menu.bd_user_prof, menu);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            });
            // Returning true lets the menu display at once, before the listener has added
            // anything.
            return true;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.leave_grp) {
            Intent data = getIntent();

            // Switches to the second tab first, so that onTabSelected attaches the group listener
            // and the group figures show behind the dialog. If that tab is already selected, no
            // selection event fires.
            tabLayout.selectTab(tabLayout.getTabAt(1));
            final EditText grp_leave_txt = new EditText(this);
            // The hint, the title and the message all embed the Group extra.
            grp_leave_txt.setHint("Reason for leaving \"" + data.getStringExtra("Group") + "\"");
            grp_leave_txt.setPadding(50, 10, 50, 20);
            // The reason is capped at 300 characters and can span several lines, with no enter
            // action on the keyboard.
            grp_leave_txt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
            grp_leave_txt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
            grp_leave_txt.setSingleLine(false);
            grp_leave_txt.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);

            // Cancel is the neutral button and Leave the negative one; Leave's enabled state is
            // managed after show().
            final AlertDialog leave_dialog = new AlertDialog.Builder(this).setTitle("Leave " + data.getStringExtra("Group") + " Group")
                    .setMessage("Are you sure to leave \"" + data.getStringExtra("Group") + "\" group?")
                    .setView(grp_leave_txt)
                    .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Leave", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String grp_leave_reason = grp_leave_txt.getText().toString().trim();

                            // Text made only of spaces passes the watcher's check but is rejected
                            // here with an error on the field and a toast, and no request is
                            // written.
                            if (TextUtils.isEmpty(grp_leave_reason)) {
                                grp_leave_txt.setError("Please write down the reason");
                                Toasty.error(BD_User_Profile.this, "Empty", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                // Request fields. Time_Stamp is the device's current time, and
                                // FCM_Token is added once the token task completes.
                                final Map<String, Object> grp_lev_req = new HashMap<>();
                                grp_lev_req.put("Name", name.trim());
                                grp_lev_req.put("Email_Id", email.trim());
                                grp_lev_req.put("Mobile", mobile.trim());
                                grp_lev_req.put("Reason", grp_leave_reason);
                                grp_lev_req.put("Time_Stamp", Timestamp.now());
                                grp_lev_req.put("Group", group.trim());

                                // The token is fetched first so it can go into the request. The
                                // Firestore write starts only once the token task completes; a
                                // failed fetch stores no token.
                                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                                    @Override
                                    public void onComplete(@NonNull Task<String> task) {
                                        grp_lev_req.put("FCM_Token", task.isSuccessful() ? task.getResult() : null);

                                        // The document id is the trimmed email, and set replaces
                                        // the whole document, so a new request from the same user
                                        // overwrites the earlier one.
                                        FirebaseFirestore.getInstance().collection("Book_Distribution/Approvals/Leave Group/")
                                                .document(email.trim())
                                                .set(grp_lev_req)
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        // Listeners added to a task that has already
                                                        // completed run right away, so exactly one of the
                                                        // success and failure handlers fires here.
                                                        task.addOnSuccessListener(new OnSuccessListener<Void>() {
                                                            @Override
                                                            public void onSuccess(Void aVoid) {

                                                                // The success message is a Toast whose view is a
                                                                // white TextView with large text, centred on screen.
                                                                final TextView category_title = new TextView(BD_User_Profile.this);
                                                                category_title.setBackgroundColor(Color.WHITE);
                                                                category_title.setTextSize(25);
                                                                category_title.setPadding(20, 20, 20, 20);
                                                                Toast success_sent = new Toast(BD_User_Profile.this);
                                                                success_sent.setGravity(Gravity.CENTER, 0, 0);
                                                                success_sent.setDuration(Toast.LENGTH_LONG);
                                                                success_sent.setView(category_title);
                                                                category_title.setText("You'll get notified when your left request is approved");
                                                                success_sent.show();
                                                            }
                                                        }).addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(@NonNull Exception e) {
                                                                // Failure is reported with a Toasty warning; the
                                                                // false argument leaves out its icon.
                                                                Toasty.warning(getApplicationContext(), "Failed, please try again", Toast.LENGTH_LONG, false)
                                                                        .show();
                                                            }
                                                        });
                                                    }
                                                });
                                    }
                                });
                            }
                        }
                    })
                    .create();
            leave_dialog.show();

            // getButton returns null until the dialog has been shown, so disabling Leave must come
            // after show(). It starts disabled because the field starts empty.
            leave_dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
            grp_leave_txt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Leave is enabled whenever the untrimmed text is non-empty, so spaces alone
                    // enable it; the click handler then rejects them.
                    leave_dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(!TextUtils.isEmpty(grp_leave_txt.getText().toString()));
                }
            });

        }
        // Returns true for every item, marking each as handled here.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both Firestore listeners so their callbacks stop writing to this activity's
        // views and menu after it is destroyed.
        if (already_reg != null) already_reg.remove();
        if (grp_reg != null) grp_reg.remove();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, Book_Distribution_Main is started with a slide-right
        // transition.
        super.onBackPressed();
        startActivity((new Intent(getApplicationContext(), Book_Distribution_Main.class)));
        Animatoo.animateSlideRight(BD_User_Profile.this);
    }
}
