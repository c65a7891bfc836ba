/*
 * Covers signing in and out as parent and teacher under Robolectric, and the refusals shown on the
 * role screen. Tests start from the Intent that signIn or roleScreen gives, then follow each
 * screen change by taking the Intent the current activity started, checking its target and that
 * the current activity finished, and launching it; pick and started wrap that step. refusal checks
 * the other side: a toast appears while the role screen neither starts anything nor finishes.
 */
package com.jalretia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalretia.activity.MainActivity;
import com.jalretia.activity.RoleActivity;
import com.jalretia.fragment.FragmentHomeParent;
import com.jalretia.fragment.MultiplStudentList;
import com.jalretia.fragment.teacher.FragmentHomeTeacher;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SignInTest extends AppTestBase {

    @Test
    public void parentWithTwoChildrenPicksOneAndNextLaunchStartsAtHome() {
        Intent list = signIn(R.id.radio_parent, "parent", "parent123");
        MultiplStudentList picker = launch(MultiplStudentList.class, list);
        assertTrue(texts(picker.findViewById(R.id.list_multi_child)).containsAll(Arrays.asList("Aarav Sharma", "Diya Sharma")));

        // Row 1 is the second child, whose full name the home screen must show.
        MainActivity main = pick(picker, 1);
        waitFor(() -> screen(main) instanceof FragmentHomeParent);
        waitForText(main, "Diya Rahul Sharma");

        // Launched afresh after sign-in, the role screen must forward straight to MainActivity and
        // finish, since the signed-in state is kept.
        RoleActivity again = launch(RoleActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void parentHomeShowsChildSwitchesChildAndLogsOut() {
        MainActivity home = pick(launch(MultiplStudentList.class, signIn(R.id.radio_parent, "parent", "parent123")), 0);
        waitForText(home, "Aarav Rahul Sharma");
        assertTrue(texts(home.findViewById(R.id.container)).contains("Class 5 A"));
        ImageView photo = home.findViewById(R.id.profile_image);
        // The photo counts as loaded once the ImageView holds Picasso's drawable, matched by
        // simple class name.
        waitFor(() -> photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        // Switching child reopens the child list and finishes home; picking row 1 shows the other
        // child's class.
        home.findViewById(R.id.txt_multi_child).performClick();
        MultiplStudentList picker = launch(MultiplStudentList.class, started(home, MultiplStudentList.class));
        MainActivity other = pick(picker, 1);
        waitForText(other, "Class 6 B");

        other.findViewById(R.id.txt_logout).performClick();
        started(other, RoleActivity.class);
        assertFalse(Pref.getInstance(other).getIsLogin());
        // Logout must clear both the signed-in flag and the stored user.
        assertNull(Pref.getInstance(other).getUserModel());
    }

    @Test
    public void teacherSignsInToTeacherHomeAndLogsOut() {
        MainActivity main = signInTeacher();
        waitFor(() -> screen(main) instanceof FragmentHomeTeacher);
        waitForText(main, "Sunita Rao");

        main.findViewById(R.id.txt_logout).performClick();
        started(main, RoleActivity.class);
        assertFalse(Pref.getInstance(main).getIsLogin());
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() {
        RoleActivity role = roleScreen();
        // Username is checked before password, and both before the server is asked.
        assertEquals("Please Enter Username", refusal(role, R.id.radio_parent, "", "parent123"));
        assertEquals("Please Enter Password", refusal(role, R.id.radio_parent, "parent", ""));
        assertEquals("Invalid Username or Password", refusal(role, R.id.radio_parent, "parent", "wrong"));
    }

    @Test
    public void signInWithNetworkDownSaysNoInternet() {
        RoleActivity role = roleScreen();
        shadowOf((ConnectivityManager) role.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("No Internet Connection", refusal(role, R.id.radio_parent, "parent", "parent123"));
    }

    /** Taps a child row of the list and opens the home screen it starts. */
    private static MainActivity pick(MultiplStudentList picker, int row) {
        ListView list = picker.findViewById(R.id.list_multi_child);
        // Waits until the list has more than row children, so getChildAt(row) is bound.
        waitFor(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        return launch(MainActivity.class, started(picker, MainActivity.class));
    }

    /** The Intent the activity started, checked to open the given screen; the activity is done. */
    private static Intent started(Activity from, Class<? extends Activity> screen) {
        // Waits until an activity has been started, then checks its target and that the origin is
        // finishing.
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return intent;
    }

    /** Taps Login, waits for the toast, and checks that no screen was opened. */
    private static String refusal(RoleActivity role, int roleButton, String user, String password) {
        // Cleared so a toast from an earlier refusal is not taken for this one.
        ShadowToast.reset();
        tapLogin(role, roleButton, user, password);
        String text = waitFor(ShadowToast::getTextOfLatestToast);
        // Runs queued main-thread work, so a screen start posted after the toast would be caught
        // by the checks below.
        idle();
        assertNull(shadowOf(role).getNextStartedActivity());
        assertFalse(role.isFinishing());
        return text;
    }
}
