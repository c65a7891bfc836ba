/*
 * Sends the app's requests to the school portal and hands each answer to the caller's Handler as a
 * Message. Each public method picks a path, builds its parameters from its arguments and from the
 * signed-in UserDTO kept in Pref, and gives call() a Reply that turns the JSON into entities, plus
 * the value to post if the request or the parsing fails. call() encodes the parameters, queues a
 * StringRequest through add(), and posts one message per request. downloadImages uses the same
 * queue but writes a file and shows toasts, and uploadProfileImage goes through a shared OkHttp
 * client and only logs.
 */
package com.jalretia.volly;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.jalretia.entity.Circular;
import com.jalretia.entity.Event;
import com.jalretia.entity.ExamSchedule;
import com.jalretia.entity.GalleryImage;
import com.jalretia.entity.HolidayList;
import com.jalretia.entity.Homework;
import com.jalretia.entity.Month;
import com.jalretia.entity.MonthlyFees;
import com.jalretia.entity.News;
import com.jalretia.entity.UserDTO;
import com.jalretia.entity.principal.Board;
import com.jalretia.entity.principal.StudentClass;
import com.jalretia.entity.teacher.EventResponse;
import com.jalretia.entity.teacher.Student;
import com.jalretia.entity.teacher.TeacherClass;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.BuildConfig;
import com.jalretia.util.Constants;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

/**
 * Volley calls to the school portal (BuildConfig.BASE_URL); each result goes to the caller's
 * Handler as Message.obj.
 */
public class Webutil {

    /**
     * One Volley queue shared by every call, tied to the application context held in queueContext.
     */
    private static RequestQueue queue;
    private static Context queueContext;
    /**
     * Shared OkHttp client for uploadProfileImage, which doesn't use Volley.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    /**
     * Turns the parsed reply into the object posted to the Handler; anything it throws makes
     * call() post the onError value instead.
     */
    interface Reply {
        Object parse(JSONObject json) throws Exception;
    }

    private static RequestQueue queue(Context context) {
        // Builds a new queue only when none exists or the application context has changed, so
        // ordinary calls reuse the same queue.
        if (queue == null || queueContext != context.getApplicationContext()) {
            queueContext = context.getApplicationContext();
            queue = Volley.newRequestQueue(queueContext);
        }
        return queue;
    }

    /**
     * Takes keys and values in turn, so callers must pass an even number of strings; an odd count
     * throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, String> params(String... keyValues) {
        // LinkedHashMap keeps the argument order, so a GET query string lists the parameters in
        // the order given.
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            // A null value is sent as an empty string, because URLEncoder.encode in call() can't
            // take null.
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    /**
     * The Handler delivers the Message on its own looper, so callers get the result on the thread
     * that owns that Handler.
     */
    private static void post(Handler handler, Object obj) {
        Message message = new Message();
        message.obj = obj;
        handler.sendMessage(message);
    }

    private static void add(Context context, Request<?> request) {
        // No response caching, so every call reaches the server and the data is fresh.
        request.setShouldCache(false);
        // 30 s timeout, 0 retries and backoff 1: each request is tried once, and a timeout goes
        // straight to the error path.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        queue(context).add(request);
    }

    /** GET (query string) or POST (form body) to path; reply parses the JSON, onError is posted on any failure. */
    private static void call(Context context, final Handler handler, int method, String path,
                             final Map<String, String> params, final Reply reply, final Object onError) {
        String url = BuildConfig.BASE_URL + path;
        // Only GET puts the parameters in the URL; for example StudentId=5 and MonthId=3 give
        // "?StudentId=5&MonthId=3" after the path.
        if (method == Request.Method.GET) {
            StringBuilder query = new StringBuilder();
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    query.append(query.length() == 0 ? "?" : "&").append(e.getKey()).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            } catch (IOException ignored) {
            }
            url += query;
        }
        add(context, new StringRequest(method, url, response -> {
            Object obj;
            try {
                // A body that isn't a JSON object throws here and is treated like a failed
                // request.
                obj = reply.parse(new JSONObject(response));
            } catch (Exception e) {
                Log.d("Webutil", "bad reply from " + path + ": " + e);
                obj = onError;
            }
            post(handler, obj);
        }, error -> {
            Log.d("Webutil", "request failed " + path + ": " + error);
            post(handler, onError);
        }) {
            @Override
            protected Map<String, String> getParams() {
                // For GET this returns null, which makes Volley send no form body; POST sends the
                // map form-encoded.
                return method == Method.POST ? params : null;
            }
        });
    }

    private static boolean ok(JSONObject json) {
        // optString turns a boolean true into "true" and gives "" when status is missing, so a
        // missing status counts as false.
        return "true".equalsIgnoreCase(json.optString("status"));
    }

    /** The array under key as an ArrayList of cls; empty when the server says status false. */
    private static Reply list(final String key, final Class<?> cls) {
        // When status is true but the key is absent, getJSONArray throws, and call() posts onError
        // instead of an empty list.
        return json -> ok(json) ? gson.fromJson(json.getJSONArray(key).toString(),
                TypeToken.getParameterized(ArrayList.class, cls).getType()) : new ArrayList<>();
    }

    /**
     * Posts a Boolean; the send methods pass false as onError, so a failed request also reaches
     * the handler as false.
     */
    private static Reply status() {
        return json -> ok(json);
    }

    private static UserDTO user(Context context) {
        return Pref.getInstance(context).getUserModel();
    }

    public static void login(Context context, Handler handler, String userName, String password, String role) {
        // A rejected sign-in (status false) and a failed request both reach the handler as an
        // empty list.
        call(context, handler, Request.Method.POST, "/Newphp/Comman/Login.php",
                params("UserName", userName, "Password", password, "RoleName", role),
                list("Users", UserDTO.class), new ArrayList<UserDTO>());
    }

    public static void getNotices(Context context, Handler handler) {
        call(context, handler, Request.Method.GET, "/Newphp/Student/GetNotices.php",
                params("StudentId", String.valueOf(user(context).getStudentID())),
                list("Notices", News.class), new ArrayList<News>());
    }

    public static void getTimeTable(Context context, Handler handler) {
        call(context, handler, Request.Method.GET, "/Newphp/Student/GetTimeTable.php",
                params("ClassSectionId", String.valueOf(user(context).getCurrentClassSectionID())),
                json -> ok(json) ? gson.fromJson(json.getJSONObject("TimeTable").toString(),
                        new TypeToken<HashMap<String, ArrayList<String>>>() {
                        }.getType()) : new HashMap<String, ArrayList<String>>(),
                new HashMap<String, ArrayList<String>>());
    }

    public static void getAttendance(Context context, Handler handler, String monthID) {
        UserDTO user = user(context);
        // On failure the handler gets a JSONObject with status "false", the same shape as a real
        // reply, so it can be read one way.
        JSONObject failed = new JSONObject();
        try {
            failed.put("status", "false");
        } catch (Exception ignored) {
        }
        call(context, handler, Request.Method.GET, "/Newphp/Student/GetAttendance.php",
                params("StudentId", String.valueOf(user.getStudentID()), "MonthId", monthID,
                        "AcademicYearId", String.valueOf(user.getAcademicYearId())),
                json -> json, failed);
    }

    public static void threadLoadMonths(Context context, Handler handler) {
        call(context, handler, Request.Method.GET, "/Newphp/Comman/GetMonths.php", params(),
                list("Months", Month.class), new ArrayList<Month>());
    }

    /** Events are Jackson-mapped (their date is the server's {"date": ...} object), as ApiUtil reads them. */
    public static void getEvents(Context context, Handler handler, String monthID) {
        call(context, handler, Request.Method.GET, "/Newphp/Student/GetEvents.php",
                params("TenantId", String.valueOf(user(context).getTenantId()), "MonthId", monthID),
                json -> {
                    // Jackson maps the whole reply, not one key, so there is no status check here;
                    // a reply without the list gives null, which becomes an empty list.
                    ArrayList<Event> events = new ObjectMapper().readValue(json.toString(), EventResponse.class).getEventArrayList();
                    return events == null ? new ArrayList<Event>() : events;
                }, new ArrayList<Event>());
    }

    public static void getCircularList(Context context, Handler handler) {
        call(context, handler, Request.Method.GET, "/Newphp/Student/GetCircular.php",
                params("TenantId", String.valueOf(user(context).getTenantId())),
                list("Circular", Circular.class), new ArrayList<Circular>());
    }

    public static void examSchedule(Context context, Handler handler) {
        call(context, handler, Request.Method.GET, "/Newphp/Student/GetExamSchedule.php",
                params("ClassSectionId", String.valueOf(user(context).getCurrentClassSectionID())),
                list("ExamSchedule", ExamSchedule.class), new ArrayList<ExamSchedule>());
    }

    public static void getHolidayList(Context context, Handler handler) {
        call(context, handler, Request.Method.GET, "/Newphp/Student/GetHolidays.php",
                params("TenantId", String.valueOf(user(context).getTenantId())),
                list("Holidays", HolidayList.class), new ArrayList<HolidayList>());
    }

    public static void getQatarFees(Context context, Handler handler) {
        call(context, handler, Request.Method.GET, "/Newphp/Student/GetFees.php",
                params("StudentId", String.valueOf(user(context).getStudentID())),
                list("Fees", MonthlyFees.class), new ArrayList<MonthlyFees>());
    }

    public static void getBoard(Context context, Handler handler) {
        call(context, handler, Request.Method.GET, "/Newphp/Principal/GetBoards.php",
                params("TenantId", String.valueOf(user(context).getTenantId())),
                list("Boards", Board.class), new ArrayList<Board>());
    }

    public static void getClass(Context context, Handler handler) {
        call(context, handler, Request.Method.GET, "/Newphp/Principal/GetClasses.php",
                params("TenantId", String.valueOf(user(context).getTenantId())),
                list("Classes", StudentClass.class), new ArrayList<StudentClass>());
    }

    /** The server sends file names; the URL is made whole with Constants.GALLERY_IMAGE_PATH. */
    public static void getGalleryImages(Context context, Handler handler) {
        UserDTO user = user(context);
        call(context, handler, Request.Method.GET, "/Newphp/Student/GetGallery.php",
                params("TenantId", String.valueOf(user.getTenantId()),
                        "ClassSectionId", String.valueOf(user.getCurrentClassSectionID())),
                json -> {
                    // Reuses the list Reply, so a status-false reply leaves nothing to prefix;
                    // each file name then has GALLERY_IMAGE_PATH put in front.
                    ArrayList<GalleryImage> images = (ArrayList<GalleryImage>) list("Gallery", GalleryImage.class).parse(json);
                    for (GalleryImage image : images) {
                        image.setImageUrl(Constants.GALLERY_IMAGE_PATH + image.getImageUrl());
                    }
                    return images;
                }, new ArrayList<GalleryImage>());
    }

    public static void getHomeworkTeacher(Context context, Handler handler, String classSectionId) {
        call(context, handler, Request.Method.GET, "/Newphp/Student/GetHomework.php",
                params("ClassSectionId", classSectionId),
                list("Homework", Homework.class), new ArrayList<Homework>());
    }

    public static void getClassesOfClassTeacher(Context context, Handler handler) {
        call(context, handler, Request.Method.GET, "/Newphp/Teacher/GetTeacherClasses.php",
                params("TeacherId", user(context).getUserId()),
                list("Classes", TeacherClass.class), new ArrayList<TeacherClass>());
    }

    public static void getStudentList(Context context, Handler handler) {
        // Same as getStudentClassWise, with the class section of the signed-in user.
        getStudentClassWise(context, handler, String.valueOf(user(context).getCurrentClassSectionID()));
    }

    public static void getStudentClassWise(Context context, Handler handler, String classSectionId) {
        call(context, handler, Request.Method.GET, "/Newphp/Teacher/GetStudents.php",
                params("ClassSectionId", classSectionId),
                list("Students", Student.class), new ArrayList<Student>());
    }

    public static void sendHomeWorkToStudents(Context context, Handler handler, String homework, String date, String classSectionId) {
        UserDTO user = user(context);
        call(context, handler, Request.Method.POST, "/Newphp/Teacher/sendHomework.php",
                params("ClassSectionId", classSectionId, "Date1", date, "Homework", homework,
                        "TenantId", String.valueOf(user.getTenantId()), "TeacherId", user.getUserId()),
                status(), false);
    }

    public static void sendNoticeToStudents(Context context, JsonArray jsonArray, Handler handler, String academicYearId,
                                            String notice, String tenantId, String userId, int classSectionId) {
        call(context, handler, Request.Method.POST, "/Newphp/Teacher/SendNotice.php",
                params("Students", jsonArray.toString(), "AcademicYearId", academicYearId, "Notice", notice,
                        "TenantId", tenantId, "UserId", userId, "ClassSectionId", String.valueOf(classSectionId)),
                status(), false);
    }

    public static void takeAttendance(Context context, JsonArray jsonArray, String month, String day, int academicYearId, Handler handler) {
        UserDTO user = user(context);
        call(context, handler, Request.Method.POST, "/Newphp/Teacher/TakeAttendance.php",
                params("Attendance", jsonArray.toString(), "MonthId", month, "Day1", day,
                        "AcademicYearId", String.valueOf(academicYearId),
                        "ClassSectionId", String.valueOf(user.getCurrentClassSectionID()), "TeacherId", user.getUserId()),
                json -> json.optString("status", "false"), "false");
    }

    /** Saves the file at the given URL under external storage /<flavour>/<file name>. */
    public static void downloadImages(final String file, final Context context) {
        // Toasts use the application context, so the request keeps no Activity alive.
        final Context app = context.getApplicationContext();
        add(context, new Request<byte[]>(Request.Method.GET, file, error ->
                Toast.makeText(app, "Download failed", Toast.LENGTH_SHORT).show()) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                // Returns the raw bytes with a null cache entry; setShouldCache(false) in add()
                // means nothing is stored anyway.
                return Response.success(response.data, null);
            }

            @Override
            protected void deliverResponse(byte[] data) {
                // Volley calls deliverResponse on the main thread, so the file is written there.
                File dir = new File(Environment.getExternalStorageDirectory(), BuildConfig.FLAVOR);
                dir.mkdirs();
                // The file name is the last segment of the URL's path, so ".../img/a.jpg" becomes
                // "a.jpg", and a file with the same name is overwritten.
                File target = new File(dir, Uri.parse(file).getLastPathSegment());
                try (FileOutputStream out = new FileOutputStream(target)) {
                    out.write(data);
                    Toast.makeText(app, "Downloaded to " + target.getPath(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(app, "Download failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Multipart upload of the user's photo; the server keeps it at the stable address
     * "<host>/UploadProfile/<userId>.jpg" that sign-in already gave as profileImage.
     */
    public void uploadProfileImage(String userId, MultipartBody.Part part, String fileOnly, String fileName, String mimeType) {
        // The photo part comes first, followed by its name, file name and MIME type as plain form
        // fields.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part)
                .addFormDataPart("withName", fileOnly).addFormDataPart("fileName", fileName)
                .addFormDataPart("mimeType", mimeType).build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(BuildConfig.BASE_URL + "/Newphp/Comman/UploadProfile.php?UserId=" + userId).post(body).build();
        // enqueue runs the callbacks on OkHttp's threads, not the main thread, and nothing reaches
        // a Handler, so callers get no result.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("Webutil", "profile upload failed: " + e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Log.d("Webutil", "profile upload: " + response.code());
                // Closing the response frees its connection for reuse by the shared client.
                response.close();
            }
        });
    }
}
