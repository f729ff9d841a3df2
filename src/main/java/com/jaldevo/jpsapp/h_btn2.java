/*
 * Only supplies resource ids; all behaviour lives in WebPage itself.
 */
package com.jaldevo.jpsapp;

/** Home card hbtn_2: its page of the site. */
public class h_btn2 extends WebPage {
    public h_btn2() { super(R.string.h_btn2_url, R.string.h_btn2_title); }
}
