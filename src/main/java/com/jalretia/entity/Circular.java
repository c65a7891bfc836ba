package com.jalretia.entity;

public class Circular {
    String ACircular;
    String Date;
    // whole URL of the circular's file
    String File;

    public String getACircular() {
        return ACircular;
    }

    public String getDate() {
        return Date;
    }

    public String getFile() {
        return File;
    }
}
