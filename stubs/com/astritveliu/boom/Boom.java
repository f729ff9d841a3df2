// Stand-in for the Boom library: a press animation that shrinks the view while it is touched; its clicks still work.
package com.astritveliu.boom;

import android.view.MotionEvent;
import android.view.View;

public class Boom {
    public Boom(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
            return false;
        });
    }
}
