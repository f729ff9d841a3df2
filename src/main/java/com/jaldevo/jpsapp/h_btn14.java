/*
 * Constructor forwards its address and title resource ids to WebPage.
 */
package com.jaldevo.jpsapp;

/** Home card hbtn_14: its page of the site. */
public class h_btn14 extends WebPage {
    public h_btn14() { super(R.string.h_btn14_url, R.string.h_btn14_title); }
}
