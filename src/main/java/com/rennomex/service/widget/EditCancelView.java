/*
 * Builds the text field and a clear button that starts hidden. A TextWatcher shows the button
 * whenever there is text and passes each change stage to the callback. The editor action listener
 * handles the search key: it trims the text, calls onSubmit and then onTextSubmit, then the
 * OnSearchListener. clear() fires the watcher just as typing does, and the clear button adds
 * onCancel after that.
 */
package com.rennomex.service.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search box of the search screens: a one-line text field and a clear button that shows while there
 * is text. The keyboard's search key hands the text to the OnSearchListener; typing, submitting and
 * clearing are told to the EditCancelCallback.
 */
public class EditCancelView extends LinearLayout {
    /**
     * Assigned in the constructor only after super() returns; the overrides further down check it
     * for null for that reason.
     */
    private final EditText editText;
    private OnSearchListener searchListener;
    private EditCancelCallback callback;

    public EditCancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setTextSize(14);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        final ImageView cancelButton = new ImageView(context);
        cancelButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Starts hidden; onTextChanged in the watcher keeps it in step with the text.
        cancelButton.setVisibility(GONE);
        addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() empties the field, which fires the watcher first, hiding this button and
                // reporting the empty text, before onCancel runs.
                clear();
                if (callback != null) callback.onCancel();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (callback != null) callback.beforeTextChanged(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the raw length, not trimmed text, so text made only of spaces still shows
                // the button even though getContent trims it away.
                cancelButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (callback != null) callback.onTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) callback.afterTextChanged(s.toString());
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware key sends both a down and an up event, and only down goes on, so one
                // press submits once. A null event, as from the soft keyboard, goes on. actionId
                // is not checked, so any editor action submits.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                // The text is trimmed, so "  tea " is sent as "tea".
                String text = getContent();
                if (callback != null) {
                    callback.onSubmit(text);
                    callback.onTextSubmit(text);
                }
                if (searchListener != null) searchListener.onSearch(text);
                // Returning true consumes the action, so the framework's default handling for it
                // does not run.
                return true;
            }
        });
    }

    public void setEditHintText(String hint) {
        editText.setHint(hint);
    }

    public void setSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public void setEditCancelCallBack(EditCancelCallback callback) {
        this.callback = callback;
    }

    /**
     * Trims only the returned copy; the text in the field stays as typed.
     */
    public String getContent() {
        return editText.getText().toString().trim();
    }

    public void setContent(String content) {
        // setText fires the watcher, so the callback sees the new text and the clear button
        // follows it.
        editText.setText(content);
    }

    public void clear() {
        editText.setText("");
    }

    /**
     * Puts the cursor in the box and opens the keyboard, for screens that start with typing.
     */
    public void init(Activity activity) {
        // Does no more than showSoftInput.
        showSoftInput(activity);
    }

    public void showSoftInput(Activity activity) {
        // Focus comes first because the input method manager only shows the keyboard for the
        // focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput() {
        // Hands the field to the app's KeyboardUtils to close the keyboard.
        com.rennomex.service.helper.KeyboardUtils.hideSoftInput(getContext(), editText);
    }

    /**
     * A box that cannot take focus is display-only: taps on the text go to the click listener.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // editText is null until the constructor assigns it, so a call made earlier, during
        // super(), reaches only the outer layout.
        if (editText != null) editText.setFocusable(focusable);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Also set on the EditText, because a tap on the field goes to the field's own listener
        // and not to this layout's.
        super.setOnClickListener(listener);
        if (editText != null) editText.setOnClickListener(listener);
    }

    public interface OnSearchListener {
        void onSearch(String text);
    }

    /**
     * Screens override only the events they need.
     */
    public static abstract class EditCancelCallback {
        /**
         * onSubmit and onTextSubmit are called one after the other with the same trimmed text, so
         * a screen that overrides both gets both.
         */
        public void onSubmit(String text) {
        }

        public void onTextSubmit(String text) {
        }

        /**
         * Only the clear button calls this; clear() or setContent on its own does not.
         */
        public void onCancel() {
        }

        public void beforeTextChanged(String text) {
        }

        public void onTextChanged(String text) {
        }

        public void afterTextChanged(String text) {
        }
    }
}
