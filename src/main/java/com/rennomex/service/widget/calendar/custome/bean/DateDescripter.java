/*
 * Holds one calendar pick as a Date, its split-out year, month, day, week and season, and a
 * granularity code from the TYPE_ constants. create and setData derive year, month and day from
 * the Date and mark the value as a day. Callers can instead fill the integer fields directly
 * through the chained setters. Week and season are never derived from the Date, so they keep
 * whatever was last set.
 */
package com.rennomex.service.widget.calendar.custome.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class DateDescripter implements Serializable {
    /**
     * Granularity codes stored in type. TYPE_WEEK evaluates to 2, so the five values run from 1 to
     * 5 without gaps and are compared with ==.
     */
    public final static int TYPE_DAY = 1;
    public final static int TYPE_WEEK = 1 << 1;
    public final static int TYPE_MONTH = 3;
    public final static int TYPE_SEASION = 4;
    public final static int TYPE_YEAR = 5;

    private Date data;
    private int type;
    private int year;
    private int month;
    private int day;
    private int week;

    private int season;

    public int getSeason() {
        return season;
    }

    public DateDescripter setSeason(int season) {
        this.season = season;
        return this;
    }

    public Date getData() {
        return data;
    }

    /**
     * Reads the date through a Calendar in the default time zone and locale. Calendar.MONTH counts
     * from 0, hence the +1 to get 1 to 12. It also resets type to TYPE_DAY, so call setType
     * afterwards when the value describes a week, month or other range.
     */
    public DateDescripter setData(Date data) {
        this.data = data;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        setYear(calendar.get(Calendar.YEAR));
        setMonth(calendar.get(Calendar.MONTH) + 1);
        setDay(calendar.get(Calendar.DAY_OF_MONTH));
        setType(TYPE_DAY);
        return this;
    }

    public int getType() {
        return type;
    }

    public DateDescripter setType(int type) {
        this.type = type;
        return this;
    }

    public int getYear() {
        return year;
    }

    public DateDescripter setYear(int year) {
        this.year = year;
        return this;
    }

    public int getMonth() {
        return month;
    }

    public DateDescripter setMonth(int month) {
        this.month = month;
        return this;
    }

    public int getDay() {
        return day;
    }

    public DateDescripter setDay(int day) {
        this.day = day;
        return this;
    }

    public int getWeek() {
        return week;
    }

    public DateDescripter setWeek(int week) {
        this.week = week;
        return this;
    }

    /**
     * Joins the parts without zero padding, so month 3 and day 5 end as "-3-5".
     */
    public String toStringDate() {
        return year + "-" + month + "-" + day;
    }

    @Override
    public String toString() {
        return "DateDescripter{" +
                "data=" + data +
                ", type=" + type +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", week=" + week +
                ", season=" + season +
                '}';
    }

    public static DateDescripter create(Date date) {
        return new DateDescripter().setData(date);
    }
}
