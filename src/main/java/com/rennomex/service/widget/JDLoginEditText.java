/*
 * Compound login field that inflates a layout holding an EditText, a clear icon and a password
 * visibility icon, and configures them from login_edittext attributes. The instance listens to its
 * own children. Focus changes toggle the hint and the clear icon. Clicks either empty the text or
 * switch the password between shown and masked. Each edit updates the clear icon and then notifies
 * the optional JDTextListener. Every callback uses the child views cached in initView.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.content.res.TypedArray;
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

public class JDLoginEditText extends RelativeLayout implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener {

    private ImageView cleanIcon;
    private ImageView visIcon;
    private EditText editText;
    /**
     * Mode comes from attribute index 2. A value of 1, the default, means plain text with the
     * clear icon drawable. A value of 2 means masked text with the visibility toggle shown. Other
     * values keep the layout's input type.
     */
    private int mode;
    /**
     * Whether the password is currently shown. Each tap on the visibility icon flips it.
     */
    private boolean passwordVisible = false;
    /**
     * Set at the end of initView and restored when focus leaves, because gaining focus blanks the
     * hint.
     */
    private CharSequence hint = "";

    public JDLoginEditText(Context context) {
        super(context);
        initView(null);
    }

    public JDLoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public JDLoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Attaching to this layout makes the findViewById calls below resolve the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_jd_login_edittext, this, true);
        cleanIcon = (ImageView) findViewById(R.id.iv_right_icon_clean);
        visIcon = (ImageView) findViewById(R.id.iv_right_icon_vis);
        editText = (EditText) findViewById(R.id.et_input);

        // Without attributes, as when built from code, mode stays 0 and the layout's own input
        // type, icons and hint apply.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.login_edittext);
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
        // Read after the attribute hint is applied, so it holds the XML hint if one was given,
        // otherwise the layout's hint.
        hint = editText.getHint();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the inner EditText registers this listener, so only its id is handled.
        switch (v.getId()) {
            case R.id.et_input:
                // Makes this layout's selected state follow the field's focus.
                setSelected(hasFocus);
                if (hasFocus) {
                    editText.setHint("");
                    // While the field has focus, the clear icon shows only for non-empty text.
                    // Losing focus always hides it.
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
                    // Changing the input type is followed by moving the cursor to the end of the
                    // text, in both branches.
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
                // Emptying the text runs afterTextChanged, which hides the clear icon and notifies
                // the listener.
                editText.setText("");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for every change, including a programmatic setText. Non-empty text shows the clear
        // icon whether or not the field has focus.
        if (editText.getText().length() > 0) {
            cleanIcon.setVisibility(VISIBLE);
        } else {
            cleanIcon.setVisibility(GONE);
        }
        if (listener != null)
            listener.toString();
        // The listener is optional and is called after the icon update.
        if (listener != null) {
            listener.onTextEdited();
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Exposes the inner EditText so callers can configure it directly.
     */
    public EditText getEtInput() {
        return editText;
    }

    private JDTextListener listener;

    public JDTextListener getTextListener() {
        return listener;
    }

    public void setTextListener(JDTextListener listener) {
        this.listener = listener;
    }

    public interface JDTextListener {
        void onTextEdited();
    }
}
