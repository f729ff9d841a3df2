/*
 * Hands WebPage the string resources of this page's address and title.
 */
package com.jaldevo.jpsapp;

/** The Bhagavad-gita pledge page (home BG card, behind the login sheet). */
public class BG extends WebPage {
    public BG() { super(R.string.bg_url, R.string.bg_title); }
}
