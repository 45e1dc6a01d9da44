/*
 * Plain model for one week cell in a picker: a label, a week number, a year, a position, and
 * selected, current and selectable flags. The single constructor takes all seven values, and each
 * setter returns this for chaining. Nothing computes the week number from a date or checks it
 * against the year.
 */
package com.rennomex.service.widget.calendar.custome.bean;

import java.io.Serializable;

public class WeekDescriptor implements Serializable {
    private String label;
    private boolean isSelect;
    private boolean isCurrent;
    private int week;
    /**
     * Stored independently of week; neither value is derived from the other or from year.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public WeekDescriptor setPosition(int position) {
        this.position = position;
        return this;
    }

    private boolean isSelectable;


    public boolean isSelectable() {
        return isSelectable;
    }

    public WeekDescriptor setSelectable(boolean selectable) {
        isSelectable = selectable;
        return this;
    }

    private int year;

    /**
     * Stores every argument as given; position is the last parameter, after isSelectable.
     */
    public WeekDescriptor(String label, boolean isSelect, boolean isCurrent, int week, int year, boolean isSelectable,int position) {
        this.label = label;
        this.isSelect = isSelect;
        this.isCurrent = isCurrent;
        this.week = week;
        this.year = year;
        this.isSelectable = isSelectable;
        this.position=position;
    }

    public String getLabel() {
        return label;
    }

    public WeekDescriptor setLabel(String label) {
        this.label = label;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public WeekDescriptor setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public WeekDescriptor setCurrent(boolean current) {
        isCurrent = current;
        return this;
    }

    public int getWeek() {
        return week;
    }

    public WeekDescriptor setWeek(int week) {
        this.week = week;
        return this;
    }

    public int getYear() {
        return year;
    }

    public WeekDescriptor setYear(int year) {
        this.year = year;
        return this;
    }
}
