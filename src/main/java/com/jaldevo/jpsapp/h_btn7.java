/*
 * Names the address and title resources that WebPage should display.
 */
package com.jaldevo.jpsapp;

/** Home card hbtn_7: its page of the site. */
public class h_btn7 extends WebPage {
    public h_btn7() { super(R.string.h_btn7_url, R.string.h_btn7_title); }
}
