/*
 * One option of a choice question: key identifies it, value is its display text, and selected is a
 * flag that callers flip. SingleChoiceFragment builds one per option key and sets selected as the
 * user clicks.
 */
package com.rennomex.service.examination.bean;

/**
 * One option of a choice question.
 */
public class ChooseQuestionBean {
    private String key;
    private String value;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
