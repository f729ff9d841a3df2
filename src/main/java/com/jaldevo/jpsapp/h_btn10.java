/*
 * Hands WebPage this card's address and title resource ids.
 */
package com.jaldevo.jpsapp;

/** Home card hbtn_10: its page of the site. */
public class h_btn10 extends WebPage {
    public h_btn10() { super(R.string.h_btn10_url, R.string.h_btn10_title); }
}
