/*
 * Runs a live arati screen: a Firestore snapshot listener on the Live/Darshan Button document sets
 * the title, picks and starts a kirtan track and switches a Damodara month mode that changes the
 * altar image and shows a lyrics bottom sheet. Four deity buttons each subscribe to one field of
 * the Pictures/Mayapur Daily Darshan document and load that image address with Picasso. They share
 * a single pictureslistener slot and four selection flags. Diya, flowers, tulasi and agarbatti
 * images can be dragged around the altar, and bell and conch taps play sounds. Back and up both go
 * through onBackPressed, which in Damodara month mode asks before leaving while the kirtan plays,
 * unless a saved preference says never to ask.
 */
package com.jaldevo.jpsapp;

import android.app.ActionBar;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.astritveliu.boom.Boom;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;

/**
 * Activity for the arati screen. State read by the handlers lives in fields because the Firestore
 * callbacks, touch listeners and button handlers all run at different times.
 */
public class Events extends AppCompatActivity {
    /**
     * The four deity buttons. Each handler resets all four backgrounds, so only the pressed one
     * keeps the accent colour.
     */
    Button gauranitaibtn,radhamadhavbtn,jagabalabtn,narasimhaswamibtn;
    /**
     * Touch-down point shared by all four drag listeners. Only one finger drags at a time, so they
     * can share it; a new ACTION_DOWN on any item overwrites it.
     */
    float xDown=0,yDown=0;
    /**
     * Altar caption, also reached through findViewById(R.id.altartext) in the deity handlers,
     * since both name the same view.
     */
    TextView alter_text;
    /**
     * darshan_title is the latest Title field and is shown when a deity is deselected outside
     * Damodara month; before the first snapshot it is still null. kirtan_string keeps the latest
     * Kirtan field.
     */
    String darshan_title, kirtan_string;
    /**
     * Behaviour of the lyrics sheet, which Damodara_Mass shows or hides by setting its visibility.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * bellplayer is the single looping bell toggled by the bell's click listener. kirtanplayer is
     * replaced on each darshan snapshot and released before replacement.
     */
    private MediaPlayer bellplayer, kirtanplayer;
    /**
     * darshanlistener lives for the whole activity and is removed in onDestroy. pictureslistener
     * holds at most one deity picture subscription and is swapped on each deity press.
     */
    private ListenerRegistration darshanlistener, pictureslistener;

    /**
     * Altar images. The first four are draggable; bell has its own click handler.
     */
    ImageView diya,flowers,tulasi,agarbatti, bell;
    /**
     * The four *_off flags are true while the matching deity button is unselected. Selecting one
     * clears its own flag and sets the other three, so at most one is false at a time. damo_mass
     * mirrors the Firestore field "Damodara_Month".
     */
    boolean gauranitai_off=true, radhamadhav_off=true, jagabala_off=true, narasimha_off=true, damo_mass=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before the listener below is registered, because its first snapshot may
        // write to alter_text and call Damodara_Mass.
        setContentView(R.layout.activity_events);

        alter_text = findViewById(R.id.altartext);
        // This listener runs on every change to the document until onDestroy removes it. Each
        // event builds a new kirtanplayer and starts it.
        DocumentReference button_text = FirebaseFirestore.getInstance().collection("Live").document("Darshan Button");
        // No activity is passed here, so this registration is not lifecycle-scoped and keeps
        // firing while the activity is stopped. onDestroy removes it.
        darshanlistener = button_text.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                // On error the snapshot is skipped entirely, and title, kirtan and mode keep their
                // last values.
                if (error != null) {
                    return;
                }
                // getString returns null for a missing field, which leaves the bar title and
                // caption empty.
                getSupportActionBar().setTitle(value.getString("Title"));
                alter_text.setText(value.getString("Title"));
                darshan_title = value.getString("Title");
                kirtan_string = value.getString("Kirtan");
                // The earlier player is released before the reference is replaced, so two
                // kirtans do not overlap when the document changes.
                if (kirtanplayer!=null) {
                    kirtanplayer.release();
                }
                // An empty or missing Kirtan field falls back to the bundled track. Any other
                // value is treated as an address for MediaPlayer.
                if (TextUtils.isEmpty(value.getString("Kirtan"))) {
                    kirtanplayer = MediaPlayer.create(getBaseContext(), R.raw.event_music);
                }else{
                    kirtanplayer = MediaPlayer.create(getBaseContext(), Uri.parse(value.getString("Kirtan")));
                }
                // create returns null for an address that cannot be opened or prepared.
                if (kirtanplayer != null) {
                    kirtanplayer.start();
                }

              // Boolean.TRUE.equals maps a missing or non-boolean field (null) to false instead of
              // failing on unboxing.
              damo_mass =   Boolean.TRUE.equals(value.getBoolean("Damodara_Month"));
              // Runs on every snapshot, so a change to any field of the document resets the altar
              // image and caption to the mode default, even if a deity picture was showing.
              Damodara_Mass(damo_mass);
            }
        });

        // Black bar and status bar, navigation hidden and screen kept on for the length of the
        // arati.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setStatusBarColor(Color.BLACK);
        hideStatusBar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

         // Passed to each drag listener so that a drag moves the item rather than scrolling this
         // view.
         final ScrollView scrollView = findViewById(R.id.scrollable_arathi);

        gauranitaibtn= findViewById(R.id.gauraimg);
        radhamadhavbtn=findViewById(R.id.radhaimg);
        jagabalabtn=findViewById(R.id.jagabalaimg);
        narasimhaswamibtn=findViewById(R.id.narasimhaimg);

        final NestedScrollView nestedScrollView = findViewById(R.id.event_bottom_sheet);
        // BottomSheetBehavior.from needs the view to be a direct child of a CoordinatorLayout with
        // bottom-sheet behaviour set in the layout; otherwise it throws.
        mBottomSheetBehavior = BottomSheetBehavior.from(nestedScrollView);

        diya = findViewById(R.id.diya);
        diya.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Stops the ScrollView from taking the gesture as a scroll once the finger is on
                // the diya, so the MOVE events keep coming here.
                scrollView.requestDisallowInterceptTouchEvent(true);

                // getX/getY are relative to the view. Example: down at x=20; finger moves to
                // screen +5, so x=25, distance 5, view shifts 5. Finger moves to +8, view is now
                // at +5, so x=23, distance 3, view moves to +8. The item stays under the finger.
                switch(event.getActionMasked()){
                    case MotionEvent.ACTION_DOWN:
                        xDown = event.getX();
                        yDown = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float movedX, movedY;
                        movedX = event.getX();
                        movedY = event.getY();
                        float distanceX = movedX - xDown;
                        float distanceY = movedY - yDown;
                        diya.setX(diya.getX() + distanceX);
                        diya.setY(diya.getY() + distanceY);
                        break;
                }
                // Returning true for every action, including ones ignored by the switch, keeps
                // this view the target for the rest of the gesture.
                return true;

            }
        });

        flowers = findViewById(R.id.flowers);
        // Same drag logic as the diya, applied to the flowers image.
        flowers.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                scrollView.requestDisallowInterceptTouchEvent(true);

                switch(event.getActionMasked()){
                    case MotionEvent.ACTION_DOWN:
                        xDown = event.getX();
                        yDown = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float movedX, movedY;
                        movedX = event.getX();
                        movedY = event.getY();
                        float distanceX = movedX - xDown;
                        float distanceY = movedY - yDown;
                        flowers.setX(flowers.getX() + distanceX);
                        flowers.setY(flowers.getY() + distanceY);
                        break;
                }
                return true;

            }
        });

        tulasi = findViewById(R.id.tulasi);
        // Same drag logic as the diya, applied to the tulasi image.
        tulasi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                scrollView.requestDisallowInterceptTouchEvent(true);

                switch(event.getActionMasked()){
                    case MotionEvent.ACTION_DOWN:
                        xDown = event.getX();
                        yDown = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float movedX, movedY;
                        movedX = event.getX();
                        movedY = event.getY();
                        float distanceX = movedX - xDown;
                        float distanceY = movedY - yDown;
                        tulasi.setX(tulasi.getX() + distanceX);
                        tulasi.setY(tulasi.getY() + distanceY);
                        break;
                }
                return true;

            }
        });

        agarbatti = findViewById(R.id.agarbatti);
        // Same drag logic as the diya, applied to the agarbatti image.
        agarbatti.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                scrollView.requestDisallowInterceptTouchEvent(true);

                switch(event.getActionMasked()){
                    case MotionEvent.ACTION_DOWN:
                        xDown = event.getX();
                        yDown = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float movedX, movedY;
                        movedX = event.getX();
                        movedY = event.getY();
                        float distanceX = movedX - xDown;
                        float distanceY = movedY - yDown;
                        agarbatti.setX(agarbatti.getX() + distanceX);
                        agarbatti.setY(agarbatti.getY() + distanceY);
                        break;
                }
                return true;

            }
        });

        bell = findViewById(R.id.bell);
        // Created once and reused by every tap, unlike PlayBell, so taps pause and resume one
        // looping sound instead of layering new ones.
        bellplayer = MediaPlayer.create(getBaseContext(), R.raw.bellfinal);
        bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Boom(bell);
                // First tap starts a loop; the next pauses it, and the one after resumes from the
                // paused position.
                if (bellplayer.isPlaying()){
                    bellplayer.pause();

                }else{
                    bellplayer.start();
                    bellplayer.setLooping(true);
                    // PlaybackParams exists only from API 23, so older devices skip the speed
                    // reset and play at the default speed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        bellplayer.setPlaybackParams(bellplayer.getPlaybackParams().setSpeed(1));
                    }
                }
            }
        });

        // Both callbacks are empty, so the sheet keeps its default drag and settle behaviour.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
            }
            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });

        TextView songtext = findViewById(R.id.damodar_lyrics);
        // Fixed lyrics text for the bottom sheet, with a swipe-up hint at its top.
        songtext.setText("\u25b2\nSwipe up for lyrics\n\n(1)\n\nnam\u0101m\u012b\u015bvaram sac-cid-\u0101nanda-r\u016bpam\nlasat-ku\u1e47\u1e0dalam gokule bhr\u0101jamanam\nya\u015bod\u0101-bhiyol\u016bkhal\u0101d dh\u0101vam\u0101nam\npar\u0101m\u1e5b\u1e63\u1e6dam atyantato drutya gopy\u0101\n\nTo the supreme controller, who possesses an eternal form of blissful knowledge, whose glistening earrings swing to and fro, who manifested Himself in Gokula, who stole the butter that the gopis kept hanging from the rafters of their storerooms and who then quickly jumped up and ran in retreat in fear of Mother Yasoda but was ultimately caught - to that Supreme Lord, Sri Damodara, I offer my humble obeisances.\n\n(2)\n\nrudantam muhur netra-yugmam m\u1e5bjantam\nkar\u0101mbhoja-yugmena s\u0101ta\u0144ka-netram\nmuhu\u1e25 \u015bv\u0101sa-kampa-trirekh\u0101\u0144ka-ka\u1e47\u1e6dha-\nsthita-graivam d\u0101modaram bhakti-baddham\n\nUpon seeing His mother's whipping stick, He cried and rubbed His eyes again and again with His two lotus hands. His eyes were fearful and His breathing quick, and as Mother Yasoda bound His belly with ropes, He shivered in fright and His pearl necklace shook. To this Supreme Lord, Sri Damodara, I offer my humble obeisances.\n\n(3)\n\nit\u012bd\u1e5bk sva-l\u012bl\u0101bhir \u0101nanda-ku\u1e47\u1e0de\nsva-gho\u1e63am nimajjantam \u0101khy\u0101payantam\ntad\u012bye\u1e63ita-j\u00f1e\u1e63u bhaktair jitatvam\npuna\u1e25 prematas tam \u015bat\u0101v\u1e5btti vande\n\nThose superexcellent pastimes of Lord Krishna's babyhood drowned the inhabitants of Gokula in pools of ecstasy. To the devotees who are attracted only to His majestic aspect of Narayana in Vaikuntha, the Lord herein reveals: \u201cI am conquered and overwhelmed by pure loving devotion.\u201d To the Supreme Lord, Damodara, my obeisances hundreds and hundreds of times.\n\n(4)\n\nvaram deva mok\u1e63am na mok\u1e63\u0101vadhim v\u0101\nna canyam v\u1e5b\u1e47e \u2018ham vare\u1e63\u0101d ap\u012bha\nidam te vapur n\u0101tha gop\u0101la-b\u0101lam\nsad\u0101 me manasy \u0101vir\u0101st\u0101m kim anyai\u1e25\n\nO Lord, although You are able to give all kinds of benedictions, I do not pray to You for liberation, nor eternal life in Vaikuntha, nor any other boon. My only prayer is that Your childhood pastimes may constantly appear in my mind. O Lord, I do not even want to know your feature of Paramatma. I simply wish that Your childhood pastimes may ever be enacted in my heart.\n\n(5)\n\nidam te mukh\u0101mbhojam atyanta-n\u012blair\nv\u1e5btam kuntalai\u1e25 snigdha-raktai\u015b ca gopy\u0101\nmuhu\u015b cumbitam bimba-rakt\u0101dharam me\nmanasy \u0101vir\u0101st\u0101m alam lak\u1e63a-l\u0101bhai\u1e25\n\nO Lord, the cheeks of Your blackish lotus face, which is encircled by locks of curling hair, have become reddened like bimba fruits due to Mother Yasoda's kisses. What more can I describe than this? Millions of opulences are of no use to me, but may this vision constantly remain in my mind.\n\n(6)\n\nnamo deva d\u0101modar\u0101nanta vi\u1e63\u1e47o\npras\u012bda prabho du\u1e25kha-j\u0101l\u0101bdhi-magnam\nk\u1e5bp\u0101-d\u1e5b\u1e63\u1e6di-v\u1e5b\u1e63\u1e6dy\u0101ti-d\u012bnam bat\u0101nu\ng\u1e5bh\u0101\u1e47e\u1e63a m\u0101m aj\u00f1am edhy ak\u1e63i-d\u1e5b\u015bya\u1e25\n\nO unlimited Vishnu! O master! O Lord! Be pleased upon me! I am drowning in an ocean of sorrow and am almost like a dead man. Please shower the rain of mercy on me; uplift me and protect me with Your nectarean vision.\n\n(7)\n\nkuver\u0101tmajau baddha-m\u016brtyaiva yadvat\ntvay\u0101 mocitau bhakti-bh\u0101jau k\u1e5btau ca\ntath\u0101 prema-bhaktim svak\u0101m me prayaccha\nna mok\u1e63e graho me \u2018sti d\u0101modareha\n\nO Lord Damodara, in Your form as a baby Mother Yasoda bound You to a grinding stone with a rope for tying cows. You then freed the sons of Kuvera, Manigriva and Nalakuvara, who were cursed to stand as trees and You gave them the chance to become Your devotees. Please bless me in this same way. I have no desire for liberation into Your effulgence.\n\n(8)\n\nnamas te 'stu d\u0101mne sphurad-d\u012bpti-dh\u0101mne\ntvad\u012byodar\u0101y\u0101tha vi\u015bvasya dh\u0101mne\nnamo r\u0101dhik\u0101yai tvad\u012bya-priy\u0101yai\nnamo 'nanta-l\u012bl\u0101ya dev\u0101ya tubhyam\n\nO Lord, the entire universe was created by Lord Brahma, who was born from Your abdomen, which was bound with a rope by Mother Yasoda. To this rope I offer my humble obeisances. I offer my obeisances to Your most beloved Srimati Radharani and to Your unlimited pastimes.");
    }

    /**
     * A new MediaPlayer is created on every call, so quick repeated taps play overlapping sounds.
     * Each is released when its sound ends. This does not touch bellplayer.
     */
    public void PlayBell(View view) {
        // Boom is applied to the tapped icon on each call.
        ImageView bell = findViewById(R.id.bell);
        new Boom(bell);
        MediaPlayer bellfinal = MediaPlayer.create(getBaseContext(), R.raw.bellfinal);
        // Releasing on completion frees each short-lived player. Nothing else keeps a reference to
        // it.
        bellfinal.setOnCompletionListener(MediaPlayer::release);
        bellfinal.start();
    }

    /**
     * Same pattern as PlayBell with the conch sound: a new player per tap that releases itself
     * when it finishes.
     */
    public void PlayConch(View view) {
        ImageView conch = findViewById(R.id.conch);
        new Boom(conch);
        MediaPlayer conchfinal = MediaPlayer.create(getBaseContext(), R.raw.conchfinal);
        conchfinal.setOnCompletionListener(MediaPlayer::release);
        conchfinal.start();
    }

    /**
     * Toggles the Pancha-Tattva picture. The first press subscribes to its image field and
     * highlights the button. A second press while selected drops back to the default altar image
     * for the current mode.
     */
    public void GauraNitai(View v){
        ImageView imgFp = findViewById(R.id.alterimg);
        // Any press ends the picture subscription of the press before it.
        if (pictureslistener != null) {
            pictureslistener.remove();
        }

        // Only the gauraimg id is handled. Any other view id just ends the earlier subscription
        // and changes nothing else.
        switch (v.getId()){
            // Example: after Radha-Madhava was picked, gauranitai_off is true, so this branch
            // subscribes and sets radhamadhav_off back to true; pressing Gaura again then takes
            // the else branch.
            case R.id.gauraimg : if(gauranitai_off) {
                DocumentReference pictures = FirebaseFirestore.getInstance().collection("Pictures").document("Mayapur Daily Darshan");
                // This is an activity-scoped listener, so Firestore detaches it when the activity
                // stops. The next press on any deity button removes it.
                pictureslistener = pictures.addSnapshotListener(Events.this, new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                        if (error != null) {
                            return;
                        }
                        // A missing document and an empty field both show the bundled
                        // Pancha-Tattva image, so the view never stays blank after a snapshot.
                        if (value.exists()){
                            if (TextUtils.isEmpty(value.getString("Pancha_Tattva"))){
                                imgFp.setImageResource(R.drawable.gaura_nithai);
                            }else{
                                // Picasso loads asynchronously. A later snapshot starts a new load
                                // into the same view, so the newest address is shown.
                                Picasso.get().load(value.getString("Pancha_Tattva"))
                                        .into(imgFp);
                            }
                        }else{
                            Log.d("tag", "onEvent: Document do not exists");
                            imgFp.setImageResource(R.drawable.gaura_nithai);

                        }
                    }
                });

                TextView altartext = findViewById(R.id.altartext);
                altartext.setText("Sri Pancha-Tattva");

                // Accent colour marks the selected button; the others get the normal button_bg
                // drawable back.
                gauranitaibtn.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                radhamadhavbtn.setBackgroundResource(R.drawable.button_bg);
                jagabalabtn.setBackgroundResource(R.drawable.button_bg);
                narasimhaswamibtn.setBackgroundResource(R.drawable.button_bg);

                gauranitai_off = false;
                radhamadhav_off = true;
                jagabala_off = true;
                narasimha_off = true;
            }else{
                TextView altartext = findViewById(R.id.altartext);
                // Deselecting shows the mode default: the Damodara image and caption in that
                // month, otherwise the Radha-Madhava image with the last darshan title.
                if (damo_mass){
                    imgFp.setImageResource(R.drawable.damodar_mas_img);
                    altartext.setText("Damodara Month e-Arati");
                }else{
                    imgFp.setImageResource(R.drawable.radha_madhav);
                    altartext.setText(darshan_title);
                }

                gauranitaibtn.setBackgroundResource(R.drawable.button_bg);
                radhamadhavbtn.setBackgroundResource(R.drawable.button_bg);
                jagabalabtn.setBackgroundResource(R.drawable.button_bg);
                narasimhaswamibtn.setBackgroundResource(R.drawable.button_bg);

                // Only this flag changes. The other three are already true, because this button
                // was the selected one.
                gauranitai_off = true;
            }
            break;
        }
    }

    /**
     * Same toggle as GauraNitai for the Radha_Madhav field of the pictures document, with the
     * Radha-Madhava drawable as fallback.
     */
    public void RadhaMadhav(View view){
        ImageView imgFp=findViewById(R.id.alterimg);
        // Any press ends the picture subscription of the press before it.
        if (pictureslistener != null) {
            pictureslistener.remove();
        }

        // Only radhamadhav_off decides the branch. Damodara_Mass also shows the radha_madhav
        // drawable but does not set this flag.
        switch (view.getId()){
            case R.id.radhaimg : if(radhamadhav_off){
                DocumentReference pictures = FirebaseFirestore.getInstance().collection("Pictures").document("Mayapur Daily Darshan");
                pictureslistener = pictures.addSnapshotListener(Events.this, new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                        if (error != null) {
                            return;
                        }
                        // A missing document or empty Radha_Madhav field falls back to the bundled
                        // image.
                        if (value.exists()){
                            if (TextUtils.isEmpty(value.getString("Radha_Madhav"))){
                                imgFp.setImageResource(R.drawable.radha_madhav);
                            }else {
                                Picasso.get().load(value.getString("Radha_Madhav"))
                                        .into(imgFp);
                            }
                        }else{
                            Log.d("tag", "onEvent: Document do not exists");
                            imgFp.setImageResource(R.drawable.radha_madhav);

                        }
                    }
                });

                TextView altartext = findViewById(R.id.altartext);
                altartext.setText("Sri Radha-Madhava");

                radhamadhavbtn.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                gauranitaibtn.setBackgroundResource(R.drawable.button_bg);
                jagabalabtn.setBackgroundResource(R.drawable.button_bg);
                narasimhaswamibtn.setBackgroundResource(R.drawable.button_bg);

                // Clearing the other three flags means the next press on any of them subscribes
                // afresh instead of deselecting.
                gauranitai_off = true;
                radhamadhav_off = false;
                jagabala_off = true;
                narasimha_off = true;

            } else {
                // Deselect path: the subscription was already removed above, so the fixed mode
                // image set here stays until another press or snapshot.
                TextView altartext = findViewById(R.id.altartext);
                if (damo_mass){
                    imgFp.setImageResource(R.drawable.damodar_mas_img);
                    altartext.setText("Damodara Month e-Arati");
                }else{
                    imgFp.setImageResource(R.drawable.radha_madhav);
                    altartext.setText(darshan_title);
                }
                radhamadhavbtn.setBackgroundResource(R.drawable.button_bg);
                gauranitaibtn.setBackgroundResource(R.drawable.button_bg);
                jagabalabtn.setBackgroundResource(R.drawable.button_bg);
                narasimhaswamibtn.setBackgroundResource(R.drawable.button_bg);

                radhamadhav_off = true;
            }
            break;
        }
    }

    /**
     * Same toggle as GauraNitai for the Jaganath_BS field, with jagabala_sub as the fallback
     * image.
     */
    public void JagaBalaSau(View view) {
        ImageView imgFp=findViewById(R.id.alterimg);
        // Any press ends the picture subscription of the press before it.
        if (pictureslistener != null) {
            pictureslistener.remove();
        }

        switch (view.getId()){
            case R.id.jagabalaimg : if(jagabala_off) {
                DocumentReference pictures = FirebaseFirestore.getInstance().collection("Pictures").document("Mayapur Daily Darshan");
                pictureslistener = pictures.addSnapshotListener(Events.this, new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                        if (error != null) {
                            return;
                        }
                        // A missing document or empty Jaganath_BS field shows the bundled image.
                        if (value.exists()){
                            if (TextUtils.isEmpty(value.getString("Jaganath_BS"))){
                                imgFp.setImageResource(R.drawable.jagabala_sub);
                            }else {
                                Picasso.get().load(value.getString("Jaganath_BS"))
                                        .into(imgFp);
                            }
                        }else{
                            Log.d("tag", "onEvent: Document do not exists");
                            imgFp.setImageResource(R.drawable.jagabala_sub);

                        }
                    }
                });

                TextView altartext = findViewById(R.id.altartext);
                altartext.setText("Sri Jagannatha, Baladeva and Subhadra");

                jagabalabtn.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                gauranitaibtn.setBackgroundResource(R.drawable.button_bg);
                radhamadhavbtn.setBackgroundResource(R.drawable.button_bg);
                narasimhaswamibtn.setBackgroundResource(R.drawable.button_bg);

                // Only jagabala_off is left false, marking this button as the selected one.
                gauranitai_off = true;
                radhamadhav_off = true;
                jagabala_off = false;
                narasimha_off = true;
            } else {
                // Deselect path, showing the mode default image and caption like the other deity
                // handlers.
                TextView altartext = findViewById(R.id.altartext);
                if (damo_mass){
                    imgFp.setImageResource(R.drawable.damodar_mas_img);
                    altartext.setText("Damodara Month e-Arati");
                }else{
                    imgFp.setImageResource(R.drawable.radha_madhav);
                    altartext.setText(darshan_title);
                }
                radhamadhavbtn.setBackgroundResource(R.drawable.button_bg);
                gauranitaibtn.setBackgroundResource(R.drawable.button_bg);
                jagabalabtn.setBackgroundResource(R.drawable.button_bg);
                narasimhaswamibtn.setBackgroundResource(R.drawable.button_bg);

                jagabala_off = true;
            }
            break;
        }
    }

    /**
     * Same toggle as GauraNitai for the Narasimha_Deva field, with narashimha_swami as the
     * fallback image.
     */
    public void Narasimhaswami(View view) {
        ImageView imgFp=findViewById(R.id.alterimg);
        // Any press ends the picture subscription of the press before it.
        if (pictureslistener != null) {
            pictureslistener.remove();
        }

        switch (view.getId()){
            case R.id.narasimhaimg : if(narasimha_off) {
                DocumentReference pictures = FirebaseFirestore.getInstance().collection("Pictures").document("Mayapur Daily Darshan");
                pictureslistener = pictures.addSnapshotListener(Events.this, new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                        if (error != null) {
                            return;
                        }
                        // A missing document or empty Narasimha_Deva field shows the bundled
                        // image.
                        if (value.exists()){
                            if (TextUtils.isEmpty(value.getString("Narasimha_Deva"))){
                                imgFp.setImageResource(R.drawable.narashimha_swami);
                            }else {
                                Picasso.get().load(value.getString("Narasimha_Deva"))
                                        .into(imgFp);
                            }
                        }else{
                            Log.d("tag", "onEvent: Document do not exists");
                            imgFp.setImageResource(R.drawable.narashimha_swami);

                        }
                    }
                });

                TextView altartext = findViewById(R.id.altartext);
                altartext.setText("Sri Nrsimhadeva");

                narasimhaswamibtn.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                gauranitaibtn.setBackgroundResource(R.drawable.button_bg);
                radhamadhavbtn.setBackgroundResource(R.drawable.button_bg);
                jagabalabtn.setBackgroundResource(R.drawable.button_bg);

                // Only narasimha_off is left false, marking this button as the selected one.
                gauranitai_off = true;
                radhamadhav_off = true;
                jagabala_off = true;
                narasimha_off = false;
            } else{
                // Deselect path, showing the mode default image and caption like the other deity
                // handlers.
                TextView altartext = findViewById(R.id.altartext);
                if (damo_mass){
                    imgFp.setImageResource(R.drawable.damodar_mas_img);
                    altartext.setText("Damodara Month e-Arati");
                }else{
                    imgFp.setImageResource(R.drawable.radha_madhav);
                    altartext.setText(darshan_title);
                }
                radhamadhavbtn.setBackgroundResource(R.drawable.button_bg);
                gauranitaibtn.setBackgroundResource(R.drawable.button_bg);
                jagabalabtn.setBackgroundResource(R.drawable.button_bg);
                narasimhaswamibtn.setBackgroundResource(R.drawable.button_bg);

                narasimha_off = true;
            }
            break;
        }
    }

    /**
     * Called with each darshan snapshot's Damodara_Month flag. It sets the altar image, caption,
     * lyrics sheet visibility and ScrollView bottom margin. It leaves the four *_off flags and
     * button colours alone, so a deity selected earlier still counts as selected.
     */
    public void Damodara_Mass(Boolean damodara_mass) {
        ScrollView scrollView = findViewById(R.id.scrollable_arathi);
        ImageView imgFp = findViewById(R.id.alterimg);
        TextView altartext = findViewById(R.id.altartext);
        final NestedScrollView nestedScrollView = findViewById(R.id.event_bottom_sheet);

        // The cast needs the ScrollView's parent to use margin-aware layout params; other params
        // would throw ClassCastException here.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        if (damodara_mass){
            // setMargins takes pixels, so 65 is a raw pixel value and covers a different physical
            // height on each screen density.
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 65);
            scrollView.setLayoutParams(params);
            imgFp.setImageResource(R.drawable.damodar_mas_img);
            altartext.setText("Damodara Month e-Arati");
            // The lyrics sheet is shown only in Damodara month; GONE in the other branch also
            // removes it from layout.
            nestedScrollView.setVisibility(View.VISIBLE);
        }else{
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
            scrollView.setLayoutParams(params);
            imgFp.setImageResource(R.drawable.radha_madhav);
            // Outside Damodara month the caption here is the fixed "e-Arati", not darshan_title;
            // the listener sets alter_text to the title just before this call.
            altartext.setText("e-Arati");
            nestedScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the status bar.
     */
    public void hideStatusBar() {
        View decorView = getWindow().getDecorView();
        // ORing keeps the HIDE_NAVIGATION flag set in onCreate while adding FULLSCREEN.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which is a separate object from
        // getSupportActionBar; it is hidden only if present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed, so the Damodara month confirmation
        // applies to it too.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the activity, so the status bar is hidden again after the user
        // comes back.
        Events.this.hideStatusBar();
    }

    /**
     * Starts a framework drag on touch-down with empty plain-text clip data, the view's own drag
     * shadow and the view itself as local state. Other actions return false and are not consumed.
     */
    private static final class MyTouchListener implements View.OnTouchListener {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving via Home runs the back-navigation logic first, then pauses the kirtan and the
        // bell. A paused bell starts again on the next tap.
        this.onBackPressed();
        // kirtanplayer is null if no snapshot has arrived yet or if MediaPlayer.create failed.
        if (kirtanplayer != null && kirtanplayer.isPlaying()) {
            kirtanplayer.pause();
        }
        if (bellplayer.isPlaying()) {
            bellplayer.pause();
        }
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        // pictureslistener is not removed here; its registration is activity-scoped, so Firestore
        // detaches it when the activity stops.
        darshanlistener.remove();
        bellplayer.release();
        if (kirtanplayer != null) {
            // Null when no snapshot has arrived yet or the kirtan source could not be prepared.
            kirtanplayer.release();
        }
        super.onDestroy();
    }

    /**
     * Three outcomes: in Damodara month with the kirtan playing, the confirmation dialog shows; in
     * Damodara month with no kirtan playing, nothing happens; outside Damodara month, MainActivity
     * opens straight away. MainActivity is started rather than this activity being finished.
     */
    @Override
    public void onBackPressed() {
        String response;
        if (damo_mass){
            if (kirtanplayer != null && kirtanplayer.isPlaying()){

                // The themed wrapper gives the dialog the DM_CustomTheme look without changing the
                // activity's theme.
                final Context context = new ContextThemeWrapper(Events.this,R.style.DM_CustomTheme);

                AlertDialog alertdialog = new AlertDialog.Builder(context)
                        .setIcon(R.drawable.diya1)
                        .setTitle("Leaving Arati so soon!")
                        .setMessage("Are you sure to leave Arati")
                        .setPositiveButton("Leave", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // stop, not pause: a stopped MediaPlayer must be prepared again
                                // before it can play.
                                kirtanplayer.stop();
                                bellplayer.stop();
                                startActivity(new Intent(Events.this,MainActivity.class));
                                Animatoo.animateSlideRight(Events.this);
                            }
                        })
                        .setNeutralButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Showing the dialog can bring the status bar back, so Continue
                                // hides it again before resuming.
                                Events.this.hideStatusBar();
                                if (!kirtanplayer.isPlaying()){
                                    kirtanplayer.start();
                                }
                            }
                        })
                        .create();


                // The switch is the dialog's custom view. Toggling it stores the choice at once,
                // without closing the dialog.
                Switch aSwitch = new Switch(this);
                alertdialog.setView(aSwitch);
                aSwitch.setText("Never Ask Again");
                aSwitch.setTextColor(getResources().getColor(R.color.Blackcolor));
                aSwitch.setPadding(57,10,35,3);
                aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton arg0, boolean check) {

                        SharedPreferences prefs =getSharedPreferences("JPS_PREF", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        if(check){
                            // Stored as the strings "true"/"false", not as a boolean, so the read
                            // below compares strings.
                            editor.putString("dm_bck","true");
                        }else{
                            editor.putString("dm_bck","false");
                        }

                        // apply writes asynchronously, and the in-memory value is already updated
                        // for the next getString.
                        editor.apply();

                    }
                });
                // The dialog is shown before the preference is read, so with "Never Ask Again" set
                // it appears and is dismissed at once.
                alertdialog.show();

                SharedPreferences prefs = getSharedPreferences("JPS_PREF", Context.MODE_PRIVATE);
                // "" when the switch was never used, so the dialog stays open just as it does for
                // "false".
                response = prefs.getString("dm_bck", "");

                // With "Never Ask Again" set, leave immediately instead of asking
                if (response.equals("true")){
                    alertdialog.dismiss();
                    startActivity(new Intent(Events.this,MainActivity.class));
                    Animatoo.animateSlideRight(Events.this);
                }else if (response.equals("false")){

                }
            }

        }else{
            // Outside Damodara month, back leaves at once with the slide-right transition and no
            // prompt.
            startActivity(new Intent(getApplicationContext(),MainActivity .class));
            Animatoo.animateSlideRight(Events.this);
        }
    }
}
