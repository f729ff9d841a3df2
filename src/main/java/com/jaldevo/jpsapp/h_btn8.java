/*
 * Supplies WebPage's address and title through two string resource ids.
 */
package com.jaldevo.jpsapp;

/** The pictures page (home card hbtn_8 and the picture slides). */
public class h_btn8 extends WebPage {
    public h_btn8() { super(R.string.h_btn8_url, R.string.h_btn8_title); }
}
