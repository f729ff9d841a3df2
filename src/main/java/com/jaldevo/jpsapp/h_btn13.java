/*
 * WebPage does the loading; this only names the resources used.
 */
package com.jaldevo.jpsapp;

/** Home card hbtn_13: its page of the site. */
public class h_btn13 extends WebPage {
    public h_btn13() { super(R.string.h_btn13_url, R.string.h_btn13_title); }
}
