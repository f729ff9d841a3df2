/*
 * Returns a constant category address for the inherited page viewer.
 */
package com.jaldevo.jpsapp;

public class spanishweb_pop extends portugueseweb_pop {
    @Override
    protected String pageUrl() {
        return "https://mobile.articles.example/?cat=29/";
    }
}
