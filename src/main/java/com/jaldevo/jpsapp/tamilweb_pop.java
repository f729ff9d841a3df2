/*
 * The inherited viewer loads whatever this pageUrl override returns.
 */
package com.jaldevo.jpsapp;

public class tamilweb_pop extends portugueseweb_pop {
    @Override
    protected String pageUrl() {
        return "https://mobile.articles.example/?cat=32/";
    }
}
