/*
 * Shows a ranking of book distributors, or of groups, read live from Firestore and ordered by
 * Total_Books, highest first; the two tabs switch which collection feeds the list. A listener on
 * one shared totals document animates the total-books and points dashboard and caches the
 * per-category counts that the global bottom sheet shows later. A second listener, on the
 * signed-in user's "User Data" document, decides whether the floating button submits a score or
 * requests distributor status, and can start a chain of guided prompts. setUpRecyclerView builds a
 * new adapter each time it runs, and onStart, onStop and the tab listener start or stop whichever
 * adapter is current, so one must exist before onStart runs.
 */
package com.jaldevo.jpsapp.Book_Distribution;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.jaldevo.jpsapp.BottomLogin;
import com.jaldevo.jpsapp.MainActivity;
import com.jaldevo.jpsapp.R;
import com.tuann.floatingactionbuttonexpandable.FloatingActionButtonExpandable;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Locale;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class Book_Distribution_Main extends AppCompatActivity {

    /**
     * db feeds the ranking list, and fStore feeds the user and totals documents; both come from
     * getInstance(), Firestore's default instance.
     */
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    FirebaseFirestore fStore=FirebaseFirestore.getInstance();
    /**
     * Replaced on every tab change by setUpRecyclerView; onStart and onStop act on whichever
     * adapter is current when they run.
     */
    private BD_Adapter adapter;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    TextView tb_txt,pts_txt;
    /**
     * Set from the launching intent's extras in each onCreate, null when the extra is absent;
     * being static, they hold the last launch's values for every instance of this activity.
     */
    public static String new_bd_user,bd_sub_user;
    DocumentReference UserReference,TotalReference,per_ref;
    /**
     * UserRegistration stays null when no user is signed in; both registrations are removed in
     * onDestroy.
     */
    ListenerRegistration UserRegistration,TotalRegistration;
    String UserId;
    FirebaseAuth fAuth;
    TabLayout bd_tab;
    FloatingActionButtonExpandable floatingActionButtonExpandable;

    private List<BD_info> noteList;
    private CollectionReference rankingRef;
    Chip loadChip;
    /**
     * Cached from the latest totals snapshot and read by Total_count, so they stay 0 until the
     * first snapshot arrives.
     */
    int tb;
    double t_pts;
    int t_mag,t_sb,t_mb,t_bb,t_mbb,t_btg_ne,t_btg_e,t_sbs,t_cc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_distribution_main);

        progressDialog= new ProgressDialog(this);
        fAuth=FirebaseAuth.getInstance();

        //Action Bar
        getSupportActionBar().setTitle("Book Distribution");
        // The up arrow goes through onSupportNavigateUp, which hands off to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tb_txt=findViewById(R.id.total_books);
        pts_txt=findViewById(R.id.total_pts);

        bd_tab=findViewById(R.id.bd_tab);

        // Runs before the listener is added, so it fires no onTabSelected; that callback would
        // call stopListening on an adapter that is still null here.
        bd_tab.selectTab(bd_tab.getTabAt(0));

        bd_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The old adapter stops listening before being replaced, so its query listener is
                // not left running. Position 0 maps to Distributors_Data and any other position
                // maps to Group_Data.
                adapter.stopListening();
                if (bd_tab.getSelectedTabPosition()==0){
                    setUpRecyclerView(db.collection("Book_Distribution/Distributors/Distributors_Data"));
                }else {
                    setUpRecyclerView(db.collection("Book_Distribution/Distributors/Group_Data"));
                }
                // onStart has already run by the time a tab is tapped, so the new adapter must be
                // started here or it shows no rows until the next onStart.
                adapter.startListening();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab keeps the existing adapter and query.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Builds the first adapter, for the distributors tab selected above, before onStart calls
        // startListening on it.
        setUpRecyclerView(db.collection("Book_Distribution/Distributors/Distributors_Data"));

        new_bd_user=getIntent().getStringExtra("new_bd_user");
        // The "openURL" extra, when present, makes the end of onCreate show the submit prompt on
        // the floating button.
        bd_sub_user=getIntent().getStringExtra("openURL");

        floatingActionButtonExpandable=findViewById(R.id.bdjpsfab);



        // Without a signed-in user, the else branch fixes the button to the request action, and
        // the personal card below is hidden.
        if(fAuth.getCurrentUser()!=null) {

            // The user's email is the document ID in "User Data".
            UserId = fAuth.getCurrentUser().getEmail();
            UserReference = fStore.collection("User Data").document(UserId);
            // Fires on every change to the user document, so the button text and click handler are
            // set again each time, and BD_Intro starts again on each event while new_bd_user is
            // non-null.
            UserRegistration=UserReference.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                    // On error the value is null and the error is not read, so the button keeps
                    // whatever state it had.
                    if(value==null) return;

                    // A document without a Book_Distributor field takes the else branch and is
                    // handled like a non-distributor.
                    if(value.getBoolean("Book_Distributor")!=null)
                    {
                        if(new_bd_user!=null) {
                            // BD_Intro only checks whether this is null: "true" ends on the Submit
                            // prompt, null on the Request prompt.
                            BD_Intro(value.getBoolean("Book_Distributor").equals(true)?"true":null);
                        }

                        // true gets the submit action; false gets the request action, the same as
                        // a missing field.
                        if(value.getBoolean("Book_Distributor").equals(true))
                        {
                            floatingActionButtonExpandable.setContent("Submit Your Book Score");
                            floatingActionButtonExpandable.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                 // BottomLogin.BottomLoginPage receives this activity and the
                                 // screen class to open; the slide-up animation follows it.
                                 BottomLogin.BottomLoginPage(Book_Distribution_Main.this,BD_Submit.class);
                                    Animatoo.animateSlideUp(Book_Distribution_Main.this);
                                }
                            });
                        }
                        else {
                            floatingActionButtonExpandable.setContent("Request as Distributor");
                            floatingActionButtonExpandable.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                 BottomLogin.BottomLoginPage(Book_Distribution_Main.this,BD_Request.class);
                                    Animatoo.animateSlideUp(Book_Distribution_Main.this);
                                }
                            });
                        }
                    }
                    else {
                        floatingActionButtonExpandable.setContent("Request as Distributor");
                        floatingActionButtonExpandable.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                             BottomLogin.BottomLoginPage(Book_Distribution_Main.this,BD_Request.class);
                                Animatoo.animateSlideUp(Book_Distribution_Main.this);
                            }
                        });

                        if(new_bd_user!=null) {
                            BD_Intro(null);
                        }
                    }
                }
            });
        }
        else {
            floatingActionButtonExpandable.setContent("Request as Distributor");
            floatingActionButtonExpandable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   BottomLogin.BottomLoginPage(Book_Distribution_Main.this,BD_Request.class);
                    Animatoo.animateSlideUp(Book_Distribution_Main.this);
                }
            });

            if(new_bd_user!=null) {
                BD_Intro(null);
            }
        }

        // One document holds the global totals that every distributor contributes to.
        TotalReference = fStore.document("Book_Distribution/Books_Score");
        TotalRegistration=TotalReference.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                // A missing document leaves the cached totals and the dashboard as they were.
                if(value==null||!value.exists()) return;

                Log.e("tb", String.valueOf(value.getData().get("Total_Books")));
                // Each count goes through String.valueOf and then parseInt, so a stored 120
                // becomes "120" and then 120. A missing field becomes "null", and a decimal such
                // as 120.0 becomes "120.0"; parseInt throws on both, outside the try below.
                tb = Integer.parseInt(String.valueOf(value.getData().get("Total_Books")));
                // Points must be present and numeric, because getDouble returns a Double that is
                // unboxed into t_pts.
                t_pts=value.getDouble("Points");

                // These nine counts are only cached here; Total_count reads them when the global
                // card is tapped.
                t_mag = Integer.parseInt(String.valueOf(value.getData().get("Magazines")));
                t_sb = Integer.parseInt(String.valueOf(value.getData().get("Small_Books")));
                t_mb = Integer.parseInt(String.valueOf(value.getData().get("Medium_Books")));
                t_bb = Integer.parseInt(String.valueOf(value.getData().get("Big_Books")));
                t_mbb = Integer.parseInt(String.valueOf(value.getData().get("Maha_Big_Books")));
                t_btg_ne = Integer.parseInt(String.valueOf(value.getData().get("BTG_Non_English")));
                t_btg_e = Integer.parseInt(String.valueOf(value.getData().get("BTG_English")));
                t_sbs= Integer.parseInt(String.valueOf(value.getData().get("SB")));
                t_cc = Integer.parseInt(String.valueOf(value.getData().get("CC")));

                //Dashboard
                ValueAnimator animator = ValueAnimator.ofInt(tb);
                animator.setDuration(5000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        tb_txt.setText(animation.getAnimatedValue().toString());

                    }
                });
                animator.start();

                try {
                    // Rounds the points to two decimals by formatting and parsing back, e.g. 7.456
                    // gives "7.46" and then 7.46f. The format uses Locale.US, whose decimal point
                    // parseFloat reads whatever the device's locale.
                    float v=Float.parseFloat(String.format(Locale.US,"%.2f", t_pts));
                    // Only the last frame equals v; intermediate frames show Float.toString of the
                    // interpolated value, which is not limited to two decimals.
                    ValueAnimator animator2 = ValueAnimator.ofFloat(v);
                    animator2.setDuration(5000);
                    animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            pts_txt.setText(animation.getAnimatedValue().toString());
                        }
                    });
                    animator2.start();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //Total Global Score
        CardView total_count_card=findViewById(R.id.total_count_card);
        // The sheet uses the totals cached from the last snapshot, not a fresh read.
        total_count_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Total_count();
            }
        });

        //Per_Count
        CardView per_count_card=findViewById(R.id.per_total_count_card);
        per_count_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user's own distributor document, keyed by email; getCurrentUser is only
                // non-null here because the card is shown only when a user was signed in at
                // onCreate.
                per_ref = FirebaseFirestore.getInstance().document("Book_Distribution/Distributors/Distributors_Data/"+FirebaseAuth.getInstance().getCurrentUser().getEmail());
                // One read for each tap, so later changes to the document open no screen.
                per_ref.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot value) {

                        // A failed read has no listener attached, so the tap then does nothing
                        // visible. An absent document means the user is not a registered
                        // distributor.
                        if(value.exists())
                        {
                           Intent intent= new Intent(getApplicationContext(), BD_User_Profile.class);

                           // The initiated name wins when present; otherwise the plain Name is
                           // sent under the same "Name" key.
                           if (value.getString("Initiated_Name")==null){
                               intent.putExtra("Name",value.getString("Name"));
                           }else {
                               intent.putExtra("Name",value.getString("Initiated_Name"));
                           }
                            intent.putExtra("Place",value.getString("Place"));
                            intent.putExtra("Email Id",FirebaseAuth.getInstance().getCurrentUser().getEmail());
                            intent.putExtra("Mobile",value.getString("Mobile"));
                            intent.putExtra("Group",value.getString("Group"));

                            // getDouble returns a Double object, so Java picks the Serializable
                            // overload of putExtra, and a missing Points is stored as null rather
                            // than as 0.
                            intent.putExtra("Points",value.getDouble("Points"));
                            // A count field the document lacks yet (no score submitted) reads as 0,
                            // as in the list's rows.
                            BD_info counts=value.toObject(BD_info.class);
                            intent.putExtra("Mag",counts.getMagazines());
                            intent.putExtra("Sb",counts.getSmall_Books());
                            intent.putExtra("Mb",counts.getMedium_Books());
                            intent.putExtra("Bb",counts.getBig_Books());
                            intent.putExtra("Mbb",counts.getMaha_Big_Books());
                            intent.putExtra("Btg_ne",counts.getBTG_Non_English());
                            intent.putExtra("Btg_e",counts.getBTG_English());
                            intent.putExtra("Sbs",counts.getSB());
                            intent.putExtra("Cc",counts.getCC());

                            startActivity(intent);
                            Animatoo.animateSlideLeft(Book_Distribution_Main.this);
                        }
                        else {
                            // Opens BD_Request directly, not through BottomLogin as the floating
                            // button does.
                            Toasty.warning(getApplicationContext(),"Please Request for Book Distribution",Toast.LENGTH_LONG,false).show();
                            startActivity(new Intent(getApplicationContext(),BD_Request.class));
                            Animatoo.animateSlideUp(Book_Distribution_Main.this);
                        }
                    }
                });
            }
        });

        // Visibility is decided once, from the sign-in state when the screen is created.
        if(fAuth.getCurrentUser()!=null){
            per_count_card.setVisibility(View.VISIBLE);
        }else {
            per_count_card.setVisibility(View.GONE);
        }

        // Shown when the screen was opened with the "openURL" extra; dismissing the prompt or
        // pressing its target opens BD_Submit directly.
        if (bd_sub_user!=null){
            new MaterialTapTargetPrompt.Builder(Book_Distribution_Main.this)
                    .setTarget(findViewById(R.id.bdjpsfab))
                    .setPrimaryText("Submit Your Book Score")
                    .setSecondaryText("You can send a direct request from App to join as a Book Distributor")
                    .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        @Override
                        public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {

                            if (state == MaterialTapTargetPrompt.STATE_DISMISSING | state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {

                                startActivity(new Intent(getApplicationContext(),BD_Submit.class));
                                Animatoo.animateSlideUp(Book_Distribution_Main.this);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * The parameter shadows the rankingRef field, which stays unset. The adapter is created but
     * not started here; callers must start it.
     */
    private void setUpRecyclerView(CollectionReference rankingRef) {

        // Ranks by Total_Books, highest first. Firestore's orderBy leaves out documents that lack
        // the field, so distributors without that field do not appear.
        Query query=rankingRef.orderBy("Total_Books", Query.Direction.DESCENDING);

        FirestoreRecyclerOptions<BD_info> options=new FirestoreRecyclerOptions.Builder<BD_info>()
                .setQuery(query,BD_info.class)
                .build();

        // A new adapter and options on every call; the RecyclerView keeps only the latest one.
        adapter=new BD_Adapter(options);
        recyclerView=findViewById(R.id.recycler_view);
        // The list's own size does not depend on its contents, so item changes do not trigger a
        // relayout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BD_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(DocumentSnapshot documentSnapshot, int position) {

            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with stopListening in onStop, so the list receives Firestore updates only while
        // the screen is visible.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UserRegistration is null when no user was signed in at onCreate; TotalRegistration is
        // always assigned there.
        if(UserRegistration!=null) UserRegistration.remove();
        TotalRegistration.remove();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frozen while paused, so layout and scroll updates wait until onResume unfreezes the
        // list.
        recyclerView.setLayoutFrozen(true);
    }

    @Override
    public void onResume() {
        super.onResume();
         recyclerView.setLayoutFrozen(false);
    }

    /**
     * Fills a bottom sheet with the nine cached per-category counts. Each count animates from 0 to
     * its cached value over five seconds, and the sheet does not follow totals that change while
     * it is open.
     */
    public void Total_count() {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(Book_Distribution_Main.this);
        // The layout must be set before the lookups below, which search the sheet's content for
        // these IDs.
        bottomSheetDialog.setContentView(R.layout.bd_total_count);
        bottomSheetDialog.show();

        //Global Count
        TextView mag_count=bottomSheetDialog.findViewById(R.id.total_mag);
        TextView sb_count=bottomSheetDialog.findViewById(R.id.total_sb);
        TextView mb_count=bottomSheetDialog.findViewById(R.id.total_mb);
        TextView bb_count=bottomSheetDialog.findViewById(R.id.total_bb);
        TextView mbb_count=bottomSheetDialog.findViewById(R.id.total_mbb);
        TextView btg_ne_count=bottomSheetDialog.findViewById(R.id.total_btg_ne);
        TextView btg_e_count=bottomSheetDialog.findViewById(R.id.total_btg_e);
        TextView sbs_count=bottomSheetDialog.findViewById(R.id.total_sbs);
        TextView cc_count=bottomSheetDialog.findViewById(R.id.total_cc);

        ValueAnimator animator = ValueAnimator.ofInt(t_mag);
        animator.setDuration(5000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mag_count.setText(animation.getAnimatedValue().toString());
            }
        });
        animator.start();

        ValueAnimator animator1 =ValueAnimator.ofInt(t_sb);
        animator1.setDuration(5000);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sb_count.setText(animation.getAnimatedValue().toString());
            }
        });
        animator1.start();

        ValueAnimator animator2 =ValueAnimator.ofInt(t_mb);
        animator2.setDuration(5000);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mb_count.setText(animation.getAnimatedValue().toString());
            }
        });
        animator2.start();

        ValueAnimator animator3 =ValueAnimator.ofInt(t_bb);
        animator3.setDuration(5000);
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bb_count.setText(animation.getAnimatedValue().toString());
            }
        });
        animator3.start();

        ValueAnimator animator4 =ValueAnimator.ofInt(t_mbb);
        animator4.setDuration(5000);
        animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mbb_count.setText(animation.getAnimatedValue().toString());
            }
        });
        animator4.start();

        ValueAnimator animator5=ValueAnimator.ofInt(t_btg_ne);
        animator5.setDuration(5000);
        animator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                btg_ne_count.setText(animation.getAnimatedValue().toString());
            }
        });
        animator5.start();

        ValueAnimator animator6=ValueAnimator.ofInt(t_btg_e);
        animator6.setDuration(5000);
        animator6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                btg_e_count.setText(animation.getAnimatedValue().toString());
            }
        });
        animator6.start();

        ValueAnimator animator7=ValueAnimator.ofInt(t_sbs);
        animator7.setDuration(5000);
        animator7.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sbs_count.setText(animation.getAnimatedValue().toString());
            }
        });
        animator7.start();

        ValueAnimator animator8=ValueAnimator.ofInt(t_cc);
        animator8.setDuration(5000);
        animator8.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                cc_count.setText(animation.getAnimatedValue().toString());
            }
        });
        animator8.start();
    }

    /**
     * Hides the list and chains four prompts: the total-books card, the total-points card, the
     * global dashboard card, and then the floating button. Each prompt is built only inside the
     * previous prompt's state listener, so they appear one after another. A null fab_title ends on
     * the request prompt, which also opens BottomLogin for BD_Request; any other value ends on the
     * submit prompt. The list becomes visible again only when the last prompt is dismissed or
     * pressed.
     */
    public void BD_Intro(String fab_title) {

        recyclerView.setVisibility(View.GONE);

        new MaterialTapTargetPrompt.Builder(Book_Distribution_Main.this)
                .setTarget(findViewById(R.id.total_sb_card))
                .setPrimaryText("Total Books")
                .setSecondaryText("You can now record the total number of books")
                .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {

                        // Each stage moves on whether the user dismisses the prompt or presses its
                        // target.
                        if (state == MaterialTapTargetPrompt.STATE_DISMISSING | state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {

                            new MaterialTapTargetPrompt.Builder(Book_Distribution_Main.this)
                                    .setTarget(findViewById(R.id.total_pts_card))
                                    .setPrimaryText("Total Points")
                                    .setSecondaryText("You can now record the total book points")
                                    .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                        @Override
                                        public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {

                                            if (state == MaterialTapTargetPrompt.STATE_DISMISSING | state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {

                                                new MaterialTapTargetPrompt.Builder(Book_Distribution_Main.this)
                                                        .setTarget(findViewById(R.id.total_count_card))
                                                        .setPrimaryText("Global Dashboard")
                                                        .setSecondaryText("You will have access to Global Dashboard")
                                                        .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                                                        .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                                            @Override
                                                            public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {

                                                                if (state == MaterialTapTargetPrompt.STATE_DISMISSING | state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {

                                                                    // Null means the user is not a distributor, so the
                                                                    // last prompt points the floating button at the
                                                                    // request action.
                                                                    if (fab_title==null){
                                                                        new MaterialTapTargetPrompt.Builder(Book_Distribution_Main.this)
                                                                                .setTarget(findViewById(R.id.bdjpsfab))
                                                                                .setPrimaryText("Request as Book Distribution")
                                                                                .setSecondaryText("You can send a direct request from App to join as a Book Distributor")
                                                                                .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                                                                                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                                                                    @Override
                                                                                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {

                                                                                        if (state == MaterialTapTargetPrompt.STATE_DISMISSING | state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {

                                                                                            // The list comes back before the request flow opens.
                                                                                            recyclerView.setVisibility(View.VISIBLE);

                                                                                            BottomLogin.BottomLoginPage(Book_Distribution_Main.this,BD_Request.class);
                                                                                        }
                                                                                    }
                                                                                }).show();
                                                                    }
                                                                    else {
                                                                        // The distributor variant only closes the tour and
                                                                        // shows the list again; it opens no screen.
                                                                        new MaterialTapTargetPrompt.Builder(Book_Distribution_Main.this)
                                                                                .setTarget(findViewById(R.id.bdjpsfab))
                                                                                .setPrimaryText("Submit Your Book Score")
                                                                                .setSecondaryText("You can send a direct request from App to join as a Book Distributor")
                                                                                .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                                                                                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                                                                    @Override
                                                                                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {

                                                                                        if (state == MaterialTapTargetPrompt.STATE_DISMISSING | state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {

                                                                                            recyclerView.setVisibility(View.VISIBLE);
                                                                                        }
                                                                                    }
                                                                                }).show();
                                                                    }
                                                                }
                                                            }
                                                        }).show();
                                            }
                                        }
                                    }).show();
                        }
                    }
                }).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // This goes through onBackPressed, which opens MainActivity and finishes this screen. The
        // super call's result is still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; this activity finishes itself after opening
        // MainActivity, so repeated backs do not pile up screens.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        // Matches the slide-right transition used when leaving this screen.
        Animatoo.animateSlideRight(Book_Distribution_Main.this);
        finish();
    }

}
