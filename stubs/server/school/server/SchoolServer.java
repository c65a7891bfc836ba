// Stand-in for the school's server (api.school.example/Newphp and the school portal), reached as an HTTP proxy.
package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves every endpoint of ApiCall and Webutil by path, whatever the host, over a store that starts
 * from seed.json and keeps what is posted. Uploaded and seeded files are served back by their path.
 */
public class SchoolServer {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Attendance code of a day no attendance was taken for (teachers send 1 present, 0 absent). */
    static final int NOT_TAKEN = -1;

    private final HttpServer http;
    private JsonObject db;
    private String host;
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    private SchoolServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static SchoolServer start(int port) {
        try {
            return new SchoolServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts the store back to the seed (tests share one server). */
    public synchronized void reset() throws IOException {
        db = JsonParser.parseString(readSeed()).getAsJsonObject();
        host = db.get("host").getAsString();
        files.clear();
        nextId = 1000;
        for (JsonElement f : db.getAsJsonArray("files")) {
            JsonObject o = f.getAsJsonObject();
            files.put(o.get("path").getAsString(), o.has("text")
                    ? o.get("text").getAsString().getBytes(StandardCharsets.UTF_8) : png(o.get("color").getAsString()));
        }
    }

    // ---- read accessors for tests ----

    public synchronized List<String> homework(String classSectionId) {
        List<String> out = new ArrayList<>();
        for (JsonObject h : where("homework", "ClassSectionId", classSectionId)) out.add(h.get("Homework").getAsString());
        return out;
    }

    /** Stored attendance code of a student on a day, or null when none was taken. */
    public synchronized Integer attendance(int studentId, int month, int day) {
        JsonObject a = attendanceRecord(String.valueOf(studentId), month, day);
        return a == null ? null : a.get("Attendance").getAsInt();
    }

    public synchronized List<String> events() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("events")) out.add(e.getAsJsonObject().get("EventName").getAsString());
        return out;
    }

    /** Photo file names (under /UploadGallery/) of an event. */
    public synchronized List<String> eventPhotos(int eventId) {
        List<String> out = new ArrayList<>();
        for (JsonObject p : where("photos", "EventId", String.valueOf(eventId))) out.add(p.get("PhotoPath").getAsString());
        return out;
    }

    public synchronized List<String> notices(int studentId) {
        List<String> out = new ArrayList<>();
        for (JsonObject n : where("notices", "StudentId", String.valueOf(studentId))) out.add(n.get("Circular").getAsString());
        return out;
    }

    public synchronized String password(String userId) {
        return user(userId).get("Password").getAsString();
    }

    public synchronized String userName(String userId) {
        return user(userId).get("UserName").getAsString();
    }

    /** Bytes served at a path, e.g. "/UploadProfile/201.jpg"; null when none. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new HashMap<>();
            List<Part> parts = new ArrayList<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), p);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
            if (files.containsKey(path)) {
                byte[] data = files.get(path);
                send(ex, 200, contentType(path, data), data);
                return;
            }
            JsonObject reply = route(path, p, parts);
            if (reply == null) {
                send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, Map<String, String> p, List<Part> parts) {
        switch (path) {
            case "/Newphp/Comman/Login.php": return login(p);
            case "/Newphp/Comman/UpdateUsernamePassword.php": {
                JsonObject u = user(p.get("UserID"));
                if (u == null || p.getOrDefault("Password", "").isEmpty()) return status(false);
                if (!p.getOrDefault("UserName", "").isEmpty()) u.addProperty("UserName", p.get("UserName"));
                u.addProperty("Password", p.get("Password"));
                return status(true);
            }
            case "/Newphp/Comman/UploadProfile.php": {
                Part file = fileOf(parts);
                if (user(p.get("UserId")) == null || file == null) return status(false);
                files.put("/UploadProfile/" + p.get("UserId") + ".jpg", file.data);
                return status(true);
            }
            case "/Newphp/Comman/GetMonths.php": return list("Months", db.getAsJsonArray("months"));
            case "/Newphp/Student/GetNotices.php": return list("Notices", newestFirst(where("notices", "StudentId", p.get("StudentId"))));
            case "/Newphp/Student/GetTimeTable.php": {
                JsonObject t = db.getAsJsonObject("timetable");
                if (!t.has(p.getOrDefault("ClassSectionId", ""))) return status(false);
                JsonObject r = status(true);
                r.add("TimeTable", t.get(p.get("ClassSectionId")));
                return r;
            }
            case "/Newphp/Student/GetAttendance.php": return monthAttendance(p);
            case "/Newphp/Student/GetEvents.php": {
                List<JsonObject> month = new ArrayList<>();
                for (JsonElement e : db.getAsJsonArray("events")) {
                    String date = e.getAsJsonObject().get("EventDate").getAsString();
                    if (String.valueOf(Integer.parseInt(date.substring(5, 7))).equals(p.get("MonthId"))) month.add(e.getAsJsonObject());
                }
                month.sort(Comparator.comparing(e -> e.get("EventDate").getAsString()));
                return eventList(month);
            }
            case "/Newphp/Student/GetCircular.php": return list("Circular", newestFirst(all("circulars")));
            case "/Newphp/Student/GetExamSchedule.php": return list("ExamSchedule", where("exams", "ClassSectionId", p.get("ClassSectionId")));
            case "/Newphp/Student/GetHolidays.php": return list("Holidays", db.getAsJsonArray("holidays"));
            case "/Newphp/Student/GetFees.php": return list("Fees", where("fees", "StudentId", p.get("StudentId")));
            case "/Newphp/Student/GetGallery.php": {
                JsonArray out = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("photos")) {
                    JsonObject photo = e.getAsJsonObject();
                    JsonObject event = first(where("events", "EventId", photo.get("EventId").getAsString()));
                    JsonArray classes = photo.getAsJsonArray("Classes");
                    boolean visible = classes.size() == 0;
                    for (JsonElement c : classes) visible |= c.getAsString().equals(p.get("ClassSectionId"));
                    if (event != null && visible) {
                        JsonObject g = new JsonObject();
                        g.add("EventName", event.get("EventName"));
                        g.add("ImageUrl", photo.get("PhotoPath"));
                        out.add(g);
                    }
                }
                return list("Gallery", out);
            }
            case "/Newphp/Student/GetHomework.php": return list("Homework", newestFirst(where("homework", "ClassSectionId", p.get("ClassSectionId"))));
            case "/Newphp/Principal/GetBoards.php": return list("Boards", db.getAsJsonArray("boards"));
            case "/Newphp/Principal/GetClasses.php": {
                JsonArray out = new JsonArray();
                for (JsonObject c : all("classes")) out.add(obj("ClassName", "Class " + c.get("DisplayLabel").getAsString()));
                return list("Classes", out);
            }
            case "/Newphp/Teacher/GetTeacherClasses.php": {
                JsonObject t = user(p.get("TeacherId"));
                JsonArray out = new JsonArray();
                if (t != null && t.has("Classes")) {
                    for (JsonElement id : t.getAsJsonArray("Classes")) {
                        JsonObject c = classOf(id.getAsString());
                        JsonObject tc = obj("ClassSectionId", id.getAsString());
                        tc.add("DisplayLabel", c.get("DisplayLabel"));
                        out.add(tc);
                    }
                }
                return list("Classes", out);
            }
            case "/Newphp/Teacher/GetStudents.php": {
                JsonArray out = new JsonArray();
                for (JsonObject s : where("students", "classSectionId", p.get("ClassSectionId"))) {
                    JsonObject r = new JsonObject();
                    r.add("studentId", s.get("studentId"));
                    r.addProperty("nameDisplayLabel", s.get("FirstName").getAsString() + " " + s.get("LastName").getAsString());
                    r.add("rollNo", s.get("rollNo"));
                    r.add("uploadImagePath", s.get("uploadImagePath"));
                    r.add("academicYearId", db.getAsJsonObject("tenant").get("academicYearId"));
                    r.add("classSectionId", s.get("classSectionId"));
                    out.add(r);
                }
                return list("Students", out);
            }
            case "/Newphp/Teacher/sendHomework.php": {
                String text = p.getOrDefault("Homework", "").trim();
                if (text.isEmpty() || classOf(p.get("ClassSectionId")) == null) return status(false);
                String photo = "null";
                Part file = fileOf(parts);
                if (file != null) {
                    String name = "hw" + (nextId++) + "_" + safe(file.filename);
                    files.put("/UploadHomework/" + name, file.data);
                    photo = host + "/UploadHomework/" + name;
                }
                JsonObject h = obj("ClassSectionId", p.get("ClassSectionId"));
                h.addProperty("Homework", text);
                h.addProperty("HomeworkPhotos", photo);
                h.addProperty("Date", p.getOrDefault("Date1", "") + " " + LocalDateTime.now().format(STAMP).substring(11));
                db.getAsJsonArray("homework").add(h);
                return status(true);
            }
            case "/Newphp/Teacher/SendNotice.php": {
                JsonArray to = JsonParser.parseString(p.getOrDefault("Students", "[]")).getAsJsonArray();
                String text = p.getOrDefault("Notice", "").trim();
                if (to.size() == 0 || text.isEmpty()) return status(false);
                for (JsonElement s : to) {
                    JsonObject n = obj("StudentId", s.getAsJsonObject().get("userID").getAsString());
                    n.addProperty("Circular", text);
                    n.addProperty("date", LocalDateTime.now().format(STAMP));
                    db.getAsJsonArray("notices").add(n);
                }
                return status(true);
            }
            case "/Newphp/Teacher/TakeAttendance.php": {
                JsonArray marks = JsonParser.parseString(p.getOrDefault("Attendance", "[]")).getAsJsonArray();
                int month = Integer.parseInt(p.get("MonthId").trim()), day = Integer.parseInt(p.get("Day1").trim());
                if (marks.size() == 0) return status(false);
                for (JsonElement m : marks) {
                    String student = m.getAsJsonObject().get("userID").getAsString();
                    JsonObject a = attendanceRecord(student, month, day);
                    if (a == null) {
                        a = obj("StudentId", student);
                        a.addProperty("MonthId", month);
                        a.addProperty("Day", day);
                        db.getAsJsonArray("attendance").add(a);
                    }
                    a.addProperty("Attendance", m.getAsJsonObject().get("attendance").getAsInt());
                }
                return status(true);
            }
            case "/Newphp/Teacher/GetAttendance.php": {
                JsonArray out = new JsonArray();
                int month = Integer.parseInt(p.get("MonthId")), day = Integer.parseInt(p.get("Day1"));
                for (JsonObject s : where("students", "classSectionId", p.get("ClassSectionId"))) {
                    JsonObject a = attendanceRecord(s.get("studentId").getAsString(), month, day);
                    if (a != null) {
                        JsonObject r = new JsonObject();
                        r.add("Attendance", a.get("Attendance"));
                        r.add("StudentId", s.get("studentId"));
                        r.addProperty("MonthId", month);
                        out.add(r);
                    }
                }
                if (out.size() == 0) return status(false);
                JsonObject r = status(true);
                r.add("DateAttendance", out);
                return r;
            }
            case "/Newphp/Teacher/GetEventList.php": return eventList(newestFirst(all("events")));
            case "/Newphp/Teacher/CreateEvent.php": {
                String name = p.getOrDefault("EventName", "").trim();
                if (name.isEmpty()) return status(false);
                JsonObject e = new JsonObject();
                e.addProperty("EventId", nextId++);
                e.addProperty("EventName", name);
                e.addProperty("EventDescripation", p.getOrDefault("EventDescripation", ""));
                e.addProperty("EventDate", LocalDateTime.now().format(STAMP));
                db.getAsJsonArray("events").add(e);
                JsonObject r = status(true);
                r.add("EventId", e.get("EventId"));
                return r;
            }
            case "/Newphp/Teacher/UpdateEventName.php": {
                JsonObject e = first(where("events", "EventId", p.get("EventId")));
                if (e == null || p.getOrDefault("EventName", "").trim().isEmpty()) return status(false);
                e.addProperty("EventName", p.get("EventName").trim());
                e.addProperty("EventDescripation", p.getOrDefault("EventDescripation", ""));
                JsonObject r = status(true);
                r.add("EventId", e.get("EventId"));
                return r;
            }
            case "/Newphp/Teacher/UploadEventPhoto.php": {
                Part file = fileOf(parts);
                if (first(where("events", "EventId", p.get("EventId"))) == null || file == null) return status(false);
                int id = nextId++;
                String name = "event" + p.get("EventId") + "_" + id + "_" + safe(file.filename);
                files.put("/UploadGallery/" + name, file.data);
                JsonArray classes = new JsonArray();
                for (JsonElement c : JsonParser.parseString(p.getOrDefault("someJSON", "[]")).getAsJsonArray()) {
                    classes.add(c.getAsJsonObject().get("ClassSectionId").getAsString());
                }
                JsonObject photo = new JsonObject();
                photo.addProperty("PhotoId", id);
                photo.addProperty("EventId", Integer.parseInt(p.get("EventId")));
                photo.addProperty("PhotoPath", name);
                photo.add("Classes", classes);
                db.getAsJsonArray("photos").add(photo);
                return status(true);
            }
            case "/Newphp/Teacher/GetEventPhotos.php": {
                JsonArray out = new JsonArray();
                for (JsonObject photo : where("photos", "EventId", p.get("EventId"))) {
                    JsonObject r = new JsonObject();
                    r.add("PhotoId", photo.get("PhotoId"));
                    r.addProperty("PhotoPath", "http://" + host + "/UploadGallery/" + photo.get("PhotoPath").getAsString());
                    out.add(r);
                }
                JsonObject r = status(true);
                r.add("EventPhotos", out);
                return r;
            }
            case "/Newphp/Teacher/DeleteEventPhoto.php": {
                JsonObject photo = first(where("photos", "PhotoId", p.get("PhotoId")));
                if (photo == null) return status(false);
                db.getAsJsonArray("photos").remove(photo);
                files.remove("/UploadGallery/" + photo.get("PhotoPath").getAsString());
                return status(true);
            }
            default: return null;
        }
    }

    /** One UserDTO per child for a parent, one for a teacher or principal; none when refused. */
    private JsonObject login(Map<String, String> p) {
        JsonArray out = new JsonArray();
        JsonObject tenant = db.getAsJsonObject("tenant");
        for (JsonObject u : all("users")) {
            if (!u.get("UserName").getAsString().equals(p.get("UserName")) || !u.get("Password").getAsString().equals(p.get("Password"))
                    || !u.get("RoleName").getAsString().equalsIgnoreCase(p.getOrDefault("RoleName", ""))) continue;
            List<JsonObject> people = new ArrayList<>();
            if (u.has("Children")) {
                for (JsonElement id : u.getAsJsonArray("Children")) people.add(first(where("students", "studentId", id.getAsString())));
            } else {
                people.add(u);
            }
            for (JsonObject person : people) {
                JsonObject d = new JsonObject();
                for (String key : new String[]{"RoleName", "UserId", "UserName", "Password"}) d.add(key, u.get(key));
                for (String key : new String[]{"FirstName", "MiddleName", "LastName"}) d.add(key, person.get(key));
                d.addProperty("NameDisplayLabel", person.get("FirstName").getAsString() + " " + person.get("LastName").getAsString());
                for (String key : new String[]{"TenantId", "TenantName", "academicYearId", "schoolSectionId", "TenantBoardId"}) d.add(key, tenant.get(key));
                d.addProperty("IsActive", 1);
                d.addProperty("loginStatus", true);
                d.addProperty("profileImage", host + "/UploadProfile/" + u.get("UserId").getAsString() + ".jpg");
                if (person.has("studentId")) {
                    d.addProperty("isStudent", true);
                    d.add("studentID", person.get("studentId"));
                    d.add("currentClassSectionID", person.get("classSectionId"));
                    d.addProperty("displayLabel", "Class " + classOf(person.get("classSectionId").getAsString()).get("DisplayLabel").getAsString());
                } else if (u.has("ClassTeacherOf")) {
                    d.add("currentClassSectionID", u.get("ClassTeacherOf"));
                    d.addProperty("displayLabel", "Class Teacher, " + classOf(u.get("ClassTeacherOf").getAsString()).get("DisplayLabel").getAsString());
                } else {
                    d.addProperty("displayLabel", u.get("RoleName").getAsString());
                }
                out.add(d);
            }
        }
        JsonObject r = status(out.size() > 0);
        r.add("Users", out);
        return r;
    }

    /** {"status":"true","Attendence":{"Attendence":[{"1":code},{"2":code},...]}}, one entry per day of the month. */
    private JsonObject monthAttendance(Map<String, String> p) {
        int month = Integer.parseInt(p.get("MonthId"));
        JsonArray days = new JsonArray();
        for (int day = 1; day <= YearMonth.of(LocalDateTime.now().getYear(), month).lengthOfMonth(); day++) {
            JsonObject a = attendanceRecord(p.get("StudentId"), month, day);
            JsonObject d = new JsonObject();
            d.addProperty(String.valueOf(day), a == null ? NOT_TAKEN : a.get("Attendance").getAsInt());
            days.add(d);
        }
        JsonObject inner = new JsonObject();
        inner.add("Attendence", days);
        JsonObject r = status(true);
        r.add("Attendence", inner);
        return r;
    }

    /** Events in the PHP DateTime form that ActualDate reads. */
    private JsonObject eventList(List<JsonObject> events) {
        JsonArray out = new JsonArray();
        for (JsonObject e : events) {
            JsonObject r = new JsonObject();
            r.add("EventId", e.get("EventId"));
            r.add("EventName", e.get("EventName"));
            r.add("EventDescripation", e.get("EventDescripation"));
            JsonObject date = obj("date", e.get("EventDate").getAsString() + ".000000");
            date.addProperty("timezone_type", 3);
            date.addProperty("timezone", "Asia/Kolkata");
            r.add("EventDate", date);
            out.add(r);
        }
        JsonObject r = status(true);
        r.add("EVENTLIST", out);
        return r;
    }

    // ---- store helpers ----

    private JsonObject attendanceRecord(String studentId, int month, int day) {
        for (JsonObject a : where("attendance", "StudentId", studentId)) {
            if (a.get("MonthId").getAsInt() == month && a.get("Day").getAsInt() == day) return a;
        }
        return null;
    }

    private List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(table)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    private static JsonObject first(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    private JsonObject user(String userId) {
        return first(where("users", "UserId", userId));
    }

    private JsonObject classOf(String classSectionId) {
        return first(where("classes", "ClassSectionId", classSectionId));
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject status(boolean ok) {
        return obj("status", String.valueOf(ok));
    }

    private static JsonObject list(String key, Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement e : items) array.add(e);
        JsonObject r = status(true);
        r.add(key, array);
        return r;
    }

    // ---- wire helpers ----

    private static class Part {
        String filename;
        byte[] data;
    }

    private static Part fileOf(List<Part> parts) {
        for (Part part : parts) if (part.filename != null && part.data.length > 0) return part;
        return null;
    }

    private static List<Part> multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.filename = attribute(headers, "filename");
            part.data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf("; " + name + "=\"");
        if (i < 0) return null;
        int from = i + name.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) if (data[i + j] != target[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void form(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
        ex.close();
    }

    private static String contentType(String path, byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') return "image/png";
        if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) return "image/jpeg";
        if (path.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    private static String safe(String filename) {
        return filename == null ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** A small generated PNG: the colour with a lighter band, so seed images need no binary files. */
    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.decode(color);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, (y / 16) % 2 == 0 ? c.getRGB() : c.brighter().getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String readSeed() throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("/seed.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
