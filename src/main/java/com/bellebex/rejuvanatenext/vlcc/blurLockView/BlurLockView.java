/*
 * Groups the lock screen's callback interfaces: password checks report each input and whether it
 * was correct or incorrect, and a left-button tap is reported too.
 */
package com.bellebex.rejuvanatenext.vlcc.blurLockView;

/**
 * The listeners of the lock screen.
 */
public class BlurLockView {

    public interface OnPasswordInputListener {
        void correct(String inputPassword);

        void incorrect(String inputPassword);

        void input(String inputPassword);
    }

    public interface OnLeftButtonClickListener {
        void onClick();
    }
}
