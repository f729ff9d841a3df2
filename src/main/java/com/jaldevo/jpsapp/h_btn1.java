/*
 * Overrides pageUrl so the inherited viewer loads a per-launch address when one is passed, or else
 * a stored one that is read again on every call.
 */
package com.jaldevo.jpsapp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The messages screen: the "url" extra when given (messageLangpop sends it), otherwise the default
 * message address stored in message_web.txt, English when none is stored.
 */
public class h_btn1 extends portugueseweb_pop {
    @Override
    protected String pageUrl() {
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        // Lines are joined with no separator, so an address split over several lines comes back as
        // one. A missing or unreadable file only prints a trace and leaves the builder empty.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openFileInput("message_web.txt")))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty file and a failed read both end in the english_web fallback.
        return sb.length() > 0 ? sb.toString() : getString(R.string.english_web);
    }
}
