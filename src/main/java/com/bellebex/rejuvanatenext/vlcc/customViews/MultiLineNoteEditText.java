/*
 * A top-aligned multi-line text field that rules a horizontal line under each text row, across the
 * width inside the padding, before drawing its text on top.
 */
package com.bellebex.rejuvanatenext.vlcc.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A multi-line text field drawn as a ruled note: a line under each row of text.
 */
public class MultiLineNoteEditText extends AppCompatEditText {

    private final Paint linePaint = new Paint();

    public MultiLineNoteEditText(Context context) {
        this(context, null);
    }

    public MultiLineNoteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public MultiLineNoteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setGravity(Gravity.TOP | Gravity.START);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();
        // Rules enough lines to fill the view even when it is empty, or more if the text runs
        // longer. Height 400 and line height 40 give 10 lines for three rows of text. The inner
        // max keeps the division from being by zero.
        int lines = Math.max(getLineCount(), getHeight() / Math.max(lineHeight, 1));
        int baseline = getPaddingTop() + lineHeight;
        for (int i = 0; i < lines; i++) {
            canvas.drawLine(getPaddingLeft(), baseline, getWidth() - getPaddingRight(), baseline, linePaint);
            baseline += lineHeight;
        }
        // Drawn last so the text sits over the rules.
        super.onDraw(canvas);
    }
}
