/*
 * Forwards address and title resource ids to the WebPage constructor.
 */
package com.jaldevo.jpsapp;

/** Home card hbtn_9: its page of the site. */
public class h_btn9 extends WebPage {
    public h_btn9() { super(R.string.h_btn9_url, R.string.h_btn9_title); }
}
