/*
 * Builds a settings screen from the preferences XML resource and links its entries to other
 * screens. On creation it loads the hierarchy and enables the profile category when a Firebase
 * user is signed in. It then attaches three click listeners, which open the language notification
 * screen, open profile editing with the current profile text passed as extras, or start account
 * deletion.
 */
package com.jaldevo.jpsapp.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jaldevo.jpsapp.DeleteUser;
import com.jaldevo.jpsapp.EditProfile;
import com.jaldevo.jpsapp.MainLangpop;
import com.jaldevo.jpsapp.Profile;
import com.jaldevo.jpsapp.R;

public class Settings_Fragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findPreference call, because the lookups below search the hierarchy
        // this inflates.
        addPreferencesFromResource(R.xml.preferences);
        PreferenceCategory inlinePreferenceCategory = (PreferenceCategory) findPreference("profile_category");
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = mAuth.getCurrentUser();
        // With no signed-in user, the category keeps the enabled state the XML gives it, since
        // nothing here disables it.
        if (user!=null){
            inlinePreferenceCategory.setEnabled(true);
        }

        // Each key must exist in the XML, because the lookup result is used without a null check.
        final Preference langpop = findPreference("lang_notifications");
        langpop.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent changeLangnotify = new Intent(getActivity(), MainLangpop.class);
                startActivity(changeLangnotify);
                // Returning false leaves the click unconsumed, so default preference handling
                // still runs after the activity starts.
                return false;
            }
        });
        final Preference editProf = findPreference("chang_prof");
        editProf.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent changeProf = new Intent(getActivity(), EditProfile.class);
                // Reads text straight from Profile's static views, so those fields must hold views
                // by the time this is clicked.
                changeProf.putExtra("Name", Profile.fullName.getText().toString());
                changeProf.putExtra("Initiated Name", Profile.initiatedn.getText().toString());
                changeProf.putExtra("Spiritual Master", Profile.spiritualmaster.getText().toString());
                changeProf.putExtra("Email Id", Profile.email.getText().toString());
                changeProf.putExtra("Mobile", Profile.phone.getText().toString());
                changeProf.putExtra("Country", Profile.country.getText().toString());
                startActivity(changeProf);
                return false;
            }
        });
        final Preference delprof = findPreference("delete_prof");
        delprof.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Passes the hosting activity as the context, which is available while the
                // fragment is attached.
                DeleteUser.DeleteAccount(getActivity());
                return false;
            }
        });
    }
}
