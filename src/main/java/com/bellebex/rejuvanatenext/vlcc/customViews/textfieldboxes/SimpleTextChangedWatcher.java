/*
 * Callback that receives an edit field's current text and whether that text is in an error state.
 */
package com.bellebex.rejuvanatenext.vlcc.customViews.textfieldboxes;

/**
 * Simplify EditText text watcher.
 */
public interface SimpleTextChangedWatcher {
    public abstract void onTextChanged(String text, boolean isError);
}
