/*
 * Shows the live lecture address from Firestore and reloads it whenever that document changes.
 */
package com.jaldevo.jpsapp;

import android.os.Bundle;

/** The live lecture: shows the URL of Live/Lecture, the field that shows the home live card. */
public class Livejps extends WebPage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This title is set after super.onCreate. It stays until the document supplies a non-null
        // Title, which then replaces it.
        setTitle(R.string.livejps_title);
        follow("Lecture", "URL");
    }
}
