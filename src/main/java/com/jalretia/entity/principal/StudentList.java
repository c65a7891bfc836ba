/*
 * Holds one student name string, read and written through a plain getter and setter.
 */
package com.jalretia.entity.principal;

public class StudentList {
    String StudentName;

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }
}
