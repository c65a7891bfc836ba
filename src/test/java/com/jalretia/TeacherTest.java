/*
 * Robolectric tests drive the teacher's screens: each test signs a teacher in, opens one home
 * tile, fills in views and taps buttons, then checks the dialog, toast or started activity and the
 * records held by the test server. Every action is followed by idle or waitFor before any
 * assertion, because fragment changes and server replies land on later main-looper turns. Server
 * failures are switched on with serverErrors around a single action and off again, so later steps
 * in the same test run against a working server. Students, classes, homework and the March 1
 * attendance all come from data the server already holds when the test starts.
 */
package com.jalretia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fxn.pix.Pix;
import com.jalretia.activity.MainActivity;
import com.jalretia.activity.RoleActivity;
import com.jalretia.adapter.teacher.AdapterTeacherClasses;
import com.jalretia.apiService.ApiCall;
import com.jalretia.apiService.ApiUtil;
import com.jalretia.entity.teacher.TeacherClass;
import com.jalretia.fragment.teacher.FragmentHomeTeacher;
import com.jalretia.sancheti.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class TeacherTest extends AppTestBase {

    /**
     * Sign-in has to show FragmentHomeTeacher before a tile is tapped, because fragment
     * transactions commit on a later main-looper turn, so the home tiles are not yet in place
     * right after sign-in returns.
     */
    private MainActivity openTile(int tile) {
        MainActivity main = signInTeacher();
        waitFor(() -> screen(main) instanceof FragmentHomeTeacher);
        open(main, tile);
        return main;
    }

    /** The list row showing the text (waits for it). */
    private static void tick(ListView list, String text, int checkBox) {
        // performClick on the CheckBox toggles it, so ticked becomes unticked and the reverse, and
        // calling tick twice on one row restores its first state.
        row(list, text).findViewById(checkBox).performClick();
        idle();
    }

    /**
     * setText replaces the whole field, so an empty string clears it; settingsChecksEachMessage
     * relies on this to blank one field per case.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for an alert with the message and returns it. */
    private static AlertDialog alert(String message) {
        return waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Matching the message as well as isShowing stops an earlier dialog that is still the
            // latest from satisfying the wait; the lambda yields the dialog only on a match and
            // null otherwise, and String.valueOf turns a null message into "null" instead of
            // throwing.
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
        });
    }

    private static void waitForToast(String text) {
        // Unlike the direct toast() reads elsewhere, this polls, for messages such as "Something
        // went wrong" that follow a server round trip.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks March 1 of this year in the attendance date picker. */
    private static void pickMarchFirst(MainActivity main) {
        main.findViewById(R.id.txt_select_date).performClick();
        // The cast only works if the tap made a DatePickerDialog the latest dialog; any other
        // dialog fails with ClassCastException.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March.
        picker.updateDate(Year.now().getValue(), 2, 1);
        // The positive button hands the date to the dialog's listener, and idle then runs what
        // that posts on the main looper.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Attaches a picture from the device's Pictures folder to the homework through Pix. */
    private static File attachPicture(MainActivity main) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs comes first because ImageIO.write fails when the Pictures folder does not exist
        // yet.
        pictures.mkdirs();
        File png = new File(pictures, "map.png");
        // A new 8 by 8 TYPE_INT_RGB image is all black and tiny; its bytes are later compared with
        // what the server stored.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Read access is granted before the tap, since the next line expects the tap to have
        // started the picker for a result.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.txt_select_img).performClick();
        // Robolectric does not run the started activity, so the test takes its intent and answers
        // it with RESULT_OK and the file path under Pix.IMAGE_RESULTS, the list of paths Pix
        // returns.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent data = new Intent().putStringArrayListExtra(Pix.IMAGE_RESULTS, new ArrayList<>(List.of(png.getAbsolutePath())));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, data);
        idle();
        return png;
    }

    private static int imageWidth(View row, int id) {
        // The width tells which bitmap a row shows: in these tests 64 is Aarav's picture and 96
        // what a row without a picture shows. A drawable that is not a BitmapDrawable fails the
        // cast.
        return ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void takeAttendanceLoadsTheDayAndSubmitsTicks() {
        MainActivity main = openTile(R.id.linear_layout_attendance);
        ListView list = main.findViewById(R.id.list_view_attendance_teacher);
        String[] names = {"Aarav Sharma", "Isha Patil", "Kabir Joshi"};
        // Waiting for all three names means the list has loaded before a date is picked.
        for (String n : names) row(list, n);

        pickMarchFirst(main);
        // The label is day/month/year with a one-based month, so picker month 2 appears as 3.
        assertEquals("1/3/" + Year.now().getValue(), ((TextView) main.findViewById(R.id.txt_select_date)).getText().toString());
        // Rows start ticked; the seed for March 1 is Aarav 1, Isha 1, Kabir 0.
        waitFor(() -> !((CheckBox) row(list, "Kabir Joshi").findViewById(R.id.checkbox_attendance)).isChecked());
        boolean[] ticked = new boolean[3];
        // The marks are read in the order of names, to line up with the expected array.
        for (int i = 0; i < 3; i++) ticked[i] = ((CheckBox) row(list, names[i]).findViewById(R.id.checkbox_attendance)).isChecked();
        assertArrayEquals(new boolean[]{true, true, false}, ticked);

        // Isha goes from ticked to unticked, so the marks sent become Aarav 1, Isha 0, Kabir 0.
        tick(list, "Isha Patil", R.id.checkbox_attendance);
        main.findViewById(R.id.btn_submit_attendance).performClick();
        alert("Attendance sent successfully");
        // The three lookups follow the names' order with the same trailing 3, 1 for the picked
        // day: Aarav stays 1, Isha's untick gives 0 and Kabir stays 0.
        assertEquals(Integer.valueOf(1), server.attendance(1, 3, 1));
        assertEquals(Integer.valueOf(0), server.attendance(2, 3, 1));
        assertEquals(Integer.valueOf(0), server.attendance(3, 3, 1));
    }

    @Test
    public void sendHomeworkTextOnlyThenWithOneImage() throws Exception {
        MainActivity main = openTile(R.id.lin_send_homework);
        ListView classes = main.findViewById(R.id.listview_student_list);
        type(main, R.id.edt_homework_text, "Read chapter 5");
        // Only 5 A is ticked; the assertions below pair 5 A with "11" and 6 B with "12", so the
        // text must reach the first list and not the second.
        tick(classes, "5 A", R.id.checkbox_class);
        main.findViewById(R.id.fab_send_hw).performClick();
        // OK is pressed so the screen can be left; the second round waits for the home fragment
        // before opening the tile again.
        alert("Homework sent successfully").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(server.homework("11").contains("Read chapter 5"));
        assertFalse(server.homework("12").contains("Read chapter 5"));

        waitFor(() -> screen(main) instanceof FragmentHomeTeacher);
        open(main, R.id.lin_send_homework);
        File png = attachPicture(main);
        type(main, R.id.edt_homework_text, "Colour the map");
        // The list is looked up again because reopening the tile runs onCreateView anew, so the
        // earlier reference points at a discarded view.
        tick(main.findViewById(R.id.listview_student_list), "6 B", R.id.checkbox_class);
        main.findViewById(R.id.fab_send_hw).performClick();
        alert("Homework sent successfully");
        assertTrue(server.homework("12").contains("Colour the map"));
        // Byte-for-byte equality shows the picture reached the server unchanged, neither
        // re-encoded nor resized.
        assertArrayEquals(Files.readAllBytes(png.toPath()), server.file("/UploadHomework/hw1000_map.png"));
    }

    @Test
    public void homeworkByClassFollowsTheSpinner() {
        MainActivity main = openTile(R.id.lin_homework);
        Spinner spinner = main.findViewById(R.id.spinner_class);
        ListView list = main.findViewById(R.id.list_homework);
        // The wait is for both classes, not for the adapter alone, because the loop below reads
        // exactly two rows.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 2);
        List<String> labels = new ArrayList<>();
        // getView with a null convertView builds a fresh row; texts collects its labels, giving "5
        // A" then "6 B".
        for (int i = 0; i < 2; i++) labels.addAll(texts(spinner.getAdapter().getView(i, null, spinner)));
        assertEquals(Arrays.asList("5 A", "6 B"), labels);
        // A Spinner selects position 0 by default, so 5 A's two homeworks show first.
        row(list, "Maths: exercise 4.2, questions 1 to 10");
        row(list, "Science: draw the water cycle");

        spinner.setSelection(1);
        row(list, "English: write ten lines on My School");
        // The list is replaced, not appended to: a 5 A entry must be gone once 6 B is chosen.
        assertFalse(texts(list).contains("Science: draw the water cycle"));
    }

    @Test
    public void sendNoticeToATickedStudentOfTheChosenClass() {
        MainActivity main = openTile(R.id.lin_send_notice);
        ListView list = main.findViewById(R.id.list_view_notice_teacher);
        // Waiting for the first class's students shows the spinner has loaded before it is
        // switched to the second class.
        row(list, "Aarav Sharma");
        ((Spinner) main.findViewById(R.id.spinner_class)).setSelection(1);
        tick(list, "Omkar Kulkarni", R.id.checkbox_attendance);
        type(main, R.id.edt_notice_details, "Sports kit on Friday");
        ((android.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
        // The send action just fired is a toolbar menu item, so it goes through the menu with
        // performIdentifierAction rather than a view click.
        alert("Notice sent successfully");
        // Exactly one notice, this one, lands for student 5 and none for 4, so only the ticked
        // student of the chosen class receives it.
        assertEquals(List.of("Sports kit on Friday"), server.notices(5));
        assertFalse(server.notices(4).contains("Sports kit on Friday"));
    }

    @Test
    public void settingsChangeUserNameAndPasswordUsedBySignIn() {
        MainActivity main = openTile(R.id.lin_setting);
        type(main, R.id.edt_username, "sunita");
        type(main, R.id.edt_old_password, "teacher123");
        type(main, R.id.edt_new_password, "chalk42");
        main.findViewById(R.id.btn_submit).performClick();
        // A successful change starts RoleActivity, so the test waits for any started activity and
        // then checks its class.
        Intent next = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(RoleActivity.class.getName(), next.getComponent().getClassName());
        // The server now holds the new name and password for "201", the same id the request below
        // is built with.
        assertEquals("sunita", server.userName("201"));
        assertEquals("chalk42", server.password("201"));
        launcherShowsSignIn();
        // The new password travels in the form body, not in the address.
        okhttp3.Request sent = ApiUtil.getInstance().create(ApiCall.class).updateUsernamePassword("201", "sunita", "chalk42").request();
        // Call.request() builds the OkHttp request without executing it, so this check sends
        // nothing to the server.
        assertFalse(sent.url().toString().contains("chalk42"));
    }

    @Test
    public void homeworkChecksSendNothing() {
        MainActivity main = openTile(R.id.lin_send_homework);
        // Waiting for the class list first means the later refusal happens with classes shown but
        // none ticked.
        row(main.findViewById(R.id.listview_student_list), "5 A");
        main.findViewById(R.id.fab_send_hw).performClick();
        // With both text and class missing, the text message is the one shown, so the text is
        // checked first.
        assertEquals("Please Enter Homework", toast());
        type(main, R.id.edt_homework_text, "Read chapter 5");
        main.findViewById(R.id.fab_send_hw).performClick();
        assertEquals("Select Atleast One class", toast());
        // 2 and 1 match the two 5 A and one 6 B homeworks listed in
        // homeworkByClassFollowsTheSpinner, so neither refusal stored anything.
        assertEquals(2, server.homework("11").size());
        assertEquals(1, server.homework("12").size());
    }

    @Test
    public void settingsChecksEachMessage() throws Exception {
        MainActivity main = openTile(R.id.lin_setting);
        // Each row is username, old password, new password and the expected toast. Each row
        // differs from a valid set in one field, which gives the order of checks: name, old
        // password present, old password correct, new password present, then length, where "abc"
        // has 3 characters against a minimum of 4.
        String[][] cases = {
                {"", "teacher123", "chalk42", "Please Enter Username"},
                {"sunita", "", "chalk42", "Please Enter Old Password"},
                {"sunita", "teacher999", "chalk42", "Please Enter Valid Password"},
                {"sunita", "teacher123", "", "Please Enter New Password"},
                {"sunita", "teacher123", "abc", "Please Enter Minimum 4 character"}};
        for (String[] c : cases) {
            type(main, R.id.edt_username, c[0]);
            type(main, R.id.edt_old_password, c[1]);
            type(main, R.id.edt_new_password, c[2]);
            main.findViewById(R.id.btn_submit).performClick();
            // The message is read right after the click with no wait, unlike the server failure
            // below.
            assertEquals(c[3], toast());
        }
        // A server error is told, and the teacher stays signed in.
        type(main, R.id.edt_new_password, "chalk42");
        serverErrors(true);
        main.findViewById(R.id.btn_submit).performClick();
        waitForToast("Something went wrong");
        // No activity is started, so the teacher is not sent on to role choice as happens after a
        // success.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("teacher123", server.password("201"));
        // These are the values from before any change, so the failed request altered nothing.
        assertEquals("teacher", server.userName("201"));
    }

    @Test
    public void attendanceSubmitWithoutDateIsRefused() {
        MainActivity main = openTile(R.id.linear_layout_attendance);
        // The students are loaded, so the refusal comes from the missing date alone.
        row(main.findViewById(R.id.list_view_attendance_teacher), "Aarav Sharma");
        main.findViewById(R.id.btn_submit_attendance).performClick();
        assertEquals("Please Select date", toast());
    }

    @Test
    public void refusedNoticeShowsSomethingWentWrong() throws Exception {
        MainActivity main = openTile(R.id.lin_send_notice);
        ListView list = main.findViewById(R.id.list_view_notice_teacher);
        tick(list, "Aarav Sharma", R.id.checkbox_attendance);
        // The next class's students fail to load: the list empties, so the ticked Aarav is sent nothing.
        serverErrors(true);
        ((Spinner) main.findViewById(R.id.spinner_class)).setSelection(1);
        waitFor(() -> list.getChildCount() == 0);
        // Errors are off again before sending, so the failure toast below is not produced by
        // serverErrors.
        serverErrors(false);
        type(main, R.id.edt_notice_details, "Sports kit on Friday");
        ((android.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
        waitForToast("Something went wrong");
        // Students 1 to 3 are the first class, in the order of the attendance test, so Aarav's
        // earlier tick sent nothing to any of them.
        for (int student = 1; student <= 3; student++) {
            assertFalse(server.notices(student).contains("Sports kit on Friday"));
        }
    }

    @Test
    public void attendanceWithNoStudentListStillTakesADateAndSubmitsNothing() throws Exception {
        MainActivity main = signInTeacher();
        waitFor(() -> screen(main) instanceof FragmentHomeTeacher);
        // A null active network makes the app see no connection, so opening the tile toasts and
        // loads no students.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(main, R.id.linear_layout_attendance);
        assertEquals("No Internet Connection", toast());
        pickMarchFirst(main);
        // The stored day still comes back, to a screen that has no students.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The short real sleep gives work on other threads time to post back, and idle then runs
        // whatever has reached the main looper.
        Thread.sleep(100);
        idle();
        main.findViewById(R.id.btn_submit_attendance).performClick();
        idle();
        // The third student's March 1 value stays at the 0 it held before, because a screen
        // without rows submits nothing.
        assertEquals(Integer.valueOf(0), server.attendance(3, 3, 1));
    }

    @Test
    public void failedHomeworkSendIsToldAndTheNextSendSucceeds() throws Exception {
        MainActivity main = openTile(R.id.lin_send_homework);
        tick(main.findViewById(R.id.listview_student_list), "5 A", R.id.checkbox_class);
        attachPicture(main);
        type(main, R.id.edt_homework_text, "Colour the map");
        // Only the first send fails, and the same filled-in screen is used for the retry, so the
        // text, the class tick and the picture must survive the failure.
        serverErrors(true);
        main.findViewById(R.id.fab_send_hw).performClick();
        waitForToast("Something went wrong");
        serverErrors(false);
        main.findViewById(R.id.fab_send_hw).performClick();
        alert("Homework sent successfully");
        assertTrue(server.homework("11").contains("Colour the map"));
    }

    @Test
    public void recycledRowsShowTheirOwnPictureAndTick() {
        MainActivity main = openTile(R.id.linear_layout_attendance);
        ListView students = main.findViewById(R.id.list_view_attendance_teacher);
        View aarav = row(students, "Aarav Sharma");
        // Aarav's picture loads asynchronously; a width of 64 shows it has arrived.
        waitFor(() -> imageWidth(aarav, R.id.img_student) == 64);
        // Scrolled off, Aarav's row is bound again for Isha, who has no picture.
        View isha = students.getAdapter().getView(1, aarav, students);
        idle();
        // A reused row must drop its old bitmap: 96 rather than 64 shows Isha's row no longer
        // carries Aarav's picture.
        assertEquals(96, imageWidth(isha, R.id.img_student));

        // Back pops the tile fragment off the back stack and returns to the home fragment.
        main.onBackPressed();
        waitFor(() -> screen(main) instanceof FragmentHomeTeacher);
        open(main, R.id.lin_send_homework);
        ListView classes = main.findViewById(R.id.listview_student_list);
        tick(classes, "5 A", R.id.checkbox_class);
        // 5 A's ticked row, rebound for 6 B, must come back unticked.
        View sixB = classes.getAdapter().getView(1, row(classes, "5 A"), classes);
        assertFalse(((CheckBox) sixB.findViewById(R.id.checkbox_class)).isChecked());
        List<Boolean> ticks = new ArrayList<>();
        for (TeacherClass c : ((AdapterTeacherClasses) classes.getAdapter()).getListOfClasses()) ticks.add(c.isChecked());
        // The adapter's own data must keep the tick on 5 A only, giving true then false.
        assertEquals(List.of(true, false), ticks);
    }
}
