// Stand-in for the FloatingActionButtonExpandable library: a rounded, raised, clickable label; setContent sets the label.
package com.tuann.floatingactionbuttonexpandable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text only, on a fixed background that overrides the layout's; the library's button shows an icon
 * and expands and collapses.
 */
public class FloatingActionButtonExpandable extends TextView {
    public FloatingActionButtonExpandable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(28 * dp);
        background.setColor(0xFFE65100);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding((int) (20 * dp), (int) (14 * dp), (int) (20 * dp), (int) (14 * dp));
        setElevation(6 * dp);
        setClickable(true);
        setFocusable(true);
    }

    public void setContent(String content) {
        setText(content);
    }
}
