/*
 * Plain model for one season cell in a picker: a label, a number in the field mont, a year, and
 * selected, current and selectable flags. Its fields and chained setters match the month model one
 * for one. Nothing converts between that number and a month or checks its range.
 */
package com.rennomex.service.widget.calendar.custome.bean;

import java.io.Serializable;

public class SeasonDescriper implements Serializable {

    private String label;
    private boolean isSelect;
    private boolean isCurrent;
    private int mont;

    private boolean isSelectable;


    public boolean isSelectable() {
        return isSelectable;
    }

    public SeasonDescriper setSelectable(boolean selectable) {
        isSelectable = selectable;
        return this;
    }

    private int year;

    /**
     * All six values come from the caller, since no other constructor exists, and are stored as
     * given.
     */
    public SeasonDescriper(String label, boolean isSelect, boolean isCurrent, int mont, int year, boolean isSelectable) {
        this.label = label;
        this.isSelect = isSelect;
        this.isCurrent = isCurrent;
        this.mont = mont;
        this.year = year;
        this.isSelectable = isSelectable;
    }

    public String getLabel() {
        return label;
    }

    public SeasonDescriper setLabel(String label) {
        this.label = label;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public SeasonDescriper setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public SeasonDescriper setCurrent(boolean current) {
        isCurrent = current;
        return this;
    }

    public int getMont() {
        return mont;
    }

    /**
     * Stores the number unchanged; which numbering it follows is up to the caller.
     */
    public SeasonDescriper setMont(int mont) {
        this.mont = mont;
        return this;
    }

    public int getYear() {
        return year;
    }

    public SeasonDescriper setYear(int year) {
        this.year = year;
        return this;
    }
}
