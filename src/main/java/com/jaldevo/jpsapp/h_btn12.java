/*
 * Passes two string resource ids, address then title, to WebPage.
 */
package com.jaldevo.jpsapp;

/** The biography page (home biography card). */
public class h_btn12 extends WebPage {
    public h_btn12() { super(R.string.h_btn12_url, R.string.h_btn12_title); }
}
