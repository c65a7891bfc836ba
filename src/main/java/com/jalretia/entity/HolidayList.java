/*
 * Holds a date string and its event text. getEvents1 and getevents1 both return the same events1
 * field.
 */
package com.jalretia.entity;

public class HolidayList {
    String Date1;
    String events1;

    public String getDate1() {
        return Date1;
    }

    public void setDate1(String date1) {
        Date1 = date1;
    }

    public String getEvents1() {
        return events1;
    }

    public void setEvents1(String events1) {
        this.events1 = events1;
    }

    public String getevents1() {
        return events1;
    }
}
