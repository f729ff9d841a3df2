/*
 * Hands WebPage the string resources of the magazine address and title.
 */
package com.jaldevo.jpsapp;

/** The magazine page (home magazine card). */
public class Magazine extends WebPage {
    public Magazine() { super(R.string.magazine_url, R.string.magazine_title); }
}
