/*
 * Keeps the app's session and selection state in one private SharedPreferences file, reached
 * through a single shared Pref instance. Each setter writes one key through the shared editor, and
 * each getter reads the same key back. Getters fall back to an empty string, or to false for the
 * login flag, when nothing was stored. The user record and the multi-student list are stored as
 * JSON text with Gson and rebuilt on read. clearAllPreferences wipes every key at once, so getters
 * called afterwards return their defaults.
 */
package com.jalretia.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.jalretia.entity.UserDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Pref {

    /**
     * File name passed to getSharedPreferences; changing it makes values saved under the old name
     * unreachable.
     */
    private static final String PREF_NAME = "school new pref";
    private static final String CLASS_SECTION_ID = "classSectionId";
    private static final String SCHOOL_SECTION_ID = "schoolSectionId";
    private static final String STUDENT_ID = "student id";
    private static final String TENANT_ID = "tenant_id";
    private static final String ACAMEDIC_YEAR_ID = "acamedic_year_id";
    private static final String STUDENT_NAME = "studentname";
    private static final String STUDENT_CLASS = "studentClass";
    private static final String USER_NAME = "user_name";
    private static final String PASSWORD = "password";
    /**
     * Key used by setToken and getToken; the constant's name differs from the text it stores
     * under.
     */
    private static final String Token = "GCMID";
    private static final String USER_OBJECT = "user";
    private static final String MULTISTUD_OBJECT = "multipleStudentList";
    private static final String IS_LOGIN = "isLogin";
    private static final String USER_PROFILE_IMAGE_URI = "profile_image";
    private static final String USER_ROLE = "role";
    private static final String CIRCULAR_DOMAIN = "domain";
    private static final String MSG_USER_ID = "msgUserID";
    private static final String TENANT_BOARD_ID = "tenantboardid";

    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static Pref mInstance;
    private SharedPreferences sharedPreferences;
    /**
     * One editor is reused by every setter. Each setter commits or applies right after its put, so
     * edits do not pile up between calls.
     */
    private SharedPreferences.Editor editor;
    ArrayList<UserDTO> MultiChild = new ArrayList<UserDTO>();

    private Pref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Only the first call's context is used to open the file; later calls return the same instance
     * and ignore their argument.
     */
    public static Pref getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Pref(context);
        }
        return mInstance;
    }


    /**
     * commit() writes before returning, so a read right after this call sees the new flag.
     */
    public void setIsLogin(boolean status) {

        editor.putBoolean(IS_LOGIN, status).commit();

    }

    /**
     * Defaults to false, so a fresh install or a cleared file reads as logged out.
     */
    public boolean getIsLogin() {

        return sharedPreferences.getBoolean(IS_LOGIN, false);

    }

    public void setClassSectionID(String cLasssectionID) {

        editor.putString(CLASS_SECTION_ID, cLasssectionID).commit();

    }

    /**
     * Returns an empty string rather than null when no ID was set; every string getter here uses
     * the same default.
     */
    public String getClassSectionID() {
        return sharedPreferences.getString(CLASS_SECTION_ID, "");
    }

    public void setStudentID(String cLasssectionID) {

        editor.putString(STUDENT_ID, cLasssectionID).commit();

    }

    public String getStudentID() {
        return sharedPreferences.getString(STUDENT_ID, "");
    }

    public void setTenantID(String tenantID) {
        editor.putString(TENANT_ID, tenantID).commit();
    }

    public String getTenantId() {
        return sharedPreferences.getString(TENANT_ID, "");
    }

    public void setAcamedicYearId(String yearID) {
        editor.putString(ACAMEDIC_YEAR_ID, yearID).commit();
    }

    public String getAcamedicYearId() {
        return sharedPreferences.getString(ACAMEDIC_YEAR_ID, "");
    }


    public void setStudentName(String name) {
        editor.putString(STUDENT_NAME, name).commit();
    }

    public String getStudentName() {
        return sharedPreferences.getString(STUDENT_NAME, "");
    }

    public void setStudentClass(String studentClass) {
        editor.putString(STUDENT_CLASS, studentClass).commit();
    }

    public String getStudentClass() {
        return sharedPreferences.getString(STUDENT_CLASS, "");
    }

    public void setCircularDomain(String domainName) {
        editor.putString(CIRCULAR_DOMAIN, domainName).commit();
    }

    public String getCircularDomain() {
        return sharedPreferences.getString(CIRCULAR_DOMAIN, "");
    }

    public void setTenantBoardId(String boardId) {
        editor.putString(TENANT_BOARD_ID, boardId).commit();
    }

    public String getTenantBoardId() {
        return sharedPreferences.getString(TENANT_BOARD_ID, "");
    }

    public void setSchoolSectionId(String sectionId) {
        editor.putString(SCHOOL_SECTION_ID, sectionId).commit();
    }

    public String getSchoolSectionId() {
        return sharedPreferences.getString(SCHOOL_SECTION_ID, "");
    }

    public String getUserName() {
        return sharedPreferences.getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        editor.putString(USER_NAME, userName).commit();
    }

    public String getPASSWORD() {
        return sharedPreferences.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        editor.putString(PASSWORD, password).commit();
    }

    /**
     * Serializes the whole UserDTO to JSON, so fields added to UserDTO are stored without changes
     * here.
     */
    public void setUserModel(UserDTO userModel) {
        Gson gson = new Gson();
        String json = gson.toJson(userModel);
        editor.putString(USER_OBJECT, json);
        editor.commit();
    }

    /**
     * When no user was saved, the default empty text is read, which Gson parses to null. Callers
     * must check the result before using it.
     */
    public UserDTO getUserModel() {

        Gson gson = new Gson();
        String json = sharedPreferences.getString(USER_OBJECT, "");
        UserDTO userModel = gson.fromJson(json, UserDTO.class);

        return userModel;
    }

    /**
     * Written with apply(), which finishes in the background, while the other setters commit
     * synchronously.
     */
    public void setMultipleStudent(ArrayList<UserDTO> childList) {
        Gson gson = new Gson();
        String json = gson.toJson(childList);
        editor.putString(MULTISTUD_OBJECT, json).apply();
    }

    /**
     * The TypeToken keeps the ArrayList<UserDTO> element type, so Gson rebuilds UserDTO objects
     * instead of generic maps. With nothing stored, the result is null rather than an empty list.
     */
    public ArrayList<UserDTO> getMultipleStudent() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(MULTISTUD_OBJECT, "");
        Type type = new TypeToken<ArrayList<UserDTO>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * A null imageUri throws NullPointerException at toString(), before anything is written.
     */
    public void setUserProfileImageUri(Uri imageUri) {

        editor.putString(USER_PROFILE_IMAGE_URI, imageUri.toString()).commit();

    }

    /**
     * With nothing stored, Uri.parse gets empty text and returns an empty Uri, not null.
     */
    public Uri getUserProfileImageUri() {

        return Uri.parse(sharedPreferences.getString(USER_PROFILE_IMAGE_URI, ""));
    }

    public void setUserRole(String role) {

        editor.putString(USER_ROLE, role).commit();

    }

    public String getUserRole() {

        return sharedPreferences.getString(USER_ROLE, "");
    }

    public void setToken(String token) {

        editor.putString(Token, token).commit();

    }

    public String getToken() {

        return sharedPreferences.getString(Token, "");
    }

    /**
     * Removes every key in this file in one commit, including the login flag, the token and the
     * saved user.
     */
    public void clearAllPreferences() {

        editor.clear();
        editor.commit();
    }
}
