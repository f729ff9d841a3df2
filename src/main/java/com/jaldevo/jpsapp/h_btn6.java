/*
 * Constructor supplies WebPage with its address and title resource ids.
 */
package com.jaldevo.jpsapp;

/** Home card hbtn_6: its page of the site. */
public class h_btn6 extends WebPage {
    public h_btn6() { super(R.string.h_btn6_url, R.string.h_btn6_title); }
}
