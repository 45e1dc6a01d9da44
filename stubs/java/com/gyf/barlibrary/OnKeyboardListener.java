// Stand-in for com.gyf.barlibrary.OnKeyboardListener (ImmersionBar; not served by any registry): told
// when the soft keyboard shows or hides, with its height in px.
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
