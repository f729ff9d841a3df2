/*
 * Forwards this card's address and title resources up to WebPage.
 */
package com.jaldevo.jpsapp;

/** Home card hbtn_3: its page of the site. */
public class h_btn3 extends WebPage {
    public h_btn3() { super(R.string.h_btn3_url, R.string.h_btn3_title); }
}
