/*
 * Replaces the inherited page address with this category's fixed one.
 */
package com.jaldevo.jpsapp;

public class hindiweb_pop extends portugueseweb_pop {
    @Override
    protected String pageUrl() {
        return "https://mobile.articles.example/?cat=30/";
    }
}
