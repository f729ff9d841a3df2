/*
 * Hands WebPage the string resources of the Event 2 address and title.
 */
package com.jaldevo.jpsapp;

/** The "Event 2" page (home card shown by Live/Event 2). */
public class Events2 extends WebPage {
    public Events2() { super(R.string.events2_url, R.string.events2_title); }
}
