// Stand-in for the Animatoo library: screen transitions via overridePendingTransition with the framework's animations.
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class Animatoo {
    /** The framework has no slide in from the right, so forward moves fade. */
    public static void animateSlideLeft(Context context) {
        transition(context, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void animateSlideRight(Context context) {
        transition(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void animateSlideUp(Context context) {
        transition(context, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void animateSlideDown(Context context) {
        transition(context, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void animateCard(Context context) {
        transition(context, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Unwraps ContextWrappers and skips non-activity contexts. Animatoo casts straight to Activity
     * and throws for those.
     */
    private static void transition(Context context, int enter, int exit) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) ((Activity) context).overridePendingTransition(enter, exit);
    }
}
