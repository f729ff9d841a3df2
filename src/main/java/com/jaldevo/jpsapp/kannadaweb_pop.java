/*
 * Overrides pageUrl; portugueseweb_pop loads the returned address itself.
 */
package com.jaldevo.jpsapp;

public class kannadaweb_pop extends portugueseweb_pop {
    @Override
    protected String pageUrl() {
        return "https://mobile.articles.example/?cat=702/";
    }
}
