/*
 * Builds a round keypad key in code: a large and a small white label stacked vertically and
 * filling the frame. Its listener hears of a press as soon as the finger touches, and gets the
 * large label's current text. The frame's own touch handling still runs afterwards, so the pressed
 * look and clicks behave as usual.
 */
package com.bellebex.rejuvanatenext.vlcc.blurLockView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A round keypad button: its text with a smaller sub text under it. A press is reported when the
 * finger goes down, with the button's text.
 */
public class BigButtonView extends FrameLayout {

    public interface OnPressListener {
        void onPress(String text);
    }

    private TextView text;
    private TextView subText;
    private OnPressListener onPressListener;

    public BigButtonView(Context context) {
        this(context, null);
    }

    public BigButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        text = new TextView(context);
        text.setTextSize(28);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        subText = new TextView(context);
        subText.setTextSize(10);
        subText.setTextColor(Color.WHITE);
        subText.setGravity(Gravity.CENTER);
        content.addView(text);
        content.addView(subText);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Being clickable makes super.onTouchEvent consume the down event, so the move and up
        // events that follow still reach this view.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on touch-down only, so one tap is reported once, even if the finger slides off
        // before lifting.
        if (event.getAction() == MotionEvent.ACTION_DOWN && onPressListener != null) {
            onPressListener.onPress(text.getText().toString());
        }
        return super.onTouchEvent(event);
    }

    public void setOnPressListener(OnPressListener onPressListener) {
        this.onPressListener = onPressListener;
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setSubTextVisibility(int visibility) {
        subText.setVisibility(visibility);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
        subText.setTextColor(color);
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        // Stopping an animation also drops the pressed look, so a key cut off mid-press is not
        // left highlighted.
        setPressed(false);
    }
}
