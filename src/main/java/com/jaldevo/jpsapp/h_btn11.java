/*
 * Supplies WebPage's constructor with its address and title string resources.
 */
package com.jaldevo.jpsapp;

/** Home card hbtn_11: its page of the site. */
public class h_btn11 extends WebPage {
    public h_btn11() { super(R.string.h_btn11_url, R.string.h_btn11_title); }
}
