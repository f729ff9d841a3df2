/*
 * Builds the music tab on WebPage, using its own layout that adds a tab strip and bottom
 * navigation around the web view. The navigation items and the Radio tab start other screens with
 * no animation and keep this screen's own selection. As a result the screen stays in the back
 * stack looking as it did.
 */
package com.jaldevo.jpsapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jaldevo.jpsapp.Radio_Control.Radio;

/**
 * Music tab beside Radio: the music page in the shared web screen, under the same tabs and bottom
 * navigation as the Radio screen.
 */
public class Music extends WebPage {
    TabLayout tabLayout;
    BottomNavigationView bottomNavigationView;

    /**
     * The three-argument constructor swaps in activity_music. That layout must still contain the
     * progress bar and web view that WebPage looks up.
     */
    public Music() { super(R.layout.activity_music, R.string.music_url, R.string.tab_music); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // This is set before the listener is added, so it does not trigger navigation.
        bottomNavigationView.setSelectedItemId(R.id.music);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning false leaves the highlighted item on music.
                switch (item.getItemId()) {
                    case R.id.home:
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        overridePendingTransition(0, 0);
                        return false;

                    case R.id.profile:
                        startActivity(new Intent(getApplicationContext(), Login.class));
                        overridePendingTransition(0, 0);
                        return false;
                }
                // Music, or any other item, is accepted and highlighted without any navigation.
                return true;
            }
        });

        // Tab 0 is this screen. It is selected before the listener is added, so no callback fires.
        tabLayout = findViewById(R.id.musictabs);
        tabLayout.selectTab(tabLayout.getTabAt(0));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 1 opens Radio, and tab 0 is selected again so this screen shows it on return.
                if (tabLayout.getSelectedTabPosition() == 1) {
                    startActivity(new Intent(getApplicationContext(), Radio.class));
                    overridePendingTransition(0, 0);
                    tabLayout.selectTab(tabLayout.getTabAt(0));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
