/*
 * Builds the home screen. onCreate wires a set of cards to other screens and attaches Firestore
 * snapshot listeners, and the documents they receive decide which cards show, what titles they
 * carry, and which slides and banner video play. Several steps run once per install, each guarded
 * by a SharedPreferences flag that defaults to true and is written false once the step has run:
 * notification channels and topic subscriptions, the location service, the city request, the
 * monthly message prompt and the language chooser. The language chooser subscribes to a messaging
 * topic and writes resource strings to private files, and a country code read back from a private
 * file selects the notification collection that toggles the country card. Play Core in-app updates
 * are requested at start and completed from a snackbar once onResume finds a finished download.
 */
package com.jaldevo.jpsapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.astritveliu.boom.Boom;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldevo.jpsapp.Ask_JPS.askjps;
import com.jaldevo.jpsapp.Book_Distribution.Book_Distribution_Main;
import com.jaldevo.jpsapp.Country_Notifications.Country_Notifications;
import com.jaldevo.jpsapp.Radio_Control.RadioNotification;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class MainActivity extends AppCompatActivity {

    /**
     * Home cards looked up in onCreate. The HomeScreenButtons document shows or hides bg and
     * eventsbtn, the Book Distribution controls show or hide bd, and mm is shown only for a
     * signed-in user; the rest keep their layout visibility and get fixed click targets.
     */
    CardView button1, button2, button3, button4, button5, button6,
            button7, button8, button9, button10, button11, button12, button13, button14, button15, button18,
            eventsbtn, magazine, askjpsbtn, live, video_card, eventsslider, bd, bg, mm,sm,rmsg;
    private Button celebbt;
    /**
     * Assigned inside the Video Banner listener, not directly in onCreate, so it stays null until
     * that listener first delivers a snapshot; onResume's try block absorbs the exception if it is
     * still null there.
     */
    VideoView videoView;
    /**
     * Request code passed to startUpdateFlowForResult and matched in onActivityResult, where a
     * result other than RESULT_OK is logged as a failed update flow.
     */
    private static final int FLEXIBLE_UPDATE_REQUEST_CODE = 1234;
    /**
     * Default Firestore instance; several listeners below call FirebaseFirestore.getInstance()
     * instead, which returns this same default instance.
     */
    FirebaseFirestore fStore = FirebaseFirestore.getInstance();
    /**
     * city_reg is assigned only on the single run where ProfileCityRun registers its listener, so
     * it can be null when onDestroy runs; the other four are assigned unconditionally in onCreate.
     */
    ListenerRegistration buttons_reg, pic_quote_reg, video_reg, bd_reg, city_reg;
    /**
     * Email of the signed-in user, used as the document id in the User Data collection by both
     * onCreate and ProfileCityRun; it is null while nobody is signed in.
     */
    String userId;
    FirebaseUser user;
    /**
     * Relationship field copied from the user document on every snapshot. It stays null until the
     * first snapshot arrives or while the field is absent, and the mm card and the intro prompt
     * choose their target screen by whether it is null at the moment of the tap.
     */
    String rwjps;
    /**
     * Static, so it outlives this instance and other classes can read it; onCreate and
     * ProfileCityRun both point it at the User Data document named by the current email.
     */
    public static DocumentReference User_Reference;
    /**
     * Request code given to startResolutionForResult when the location settings check needs the
     * user to act; onActivityResult does not match it, so that result only reaches the superclass.
     */
    static final int REQUEST_LOCATION = 199;
    Geocoder geocoder;
    Location location;
    Button langbtn;
    double describeContents;
    List<Address> addresses;
    private NotificationManagerCompat notificationManager;
    /**
     * Static, so the time of the last back press survives while the process lives and is shared by
     * every instance. It starts at zero, so the first press always fails the two-second test and
     * shows the warning.
     */
    private static long back_pressed;
    private GoogleMap mMap;
    FirebaseAuth fAuth;
    public static final String NOTIFICATION_ID = "774477";
    /**
     * Built lazily by enableLoc and then kept, so once it exists later calls to enableLoc do not
     * check the location settings again.
     */
    private GoogleApiClient googleApiClient;

    private com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;



    /**
     * Seeks the banner video to a position delivered in a VideoPlayer local broadcast; a broadcast
     * without vid_con seeks to 0. onResume registers it and onDestroy unregisters it, both through
     * LocalBroadcastManager.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int dur = intent.getIntExtra("vid_con", 0);
            videoView.seekTo(dur);
        }
    };
    ProgressDialog progressDialog;
    BottomNavigationView bottomNavigationView;
    /**
     * Taken from the application context so the manager is not tied to this activity; only the
     * Wi-Fi switch in the offline dialog uses it.
     */
    private WifiManager wifiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below; the toolbar then becomes
        // the action bar so menu and title handling go through it.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getWindow().setNavigationBarColor(
                ContextCompat.getColor(MainActivity.this, R.color.colorPrimary)
        );

        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, so the flag that asks for
        // dark navigation icons on the coloured bar is applied only there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Check For App Update
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The update check is asynchronous: onCreate continues at once, and the result arrives
        // later through the task listeners set in checkForAppUpdate.
        checkForAppUpdate();




        // checking internat connection
        if (!InternetChecker.getInstance(this).isOnline()){
            // The dialog is built only when the connectivity check reports offline; the theme
            // wrapper gives the plain platform AlertDialog the app's theme.
            ContextThemeWrapper ctw = new ContextThemeWrapper( MainActivity.this, R.style.AppTheme );
            AlertDialog.Builder connect_dial = new AlertDialog.Builder(ctw);
            connect_dial.setTitle("Hare Krishna");
            connect_dial.setMessage("We are having difficulty connecting to internet to update the latest messages in Jayapataka Swami App. \n \nPlease click Settings to check and enable your mobile internet.\n");
            // The ok handler is empty; pressing any dialog button already closes the dialog.
            connect_dial.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            connect_dial.setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system settings screen. Request code 0 is not matched in
                    // onActivityResult, so returning from settings does not trigger anything here.
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);

                }
            });
            // A Switch is set as the dialog's custom view and starts unchecked whatever the
            // current Wi-Fi state is, so the first toggle always calls setWifiEnabled(true) and
            // the second calls it with false.
            final Switch wifi_toggle = new Switch(this);
            connect_dial.setView(wifi_toggle);
            wifi_toggle.setText("Turn On Wifi");
            wifi_toggle.setTextColor(getResources().getColor(R.color.Whitecolor));
            wifi_toggle.setPadding(57,10,35,3);
            wifi_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        wifiManager.setWifiEnabled(true);
                        Toast.makeText(getApplicationContext(), "Wifi Enabled", Toast.LENGTH_SHORT).show();
                    } else {
                        wifiManager.setWifiEnabled(false);
                        Toast.makeText(getApplicationContext(), "Wifi Disabled", Toast.LENGTH_SHORT).show();}
                }
            });

            connect_dial.show();

        }

        // checkFirstRun and LocationService each do their work only once per install under their
        // own preference flags, and neither reads the views or fAuth assigned below, so they can
        // run first.
        checkFirstRun();
        LocationService();
        // fAuth must be assigned before the signed-in checks below and before ProfileCityRun,
        // which reads it at the end of onCreate.
        fAuth = FirebaseAuth.getInstance();
        button1 = findViewById(R.id.hbtn_1);
        button2 = findViewById(R.id.hbtn_2);
        button3 = findViewById(R.id.hbtn_3);
        button4 = findViewById(R.id.hbtn_4);
        button5 = findViewById(R.id.hbtn_5);
        button6 = findViewById(R.id.hbtn_6);
        button7 = findViewById(R.id.hbtn_7);
        button8 = findViewById(R.id.hbtn_8);
        button9 = findViewById(R.id.hbtn_9);
        button10 = findViewById(R.id.hbtn_10);
        button11 = findViewById(R.id.hbtn_11);
        button12 = findViewById(R.id.hbtn_12);
        button13 = findViewById(R.id.hbtn_13);
        button14 = findViewById(R.id.hbtn_14);
        button15 = findViewById(R.id.hbtn_15);
        button18 = findViewById(R.id.audio);
        live = findViewById(R.id.livejps);
        eventsbtn = findViewById(R.id.purushottam2020btn);
        magazine = findViewById(R.id.magazine_jps);
        askjpsbtn = findViewById(R.id.askjpscard);
        bd = findViewById(R.id.bd_card);
        bg = findViewById(R.id.bg_card);
        mm = findViewById(R.id.mm_card);
        sm = findViewById(R.id.sm_card);
        rmsg = findViewById(R.id.rmsg_card);

        progressDialog = new ProgressDialog(this);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The selection listener is attached only after this call, so marking Home as selected
        // here does not start Music.
        bottomNavigationView.setSelectedItemId(R.id.home);

        // Home and music share one case, so selecting either starts Music; profile starts Login.
        // Returning false for these leaves the Home item shown as selected, and any other id
        // returns true so it is highlighted.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.home:
                    case R.id.music:
                        startActivity(new Intent(getApplicationContext(),Music.class));
                        // overridePendingTransition(0, 0) removes the transition animation so the
                        // switch between bottom tabs looks instant.
                        overridePendingTransition(0, 0);
                        return false;

                    case R.id.profile:
                        startActivity(new Intent(getApplicationContext(), Login.class));
                        overridePendingTransition(0, 0);
                        return false;
                }
                return true;
            }
        });

        // With a reselection listener set, tapping the already selected Home item comes here
        // instead of to the selection listener, and nothing happens.
        bottomNavigationView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.home:
                        break;
                }
            }
        });

        // BGPledge toggles the BG card and Prayers toggles the events card. This listener is not
        // tied to the activity, so it keeps running after the activity stops, until onDestroy.
        buttons_reg = fStore.collection("Live").document("HomeScreenButtons").addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                // Firestore passes a null snapshot when it reports an error, so returning early
                // leaves both cards as they were.
                if (value == null) return;
                Boolean Pledge = value.getBoolean("BGPledge");
                // Boolean.TRUE.equals turns a missing field, a non-boolean field or a missing
                // document into false, so the card is hidden unless the field is exactly true.
                if(Boolean.TRUE.equals(Pledge)){
                    bg.setVisibility(View.VISIBLE);
                }
                else {
                    bg.setVisibility(View.GONE);
                }
                Boolean prayers = value.getBoolean("Prayers");

                if(Boolean.TRUE.equals(prayers)){
                    eventsbtn.setVisibility(View.VISIBLE);
                }
                else {
                    eventsbtn.setVisibility(View.GONE);
                }

            }
        });

        // Final so the snapshot callback below can fill this slider each time the pictures
        // document changes.
        final ImageSlider slider = findViewById(R.id.mainslider);
        // Passing the activity scopes the listener, so Firestore removes it when the activity
        // stops. The listeners on HomeScreenButtons, picture_quote, Video Banner, the Book
        // Distribution controls and the city check are registered without it; onDestroy removes
        // them.
        FirebaseFirestore.getInstance().collection("Pictures").document("pictures").addSnapshotListener(MainActivity.this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                // Only an existing document rebuilds the slides; a missing document or an error
                // only logs, and the slider keeps whatever images it already has.
                if(documentSnapshot != null && documentSnapshot.exists()) {
                    String Img1 = documentSnapshot.getString("Img1");
                    String Img2 = documentSnapshot.getString("Img2");
                    String Img3 = documentSnapshot.getString("Img3");

                    String img1_title = documentSnapshot.getString("Img1_Title");
                    String img2_title = documentSnapshot.getString("Img2_Title");
                    String img3_title = documentSnapshot.getString("Img3_Title");

                    // Exactly three slides are built on every snapshot, one per Img field, even
                    // when a URL field is absent; a caption is attached only when its title field
                    // is non-empty. Example: Img2_Title empty while the other titles are set gives
                    // captioned slides one and three and an uncaptioned slide two.
                    List<SlideModel> slideModels = new ArrayList<>();

                    if(TextUtils.isEmpty(img1_title)){
                        slideModels.add(new SlideModel(Img1, null));
                    }
                    else {
                        slideModels.add(new SlideModel(Img1, img1_title, null));
                    }

                    if(TextUtils.isEmpty(img2_title)){
                        slideModels.add(new SlideModel(Img2, null));
                    }
                    else {
                        slideModels.add(new SlideModel(Img2, img2_title, null));
                    }

                    if(TextUtils.isEmpty(img3_title)){
                        slideModels.add(new SlideModel(Img3, null));
                    }
                    else {
                        slideModels.add(new SlideModel(Img3, img3_title, null));
                    }



                    // Replaces the whole slide list on each snapshot rather than adding to it, so
                    // removed or changed images drop out at once.
                    slider.setImageList(slideModels, null);

                    // Whichever slide index i is tapped, the same h_btn8 screen opens; the
                    // listener object is replaced on every snapshot.
                    slider.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemSelected(int i) {
                            startActivity(new Intent(MainActivity.this, h_btn8.class));
                            Animatoo.animateSlideLeft(MainActivity.this);
                        }
                    });

                }
                else {
                    Log.d ("tag", "onEvent: Document do not exists");
                }
            }
        });

        // The message slider uses two fixed drawables rather than Firestore data; only the second
        // slide is given the FIT scale type.
        final ImageSlider imageSlider = findViewById(R.id.messageslider);
        List<SlideModel> slideModel = new ArrayList<>();

        slideModel.add(new SlideModel(R.drawable.messagenew, null, null));
        slideModel.add(new SlideModel(R.drawable.newmessagetext1, null, ScaleTypes.FIT));
        imageSlider.setImageList(slideModel, null);

        // Animation for first Message effect
        new Boom(button1);


        // Tapping either message slide opens h_btn1, the same screen the rmsg card opens further
        // down.
        imageSlider.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemSelected(int i) {
                startActivity(new Intent(MainActivity.this, h_btn1.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });




        // From here through button14, each card opens one fixed screen and applies Animatoo's left
        // slide; button12 instead hands a web address to an external viewer and button15 opens
        // nothing.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn2.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn3.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn4.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn5.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn6.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, h_btn7.class));
                Animatoo.animateSlideLeft(MainActivity.this);

            }
        });
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn8.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });
        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn9.class));
                Animatoo.animateSlideLeft(MainActivity.this);

            }
        });
        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent siriintent = new Intent(MainActivity.this, h_btn10.class);
                startActivity(siriintent);
                Animatoo.animateSlideLeft(MainActivity.this);

            }
        });
        button11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent connectintent = new Intent(MainActivity.this, h_btn11.class);
                startActivity(connectintent);
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an http URI lets whichever app handles web links show the page;
                // the slide animation still runs for this activity's exit.
                Intent bio = new Intent(Intent.ACTION_VIEW);
                bio.setData(Uri.parse("https://www.gurusite.example/book-distribution/"));
                startActivity(bio);
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });

        button13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn13.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });

        button14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn14.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });

        button15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This card only shows a warning toast; no screen is started.
                Toasty.warning(getApplicationContext(), "Radio will be soon available!", Toast.LENGTH_SHORT, false).show();
            }
        });

        button18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio card opens the same Music screen as the music item in the bottom
                // navigation.
                startActivity(new Intent(MainActivity.this, Music.class));
                Animatoo.animateSlideLeft(MainActivity.this);

            }
        });

        CardView askjpscrdlg = findViewById(R.id.askjpscrdlg);
        askjpscrdlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, askjps.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });

        // The biography card opens h_btn12, a screen no numbered home card opens because button12
        // launches a web page instead.
        CardView biography_card = findViewById(R.id.biography_card);
        biography_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn12.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });


        // An empty or absent URL field hides the live card and any other value shows it; the
        // card's click is handled by the separate live view's listener below, not by this
        // callback.
        FirebaseFirestore.getInstance().collection("Live").document("Lecture").addSnapshotListener(MainActivity.this, new EventListener<DocumentSnapshot>() {
            @SuppressLint("NewApi")
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                if(documentSnapshot != null && documentSnapshot.exists()) {
                    String url = documentSnapshot.getString("URL");
                    CardView livejps = findViewById(R.id.live_card);
                    if (TextUtils.isEmpty(documentSnapshot.getString("URL"))) {
                        livejps.setVisibility(View.GONE);

                    }else {
                        livejps.setVisibility(View.VISIBLE);
                    }

                    // The shake animation restarts on every snapshot, whether the card has just
                    // been shown or hidden.
                    final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    livejps.startAnimation(animation);

                }
                else {
                    Log.d ("tag", "onEvent: Document do not exists");
                }
            }
        });



        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening Livejps is delegated to BottomLogin.BottomLoginPage with this activity
                // and the target class; no slide animation is applied here.
                BottomLogin.BottomLoginPage(MainActivity.this, Livejps.class);

            }
        });
        eventsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Boom effect is attached to the card on each click, just before SearchProfile
                // opens.
                new Boom(eventsbtn);


                startActivity(new Intent(MainActivity.this, SearchProfile.class));
                Animatoo.animateSlideLeft(MainActivity.this);

            }
        });
        magazine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, Magazine.class));
                Animatoo.animateSlideLeft(MainActivity.this);

            }
        });
        final TextView wel_user = findViewById(R.id.wel_user);
        // Only a signed-in user gets the welcome line and the user document listener; otherwise
        // the line is hidden at once and userId stays null.
        if(fAuth.getCurrentUser()!=null){


// Code To Get user Details fro welcome USer

            userId = fAuth.getCurrentUser().getEmail();
            user = fAuth.getCurrentUser();
            wel_user.setVisibility(View.VISIBLE);
            // The account email is the document id, so the document read here and in
            // ProfileCityRun depends on the email the account signed in with.
            User_Reference = FirebaseFirestore.getInstance().collection("User Data").document(userId);

            User_Reference.addSnapshotListener(MainActivity.this, new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {

                    if(documentSnapshot != null && documentSnapshot.exists()) {
                        // The Initiated Name is written first and replaced by Name when the
                        // Initiated Name is empty or absent. Example: Initiated Name absent and
                        // Name set shows the greeting followed by Name.
                        wel_user.setText("Hare Krishna, "+documentSnapshot.getString("Initiated Name" ));

                        if(TextUtils.isEmpty(documentSnapshot.getString("Initiated Name" ))) {
                            wel_user.setText("Hare Krishna, "+documentSnapshot.getString("Name" ));
                        }

                        // Each snapshot posts another hide after 3000 ms. Nothing here sets the
                        // line visible again, so later snapshots only change the text of a view
                        // that is already hidden.
                        wel_user.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                wel_user.setVisibility(View.GONE);

                            }
                        }, 3000);


                        // Cached in the field so the mm card and the intro prompt can read it
                        // later, at click or dismiss time, without querying Firestore.
                        rwjps= documentSnapshot.getString("Relationship");
                        // Called on every snapshot of the user document. mm_noti_sub itself keeps
                        // the subscription to the first Relationship seen per install.
                        mm_noti_sub(documentSnapshot.getString("Relationship"));
                    }
                    else {
                        Log.d ("tag", "onEvent: Document do not exists");
                        // A missing user document hides the greeting, which was made visible
                        // before the listener was attached.
                        wel_user.setVisibility(View.GONE);
                    }
                }
            });

// USer Details Code Ends here

        }
        else {
            wel_user.setVisibility(View.GONE);
        }

        langbtn = findViewById(R.id.lang_btn);

        // The button's background must be an AnimationDrawable or this cast throws. Each frame
        // fades in over 2000 ms and out over 3000 ms, and start() begins the cycle.
        final AnimationDrawable animationDrawable = (AnimationDrawable) langbtn.getBackground();
        animationDrawable.setEnterFadeDuration(2000);
        animationDrawable.setExitFadeDuration(3000);
        animationDrawable.start();
        new Boom(langbtn);


        langbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the language popup; unlike most cards, no slide animation is applied.
                startActivity(new Intent(MainActivity.this, MainLangpop.class));


            }
        });

        final CardView events2 = findViewById(R.id.bhishmacard);

        // Only the exact lower-case string visible shows the Event 2 card; any other value or an
        // absent field hides it, since Objects.equals returns false when the field is null.
        FirebaseFirestore.getInstance().collection("Live").document("Event 2").addSnapshotListener(MainActivity.this, new EventListener<DocumentSnapshot>() {
            @SuppressLint("NewApi")
            @Override
            public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                if (value == null) return;
                if (Objects.equals(value.getString("Visibility"), "visible")) {
                    events2.setVisibility(View.VISIBLE);

                }else {
                    events2.setVisibility(View.GONE);
                }
            }
        });

        events2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Events2.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });





        // Url Card, Url Card 2, Darshan Button and Url Cards 3 and 4 share one pattern: the Title
        // field becomes the card text, Visibility equal to visible shows the card, and anything
        // else hides it. The click listener is set again on every snapshot.
        FirebaseFirestore.getInstance().collection("Live").document("Url Card").addSnapshotListener(MainActivity.this, new EventListener<DocumentSnapshot>() {
            @SuppressLint("NewApi")
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                if(documentSnapshot != null && documentSnapshot.exists()) {
                    CardView urlcard = findViewById(R.id.urlcard);
                    TextView urltext = findViewById(R.id.url_text);

                    urltext.setText(documentSnapshot.getString("Title"));

                        if (Objects.equals(documentSnapshot.getString("Visibility"), "visible")) {
                            urlcard.setVisibility(View.VISIBLE);

                        }else {
                        urlcard.setVisibility(View.GONE);
                    }

                    urlcard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Url Card and Url Card 2 open their own fixed activities with no
                            // extras, while Url Cards 3 and 4 pass the title and address to
                            // URLLoader.
                            Intent intent = new Intent(getApplicationContext(), UrlAcitivty.class);
                            startActivity(intent);
                        }
                    });


                }
                else {
                    Log.d ("tag", "onEvent: Document do not exists");
                }
            }
        });


        FirebaseFirestore.getInstance().collection("Live").document("Url Card 2").addSnapshotListener(MainActivity.this, new EventListener<DocumentSnapshot>() {
            @SuppressLint("NewApi")
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                if(documentSnapshot != null && documentSnapshot.exists()) {
                    CardView urlcard2 = findViewById(R.id.urlcard2);
                    TextView urltext2 = findViewById(R.id.url_text2);

                    urltext2.setText(documentSnapshot.getString("Title"));
                    if (Objects.equals(documentSnapshot.getString("Visibility"), "visible")) {
                        urlcard2.setVisibility(View.VISIBLE);

                    }else {
                        urlcard2.setVisibility(View.GONE);
                    }

                    urlcard2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(getApplicationContext(), UrlActivity2.class);
                            startActivity(intent);
                        }
                    });

                }
                else {
                    Log.d ("tag", "onEvent: Document do not exists");
                }
            }
        });

        // The darshan card's click is wired once here; its text and visibility come from the
        // Darshan Button document below.
        CardView darshan_card = findViewById(R.id.darshan_card);
        darshan_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(), Events.class));
                Animatoo.animateSlideLeft(MainActivity.this);

            }
        });


        FirebaseFirestore.getInstance().collection("Live").document("Darshan Button").addSnapshotListener(MainActivity.this, new EventListener<DocumentSnapshot>() {
            @SuppressLint("NewApi")
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                if(documentSnapshot != null && documentSnapshot.exists()) {

                    TextView darsh_txt = findViewById(R.id.darsh_txt);

                    darsh_txt.setText(documentSnapshot.getString("Title"));

                    if (Objects.equals(documentSnapshot.getString("Visibility"), "visible")) {
                        darshan_card.setVisibility(View.VISIBLE);

                    }else {
                        darshan_card.setVisibility(View.GONE);
                    }


                }
                else {
                    Log.d ("tag", "onEvent: Document do not exists");
                }
            }
        });

        // Track Device Location code


        try {

             // The whole country block sits in an outer try, so an exception anywhere in it skips
             // the rest of the block, including the location start, while the picture quote setup
             // after it still runs.
             CardView country_card = findViewById(R.id.coun_noti_card);


// Get Code in file '

            File file = new File(getFilesDir() + "/Country_Code.txt");
            // A newline is appended after each line, so a one-line file holding IN yields IN
            // followed by a newline. A missing file raises an IOException that is caught, leaving
            // the builder empty.
            final StringBuilder text = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }


// Call Name From File

            File file2 = new File(getFilesDir() + "/Country_Name.txt");
            final StringBuilder text2 = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(file2));
                String line;
                while ((line = br.readLine()) != null) {
                    text2.append(line);
                    text2.append('\n');
                }
                br.close();
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }

            // Spaces are removed from the code but the trailing newline stays; the trim() calls
            // where the code is used drop it. Example: a file holding I N gives IN plus a newline,
            // and trim() turns that into IN.
            String Country_Code = text.toString().replace(" ", "");
            String Country_Name = text2.toString().trim();


// Check Country Name And Code In Notification
            FirebaseFirestore.getInstance().collection("Notification").document("JPS Country Notifications").collection(Country_Code.trim()).addSnapshotListener(this, new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
                    if (value == null) return;

                    if(value.size()>0) {

                        country_card.setVisibility(View.VISIBLE);


                    }
                    else {

                        country_card.setVisibility(View.GONE);


                    }
                }
            });



            // The country card opens Country_Notifications without extras; only the mm card and
            // the intro prompt attach rwjps.
            country_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getApplicationContext(), Country_Notifications.class);
                    startActivity(intent);
                    Animatoo.animateSlideLeft(MainActivity.this);
                }
            });


            // When the stored code equals the literal code_here, location work starts: with GPS
            // off, enableLoc runs the location settings check; with GPS on, LocationService is
            // started directly.
            if(Country_Code.trim().equals("code_here")){
                final LocationManager loc_manager = (LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);


                if(!loc_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                    enableLoc();
                }else if (loc_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {


                    try {
                        Intent intent = new Intent(getApplicationContext(), LocationService.class);
                        // Any exception from startService is printed and onCreate continues with
                        // the rest of the setup.
                        startService(intent);
                    }catch (Exception e){
                        e.printStackTrace();

                    }
                }

            }





        }catch (Exception e){
            e.printStackTrace();
        }

        CardView pic_quo_card = findViewById(R.id.pic_quo_card);
        ImageView pic_quo_img = findViewById(R.id.pic_quo_img);
        // Loads the Img1 URL of picture_quote into the image on each snapshot; Picasso downloads
        // off the main thread and sets the image when the download finishes.
        pic_quote_reg = FirebaseFirestore.getInstance().collection("Pictures").document("picture_quote").addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                if (value == null) return;

                Picasso.get().load(value.getString("Img1")).into(pic_quo_img);

            }
        });

        pic_quo_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture quote card opens the same screen as button4, but slides up instead
                // of left.
                startActivity(new Intent(getApplicationContext(), h_btn4.class));
                Animatoo.animateSlideUp(MainActivity.this);
            }
        });

        CardView feedcard = findViewById(R.id.feed_card);
        feedcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn15.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });

        // Uses the fStore field rather than a fresh getInstance call; both refer to the same
        // default Firestore instance.
        DocumentReference vid_refer = fStore.collection("Live").document("Video Banner");

        video_reg = vid_refer.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
                // The banner views are looked up inside the callback and stored in fields, so
                // videoView and video_card stay null until the first snapshot arrives.
                videoView = findViewById(R.id.jps_vid);
                video_card = findViewById(R.id.ad_card);
                // The try covers a null snapshot and absent visibility or video_url fields,
                // because calling equals on a null string throws; such snapshots only print the
                // trace and leave the card as it was.
                try {

                    // With visibility set to visible and an empty video_url, the card's visibility
                    // is left as it was, yet the path is still set and playback started.
                    if (documentSnapshot.getString("visibility").equals("visible")) {
                        if (!documentSnapshot.getString("video_url").equals("")){
                            video_card.setVisibility(View.VISIBLE);
                        }
                        videoView.setVideoPath(documentSnapshot.getString("video_url"));
                        // Once prepared, the player is muted on both channels and loops, so the
                        // banner plays silently and repeats.
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.setVolume(0F, 0F);
                                mp.setLooping(true);

                            }
                        });
                        videoView.start();
                        // Hands the current URL and title to VideoView so that a tap on the banner
                        // opens the full player with them.
                        VideoView(documentSnapshot.getString("video_url"),documentSnapshot.getString("video_title"),null);

                    } else {
                        video_card.setVisibility(View.GONE);
                    }

                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });

// Language Suggestion
        LanguageService();

        // BD Button Control
        DocumentReference bd_control = FirebaseFirestore.getInstance().document("/Book_Distribution/Controls");
        // Unlike the HomeScreenButtons flags, this hides the card only when BD_Button is exactly
        // false, so a missing field or a missing document leaves the card visible.
        bd_reg = bd_control.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                if (value == null) return;
                if(Boolean.FALSE.equals(value.getBoolean("BD_Button"))) {
                    bd.setVisibility(View.GONE);
                }else {bd.setVisibility(View.VISIBLE);}
            }
        });

        bd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Book_Distribution_Main.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });

        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The BG card goes through BottomLoginPage like the live card, and the slide
                // animation runs as soon as that call returns.
                BottomLogin.BottomLoginPage(MainActivity.this, BG.class);
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });

        // Code For Url Card 3

        FirebaseFirestore.getInstance().collection("Live").document("Url Card 3").addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {

                if(documentSnapshot != null && documentSnapshot.exists()) {
                    CardView urlcard3 = findViewById(R.id.urlcard3);
                    TextView urltext3 = findViewById(R.id.url_txt3);

                    urltext3.setText(documentSnapshot.getString("Title"));

                    if (Objects.equals(documentSnapshot.getString("Visibility"), "visible")) {
                        urlcard3.setVisibility(View.VISIBLE);

                    }else {
                        urlcard3.setVisibility(View.GONE);
                    }

                    urlcard3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Intent intent = new Intent(getApplicationContext(), URLLoader.class);
                            // The click reads Title and the lower-case url field from the snapshot
                            // captured when this listener was set; since every snapshot sets a new
                            // listener, that is the latest snapshot.
                            intent.putExtra("Title",documentSnapshot.getString("Title"));
                            intent.putExtra("openURL",documentSnapshot.getString("url"));
                            startActivity(intent);
                            Animatoo.animateSlideLeft(MainActivity.this);
                        }
                    });


                }
                else {
                    Log.d ("tag", "onEvent: Document do not exists");
                }
            }
        });

        // Code For Url Card 4

        FirebaseFirestore.getInstance().collection("Live").document("Url Card 4").addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {

                if(documentSnapshot != null && documentSnapshot.exists()) {
                    CardView urlcard4 = findViewById(R.id.urlcard4);
                    TextView urltext4 = findViewById(R.id.url_txt4);

                    urltext4.setText(documentSnapshot.getString("Title"));

                    if (Objects.equals(documentSnapshot.getString("Visibility"), "visible")) {
                        urlcard4.setVisibility(View.VISIBLE);

                    }else {
                        urlcard4.setVisibility(View.GONE);
                    }

                    urlcard4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Intent intent = new Intent(getApplicationContext(), URLLoader.class);
                            intent.putExtra("Title",documentSnapshot.getString("Title"));
                            // Url Card 4 reads the capitalised Url field while Url Card 3 reads
                            // url, so each document must use the matching field name for its
                            // address.
                            intent.putExtra("openURL",documentSnapshot.getString("Url"));
                            startActivity(intent);
                            Animatoo.animateSlideLeft(MainActivity.this);
                        }
                    });


                }
                else {
                    Log.d ("tag", "onEvent: Document do not exists");
                }
            }
        });
        // End of Url Card 4 Code

        fAuth.getCurrentUser();
        // A signed-in user sees the mm card, and the first signed-in start also shows the
        // tap-target prompt that introduces it.
        if(fAuth.getCurrentUser() != null){

            mm.setVisibility(View.VISIBLE);

            //Code for MM Button Intro
            SharedPreferences prefs_mm_button = getSharedPreferences("JPS_PREF", Context.MODE_PRIVATE);
            // mm_intro defaults to true. The flag is written false right after show(), not when
            // the prompt closes, so even leaving the app before dismissing the prompt prevents a
            // second showing.
            if (prefs_mm_button.getBoolean("mm_intro", true)){

                new MaterialTapTargetPrompt.Builder(MainActivity.this)
                        .setTarget(findViewById(R.id.mm_card))
                        .setPrimaryText("Monthly Message")
                        .setSecondaryText("Register your relationship with Jayapataka Swami to receive Monthly Messages")
                        .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                        .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                            @Override
                            public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {

                                if (state == MaterialTapTargetPrompt.STATE_DISMISSING){
                                    // Dismissing is the only prompt state acted on. Without a stored
                                    // Relationship the user goes to EditProfile with new_mm_user
                                    // set. Otherwise the user goes straight to
                                    // Country_Notifications with the relationship attached.
                                    if (rwjps==null) {
                                        Intent editintent = new Intent(getApplicationContext(), EditProfile.class);
                                        editintent.putExtra("new_mm_user", "true");
                                        startActivity(editintent);
                                    }else {
                                        Intent mm_intent = new Intent(getApplicationContext(), Country_Notifications.class);
                                        mm_intent.putExtra("rwjps", rwjps);
                                        startActivity(mm_intent);
                                    }
                                    Animatoo.animateSlideLeft(MainActivity.this);
                                }
                            }
                        })
                        .show();

                // Code To set Intro Status To False

                prefs_mm_button.edit().putBoolean("mm_intro", false).apply();

            }

        }
        else {
            mm.setVisibility(View.GONE);
        }

        // Signed in: Country_Notifications opens with rwjps, and when rwjps is still null
        // EditProfile is started right after it, ending up on top with new_mm_user set. Signed
        // out: BottomLoginPage is called with EditProfile and a long toast asks for the
        // relationship.
        mm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fAuth.getCurrentUser() != null) {
                    Intent intent = new Intent(getApplicationContext(), Country_Notifications.class);
                    intent.putExtra("rwjps", rwjps);
                    startActivity(intent);
                    Animatoo.animateSlideLeft(MainActivity.this);
                    if (rwjps==null) {
                        Intent editintent = new Intent(getApplicationContext(), EditProfile.class);
                        editintent.putExtra("new_mm_user", "true");
                        startActivity(editintent);
                        Animatoo.animateSlideLeft(MainActivity.this);
                    }

                } else {
                    BottomLogin.BottomLoginPage(MainActivity.this, EditProfile.class);
                    Toast.makeText(getApplicationContext(), "Please update Relationship with Jayapataka Swami", Toast.LENGTH_LONG).show();

                }
            }
        });

        // The social media card slides up, like the picture quote card.
        sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SocialMedia.class));
                Animatoo.animateSlideUp(MainActivity.this);
            }
        });

        // The rmsg card opens h_btn1, the same screen as the message slider.
        rmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, h_btn1.class));
                Animatoo.animateSlideLeft(MainActivity.this);
            }
        });

        // Called last, so fAuth and userId are already set when it checks the signed-in user.
        ProfileCityRun();


    }

    /**
     * Asks Play Core for update info. Only an available update that allows the flexible type
     * starts the flow, which downloads in the background while the app stays usable; onResume and
     * popupSnackbarForCompleteUpdate finish it.
     */
    private void checkForAppUpdate() {
        Task<com.google.android.play.core.appupdate.AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Both conditions must hold, so an available update that allows only the immediate
            // type is logged as not available.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    // Starts the flow with this activity and FLEXIBLE_UPDATE_REQUEST_CODE, so the
                    // user's accept or decline comes back through onActivityResult.
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            this,
                            AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                            FLEXIBLE_UPDATE_REQUEST_CODE
                    );
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    Log.e("Update", "Error starting update flow", e);
                }
            } else {
                Log.d("Update", "No update available or not allowed");
            }
        });

        // A failed info request is only logged; the check runs again only the next time onCreate
        // runs.
        appUpdateInfoTask.addOnFailureListener(e -> {
            Log.e("Update", "Failed to check for update", e);
        });
    }


    /**
     * Shown until the action is pressed; RESTART calls completeUpdate, which installs the
     * downloaded update and restarts the app.
     */
    private void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
        );

        snackbar.setAction("RESTART", view -> {
            appUpdateManager.completeUpdate();
        });

        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }

    /**
     * Only the update request code is handled: RESULT_OK means the user accepted, and any other
     * code is logged. Results for REQUEST_LOCATION and the settings request reach only the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLEXIBLE_UPDATE_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                // Handle the error
                Log.e("Update", "Update flow failed! Result code: " + resultCode);
            }
        }
    }


    /**
     * Subscribes the device to a messaging topic named exactly as the Relationship value, with no
     * prefix. The flag stays true while nobody is signed in or the value is null, so a later
     * snapshot that has a value still subscribes.
     */
    public void mm_noti_sub(String RW_JPS) {

        SharedPreferences prefs_noti_sub = getSharedPreferences("JPS_PREF", Context.MODE_PRIVATE);
        // This runs from the user document listener on every snapshot, and the flag limits it to
        // the first Relationship seen per install.
        if (prefs_noti_sub.getBoolean("mm_noti_sub", true)) {

            if (fAuth.getCurrentUser() != null) {
                if (RW_JPS != null) {

                    // The flag is written at once, not in a completion listener, so it is cleared
                    // whatever the outcome of the subscribe task.
                    FirebaseMessaging.getInstance().subscribeToTopic(RW_JPS);

                    // Code to Change status of Notification Subscription;
                    prefs_noti_sub.edit().putBoolean("mm_noti_sub", false).apply();
                }

            }
        }

    }

    /**
     * Unregistering first stops repeated resumes from adding the receiver twice;
     * LocalBroadcastManager ignores an unregister for a receiver it does not hold.
     */
    @Override
    public void onResume() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,new IntentFilter("VideoPlayer" ));

            // videoView is null until the Video Banner listener first runs, and the catch absorbs
            // that case; super.onResume still runs after the try.
            videoView.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();

        // Each resume checks whether a flexible update finished downloading while the app was
        // away, and shows the restart snackbar again if so.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    // DOWNLOADED means the flexible download is complete but completeUpdate has
                    // not been called yet.
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        popupSnackbarForCompleteUpdate();
                    }
                });

    }

    /**
     * The four registrations always assigned in onCreate are removed directly, while city_reg
     * needs its null check. The receiver is unregistered to pair with its registration in
     * onResume.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        buttons_reg.remove();
        pic_quote_reg.remove();
        video_reg.remove();
        bd_reg.remove();
        if (city_reg != null) {
            city_reg.remove();
        }
        super.onDestroy();
    }

    /**
     * Sets the banner's click to open VideoPlayer with the URL, the title and the playback
     * position read at click time, so the full player can start where the banner was.
     */
    public void VideoView(String video_link, String video_title , String string){
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent video_Intent = new Intent(MainActivity.this, VideoPlayer.class);
                video_Intent.putExtra("video_player",video_link);
                video_Intent.putExtra("duration", videoView.getCurrentPosition());
                video_Intent.putExtra("video_title", video_title);
                // makeSceneTransitionAnimation pairs the banner view with the view named
                // main_video in the started activity, so the video appears to grow into the
                // player.
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,findViewById(R.id.jps_vid),"main_video");
                startActivity(video_Intent, activityOptionsCompat.toBundle());

            }
        });
    }

    private void CelebAlertDialog() {


        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this)
                .setTitle("Urgent Message!")
                .setMessage("Kindly pray for His Holiness Jayapataka Swami since he has recently tested positive for COVID.\n\nPlease submit your Prayer Reports via App, so we can read the reports to Guru Maharaja.")
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Let's Pray", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        startActivity(new Intent(MainActivity.this, SearchProfile.class));
                        Animatoo.animateSlideLeft(MainActivity.this);

                        SharedPreferences.Editor editor3 = getSharedPreferences("prayerbox", MODE_PRIVATE).edit();

                        editor3.putString("remember", "true");

                        editor3.apply();

                    }
                })

                .setCancelable(false)
                .create();
        alertDialog.show();

        SharedPreferences preferences = getSharedPreferences("prayerbox", MODE_PRIVATE);
        String checkbox = preferences.getString("remember","");


        if (checkbox.equals("true")){

            alertDialog.dismiss();

        }






    }

    /**
     * Runs its body only on the first launch: isFirstRun defaults to true and is written false at
     * the end. startActivity does not stop onCreate, so this screen finishes setting up beneath
     * Welcome.
     */
    public void checkFirstRun() {

        SharedPreferences getPrefs = getSharedPreferences("JPS_PREF", Context.MODE_PRIVATE);

        boolean isFirstRun = getPrefs.getBoolean("isFirstRun", true);


        if(isFirstRun) {
            startActivity(new Intent(getApplicationContext(), Welcome.class));
            //show start activity

            // Create Notification Channel For Jaldevo - 1

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationManager mNotificationManager_art =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // The first NotificationChannel argument is the id, so the string in name becomes
                // the channel id and the string in description becomes the name users see.
                String name = "Jaldevo";
                String description = "Jayapataka Swami";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel_art = new NotificationChannel(name, description, importance);


                mChannel_art.setDescription("Notifications From Jayapataka Swami");
                mChannel_art.enableLights(true);
                mChannel_art.setLightColor(Color.YELLOW);
                mChannel_art.enableVibration(true);
                // Looked up by id before creating, so an existing channel with this id is left as
                // it is.
                if (mNotificationManager_art.getNotificationChannel(name) == null) {
                    mNotificationManager_art.createNotificationChannel(mChannel_art);
                }
            }


            // Create Notification Channel For Jaldevo Messages

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationManager mNotificationManager_msg =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                String name = "Jaldevo Message";
                String description = "Jayapataka Swami Messages";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel_msg = new NotificationChannel(name, description, importance);


                mChannel_msg.setDescription("Receive Latest Messages From Jayapataka Swami");
                mChannel_msg.enableLights(true);
                mChannel_msg.setLightColor(Color.YELLOW);
                // A one-element pattern of zero holds only the initial delay, so this channel has
                // vibration enabled but nothing to vibrate.
                mChannel_msg.setVibrationPattern(new long[]{0});
                mChannel_msg.enableVibration(true);
                if (mNotificationManager_msg.getNotificationChannel(name) == null) {
                    mNotificationManager_msg.createNotificationChannel(mChannel_msg);
                }
            }

            // Notification Channel Radio

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String CHANNEL_NAME = "Jaldevo Radio";
                // The radio channel uses RadioNotification.CHANNEL_ID so notifications built with
                // that id land here; creating a channel that already exists only updates its name
                // and description.
                NotificationChannel channel = new NotificationChannel(RadioNotification.CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager manager = getSystemService(NotificationManager.class);
                manager.createNotificationChannel(channel);
            }


            // Code For Auto Subscription For Everyone


            FirebaseMessaging.getInstance().subscribeToTopic("Everyone")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            task.isSuccessful();
                        }
                    });

            // Written as soon as the calls above are issued, so none of this runs on later
            // launches, however the asynchronous subscribe ends.
            getPrefs.edit().putBoolean("isFirstRun", false).apply();

        }




    }

    /**
     * Registers, once per install, a listener that asks for a city whenever the user document
     * lacks City. The flag is cleared only when a user is signed in at that moment, so a
     * signed-out run leaves it true for a later start.
     */
    public void ProfileCityRun(){

        SharedPreferences prefs_city_profile = getSharedPreferences("JPS_PREF", Context.MODE_PRIVATE);

        boolean isFirstRun_Profile_City = prefs_city_profile.getBoolean("ProfileCityRun", true);

        // This code Will run only if Profile City Run is true
        if(isFirstRun_Profile_City) {

            // Get User Email and start documental reference
            if (fAuth.getCurrentUser() != null) {
                // userId was set in onCreate under the same signed-in check, so it is non-null
                // here. This listener is not activity-scoped; onDestroy removes it. The city dialog
                // can appear again on each snapshot while City is absent.
                User_Reference = FirebaseFirestore.getInstance().collection("User Data").document(userId);

                city_reg = User_Reference.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                        if (value == null) return;
                        // get on a document that does not exist also returns null, so a user with
                        // no document yet gets the dialog too.
                        if (value.get("City") == null) {
                            AlertDialog.Builder City_Update = new AlertDialog.Builder(MainActivity.this);
                            City_Update.setTitle("City Update!");
                            City_Update.setMessage("Hare Krishna, we kindly request you to please add your city!");
                            // Not cancelable, so the only way out is Update, which closes the
                            // dialog and opens EditProfile.
                            City_Update.setCancelable(false);
                            City_Update.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent ProfileIntent = new Intent(getApplicationContext(), EditProfile.class);
                                    startActivity(ProfileIntent);
                                    Animatoo.animateSlideLeft(MainActivity.this);
                                }
                            });

                            AlertDialog adddialog = City_Update.create();
                            adddialog.show();

                        }

                    }
                });
                // Code For saving Preferences as false
                prefs_city_profile.edit().putBoolean("ProfileCityRun", false).apply();
            }


        }



    }

    /**
     * Starts LocationService only on its first run and only when fine and coarse location are both
     * already granted. The flag, in its own LocationService preference file and separate from
     * JPS_PREF's isFirstRun, is cleared either way, so a missing permission then means this method
     * does not start the service on later launches.
     */
    public void LocationService (){

        SharedPreferences prefs_loc_service = getSharedPreferences("LocationService", Context.MODE_PRIVATE);
        boolean isFirst_loc_service = prefs_loc_service.getBoolean("isFirstRun", true);

        if(isFirst_loc_service) {


            if(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                Intent intent = new Intent(getApplicationContext(), LocationService.class);
                startService(intent);
                Log.println(Log.ERROR, "main_ser", "Country Service Started");

            }

            prefs_loc_service.edit().putBoolean("isFirstRun", false).apply();


        }
    }


    /**
     * Opens the app's store listing through ACTION_VIEW; which app handles it depends on the
     * device.
     */
    public void rate(View view) {

        startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jaldevo.jpsapp")));

    }

    /**
     * Builds a plain-text ACTION_SEND and wraps it in a chooser, so the user picks the target app
     * each time.
     */
    public void share(View view) {
        // Code For Sharing the App

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBodyText = "Jayapataka Swami Official App Invitation\n\nHare Krishna! I'm using the Jayapataka Swami Official App and receiving the latest messages directly from His Holiness Jayapataka Swami!\n\nYou can also receive the direct messages from His Holiness Jayapataka Swami by installing the App from Android Play Store\n\nJust click the link to install:\n\nhttps://play.google.com/store/apps/details?id=com.jaldevo.jpsapp\n\nAlso available for iPhone from App Store:\n\nhttps://apps.apple.com/us/app/id967072815";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Join Jayapataka Swami Official App");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(sharingIntent, "ShareVia"));

    }

    /**
     * Runs once per install under its own preference file. The dialog appears only if
     * message_web.txt is absent at that moment, and the flag is cleared even when the dialog was
     * skipped because the file existed.
     */
    public void LanguageService (){
        //[ONTIME RUN Enabled ] Calling Language Service
        SharedPreferences prefs_lang_main = getSharedPreferences("LanguageService", Context.MODE_PRIVATE);
        boolean isFirst_main = prefs_lang_main.getBoolean("main_activity", true);
        if(isFirst_main) {

            File file = new File(getFilesDir() + "/message_web.txt");
            boolean exists = file.exists();
            if (!exists) {

                LanguageDialog();

            }
            prefs_lang_main.edit().putBoolean("main_activity", false).apply();
        }
    }


    /**
     * Builds the language chooser. Each language button subscribes to its topic, writes a web
     * string and a second string to two private files, and records its label through User_Lang_F;
     * the dialog cannot be cancelled and closes only when a subscribe task completes.
     */
    public void LanguageDialog() {



        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        // Inflated with a null parent because the dialog provides its own container for the view.
        View mView = getLayoutInflater().inflate(R.layout.noti_lang_box, null);

        alert.setView(mView);


        final AlertDialog dialog = alert.create();
        dialog.setCancelable(false);


        final RadioButton rad_eng = mView.findViewById(R.id.rad_eng);
        final RadioButton rad_spa = mView.findViewById(R.id.rad_spa);
        final RadioButton rad_port = mView.findViewById(R.id.rad_port);
        final RadioButton rad_russ = mView.findViewById(R.id.rad_russ);
        final RadioButton rad_chin = mView.findViewById(R.id.rad_chin);
        final RadioButton rad_kan = mView.findViewById(R.id.rad_kan);
        final RadioButton rad_hin = mView.findViewById(R.id.rad_hin);
        final RadioButton rad_tel = mView.findViewById(R.id.rad_tel);
        final RadioButton rad_tam = mView.findViewById(R.id.rad_tam);
        final RadioButton rad_guj = mView.findViewById(R.id.rad_guj);
        final RadioButton rad_ben = mView.findViewById(R.id.rad_ben);
        final RadioButton rad_mal = mView.findViewById(R.id.rad_mal);
        final RadioButton rad_ita = mView.findViewById(R.id.rad_ita);
        final RadioButton rad_ger = mView.findViewById(R.id.rad_ger);
        final RadioButton rad_pol = mView.findViewById(R.id.rad_pol);
        final RadioButton rad_bos = mView.findViewById(R.id.rad_bos);
        final RadioButton rad_cro = mView.findViewById(R.id.rad_cro);
        final RadioButton rad_ser = mView.findViewById(R.id.rad_ser);
        final RadioButton rad_mar = mView.findViewById(R.id.rad_mar);
        final RadioButton rad_nep = mView.findViewById(R.id.rad_nep);
        final RadioButton rad_bul = mView.findViewById(R.id.rad_bul);
        final RadioButton rad_lit = mView.findViewById(R.id.rad_lit);
        final RadioButton rad_odi = mView.findViewById(R.id.rad_odi);


        try {
            final FileOutputStream fos;

            // openFileOutput with MODE_PRIVATE creates or truncates message_web.txt now, when the
            // dialog is built, so the file exists from this point even if no language is picked.
            // These two streams are shared by every button wired in this method.
            fos = openFileOutput ("message_web.txt", Context.MODE_PRIVATE );

            final FileOutputStream fos_fb;

            // facebook_web.txt receives the second resource string of whichever button is clicked.
            fos_fb = openFileOutput("facebook_web.txt", Context.MODE_PRIVATE);


            // The stream stays open between clicks, so every write appends; two clicks before the
            // dialog closes leave both languages' strings one after the other in each file.
            rad_eng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_English")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    // Dismissal waits for the subscribe task, success or failure,
                                    // so the dialog stays up and can take further clicks until
                                    // then.
                                    dialog.dismiss();
                                }
                            });

                    try {

                        String Lang_web = getString(R.string.english_web);
                        // getBytes uses the platform default charset, which is UTF-8 on Android,
                        // so non-Latin text in the resource is written as UTF-8.
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.english_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        // The visible button text, trimmed, becomes the content of User
                        // Language.txt.
                        User_Lang_F(rad_eng.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_spa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Spanish")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.spanish_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.spanish_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_spa.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_port.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Portuguese")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.port_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.port_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_port.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_russ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Russian")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.russ_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        // Russian, Chinese, Gujarati, German, Marathi and Nepali write the
                        // english_fb resource to the second file and Polish writes port_fb, rather
                        // than a resource of their own.
                        String Lang_fb = getString(R.string.english_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_russ.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_chin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Chinese")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.chin_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.english_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_chin.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_kan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Kannada")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.kan_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.kan_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_kan.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_hin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Hindi")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.hin_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.hin_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_hin.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Telugu")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.tel_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.tel_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_tel.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_tam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Tamil")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.tam_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.tam_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_tam.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_guj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Gujarati")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.guj_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.english_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_guj.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_ben.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Bengali")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.ben_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.ben_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_ben.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_mal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Malayalam")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.mal_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.mal_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_mal.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_ita.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Italian")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.ita_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.ita_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_ita.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_ger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_German")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.ger_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.english_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_ger.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_pol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Polish")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.pol_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.port_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_pol.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_bos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Bosnian, Croatian and Serbian share BCS_Lang, which uses one topic and one
                    // web string for all three; only the label recorded by User_Lang_F differs.
                    BCS_Lang(dialog, fos, fos_fb);
                    User_Lang_F(rad_bos.getText().toString());

                }
            });

            rad_cro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BCS_Lang(dialog, fos, fos_fb);
                    User_Lang_F(rad_cro.getText().toString());

                }
            });

            rad_ser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BCS_Lang(dialog, fos, fos_fb);
                    User_Lang_F(rad_ser.getText().toString());

                }
            });

            rad_mar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Marathi")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.mar_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.english_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_mar.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            rad_nep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic("Message_Nepali")
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });



                    try {
                        String Lang_web = getString(R.string.nep_web);
                        byte [] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(R.string.english_fb);
                        byte [] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(rad_nep.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

           // These three languages go through Lang_Dialog_Create, which opens its own pair of
           // streams instead of reusing fos and fos_fb.
           Lang_Dialog_Create(dialog, rad_bul, "Message_Bulgarian", R.string.bul_web, R.string.english_fb);
           Lang_Dialog_Create(dialog, rad_lit, "Message_Lithuanian", R.string.lit_web, R.string.english_fb);
           Lang_Dialog_Create(dialog, rad_odi, "Message_Odia", R.string.odi_web, R.string.english_fb);


        } catch (Exception e) {

            // An exception while opening the files skips the remaining listener setup, and the
            // dialog is still shown below with whichever buttons got listeners.
            e.printStackTrace();


        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // show() sits outside the try, so the dialog appears even if file setup failed.
        dialog.show();

    }

    /**
     * Wires one language button: lang_subtoc names the topic, while str_lang_url and str_lang_fb
     * are string resource ids written to message_web.txt and facebook_web.txt. Each call reopens
     * both files, which truncates them again.
     */
    public void Lang_Dialog_Create(AlertDialog dialog, RadioButton lang_btn, String lang_subtoc, int str_lang_url, int str_lang_fb) {

        try {
            final FileOutputStream fos;

            fos = openFileOutput("message_web.txt", Context.MODE_PRIVATE);

            final FileOutputStream fos_fb;

            fos_fb = openFileOutput("facebook_web.txt", Context.MODE_PRIVATE);

            lang_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set onClick Subscription Notification

                    FirebaseMessaging.getInstance().subscribeToTopic(lang_subtoc)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    dialog.dismiss();
                                }
                            });


                    try {

                        String Lang_web = getString(str_lang_url);
                        byte[] byte_msg_web = Lang_web.getBytes();
                        fos.write(byte_msg_web);

                        String Lang_fb = getString(str_lang_fb);
                        byte[] byte_msg_fb = Lang_fb.getBytes();
                        fos_fb.write(byte_msg_fb);

                        User_Lang_F(lang_btn.getText().toString());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {

            e.printStackTrace();


        }

    }

    /**
     * Writes the trimmed label as the whole content of User Language.txt, replacing earlier
     * contents; the finally block closes the stream on success and on failure.
     */
    public void User_Lang_F(String lang_string) {

        String user_lang = lang_string.trim();
        FileOutputStream user_lang_txt = null;
        try {

            user_lang_txt = openFileOutput ("User Language.txt", Context.MODE_PRIVATE );
            user_lang_txt.write(user_lang.getBytes());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (user_lang_txt != null) {
                    user_lang_txt.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Subscribes to the Bosnian topic and writes bcs_web and english_fb to the caller's already
     * open streams; the caller records the chosen label itself.
     */
    public void BCS_Lang(Dialog dialog, FileOutputStream fos, FileOutputStream fos_fb){


        // Set onClick Subscription Notification

        FirebaseMessaging.getInstance().subscribeToTopic("Message_Bosnian")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        dialog.dismiss();
                    }
                });



        try {
            String Lang_web = getString(R.string.bcs_web);
            byte [] byte_msg_web = Lang_web.getBytes();
            fos.write(byte_msg_web);

            String Lang_fb = getString(R.string.english_fb);
            byte [] byte_msg_fb = Lang_fb.getBytes();
            fos_fb.write(byte_msg_fb);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks location settings at most once per activity instance, because the client is built
     * only while googleApiClient is null. RESOLUTION_REQUIRED opens the system dialog; every other
     * status code, including success, falls through without action.
     */
    public void enableLoc(){

        if(googleApiClient == null){
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(@Nullable Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {

                            // Reconnects after a suspension; the settings request below was issued
                            // once and is not sent again.
                            googleApiClient.connect();

                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                            Log.d("Location error","Location error " + connectionResult.getErrorCode());

                        }
                    }).build();
            googleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // 30 * 1000 gives a 30000 ms desired interval and 5 * 1000 a 5000 ms fastest interval;
            // they only shape the request whose settings are checked, since no location updates
            // are requested here.
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            // setAlwaysShow asks for the resolution dialog without the option to suppress it in
            // future.
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi
                            .checkLocationSettings(googleApiClient,builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult result) {

                    final Status status = result.getStatus();

                    switch (status.getStatusCode()){
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            try {
                                // Shows the system dialog that asks the user to turn on location;
                                // the answer comes back with REQUEST_LOCATION.
                                status.startResolutionForResult(MainActivity.this,
                                        REQUEST_LOCATION);

                            } catch (IntentSender.SendIntentException e ){
                                e.printStackTrace();
                            }

                    }

                }
            });

        }

    }


    /**
     * Two presses within 2000 ms exit. Example: a press at 10000 ms stores 10000; another at 11500
     * exits because 12000 > 11500, while one at 12500 fails the test, shows the warning and stores
     * 12500 as the new start.
     */
    @Override
    public void onBackPressed() {

        if (back_pressed + 2000 > System.currentTimeMillis()){
            super.onBackPressed();
            // finishAffinity closes this activity together with the activities below it that share
            // its affinity in the task, so the whole stack goes rather than only this screen.
            finishAffinity();
        }else {
            Toasty.warning(getBaseContext(), "Press once again to exit", Toast.LENGTH_SHORT, false).show();
            back_pressed = System.currentTimeMillis();
        }
    }
}
