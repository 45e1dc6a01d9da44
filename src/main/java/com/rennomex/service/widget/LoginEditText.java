/*
 * Login field built from an inflated layout with a leading icon, an EditText, a clear icon and a
 * password visibility icon, all configured from login_edittext attributes. The instance registers
 * itself on its children. Focus swaps the hint out and decides whether the clear icon shows. Taps
 * either empty the field or toggle the password between masked and visible. Every edit refreshes
 * the clear icon and then calls the optional LoginTextListener. The child views cached by initView
 * are used by all callbacks.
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

public class LoginEditText extends RelativeLayout implements TextWatcher, 
        View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Leading icon. Its drawable comes from attribute index 0 and keeps the inflated image when
     * that attribute is absent.
     */
    private ImageView leftIcon;
    private ImageView cleanIcon;
    private ImageView visIcon;
    private EditText editText;
    /**
     * Attribute index 2, defaulting to 1. A value of 1 selects plain text and the clear drawable;
     * 2 selects masked text and shows the visibility toggle; any other value leaves the inflated
     * input type.
     */
    private int mode;
    /**
     * True while the password is shown in plain text. It is flipped by each tap on the visibility
     * icon.
     */
    private boolean passwordVisible = false;
    /**
     * Overwritten at the end of initView. It keeps the hint so onFocusChange can restore it after
     * blanking it on focus.
     */
    private CharSequence hint = "";

    public LoginEditText(Context context) {
        super(context);
        initView(null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflating into this layout with attachToRoot true places the children here, so
        // findViewById finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_login_edittext, this, true);

        leftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        cleanIcon = (ImageView) findViewById(R.id.iv_right_icon_clean);
        visIcon = (ImageView) findViewById(R.id.iv_right_icon_vis);
        editText = (EditText) findViewById(R.id.et_input);

        // The attrs are null only for the code-only constructor. In that case mode stays 0 and
        // nothing from the styleable is applied.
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
                visIcon.setImageResource(R.drawable.ic_psw_invis);
                visIcon.setVisibility(View.VISIBLE);
                passwordVisible = false;
            }

            ta.recycle();
        }

        editText.setOnFocusChangeListener(this);
        cleanIcon.setOnClickListener(this);
        visIcon.setOnClickListener(this);
        editText.addTextChangedListener(this);
        // Captured after the attribute hint is set, so it reflects the XML hint when one exists.
        hint = editText.getHint();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This listener is set only on the inner EditText, so et_input is the only case.
        switch (v.getId()) {
            case R.id.et_input:
                // This layout's selected state tracks whether the field has focus.
                setSelected(hasFocus);
                if (hasFocus) {
                    editText.setHint("");
                    // Example: focusing a field holding "abc" shows the clear icon, while focusing
                    // an empty field hides it. Losing focus hides it either way.
                    if (editText.getText().length() > 0) {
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
                    visIcon.setImageResource(R.drawable.ic_psw_vis);
                    // In both branches, the cursor is put back at the end of the text once the
                    // input type changes.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setSelection(editText.getText().length());
                } else {
                    passwordVisible = false;
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    visIcon.setImageResource(R.drawable.ic_psw_invis);
                    editText.setSelection(editText.getText().length());
                }
                break;
            case R.id.iv_right_icon_clean:
                // The empty setText goes through afterTextChanged, so the clear icon is hidden and
                // the listener is told.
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
        // Called for every text change, typed or set in code. The clear icon's visibility follows
        // only whether the text is empty here, not focus.
        if (editText.getText().length() > 0) {
            cleanIcon.setVisibility(VISIBLE);
        } else {
            cleanIcon.setVisibility(GONE);
        }
        if (listener != null) listener.toString();
        // The optional listener is notified after the icon is updated.
        if (listener != null) {
            listener.onTextEdited();
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Gives callers the inner EditText for settings this class does not expose.
     */
    public EditText getEtInput() {
        return editText;
    }

    private LoginTextListener listener;

    public LoginTextListener getTextListener() {
        return listener;
    }

    public void setTextListener(LoginTextListener listener) {
        this.listener = listener;
    }

    public interface LoginTextListener {
        void onTextEdited();
    }
}
