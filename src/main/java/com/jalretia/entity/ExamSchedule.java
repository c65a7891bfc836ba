package com.jalretia.entity;

public class ExamSchedule {
    String ExamName;
    String Description;
    String DateDetail;

    public String getExamName() {
        return ExamName;
    }

    public String getDescription() {
        return Description;
    }

    public String getDateDetail() {
        return DateDetail;
    }
}
