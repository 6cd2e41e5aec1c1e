/*
 * A horizontal stepper built in code: a minus button, a centred value label at least 48 dp wide,
 * and a plus button. Both buttons and outside callers go through setValue, which clamps the value
 * and shows it, so the label and the field always agree.
 */
package com.bellebex.rejuvanatenext.vlcc.customViews.NumberPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A whole-number stepper: "-", the value and "+". The value never goes below 1.
 */
public class NumberPicker extends LinearLayout {

    private int value = 1;
    private TextView valueTV;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minusB = new Button(context);
        minusB.setText("-");
        valueTV = new TextView(context);
        valueTV.setGravity(Gravity.CENTER);
        valueTV.setMinWidth(Math.round(48 * getResources().getDisplayMetrics().density));
        Button plusB = new Button(context);
        plusB.setText("+");
        addView(minusB);
        addView(valueTV);
        addView(plusB);
        minusB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value - 1);
            }
        });
        plusB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value + 1);
            }
        });
        // Puts the starting value 1 into the label, which is empty until now.
        setValue(value);
    }

    public void setValue(int value) {
        // Clamps to at least 1: pressing minus at 1 asks for 0 and stays at 1. There is no upper
        // bound; at Integer.MAX_VALUE, plus wraps to Integer.MIN_VALUE, which is clamped to 1.
        this.value = Math.max(1, value);
        valueTV.setText(String.valueOf(this.value));
    }

    public int getValue() {
        return value;
    }
}
