/*
 * Shows the Url Card 2 address held in Firestore, reloading and retitling the page whenever the
 * document changes.
 */
package com.jaldevo.jpsapp;

import android.os.Bundle;

/** Url Card 2: shows the Url of Live/Url Card 2 titled with its Title, following the document. */
public class UrlActivity2 extends WebPage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        follow("Url Card 2", "Url");
    }
}
