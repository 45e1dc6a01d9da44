/*
 * Mutable cell model for one day in a calendar grid. It holds the date parts, label text, flags
 * for selected, selectable, current and virtual, a virtual count and a real position. Every setter
 * returns this so calls can chain, and nothing here checks that day, month and year form a valid
 * date.
 */
package com.rennomex.service.widget.calendar.custome.bean;

import java.io.Serializable;

public class DayDescripter implements Serializable {
    private boolean isSelect;
    private boolean isSelectable;
    private int day;
    private int month;
    private int year;
    private boolean isVirtual;
    private boolean isCurrent;
    /**
     * Starts empty, so a cell built with the no-argument constructor returns a non-null label
     * until setLabel or the full constructor supplies another value.
     */
    private String label = "";
    private int virtualCount;
    private int realPosition;


    public DayDescripter() {
    }

    /**
     * Sets every field except isVirtual and virtualCount. Those keep their defaults of false and 0
     * until setVirtual or setVirtualCount is called.
     */
    public DayDescripter(boolean isSelect, boolean isSelectable, int day, int month, int year, boolean isCurrent, String label, int realPosition) {
        this.isSelect = isSelect;
        this.isSelectable = isSelectable;
        this.day = day;
        this.month = month;
        this.year = year;
        this.isCurrent = isCurrent;
        this.label = label;
        this.realPosition = realPosition;
    }

    public int getVirtualCount() {
        return virtualCount;
    }

    public DayDescripter setVirtualCount(int virtualCount) {
        this.virtualCount = virtualCount;
        return this;
    }

    public int getRealPosition() {
        return realPosition;
    }

    public DayDescripter setRealPosition(int realPosition) {
        this.realPosition = realPosition;
        return this;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    /**
     * Only stores the flag; virtualCount and realPosition are left as they are.
     */
    public DayDescripter setVirtual(boolean aVirtual) {
        isVirtual = aVirtual;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public DayDescripter setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public DayDescripter setSelectable(boolean selectable) {
        isSelectable = selectable;
        return this;
    }

    public int getDay() {
        return day;
    }

    public DayDescripter setDay(int day) {
        this.day = day;
        return this;
    }

    public int getMonth() {
        return month;
    }

    public DayDescripter setMonth(int month) {
        this.month = month;
        return this;
    }

    public int getYear() {
        return year;
    }

    public DayDescripter setYear(int year) {
        this.year = year;
        return this;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public DayDescripter setCurrent(boolean current) {
        isCurrent = current;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public DayDescripter setLabel(String label) {
        this.label = label;
        return this;
    }
}
