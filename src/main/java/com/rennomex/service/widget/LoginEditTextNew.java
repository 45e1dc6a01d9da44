/*
 * Login field like the other login widgets, but inflated from widget_login_edittext_new, with the
 * clear icon switchable off and the visibility icon showing the opposite drawable. The instance
 * registers itself as focus, click and text listener on its children. Focus blanks or restores the
 * hint, and it shows the clear icon only for non-empty text when iconCleanVisible allows. Taps
 * empty the text or toggle masking. Edits refresh the clear icon and then call the optional
 * LoginNewTextListener's onTextChanged. All callbacks use the child views cached by initView.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rennomex.service.R;

public class LoginEditTextNew extends RelativeLayout implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Leading icon, replaced only when attribute index 0 supplies a drawable.
     */
    private ImageView leftIcon;
    private ImageView cleanIcon;
    private ImageView visIcon;
    private EditText editText;
    /**
     * Attribute index 2, default 1. A value of 1 gives plain text and the clear drawable; 2 gives
     * masked text with the toggle shown; anything else keeps the inflated input type.
     */
    private int mode;
    private boolean passwordVisible = false;
    /**
     * Set after the attributes are applied and restored whenever focus leaves, since focus blanks
     * the hint.
     */
    private CharSequence hint = "";

    /**
     * Gate for the clear icon. When false, the focus and text callbacks keep the icon GONE even
     * for non-empty text.
     */
    private boolean iconCleanVisible = true;

    public LoginEditTextNew(Context context) {
        super(context);
        initView(null);
    }

    public LoginEditTextNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public LoginEditTextNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // attachToRoot true adds the inflated children to this layout so the lookups below
        // succeed.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_login_edittext_new, this, true);

        leftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        cleanIcon = (ImageView) findViewById(R.id.iv_right_icon_clean);
        visIcon = (ImageView) findViewById(R.id.iv_right_icon_vis);
        editText = (EditText) findViewById(R.id.et_input);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.login_edittext);
            Drawable iconId = ta.getDrawable(0);
            if (iconId != null) {
                leftIcon.setImageDrawable(iconId);
            }

            String hint = ta.getString(1);
            editText.setHint(hint);
            mode = ta.getInteger(2, 1);
            if (mode == 1) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                cleanIcon.setImageResource(R.drawable.ic_clean_text);
            } else if (mode == 2) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // While the text is masked, this class shows ic_psw_vis, and onClick swaps to
                // ic_psw_invis once the text is revealed.
                visIcon.setImageResource(R.drawable.ic_psw_vis);
                visIcon.setVisibility(View.VISIBLE);
                passwordVisible = false;
            }

            ta.recycle();
        }

        editText.setOnFocusChangeListener(this);
        cleanIcon.setOnClickListener(this);
        visIcon.setOnClickListener(this);
        editText.addTextChangedListener(this);
        // Taken after the attribute hint is applied, so it is the XML hint when present.
        hint = editText.getHint();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_input:
                // Only the inner EditText has this listener. Its focus is mirrored into this
                // layout's selected state.
                setSelected(hasFocus);
                if (hasFocus) {
                    editText.setHint("");
                    // Example: with text "abc" and iconCleanVisible false, focusing still hides
                    // the icon. Both conditions must hold for it to show.
                    if (editText.getText().length() > 0 && iconCleanVisible) {
                        cleanIcon.setVisibility(VISIBLE);
                    } else {
                        cleanIcon.setVisibility(GONE);
                    }
                } else {
                    editText.setHint(hint);
                    cleanIcon.setVisibility(GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_icon_vis:
                if (!passwordVisible) {
                    passwordVisible = true;
                    // Revealing shows ic_psw_invis and plain text. The else branch masks again and
                    // shows ic_psw_vis. Both branches move the cursor to the end.
                    visIcon.setImageResource(R.drawable.ic_psw_invis);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setSelection(editText.getText().length());
                } else {
                    passwordVisible = false;
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    visIcon.setImageResource(R.drawable.ic_psw_vis);
                    editText.setSelection(editText.getText().length());
                }
                break;
            case R.id.iv_right_icon_clean:
                // Emptying the text triggers afterTextChanged, which hides the icon and notifies
                // the listener.
                editText.setText("");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for every change, including setText from code. It applies the same emptiness and
        // iconCleanVisible test as focus gain, regardless of current focus.
        if (editText.getText().length() > 0 && iconCleanVisible) {
            cleanIcon.setVisibility(VISIBLE);
        } else {
            cleanIcon.setVisibility(GONE);
        }
        if (listener != null) listener.toString();
        if (listener != null) {
            // The callback is named onTextChanged here, unlike the onTextEdited of the other login
            // fields. It runs after the icon update.
            listener.onTextChanged();
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Returns the inner EditText for direct configuration by callers.
     */
    public EditText getEtInput() {
        return editText;
    }

    private LoginNewTextListener listener;

    public LoginNewTextListener getTextListener() {
        return listener;
    }

    public void setTextListener(LoginNewTextListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is read only by onFocusChange and afterTextChanged, so an icon already showing
     * stays until the next focus gain or edit.
     */
    public void setIconCleanVisible(boolean iconCleanVisible) {
        this.iconCleanVisible = iconCleanVisible;
    }

    public interface LoginNewTextListener {
        void onTextChanged();
    }
}
