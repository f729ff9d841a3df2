/*
 * Passes WebPage an address resource first, then a title resource.
 */
package com.jaldevo.jpsapp;

/** The picture quotes page (home cards hbtn_4 and picture quote). */
public class h_btn4 extends WebPage {
    public h_btn4() { super(R.string.h_btn4_url, R.string.h_btn4_title); }
}
