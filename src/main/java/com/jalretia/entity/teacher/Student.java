/*
 * Mutable holder for one student: a display label, roll number, image path, three int ids and two
 * boolean flags. Every field is set only through its setter, and the ids read 0 until they are
 * set.
 */
package com.jalretia.entity.teacher;

public class Student {
    String nameDisplayLabel;
    String rollNo;
    String uploadImagePath;
    int    studentId;
    int    academicYearId;
    int classSectionId;
    /**
     * Starts true, so every new Student reports isAttendanceChecked() as true until
     * setAttendanceChecked(false) is called.
     */
    boolean isAttendanceChecked = true;
    /**
     * Starts false, so isPresent() is false for a fresh Student until setPresent(true) is called.
     */
    boolean isPresent = false;

    public boolean isAttendanceChecked() {
        return isAttendanceChecked;
    }

    public void setAttendanceChecked(boolean attendanceChecked) {
        isAttendanceChecked = attendanceChecked;
    }

    public String getNameDisplayLabel() {
        return nameDisplayLabel;
    }

    public void setNameDisplayLabel(String nameDisplayLabel) {
        this.nameDisplayLabel = nameDisplayLabel;
    }

    public String getUploadImagePath() {
        return uploadImagePath;
    }

    public void setUploadImagePath(String uploadImagePath) {
        this.uploadImagePath = uploadImagePath;
    }

    public String getRollNo() {
        return rollNo;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public boolean isPresent() {
        return isPresent;
    }

    public void setPresent(boolean present) {
        isPresent = present;
    }

    public int getClassSectionId() {
        return classSectionId;
    }

    public void setClassSectionId(int classSectionId) {
        this.classSectionId = classSectionId;
    }
}
