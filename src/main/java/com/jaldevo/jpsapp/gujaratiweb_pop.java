/*
 * Gives portugueseweb_pop a constant address, so nothing is read at runtime.
 */
package com.jaldevo.jpsapp;

public class gujaratiweb_pop extends portugueseweb_pop {
    @Override
    protected String pageUrl() {
        return "https://mobile.articles.example/?cat=59/";
    }
}
