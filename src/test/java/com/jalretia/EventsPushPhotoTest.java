/*
 * Drives the app end to end under Robolectric against the server field inherited from AppTestBase.
 * Teachers create, rename and delete events and their photos; parents, teachers and a principal
 * pick profile photos; tapped push notifications must open the screen of their title. Each test
 * signs in, taps views, answers the permission and picker screens the app starts, then waits until
 * both the screen and the server's stored data show the outcome. Photos are real 8×8 PNGs written
 * by png and handed back as Pix picker results through answerPicker. serverErrors switches server
 * failures on and off mid-test to check the error paths.
 */
package com.jalretia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.fxn.pix.Pix;
import com.fxn.pix.PixPickerActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.jalretia.activity.MainActivity;
import com.jalretia.activity.RoleActivity;
import com.jalretia.apiService.ApiUtil;
import com.jalretia.fragment.FragmentAttendanceViewer;
import com.jalretia.fragment.FragmentCircular;
import com.jalretia.fragment.FragmentHomeParent;
import com.jalretia.fragment.FragmentHomework;
import com.jalretia.fragment.FragmentNotices;
import com.jalretia.fragment.MultiplStudentList;
import com.jalretia.fragment.principal.FragmentCircularPrincipal;
import com.jalretia.fragment.principal.FragmentHomePrincipal;
import com.jalretia.fragment.teacher.FragmentCreateNewEvent;
import com.jalretia.fragment.teacher.FragmentEventTeacher;
import com.jalretia.fragment.teacher.FragmentHomeTeacher;
import com.jalretia.fragment.teacher.FragmentUpdateEvent;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.service.PushMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

public class EventsPushPhotoTest extends AppTestBase {

    @Test
    public void teacherCreatesEventThenRenamesItAddsAndDeletesPhotos() throws Exception {
        MainActivity main = signInTeacher();
        waitFor(() -> screen(main) instanceof FragmentHomeTeacher);
        open(main, R.id.lin_event_teacher);
        row(main, "Annual Day");
        row(main, "Science Fair");

        assertTrue(open(main, R.id.fab_add_event) instanceof FragmentCreateNewEvent);
        ViewGroup classes = main.findViewById(R.id.recycler_classes);
        // Both class rows must be bound before the first one's relCategory can be tapped to attach
        // the new event to it.
        waitFor(() -> classes.getChildCount() == 2);
        type(main, "Prize Day", "Prizes for all");
        classes.getChildAt(0).findViewById(R.id.relCategory).performClick();
        // The add-picture tap must start the picker with request code 101, and both files come
        // back in a single result.
        pick(main, R.id.ll_add_picture, 101, png("a.png", 0xff0000), png("b.png", 0x00ff00));
        main.findViewById(R.id.fab_create_event).performClick();
        // Blocks until the success dialog is showing, so the server checks below run after the
        // create call has been answered.
        AlertDialog done = eventCreated();
        assertTrue(server.events().contains("Prize Day"));
        // The two uploads run side by side, so either may land first.
        List<String> photos = server.eventPhotos(1000);
        assertEquals(2, photos.size());
        // Each name is matched on its own, so the check passes whichever upload finished first.
        assertTrue(photos.stream().anyMatch(p -> p.endsWith("a.png")) && photos.stream().anyMatch(p -> p.endsWith("b.png")));
        // Confirming the dialog must return to the events list.
        done.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen(main) instanceof FragmentEventTeacher);

        // Kept so the wait below can tell when the tapped row has replaced the list screen.
        Fragment list = screen(main);
        row(main, "Annual Day").performClick();
        waitFor(() -> screen(main) != list);
        assertTrue(screen(main) instanceof FragmentUpdateEvent);
        ViewGroup grid = main.findViewById(R.id.grid_event_photos);
        // The seeded event opens with two photos in its grid.
        waitFor(() -> grid.getChildCount() == 2);
        type(main, "Annual Day 2025", "Songs and a play");
        main.findViewById(R.id.fab_update_event).performClick();
        // The server changes before its answer reaches the screen: wait for the answer.
        waitFor(() -> "Event Updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.events().contains("Annual Day 2025"));

        // On the update screen txt_add_picture opens the same picker with code 101; the new photo
        // must become the third grid item and the last server entry.
        pick(main, R.id.txt_add_picture, 101, png("c.png", 0x0000ff));
        waitFor(() -> grid.getChildCount() == 3);
        List<String> three = server.eventPhotos(1);
        assertTrue(three.size() == 3 && three.get(2).endsWith("c.png"));

        // Removing grid item 0 must delete the first stored photo and keep the others in order, so
        // the server list then equals items 1 and 2 of the earlier three.
        grid.getChildAt(0).findViewById(R.id.txt_cancel).performClick();
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(three.subList(1, 3), server.eventPhotos(1));

        main.onBackPressed();
        waitFor(() -> screen(main) instanceof FragmentEventTeacher);
        row(main, "Annual Day 2025");
        // contains compares whole texts, so the new title does not count as the old one; the old
        // title must be gone from the list.
        assertFalse(texts(main.findViewById(R.id.listview_event_teacher)).contains("Annual Day"));
    }

    @Test
    public void createEventRefusesEmptyTitleThenEmptyDetails() {
        MainActivity main = signInTeacher();
        waitFor(() -> screen(main) instanceof FragmentHomeTeacher);
        open(main, R.id.lin_event_teacher);
        open(main, R.id.fab_add_event);
        main.findViewById(R.id.fab_create_event).performClick();
        // An empty title is refused first, before the description is looked at.
        assertEquals("Enter Title", toast());
        type(main, "Prize Day", "");
        main.findViewById(R.id.fab_create_event).performClick();
        assertEquals("Enter Description", toast());
        // Neither refused tap may create an event, so the server still holds the three it started
        // with.
        assertEquals(3, server.events().size());
    }

    @Test
    public void parentGrantsStorageThenPicksProfilePhotoThatIsUploaded() throws Exception {
        MainActivity main = signInParent();
        main.findViewById(R.id.profile_image).performClick();
        // Tapping the photo asks for storage permission first; the request is kept so its
        // permission array can be echoed back.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is recorded in the shadow, then the activity's permission callback is invoked
        // directly with code 9921 and a granted result, as the system would do after the dialog.
        main.onRequestPermissionsResult(9921, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        File photo = png("me.png", 0x123456);
        answerPicker(main, photo);
        // The file is named .jpg on the server, but its bytes must equal the PNG unchanged; the
        // null check lets the wait go on until the upload has landed.
        waitFor(() -> server.file("/UploadProfile/101.jpg") != null
                && java.util.Arrays.equals(server.file("/UploadProfile/101.jpg"), bytes(photo)));
    }

    @Test
    public void teacherPicksProfilePhotoThatIsUploaded() throws Exception {
        MainActivity main = signInTeacher();
        waitFor(() -> screen(main) instanceof FragmentHomeTeacher);
        File photo = png("teacher.png", 0x654321);
        // pick grants storage before tapping, so the teacher's tap goes straight to the picker;
        // the upload lands under 201 rather than the parent's 101.
        pick(main, R.id.profile_image, 101, photo);
        waitFor(() -> java.util.Arrays.equals(server.file("/UploadProfile/201.jpg"), bytes(photo)));
    }

    @Test
    public void tappedPushOpensTheScreenOfItsTitle() {
        signInParent();
        // Each title is paired with the fragment a tap on its notification must show; Fees must
        // land on the parent home.
        Object[][] cases = {{"Homework", FragmentHomework.class}, {"Notice", FragmentNotices.class},
                {"Circular", FragmentCircular.class}, {"Attendance", FragmentAttendanceViewer.class},
                {"Fees", FragmentHomeParent.class}};
        for (Object[] c : cases) {
            MainActivity main = launch(MainActivity.class, tapPush((String) c[0]));
            waitFor(() -> screen(main) != null);
            // Lets any fragment change queued after the first screen appears run, so the final
            // screen is the one compared.
            idle();
            // The title is the failure message, so a failing case names itself.
            assertEquals((String) c[0], c[1], screen(main).getClass());
        }
    }

    @Test
    public void principalLoadsBoardsThenClassesPicksProfilePhotoAndLogsOut() throws Exception {
        MainActivity main = launch(MainActivity.class, signIn(R.id.radio_principal, "principal", "principal123"));
        waitFor(() -> screen(main) instanceof FragmentHomePrincipal);
        waitForText(main, "Anil Deshpande");
        main.findViewById(R.id.profile_image).performClick();
        // The principal's photo tap starts a chooser with request code 100 that wraps an
        // ACTION_PICK intent in EXTRA_INTENT, unlike the Pix picker used by parents and teachers.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        Intent pickIntent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        Uri uri = Uri.fromFile(png("principal.png", 0xabcdef));
        // The result is delivered to the chooser intent and carries the PNG's file Uri as its
        // data.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        // The picked Uri must be saved in Pref and shown as a bitmap straight away.
        assertEquals(uri, Pref.getInstance(main).getUserProfileImageUri());
        ImageView image = main.findViewById(R.id.profile_image);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

        assertTrue(open(main, R.id.linear_layout_circular) instanceof FragmentCircularPrincipal);
        // The circular screen must fill the board spinner and then the class spinner from the
        // server.
        assertEquals(List.of("CBSE", "State Board"), items(main.findViewById(R.id.spinner_board)));
        assertEquals(List.of("Class 5 A", "Class 6 B"), items(main.findViewById(R.id.spinner_class)));

        // The principal is still signed in, so the role screen starts MainActivity directly; its
        // photo is 8 pixels wide, the size png writes, so the saved Uri is loaded again.
        MainActivity again = launch(MainActivity.class, shadowOf(roleScreen()).getNextStartedActivity());
        waitFor(() -> screen(again) instanceof FragmentHomePrincipal);
        assertEquals(8, ((BitmapDrawable) ((ImageView) again.findViewById(R.id.profile_image)).getDrawable()).getBitmap().getWidth());
        again.findViewById(R.id.txt_logout).performClick();
        // Logout must start RoleActivity and finish the home screen; after that the launcher must
        // show sign-in again.
        assertEquals(RoleActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        launcherShowsSignIn();
    }

    @Test
    public void failedPhotoUploadsAndListsAreToldAndEndTheWait() throws Exception {
        MainActivity main = signInTeacher();
        waitFor(() -> screen(main) instanceof FragmentHomeTeacher);
        open(main, R.id.lin_event_teacher);
        Fragment list = screen(main);
        row(main, "Annual Day").performClick();
        waitFor(() -> screen(main) != list);
        ViewGroup grid = main.findViewById(R.id.grid_event_photos);
        waitFor(() -> grid.getChildCount() == 2);
        serverErrors(true);
        pick(main, R.id.txt_add_picture, 101, png("c.png", 0x0000ff));
        // With errors on, the failed upload must toast and empty the grid, dropping even the two
        // photos shown before.
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> grid.getChildCount() == 0);
        main.onBackPressed();
        waitFor(() -> screen(main) instanceof FragmentEventTeacher);
        ListView events = main.findViewById(R.id.listview_event_teacher);
        waitFor(() -> events.getAdapter() != null);
        // The events list reload fails too, which must leave an adapter with no rows rather than
        // no adapter.
        assertEquals(0, events.getAdapter().getCount());

        // The event is created, then its photo upload fails.
        serverErrors(false);
        open(main, R.id.fab_add_event);
        ViewGroup classes = main.findViewById(R.id.recycler_classes);
        waitFor(() -> classes.getChildCount() == 2);
        type(main, "Prize Day", "Prizes for all");
        pick(main, R.id.ll_add_picture, 101, png("a.png", 0xff0000));
        // Cleared so the toast checked later can only come from this create tap.
        ShadowToast.reset();
        main.findViewById(R.id.fab_create_event).performClick();
        OkHttpClient client = (OkHttpClient) ApiUtil.getInstance().callFactory();
        // Polls at most 300 times 10 ms, about 3 s, while OkHttp still has calls in flight, so
        // errors are switched on only after the create call has gone through and the photo upload
        // that follows fails.
        for (int i = 0; i < 300 && client.dispatcher().runningCallsCount() > 0; i++) Thread.sleep(10);
        serverErrors(true);
        eventCreated();
        // The success dialog still shows, the failure toast follows, and the event stays on the
        // server.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(server.events().contains("Prize Day"));
    }

    // ---- helpers ----

    /** Waits for the "Event Created successfully" dialog. */
    private static AlertDialog eventCreated() {
        // The conditional yields the dialog only when it is the latest dialog, is showing and its
        // window text holds the success message, and null in every other case.
        return waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Event Created successfully")
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
    }

    private static MainActivity signInParent() {
        // The parent has two children; the first row is tapped, then the MainActivity that row
        // started is launched and must show the parent home.
        MultiplStudentList children = launch(MultiplStudentList.class, signIn(R.id.radio_parent, "parent", "parent123"));
        ViewGroup list = children.findViewById(R.id.list_multi_child);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        MainActivity main = launch(MainActivity.class, shadowOf(children).getNextStartedActivity());
        waitFor(() -> screen(main) instanceof FragmentHomeParent);
        return main;
    }

    /** Posts a push through the app's service and returns the Intent its notification opens. */
    private static Intent tapPush(String title) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications so exactly one posted notification, this push, is expected
        // below.
        manager.cancelAll();
        Bundle bundle = new Bundle();
        // A RemoteMessage built from this bundle reads the notification title from the
        // gcm.notification.title key.
        bundle.putString("gcm.notification.title", title);
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(title, shadowOf(posted.get(0)).getContentTitle());
        // The saved Intent of the notification's PendingIntent is what a tap would open.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    private static void type(Activity main, String name, String details) {
        ((EditText) main.findViewById(R.id.edt_event_name)).setText(name);
        ((EditText) main.findViewById(R.id.edt_event_details)).setText(details);
    }

    /** The shown list row with the text. */
    private static View row(Activity main, String text) {
        // Looks the row up in the teacher's event list through the base class's ViewGroup
        // overload.
        return row((ViewGroup) main.findViewById(R.id.listview_event_teacher), text);
    }

    /** Taps the view with storage granted, then answers the Pix picker it opens with the files. */
    private static void pick(MainActivity main, int viewId, int requestCode, File... files) {
        // Storage is granted before the tap so the app opens the picker at once instead of asking
        // for permission.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(viewId).performClick();
        assertEquals(requestCode, answerPicker(main, files));
    }

    private static int answerPicker(MainActivity main, File... files) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The started activity must be the Pix picker; any other screen fails here.
        assertEquals(PixPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getAbsolutePath());
        // Pix returns the chosen files as a list of absolute paths under Pix.IMAGE_RESULTS.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Pix.IMAGE_RESULTS, paths));
        // Returned so callers can check which request code the app used.
        return started.requestCode;
    }

    private static List<String> items(Spinner spinner) {
        // Waits until the spinner has an adapter, then renders each item with no recycled view and
        // collects its texts in item order.
        SpinnerAdapter adapter = waitFor(spinner::getAdapter);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.addAll(texts(adapter.getView(i, null, spinner)));
        return out;
    }

    /** A real small PNG in the device's Pictures folder. */
    private static File png(String name, int rgb) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures folder may not exist yet in the test sandbox, so it is created first.
        dir.mkdirs();
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // Walks the 64 pixels row by row, each the base colour plus its index; for example index 9
        // sets pixel x 1, y 1 to rgb + 9.
        for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, rgb + i);
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    private static byte[] bytes(File file) {
        try {
            // Turns the checked IOException into an unchecked one, so callers need neither declare
            // nor catch it.
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
