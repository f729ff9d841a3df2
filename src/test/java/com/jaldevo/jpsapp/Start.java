/*
 * Builds the home screen and prints it rather than asserting anything. After the main looper is
 * drained so posted work has run, print walks the decor view for visible cards with ids, and
 * collect gathers the non-empty texts inside each one. The last line shows the first activity the
 * home screen started, or null.
 */
package com.jaldevo.jpsapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the launcher, MainActivity, in Robolectric on the seed data and prints what the
 * home screen shows. Not part of the test run (README: mvn -B -q test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void home() {
        // Registered first so Picasso has a context when the home screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Home screen (" + home.getTitle() + "):");
        print(home.getWindow().getDecorView());
        System.out.println("Next screen opened: " + shadowOf(home).getNextStartedActivity());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // print still descends into a card's children, so a card nested inside another card is
        // printed too. Its texts also appear in the outer card's line.
        if (view instanceof CardView && view.getId() != View.NO_ID) {
            StringBuilder texts = new StringBuilder();
            collect(view, texts);
            System.out.println("  card " + view.getResources().getResourceEntryName(view.getId()) + ":" + texts);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A card holding the texts A and B prints as " [A] [B]". Empty texts, and anything under a
        // view that is not visible, add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
