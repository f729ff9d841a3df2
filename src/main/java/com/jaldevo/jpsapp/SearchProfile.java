/*
 * Hands WebPage the string resources of the prayers page address and title.
 */
package com.jaldevo.jpsapp;

/** The prayers page (home prayers card). */
public class SearchProfile extends WebPage {
    public SearchProfile() { super(R.string.prayers_url, R.string.prayers_title); }
}
