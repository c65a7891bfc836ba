/*
 * Runs the parent's screens under Robolectric: each test signs in as the parent, picks a child,
 * waits for the parent home, opens one tile and checks what is listed against the data the test
 * server returns. shown finds visible views by id and text so assertions hit the intended list
 * row; pager, shownMonthId and shownImage wait for pagers and images to fill; waitForFile watches
 * the folder downloads are saved to. Some tests turn the network off, leave screens before their
 * replies arrive, or open tiles hidden on home directly through replaceGivenFragment.
 */
package com.jalretia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretia.activity.BaseMediaViewerActivity;
import com.jalretia.activity.MainActivity;
import com.jalretia.fragment.FragmentAttendanceViewer;
import com.jalretia.fragment.FragmentEventCalender;
import com.jalretia.fragment.FragmentExamSchedule;
import com.jalretia.fragment.FragmentHoliday;
import com.jalretia.fragment.FragmentHomeParent;
import com.jalretia.fragment.FragmentMonthlyFee;
import com.jalretia.fragment.MultiplStudentList;
import com.jalretia.sancheti.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;


/** Parent jobs 3-10: signed in from the launcher, a child picked, then the home tiles tapped. */
@Config(qualifiers = "h1000dp") // lists show all their seeded rows
public class ParentScreensTest extends AppTestBase {

    /** Signs in as the parent, taps row n of the child list (0: Aarav, class 11) and waits for home. */
    private static MainActivity parentHomeForChild(int n) {
        Activity children = launch(MultiplStudentList.class, signIn(R.id.radio_parent, "parent", "parent123"));
        ((ViewGroup) children.findViewById(R.id.list_multi_child)).getChildAt(n).performClick();
        // The row tap starts the home screen, which is launched from the Intent the list started.
        MainActivity main = launch(MainActivity.class, shadowOf(children).getNextStartedActivity());
        waitFor(() -> screen(main) instanceof FragmentHomeParent);
        return main;
    }

    /** The shown view with the id under root whose subtree (in a list: whose row; id 0: the row) holds the text, if any. */
    private static View shown(View root, int id, String text) {
        // An invisible view hides its whole subtree, so nothing below it is searched.
        if (root.getVisibility() != View.VISIBLE) return null;
        // With text null the id alone matches; otherwise the view's own subtree must also hold the
        // text.
        if (root.getId() == id && (text == null || texts(root).contains(text))) return root;
        // In a list the text picks the row, then the id is looked up inside that row without text,
        // and id 0 returns the row itself. The first row holding the text ends the search even if
        // it lacks the id. For example, list_circular with img_download_circular and a circular's
        // title gives that circular's download icon.
        if (root instanceof AdapterView && text != null) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = ((ViewGroup) root).getChildAt(i);
                if (texts(row).contains(text)) return id == 0 ? row : shown(row, id, null);
            }
        }
        // Otherwise searches depth first in child order and returns the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static BitmapDrawable shownImage(Activity viewer) {
        return waitFor(() -> {
            // Waits until a visible img_media holds a BitmapDrawable, so the image has been
            // decoded and set.
            View img = shown(viewer.getWindow().getDecorView(), R.id.img_media, null);
            return img != null && ((ImageView) img).getDrawable() instanceof BitmapDrawable
                    ? (BitmapDrawable) ((ImageView) img).getDrawable() : null;
        });
    }

    private static ViewPager pager(MainActivity main, int id) {
        ViewPager pager = main.findViewById(id);
        // Waits until the pager has an adapter, as the callers read its pages and counts.
        waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    private static String shownMonthId(ViewPager pager) {
        // Each page's fragment carries its month as the monthID string argument; the tests below
        // show page i holds month i + 1.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getArguments().getString("monthID");
    }

    private static File waitForFile(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "smp_mar");
        return waitFor(() -> {
            // A null name accepts any file, as for the homework download whose saved name is not
            // known in advance.
            File[] files = dir.listFiles((d, f) -> name == null || f.equals(name));
            // listFiles gives null while the folder is missing, and empty files are skipped so a
            // file still being written is not returned.
            return files != null && files.length > 0 && files[0].length() > 0 ? files[0] : null;
        });
    }

    @Test
    public void homeworkOfTheClassShowsAndItsPictureOpensAndDownloads() {
        MainActivity main = parentHomeForChild(0);
        open(main, R.id.lin_homework);
        for (String homework : server.homework("11")) waitForText(main, homework);
        // Child 0 is in class 11, so class 12's homework must not appear.
        assertFalse(texts(main.getWindow().getDecorView()).contains(server.homework("12").get(0)));

        shown(main.getWindow().getDecorView(), R.id.img_view_attachment, null).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseMediaViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The attachment opens in the media viewer, whose image must be 64 pixels wide.
        assertEquals(64, shownImage(launch(BaseMediaViewerActivity.class, viewer)).getBitmap().getWidth());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shown(main.getWindow().getDecorView(), R.id.img_download_circular, null).performClick();
        // With write permission granted, the download must save a file whose name ends in .jpg.
        assertTrue(waitForFile(null).getName().endsWith(".jpg"));
    }

    @Test
    public void noticesOfTheChosenChildShow() {
        MainActivity main = parentHomeForChild(0);
        open(main, R.id.linearlayout_notice);
        for (String notice : server.notices(1)) waitForText(main, notice);
        waitForText(main, "2024-03-08");
        // Only the chosen child's notices may show; the first notice of 4 must be absent.
        assertFalse(texts(main.getWindow().getDecorView()).contains(server.notices(4).get(0)));
    }

    @Test
    public void circularsShowAndTheirFileDownloads() throws Exception {
        MainActivity main = parentHomeForChild(0);
        open(main, R.id.linear_layout_circular);
        waitForText(main, "School reopens on 10 June");
        waitForText(main, "Fee structure for 2024-25");
        waitForText(main, "Uniform list for 2024-25");

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The download icon of the row with this title is tapped, not the first icon in the list.
        shown(main.findViewById(R.id.list_circular), R.id.img_download_circular, "School reopens on 10 June").performClick();
        File file = waitForFile("reopening.png");
        // The saved file must match the server's file byte for byte, and the toast must give its
        // path.
        assertTrue(Arrays.equals(server.file("/UploadCircular/reopening.png"), Files.readAllBytes(file.toPath())));
        assertEquals("Downloaded to " + file.getPath(), toast());
    }

    @Test
    public void listScreenSaysNoInternetConnectionWhenTheNetworkIsDown() {
        MainActivity main = parentHomeForChild(0);
        // No active network info counts as offline, so opening the circular screen must only
        // toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(main, R.id.linear_layout_circular);
        assertEquals("No Internet Connection", toast());
    }

    @Test
    public void screensLeftBeforeTheirReplyComesIgnoreIt() throws Exception {
        MainActivity main = parentHomeForChild(0);
        // Each of these screens sends a request when shown; back is pressed before it is answered.
        for (Fragment left : new Fragment[]{new FragmentEventCalender(), new FragmentAttendanceViewer(), new FragmentMonthlyFee()}) {
            main.replaceGivenFragment(left);
            // Back is pressed right after the screen shows, before its request can be answered.
            new Handler(Looper.getMainLooper()).post(main::onBackPressed);
            idle();
        }
        // The replies come in a few milliseconds, to screens that are gone.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            idle();
        }
        // The test passes only if the late replies reach screens that are gone without crashing
        // and home stays shown.
        assertTrue(screen(main) instanceof FragmentHomeParent);
    }

    @Test
    public void eventCalendarOpensOnTheCurrentMonthAndListsEachMonthsEvents() {
        MainActivity main = parentHomeForChild(0);
        open(main, R.id.lin_event_calender);
        ViewPager pager = pager(main, R.id.eventPager);
        // Calendar.MONTH counts from 0, so adding 1 gives the monthID; in March MONTH is 2 and the
        // expected id is "3".
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertEquals(String.valueOf(month), shownMonthId(pager));

        pager.setCurrentItem(11);
        // Page 11 holds month "12"; its events must include Annual Day but not Sports Day.
        assertEquals("12", shownMonthId(pager));
        waitFor(() -> texts(pager).contains("Annual Day"));
        assertFalse(texts(pager).contains("Sports Day"));
    }

    @Test
    public void attendanceOpensOnTheCurrentMonthAndColoursPresentAbsentNotTakenGreenBlackRed() {
        MainActivity main = parentHomeForChild(0);
        open(main, R.id.linear_layout_attendance);
        ViewPager pager = pager(main, R.id.attendance_pager);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1), shownMonthId(pager));
        pager.setCurrentItem(2);
        // Page 2 is month "3", the month whose attendance the server seeds.
        assertEquals("3", shownMonthId(pager));
        // The seed has March 1 present (1), March 2 absent (0), March 3 not taken.
        AdapterView<?> grid = (AdapterView<?>) waitFor(() -> shown(pager, R.id.gridViewAttendance, "3"));
        // One cell per day of March, 31 in all.
        assertEquals(31, grid.getAdapter().getCount());
        // Colours for days 1, 2 and 3 in order: present, absent, not taken.
        int[] expected = {R.drawable.drawable_circular_green, R.drawable.drawable_circular_black, R.drawable.drawable_circular_red};
        for (int day = 0; day < 3; day++) {
            TextView cell = grid.getChildAt(day).findViewById(R.id.txtAttendanceDate);
            assertEquals(String.valueOf(day + 1), cell.getText().toString());
            // getCreatedFromResId gives the drawable resource the cell background was inflated
            // from.
            assertEquals(expected[day], shadowOf(cell.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void galleryGroupsImagesByEventAndARowOpensTheViewerOnThem() {
        MainActivity main = parentHomeForChild(0);
        open(main, R.id.linear_layout_gallery);
        AdapterView<?> rows = main.findViewById(R.id.grid_view_gallery);
        waitFor(() -> texts(rows).containsAll(Arrays.asList("Annual Day", "Sports Day")));
        // One row per event, however many images each has.
        assertEquals(2, rows.getAdapter().getCount());

        // Id 0 makes shown return the row itself, which must be at position 1.
        View second = shown(rows, 0, "Sports Day");
        assertEquals(1, rows.getPositionForView(second));
        second.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        BaseMediaViewerActivity viewer = launch(BaseMediaViewerActivity.class, intent);
        assertEquals("Sports Day", ((TextView) viewer.findViewById(R.id.txt_title_toolbar)).getText().toString());
        ViewPager pager = viewer.findViewById(R.id.view_pager_media);
        // The viewer gets the event's two images and opens on the first.
        assertEquals(List.of(2, 0), List.of(pager.getAdapter().getCount(), pager.getCurrentItem()));
        shownImage(viewer);
    }

    @Test
    public void timeTableHasAPagePerWeekdayStartingOnMonday() {
        MainActivity main = parentHomeForChild(0);
        open(main, R.id.lin_time_table);
        ViewPager pager = pager(main, R.id.time_table_pager);
        // Six pages, Monday first; each test compares the whole text list, so the page title is
        // followed by that day's entries in time order.
        assertEquals(6, pager.getAdapter().getCount());
        waitFor(() -> texts(pager).equals(Arrays.asList("Monday", "08:00 Maths", "09:00 English", "10:00 Science", "11:30 Hindi")));
        pager.setCurrentItem(1);
        waitFor(() -> texts(pager).equals(Arrays.asList("Tuesday", "08:00 Science", "09:00 Maths", "10:00 History", "11:30 Drawing")));
    }

    @Test
    public void holidaysExamsAndFeesAreHiddenOnHomeButOpenWithServerData() {
        MainActivity main = parentHomeForChild(0);
        for (int tile : new int[]{R.id.lin_hoilyday, R.id.lin_exam_schedule, R.id.linear_layout_fees}) {
            // These three tiles are hidden on the parent home, so their fragments are opened
            // directly below.
            assertEquals(View.GONE, main.findViewById(tile).getVisibility());
        }
        main.replaceGivenFragment(new FragmentHoliday());
        waitForText(main, "Independence Day");
        waitForText(main, "Diwali");
        main.replaceGivenFragment(new FragmentExamSchedule());
        waitForText(main, "Term 1");
        // The exam's subjects must not show in the list.
        assertFalse(texts(main.getWindow().getDecorView()).contains("Maths, Science, Hindi"));

        main.replaceGivenFragment(new FragmentMonthlyFee());
        waitForText(main, "October");
        LinearLayout cards = main.findViewById(R.id.lin_fees_container);
        assertEquals(2, cards.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(cards.getChildAt(i) instanceof CardView);
            // The first card holds five rows in its inner layout and the second two; the first
            // must list the paid and unpaid months with the amount.
            assertEquals(i == 0 ? 5 : 2, ((ViewGroup) ((ViewGroup) cards.getChildAt(i)).getChildAt(0)).getChildCount());
        }
        assertTrue(texts(cards.getChildAt(0)).containsAll(Arrays.asList("June", "2500", "Paid", "August", "Unpaid")));
    }
}
