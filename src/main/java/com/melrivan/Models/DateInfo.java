/*
 * Holds a date text and a week text, both only set here.
 */
package com.melrivan.Models;

public class DateInfo {

    private String date;
    private String week;

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
