/*
 * Gives WebPage the address and title resources for this page.
 */
package com.jaldevo.jpsapp;

/** The feed page (home feed card). */
public class h_btn15 extends WebPage {
    public h_btn15() { super(R.string.h_btn15_url, R.string.h_btn15_title); }
}
