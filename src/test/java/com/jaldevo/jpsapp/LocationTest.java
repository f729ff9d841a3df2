/*
 * Robolectric tests follow the country code through the app. LocationService geocodes the current
 * location into Country_Code.txt and Country_Name.txt, or writes "code_here" when it has none, and
 * then stops itself. MainActivity reads that file to start the service, to ask for location, or to
 * show and hide the country card, while the monthly message card passes the user's Firestore
 * Relationship on to Country_Notifications. Welcome seeds "code_here" and asks for location
 * permission. The shared files directory is what links these steps.
 */
package com.jaldevo.jpsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jaldevo.jpsapp.Country_Notifications.Country_Notifications;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    final Application app = RuntimeEnvironment.getApplication();
    final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUp() {
        FirebaseFirestore.reset();
        FirebaseAuth.reset();
        // Instantiates PicassoProvider explicitly before any screen that may use Picasso is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws when the file is missing, so a read also checks that it was written; bytes are
     * decoded in the platform charset.
     */
    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath()));
    }

    /**
     * openFileOutput in MODE_PRIVATE writes into the same files directory that read uses,
     * replacing any earlier contents.
     */
    private void write(String name, String text) throws Exception {
        try (FileOutputStream fos = app.openFileOutput(name, Context.MODE_PRIVATE)) {
            fos.write(text.getBytes());
        }
    }

    /**
     * The empty loop pops recorded launches one at a time, such as a redirect to Welcome, so the
     * caller's next getNextStartedActivity sees only what the test itself triggers.
     */
    private MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        while (shadowOf(home).getNextStartedActivity() != null) { }
        return home;
    }

    /**
     * Asserts the intent targets Country_Notifications, then builds that screen from the same
     * intent so its extras reach it, and returns the list.
     */
    private ListView list(Intent opened) {
        assertEquals(Country_Notifications.class.getName(), opened.getComponent().getClassName());
        Country_Notifications screen = Robolectric.buildActivity(Country_Notifications.class, opened).setup().get();
        idle();
        return screen.findViewById(R.id.coun_noti_list);
    }

    /**
     * Inflates row i through the adapter and reads the text of the view with the given id.
     */
    private static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void serviceStoresCountryOrCodeHere() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // No location has been simulated, so the service falls back to "code_here" and still stops
        // itself.
        ServiceController<LocationService> none = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        assertEquals("code_here", read("Country_Code.txt"));
        assertTrue(shadowOf(none.get()).isStoppedBySelf());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.4);
        here.setLongitude(88.4);
        shadowOf(lm).simulateLocation(here);
        ServiceController<LocationService> c = Robolectric.buildService(LocationService.class).create();
        Address address = new Address(Locale.US);
        address.setCountryCode("IN");
        address.setCountryName("India");
        // Replaces the result of the service's own geocoder, which must happen after create and
        // before startCommand performs the lookup.
        shadowOf(c.get().geocoder).setFromLocation(Collections.singletonList(address));
        c.startCommand(0, 1);
        assertEquals("IN", read("Country_Code.txt"));
        assertEquals("India", read("Country_Name.txt"));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
    }

    @Test
    public void codeHereStartsServiceWithGpsOnAndAsksForLocationWithGpsOff() throws Exception {
        write("Country_Code.txt", "code_here");
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ShadowLog.clear();
        home();
        assertNull(shadowOf(app).getNextStartedService());
        // Play services answer from their own thread: wait for the failure callback.
        for (int i = 0; i < 300 && ShadowLog.getLogsForTag("Location error").isEmpty(); i++) {
            // Polls up to 300 times at 50 ms, about 15 seconds, flushing the looper each time so a
            // callback posted back to the main thread can run.
            Thread.sleep(50);
            idle();
        }
        assertFalse(ShadowLog.getLogsForTag("Location error").isEmpty());
    }

    @Test
    public void countryCardOpensTheCountrysNotifications() throws Exception {
        write("Country_Code.txt", "IN");
        write("Country_Name.txt", "India");
        MainActivity home = home();
        View card = home.findViewById(R.id.coun_noti_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        ListView list = list(shadowOf(home).getNextStartedActivity());
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(row(list, 0, android.R.id.text1).isEmpty());
        assertFalse(row(list, 0, android.R.id.text2).isEmpty());

        write("Country_Code.txt", "ZZ");
        assertEquals(View.GONE, home().findViewById(R.id.coun_noti_card).getVisibility());
    }

    @Test
    public void monthlyMessageCardOpensTheRelationshipsMessages() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("devotee@example.com", "secret12");
        idle();
        Map<String, Object> user = new HashMap<>();
        user.put("Name", "Devotee");
        user.put("City", "Mayapur");
        user.put("Relationship", "Disciple");
        FirebaseFirestore.getInstance().document("User Data/devotee@example.com").set(user);
        idle();
        MainActivity home = home();
        home.findViewById(R.id.mm_card).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("Disciple", opened.getStringExtra("rwjps"));
        ListView list = list(opened);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(row(list, 0, android.R.id.text2).isEmpty());
    }

    @Test
    public void welcomeAsksForLocationStoresCodeHereAndReturnsToTheHomesLanguageDialog() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The first-run home launches Welcome, which is built from that very intent.
        Welcome welcome = Robolectric.buildActivity(Welcome.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("code_here", read("Country_Code.txt"));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(welcome).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, req.requestedPermissions);
        // Clears launches recorded so far, so the following null check covers only what the
        // permission result starts.
        shadowOf(app).clearNextStartedActivities();
        welcome.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
        // Once Welcome finishes, the latest alert dialog, the one holding the rad_eng option, is
        // still showing.
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(languages.isShowing());
        assertNotNull(languages.findViewById(R.id.rad_eng));

        write("Country_Code.txt", "IN");
        // A second Welcome, run with a real code already stored, must leave "IN" in place rather
        // than resetting it to "code_here".
        Robolectric.buildActivity(Welcome.class).setup();
        assertEquals("IN", read("Country_Code.txt"));
    }
}
