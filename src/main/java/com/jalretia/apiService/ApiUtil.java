/*
 * Wraps each ApiCall endpoint in a static method that enqueues the request and reports the outcome
 * to a caller-supplied Handler through Message.obj. Every request shares one lazily built Retrofit
 * instance. Callers must cast obj to the type that method posts: a list of events or photos (empty
 * on failure), a CreateEventResponse whose status is "false" on failure, or a Boolean. On Android,
 * Retrofit runs these callbacks on the main thread, so the methods that show a SpotsDialog can
 * dismiss it there. getAttendance posts only on a positive reply.
 */
package com.jalretia.apiService;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalretia.entity.Event;
import com.jalretia.entity.teacher.AttendanceResponse;
import com.jalretia.entity.teacher.CreateEventResponse;
import com.jalretia.entity.teacher.EventPhotos;
import com.jalretia.entity.teacher.EventPhotosResponse;
import com.jalretia.entity.teacher.EventResponse;
import com.jalretia.pref.Pref;
import com.google.gson.JsonArray;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiUtil {

    /**
     * Built once by getInstance and reused by every request method below.
     */
    private static Retrofit mRetrofit;

    /**
     * Private, because the class is only a holder for static helpers.
     */
    private ApiUtil() {
    }

    /**
     * The first call builds the client and the Retrofit object, and later calls return the same
     * object. The timeouts and base URL chosen here therefore apply to every request.
     */
    public static Retrofit getInstance() {
        if (mRetrofit == null) {
            // A stalled server can keep a callback pending for up to 100 seconds while connecting,
            // and again for up to 100 seconds between reads.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS).build();

            // ApiCall paths such as "Teacher/GetEventList.php" resolve against this base, which
            // ends in "/" as Retrofit requires. Jackson maps JSON replies onto the response
            // classes.
            mRetrofit = new Retrofit.Builder().baseUrl("http://api.school.example/Newphp/").client(client).addConverterFactory(JacksonConverterFactory.create()).build();
        }
        return mRetrofit;
    }

    /** The reply that the event screens read as a refusal. */
    private static CreateEventResponse failedEvent() {
        CreateEventResponse response = new CreateEventResponse();
        // The status is set as the string "false", not a boolean, matching how the event screens
        // test a reply.
        response.setStatus("false");
        return response;
    }

    /**
     * Posts an ArrayList of events. A non-2xx reply and a network failure both post an empty list,
     * so the handler sees them the same way as a server with no events.
     */
    public static void getEvent(int tenantId, final Handler handler) {
        Call<EventResponse> call = getInstance().create(ApiCall.class).getEvent(tenantId);
        call.enqueue(new Callback<EventResponse>() {
            @Override
            public void onResponse(Call<EventResponse> call, Response<EventResponse> response) {

                Log.d("rsponse", String.valueOf(response.raw()));
                Message message = new Message();
                // isSuccessful means a 2xx code, and only then is the parsed body used.
                message.obj = response.isSuccessful() ? response.body().getEventArrayList() : new ArrayList<Event>();
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call<EventResponse> call, Throwable t) {
                t.printStackTrace();
                Message message = new Message();
                message.obj = new ArrayList<Event>();
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Shows a progress dialog before sending, so the context must be one that can display a
     * dialog. Both callbacks dismiss it, and the handler always receives a CreateEventResponse.
     */
    public static void createEvent(Context context, String tenantId, String eventName, String eventDescription, final Handler handler) {
        final AlertDialog dialog = new SpotsDialog(context);
        dialog.setTitle("Creating event..");
        dialog.show();
        Call<CreateEventResponse> call = getInstance().create(ApiCall.class).createEvent(tenantId, eventName, eventDescription);
        call.enqueue(new Callback<CreateEventResponse>() {
            @Override
            public void onResponse(Call<CreateEventResponse> call, Response<CreateEventResponse> response) {
                Message message = new Message();
                // A non-2xx reply is replaced by failedEvent(), so the handler never has to tell
                // an HTTP error from a refusal.
                message.obj = response.isSuccessful() ? response.body() : failedEvent();
                handler.sendMessage(message);
                // This path posts the message before dismissing the dialog, while onFailure
                // dismisses first; either way the dialog closes.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<CreateEventResponse> call, Throwable t) {
                dialog.dismiss();
                Message message = new Message();
                message.obj = failedEvent();
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Works like createEvent without a dialog. The arguments are passed straight through in
     * ApiCall's id, description, name order.
     */
    public static void updateEvent(int eventId, String eventDescription, String eventName, final Handler handler) {
        Call<CreateEventResponse> call = getInstance().create(ApiCall.class).updateEvent(eventId, eventDescription, eventName);
        call.enqueue(new Callback<CreateEventResponse>() {
            @Override
            public void onResponse(Call<CreateEventResponse> call, Response<CreateEventResponse> response) {
                Message message = new Message();
                message.obj = response.isSuccessful() ? response.body() : failedEvent();
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call<CreateEventResponse> call, Throwable t) {
                Message message = new Message();
                message.obj = failedEvent();
                handler.sendMessage(message);
            }
        });
    }

    /**
     * streams is serialized with toString() before the request is queued, so a null array throws
     * here on the calling thread. Its JSON text is then sent as the someJSON query parameter.
     */
    public static void uploadEventImages(int eventId, String teacherId, String tenantId, MultipartBody.Part file, String fileOnly, String fileName, String mimeType, final Handler handler, JsonArray streams) {
        Call<ResponseBody> call = getInstance().create(ApiCall.class).uploadEventImages(eventId, teacherId, tenantId,
                file, fileOnly, fileName, mimeType, streams.toString());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Message message = new Message();
                // Only the exact code 200 counts as success, so a 201 or 204 reply posts false,
                // unlike settings and deleteImage, which accept any 2xx.
                message.obj = response.code() == 200;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Message message = new Message();
                message.obj = false;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Posts an ArrayList of photos, and an empty one on a non-2xx reply or failure. The section id
     * is forwarded as a String query parameter.
     */
    public static void getEventPhotos(int eventId, final Handler handler, String ClassSectionId) {
        Call<EventPhotosResponse> call = getInstance().create(ApiCall.class).getEventPhotos(eventId, ClassSectionId);
        call.enqueue(new Callback<EventPhotosResponse>() {
            @Override
            public void onResponse(Call<EventPhotosResponse> call, Response<EventPhotosResponse> response) {
                Log.d("response", String.valueOf(response.raw()));

                Message message = new Message();
                message.obj = response.isSuccessful() ? response.body().getEventPhotosArrayList() : new ArrayList<EventPhotos>();
                handler.sendMessage(message);

            }

            @Override
            public void onFailure(Call<EventPhotosResponse> call, Throwable t) {
                t.printStackTrace();
                Message message = new Message();
                message.obj = new ArrayList<EventPhotos>();
                handler.sendMessage(message);
            }
        });
    }

    public static void sendHomeWorkWithImage(Context context, String date, String homework, MultipartBody.Part file, String fileOnly, String fileName, String mimeType,
                                             final Handler handler, String ClassSectionId) {
        // The tenant and user ids come from the user model stored in Pref, so a user must already
        // be saved. The int tenant id is turned into text, e.g. 7 becomes "7".
        Call<ResponseBody> call = getInstance().create(ApiCall.class).sendHomeWorkWithImage(ClassSectionId, date, String.valueOf(Pref.getInstance(context).getUserModel().getTenantId()),
                Pref.getInstance(context).getUserModel().getUserId(), homework, file, fileOnly, fileName, mimeType);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Message message = new Message();
                // As with uploadEventImages, success means exactly code 200.
                message.obj = response.code() == 200;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("test", "error : " + t.getMessage());
                Message message = new Message();
                message.obj = false;
                handler.sendMessage(message);
            }
        });


    }

    /**
     * Shows a dialog and posts the attendance list only when the reply is 2xx and its status
     * equals "true" ignoring case, e.g. "TRUE". On any other reply, or a network failure, the
     * dialog closes and the handler receives no message at all.
     */
    public static void getAttendance(Context context, int ClassSectionId, int MonthId, int AcademicYearId, int Day1, final Handler handler) {
        final AlertDialog dialog = new SpotsDialog(context);
        dialog.setTitle("Login..");
        dialog.show();

        Call<AttendanceResponse> call = getInstance().create(ApiCall.class).getAttendance(ClassSectionId,
                MonthId, AcademicYearId, Day1);
        call.enqueue(new Callback<AttendanceResponse>() {
            @Override
            public void onResponse(Call<AttendanceResponse> call, Response<AttendanceResponse> response) {
                dialog.dismiss();

                Log.d("response", String.valueOf(response.raw()));
                // The status check runs only after isSuccessful, so an error reply never has its
                // status read.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("true")) {
                    Message message = new Message();
                    message.obj = response.body().getAttendanceArrayList();
                    handler.sendMessage(message);
                } else {
                    Log.d("test", "No attendance");
                }

            }

            @Override
            public void onFailure(Call<AttendanceResponse> call, Throwable t) {
                t.printStackTrace();
                dialog.dismiss();
            }
        });
    }

    /**
     * The user id is read from Pref before the call is built. The handler receives true for any
     * 2xx reply and false otherwise or on failure.
     */
    public static void settings(Context context, String UserName, String Password, final Handler handler) {
        String UserId = Pref.getInstance(context).getUserModel().getUserId();

        Call<ResponseBody> call = getInstance().create(ApiCall.class).updateUsernamePassword(UserId, UserName, Password);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Message message = new Message();
                message.obj = response.isSuccessful();
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Message message = new Message();
                message.obj = false;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Posts true for any 2xx reply, and false for other codes or a network failure.
     */
    public static void deleteImage(int PhotoId, final Handler handler) {
        Call<ResponseBody> call = getInstance().create(ApiCall.class).deleteImage(PhotoId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Message message = new Message();
                message.obj = response.isSuccessful();
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Message message = new Message();
                message.obj = false;
                handler.sendMessage(message);
            }
        });
    }
}
