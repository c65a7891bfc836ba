/*
 * Holds one user's account, name, tenant and student details as a Serializable bean. Almost every
 * member is a plain getter or setter, and none of the setters validate input. Only getFullName
 * computes a value: it returns an explicitly set full name, or builds one from the first, middle
 * and last names. Date and flag values are kept as ints and booleans, and the code gives them no
 * units or meaning.
 */
package com.jalretia.entity;

import java.io.Serializable;

public class UserDTO implements Serializable {
    String RoleName;
    String UserId;
    String UserName;
    String FirstName;
    String MiddleName;
    String LastName;
    String Password;
    /**
     * NameDisplayLabel and displayLabel are separate fields with separate accessors, so setting
     * one leaves the other unchanged.
     */
    String NameDisplayLabel;
    /**
     * An int that stays 0 until set, like the other numeric ids below.
     */
    int TenantId;
    String displayLabel;
    String TenantName;
    String SetupBy;
    /**
     * SetupDate, LastUpdatedDate and LastVisitedDate are ints. Nothing here fixes their unit or
     * format.
     */
    int SetupDate;
    String LastUpdatedBy;
    int LastUpdatedDate;
    /**
     * IsActive and Isclient are ints rather than booleans, and no value is interpreted in this
     * class.
     */
    int IsActive;
    int Isclient;
    /**
     * Once non-null, this overrides the composed name in getFullName. Setting it back to null
     * returns to composing.
     */
    String fullName;
    /**
     * Read through isStudent() and written through setStudent().
     */
    boolean isStudent;
    int academicYearId;
    int currentClassSectionID;
    int studentID;
    int RowId;
    String RecordStatus;
    int LastVisitedDate;
    int schoolSectionId;
    int TenantBoardId;
    boolean loginStatus;
    String profileImage;

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getSetupBy() {
        return SetupBy;
    }

    public void setSetupBy(String setupBy) {
        SetupBy = setupBy;
    }

    public int getSetupDate() {
        return SetupDate;
    }

    public void setSetupDate(int setupDate) {
        SetupDate = setupDate;
    }

    public String getLastUpdatedBy() {
        return LastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        LastUpdatedBy = lastUpdatedBy;
    }

    public int getLastUpdatedDate() {
        return LastUpdatedDate;
    }

    public void setLastUpdatedDate(int lastUpdatedDate) {
        LastUpdatedDate = lastUpdatedDate;
    }

    public int getLastVisitedDate() {
        return LastVisitedDate;
    }

    public void setLastVisitedDate(int lastVisitedDate) {
        LastVisitedDate = lastVisitedDate;
    }

    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int isActive) {
        IsActive = isActive;
    }

    public int getIsclient() {
        return Isclient;
    }

    public void setIsclient(int isclient) {
        Isclient = isclient;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public int getRowId() {
        return RowId;
    }

    public void setRowId(int rowId) {
        RowId = rowId;
    }

    public String getNameDisplayLabel() {
        return NameDisplayLabel;
    }

    public void setNameDisplayLabel(String nameDisplayLabel) {
        NameDisplayLabel = nameDisplayLabel;
    }

    public String getRecordStatus() {
        return RecordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        RecordStatus = recordStatus;
    }

    public String getTenantName() {
        return TenantName;
    }

    public void setTenantName(String tenantName) {
        TenantName = tenantName;
    }

    /**
     * With fullName null, first "First", middle "Mid" and last "Last" give "First Mid Last", and
     * an empty middle gives "First Last". A null first or last name is concatenated as the text
     * "null".
     */
    public String getFullName() {
        if (fullName != null) {
            return fullName;
        }
        // The trailing space is added only when a middle name exists, which avoids a double space
        // between first and last names.
        String middleName = getMiddleName() == null || getMiddleName().isEmpty() ? "" : getMiddleName() + " ";
        return getFirstName() + " " + middleName + getLastName();
    }

    public boolean isStudent() {
        return isStudent;
    }

    public void setStudent(boolean student) {
        isStudent = student;
    }

    public int getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public int getCurrentClassSectionID() {
        return currentClassSectionID;
    }

    public void setCurrentClassSectionID(int currentClassSectionID) {
        this.currentClassSectionID = currentClassSectionID;
    }

    public int getStudentID() {
        return studentID;
    }

    public void setStudentID(int studentID) {
        this.studentID = studentID;
    }

    public int getSchoolSectionId() {
        return schoolSectionId;
    }

    public void setSchoolSectionId(int schoolSectionId) {
        this.schoolSectionId = schoolSectionId;
    }

    public int getTenantBoardId() {
        return TenantBoardId;
    }

    public void setTenantBoardId(int tenantBoardId) {
        TenantBoardId = tenantBoardId;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
