package com.jalretia.entity;

public class Homework {
    String Homework;
    // "null" or "" when the homework has no photo, else the photo URL without scheme
    String HomeworkPhotos;
    String Date;

    public String getHomework() {
        return Homework;
    }

    public String getHomeworkPhotos() {
        return HomeworkPhotos;
    }

    public String getDate() {
        return Date;
    }
}
