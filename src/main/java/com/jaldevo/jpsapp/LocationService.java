/*
 * Does one country lookup. It reads the GPS provider's last known fix, reverse-geocodes it to a
 * single address, and writes the country code and name to two private files that other screens
 * read. Any failure along the way leaves the default code and an empty name. Both files are always
 * rewritten before the service stops itself.
 */
package com.jaldevo.jpsapp;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns the device's last known location into a country and stores its code in Country_Code.txt
 * and its name in Country_Name.txt. Without a location or a country it stores "code_here", so
 * MainActivity looks again on its next start. The service stops itself after one lookup.
 */
public class LocationService extends Service {
    Geocoder geocoder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance using the default locale, so the country name comes
        // back in the device's language.
        geocoder = new Geocoder(this, Locale.getDefault());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String code = "code_here";
        String name = "";
        try {
            LocationManager loc_manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the cached GPS fix is used and no new fix is requested. With nothing cached,
            // the defaults are written.
            Location location = loc_manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                // One result is asked for, and only the first address is read.
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // The name is taken only together with a code, so the two files stay paired.
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getCountryCode() != null) {
                    code = addresses.get(0).getCountryCode();
                    name = addresses.get(0).getCountryName();
                }
            }
        } catch (Exception e) {
            // A missing permission or a failed geocoder lookup leaves "code_here".
            e.printStackTrace();
        }
        writeFile(this, "Country_Code.txt", code);
        writeFile(this, "Country_Name.txt", name);
        // Stopping here makes each start exactly one lookup. START_NOT_STICKY stops the system
        // from restarting the service after it is killed.
        stopSelf();
        return START_NOT_STICKY;
    }

    /** Also used by Welcome to store "code_here". */
    static void writeFile(Context context, String file_name, String text) {
        // MODE_PRIVATE replaces the file's contents rather than adding to them.
        try (FileOutputStream fos = context.openFileOutput(file_name, Context.MODE_PRIVATE)) {
            // A null text writes an empty file. getBytes uses the platform's default charset.
            fos.write(text == null ? new byte[0] : text.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
