/*
 * WebPage receives this card's string resources for address and title.
 */
package com.jaldevo.jpsapp;

/** Home card hbtn_5: its page of the site. */
public class h_btn5 extends WebPage {
    public h_btn5() { super(R.string.h_btn5_url, R.string.h_btn5_title); }
}
