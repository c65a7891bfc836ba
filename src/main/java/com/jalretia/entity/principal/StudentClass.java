/*
 * Holds a single class name string behind a plain getter and setter.
 */
package com.jalretia.entity.principal;

public class StudentClass {
    String ClassName;

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }
}
