/*
 * Reads the chosen Facebook address from a private file on each create and opens it in the shared
 * web screen. A fixed English address is used when no address has been chosen.
 */
package com.jaldevo.jpsapp;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/** The Facebook page of the chosen language: the address in facebook_web.txt, english_fb before any choice. */
public class SocialMedia extends WebPage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no page resources, the base onCreate opens only an openURL extra, if one is
        // present. The open call below then sets the actual page.
        super.onCreate(savedInstanceState);
        StringBuilder sb = new StringBuilder();
        try {
            FileInputStream fis = openFileInput("facebook_web.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with no separator, so an address split across lines is put back
                // together.
                sb.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            // A missing file ends here with an empty buffer, which then falls back to the English
            // page.
            e.printStackTrace();
        }
        // LanguageDialog empties the file before a language is picked, so empty counts as none.
        String url = sb.length() > 0 ? sb.toString() : getString(R.string.english_fb);
        open(url, getString(R.string.sm_title));
    }
}
