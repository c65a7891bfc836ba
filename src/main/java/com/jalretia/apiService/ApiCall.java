/*
 * Declares the school server's HTTP endpoints as a Retrofit interface. Each method returns an
 * unstarted Call that ApiUtil enqueues, and its relative path resolves against the base URL set in
 * ApiUtil.getInstance. Most requests are GETs that send every argument as a URL query parameter.
 * The two Multipart POSTs send a file part and string parts in the body, and
 * updateUsernamePassword sends form fields in the body.
 */
package com.jalretia.apiService;

import com.jalretia.entity.teacher.AttendanceResponse;
import com.jalretia.entity.teacher.CreateEventResponse;
import com.jalretia.entity.teacher.EventPhotosResponse;
import com.jalretia.entity.teacher.EventResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiCall {

    /**
     * Retrofit appends the four ints as query parameters in declaration order, e.g.
     * ?ClassSectionId=3&MonthId=5&AcademicYearId=2&Day1=1.
     */
    @GET("Teacher/GetAttendance.php")
    Call<AttendanceResponse> getAttendance(@Query("ClassSectionId") int ClassSectionId, @Query("MonthId") int MonthId,
                                           @Query("AcademicYearId") int AcademicYearId, @Query("Day1") int Day1);

    @GET("Teacher/GetEventList.php")
    Call<EventResponse> getEvent(@Query("TenantId") int TenantId);

    /**
     * Even though this call creates an event, it is a GET, so EventName and EventDescripation
     * travel URL-encoded in the query string. TenantId is a String here but an int in getEvent.
     */
    @GET("Teacher/CreateEvent.php")
    Call<CreateEventResponse> createEvent(@Query("TenantId") String TenantId, @Query("EventName") String EventName, @Query("EventDescripation") String EventDescripation);

    /**
     * The parameters come in the order id, description, name, which is the reverse of
     * createEvent's name-then-description. Callers are matched by position, so swapping the
     * strings would silently swap the stored fields.
     */
    @GET("Teacher/UpdateEventName.php")
    Call<CreateEventResponse> updateEvent(@Query("EventId") int EventId, @Query("EventDescripation") String EventDescripation, @Query("EventName") String EventName);

    /**
     * The ids and the someJSON text go in the query string. The body holds the file part, which
     * carries its own headers, plus three string parts named withName, fileName and mimeType.
     */
    @Multipart
    @POST("Teacher/UploadEventPhoto.php")
    Call<ResponseBody> uploadEventImages(@Query("EventId") int EventId, @Query("TeacherId") String TeacherId,
                                         @Query("TenantId") String TenantId, @Part MultipartBody.Part file,
                                         @Part("withName") String fileOnly, @Part("fileName") String fileName, @Part("mimeType") String mimeType, @Query("someJSON") String streams);

    @GET("Teacher/GetEventPhotos.php")
    Call<EventPhotosResponse> getEventPhotos(@Query("EventId") int EventId, @Query("ClassSectionId") String ClassSectionId);

    /**
     * This is the same multipart layout as uploadEventImages. The first argument's Java name
     * differs, but it is sent as the ClassSectionId query parameter.
     */
    @Multipart
    @POST("Teacher/sendHomework.php")
    Call<ResponseBody> sendHomeWorkWithImage(@Query("ClassSectionId") String Teacher_ClsSecId, @Query("Date1") String Date1,
                                             @Query("TenantId") String TenantId, @Query("TeacherId") String TeacherId,
                                             @Query("Homework") String Homework, @Part MultipartBody.Part file,
                                             @Part("withName") String fileOnly, @Part("fileName") String fileName, @Part("mimeType") String mimeType);

    @GET("Teacher/DeleteEventPhoto.php")
    Call<ResponseBody> deleteImage(@Query("PhotoId") int PhotoId);

    /**
     * FormUrlEncoded puts UserID, UserName and Password in the request body as key=value pairs
     * rather than in the URL.
     */
    @FormUrlEncoded
    @POST("Comman/UpdateUsernamePassword.php")
    Call<ResponseBody> updateUsernamePassword(@Field("UserID") String UserId, @Field("UserName") String UserName, @Field("Password") String Password);
}
