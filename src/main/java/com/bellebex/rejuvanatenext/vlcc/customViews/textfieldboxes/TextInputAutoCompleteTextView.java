/*
 * An auto-complete text field that, when an input method connects, gives it the hint of an
 * enclosing TextInputLayout if the field has no hint of its own. TextInputLayout keeps the hint
 * itself, so without this an input method such as full-screen landscape editing would show no
 * label.
 */
package com.bellebex.rejuvanatenext.vlcc.customViews.textfieldboxes;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

// shows text field box label when IME input method enable
class TextInputAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public TextInputAutoCompleteTextView(Context context) {
        super(context);
    }

    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // The hint is filled only when a connection was made and nothing else set one, so an
        // explicit hint is kept.
        if (ic != null && outAttrs.hintText == null) {
            ViewParent parent = getParent();
            // Only the direct parent is checked, so if the field sits inside another wrapper view
            // no hint is copied.
            if (parent instanceof TextInputLayout) {
                outAttrs.hintText = ((TextInputLayout) parent).getHint();
            }
        }
        return ic;
    }
}
