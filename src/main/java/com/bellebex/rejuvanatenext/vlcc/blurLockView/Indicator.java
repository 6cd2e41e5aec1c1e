/*
 * Shows typing progress for a fixed-length password as a centred row of round, white-ringed dots.
 * setPasswordLength builds the dots, then add, delete and clear move a fill count. paint turns
 * that count into solid dots from the left and hollow dots for the rest.
 */
package com.bellebex.rejuvanatenext.vlcc.blurLockView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one a password character: filled for each character typed, hollow for the rest.
 */
public class Indicator extends LinearLayout {

    /**
     * How many dots from the left are solid; kept between 0 and the number of dots.
     */
    private int filled = 0;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPasswordLength(int passwordLength) {
        removeAllViews();
        // 14 dp in pixels: at density 2.0 the dots are 28 px with 14 px margins on each side, so
        // neighbours sit one dot width apart.
        int size = Math.round(14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < passwordLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        filled = 0;
        paint();
    }

    public void add() {
        // Typing past the last dot is ignored rather than counted.
        if (filled < getChildCount()) {
            filled++;
            paint();
        }
    }

    public void delete() {
        if (filled > 0) {
            filled--;
            paint();
        }
    }

    public void clear() {
        filled = 0;
        paint();
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(3, Color.WHITE);
            dot.setColor(i < filled ? Color.WHITE : Color.TRANSPARENT);
            getChildAt(i).setBackground(dot);
        }
    }
}
