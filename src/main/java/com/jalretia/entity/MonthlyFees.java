package com.jalretia.entity;

public class MonthlyFees {
    String MonthName;
    int Amount;
    String Status;

    public String getMonthName() {
        return MonthName;
    }

    public int getAmount() {
        return Amount;
    }

    public String getStatus() {
        return Status;
    }
}
