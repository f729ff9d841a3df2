package com.jaldevo.jpsapp;

/** Shows the "openURL" extra titled with the "Title" extra (home Url Cards 3 and 4). */
public class URLLoader extends WebPage {
}
