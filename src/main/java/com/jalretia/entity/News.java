/*
 * Holds a circular's text and its date as plain strings, with no checks on either value.
 */
package com.jalretia.entity;

public class News {

    String Circular;
    String date;

    public String getCircular() {
        return Circular;
    }

    public void setCircular(String circular) {
        Circular = circular;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
