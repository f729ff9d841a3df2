/*
 * Shows the Url Card 1 address held in Firestore, reloading and retitling the page whenever the
 * document changes.
 */
package com.jaldevo.jpsapp;

import android.os.Bundle;

/** Url Card 1: shows the Url of Live/Url Card titled with its Title, following the document. */
public class UrlAcitivty extends WebPage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        follow("Url Card", "Url");
    }
}
