package com.jalretia.entity;

public class Month {
    String MonthID;
    String MonthName;

    public String getMonthID() {
        return MonthID;
    }

    public String getMonthName() {
        return MonthName;
    }
}
