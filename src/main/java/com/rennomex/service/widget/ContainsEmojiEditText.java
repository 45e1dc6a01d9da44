/*
 * EditText that rejects typed or pasted characters outside an accepted range, shows a toast and
 * puts the previous text back. It also cuts text longer than maxLength. A TextWatcher saves the
 * text and cursor before each change, checks the text after it, and reverts with setText. Because
 * setText re-enters the watcher, ignoreNextChange marks that nested change so its check is skipped
 * and the flag cleared. afterTextChanged then restores the saved cursor when the Editable was
 * replaced.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jd.rx_net_login_lib.ui.ToastHud;

public class ContainsEmojiEditText extends EditText {

    /**
     * lastText and lastSelection are the text and cursor end saved before the current change; a
     * rejected input reverts to them.
     */
    private String lastText;
    private int lastSelection;

    /**
     * Set just before a reverting setText; the nested onTextChanged call sees it, skips the emoji
     * check and clears it.
     */
    private boolean ignoreNextChange;

    private String toastMsg;

    /**
     * Stays 0 until setMaxLength is called, and with 0 any non-empty text is cut to empty by
     * checkMaxLength.
     */
    private int maxLength;

    private Context context;

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context=context;

        addLengthWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context=context;

        addLengthWatcher();
    }

    public ContainsEmojiEditText(Context context) {
        super(context);

        this.context=context;

        addLengthWatcher();
    }

    private void addLengthWatcher() {
        addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Nothing is saved during a revert, so lastText keeps the text from before the
                // rejected input.
                if (!ignoreNextChange) {
                    lastSelection = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (!ignoreNextChange) {
                    // An insertion of two or more characters is scanned as a whole. The inserted
                    // text is at start..start+count.
                    if (count - before >= 2) {
                        // For example, a character above U+FFFF arrives as a two-char surrogate
                        // pair, so count − before is 2 and the pair is scanned. A 3-char paste
                        // over nothing gives 3.
                        if (containsEmoji(s.subSequence(start,
                                start + count).toString())) {
                            ignoreNextChange = true;

                            ToastHud.showToast(context, "不支持输入Emoji表情符号");
                            setText(lastText);
                        }
                    } else {
                        // Empty text cannot match; the flag is cleared and checkMaxLength is
                        // skipped.
                        if (s.length() < 1) {
                            ignoreNextChange = false;
                            return;
                        }
                        if (TextUtils.equals(
                                escapeUnicode(String.valueOf(s.charAt(s.length() - 1))),
                                "\\u263a")) {
                            ignoreNextChange = true;
                            ToastHud.showToast(context,"不支持输入Emoji表情符号");
                            setText(lastText);
                        }
                    }
                } else {
                    ignoreNextChange = false;
                }

                // 校验最大长度
                checkMaxLength(getText());
            }

            public void afterTextChanged(Editable s) {
                CharSequence text = getText();
                // setText installs a new Editable, so after a revert or truncation s differs from
                // getText(). When no replacement happened, they are the same object.
                if (s != text && text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    // Only when the text was replaced during this change, the cursor is put back at
                    // its saved position, clamped to the new length.
                    Selection.setSelection(spanText, Math.min(lastSelection, text.length()));
                }
            }
        });
    }

    /**
     * 校验最大字符串数
     */
    private void checkMaxLength(CharSequence s){
        // Called from onTextChanged, including for nested changes caused by a revert. The cursor
        // end is read before truncating and then clamped: with maxLength 5 and the cursor at 7, it
        // lands at 5. The custom toast text is used when set, else the default message.
        int length=s.length();
        if(length>getMaxLength()){
            Editable edit = getText();

            if(TextUtils.isEmpty(getToastMsg())){
                ToastHud.showToast(context,"超过长度限制");
            }else{
                ToastHud.showToast(context,getToastMsg());
            }

            //新光标所在的位置
            int selEndIndex = Selection.getSelectionEnd(edit);

            //截取新字符串
            String newStr = edit.toString().substring(0, getMaxLength());
            // This setText re-enters the watcher; the nested pass sees text of exactly maxLength,
            // so it does not truncate again.
            setText(newStr);
            edit = getText();

            if(selEndIndex>edit.length()){
                selEndIndex=edit.length();
            }
            Selection.setSelection(edit, selEndIndex);
        }
    }


    /**
     * Returns true at the first char that isValidChar rejects; an empty string returns false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isValidChar(codePoint)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isValidChar(char c) {
        // Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Surrogate chars
        // (0xD800–0xDFFF), the other control chars, 0xFFFE and 0xFFFF are rejected, so any
        // character stored as a surrogate pair is reported.
        if((c == 0x0) ||
                (c == 0x9) ||
                (c == 0xA) ||
                (c == 0xD) ||
                ((c >= 0x20) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)))
            return true;
        return ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    public static String escapeUnicode(String input) {
        String retureString = "";
        for (int i = 0; i < input.length(); i++) {

            char charact = input.charAt(i);
            if (charact > 255) {
                retureString = retureString + "\\u" + Integer.toHexString(charact);
            } else {
                retureString = retureString + "\\" + Integer.toHexString(charact);
            }
        }
        return retureString;
    }

    /**
     * 设置最大长度
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 设置提示消息
     */
    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    public int getMaxLength(){
        return maxLength;
    }

    public String getToastMsg(){
        return toastMsg;
    }
}
