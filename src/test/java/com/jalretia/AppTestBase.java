package com.jalretia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalretia.activity.MainActivity;
import com.jalretia.activity.RoleActivity;
import com.jalretia.apiService.ApiUtil;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import school.server.SchoolServer;

/** Shared set-up: one server stand-in reached through the proxy setting, reset to its seed per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static SchoolServer server;
    private static HttpServer failing;

    @Before
    public void startServer() throws Exception {
        // One server is started lazily and shared by all tests; reset() returns its data to the
        // seed before each one.
        if (server == null) {
            server = SchoolServer.start(0);
        }
        server.reset();
        // Set before every test because serverErrors moves the proxy port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Robolectric's spinner otherwise tells its listener twice per setSelection, and a late second answer undoes a tick.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Singletons outlive Robolectric's per-test application.
        for (Object[] field : new Object[][]{{Pref.class, "mInstance"}, {Picasso.class, "singleton"}, {ApiUtil.class, "mRetrofit"}}) {
            // Clearing the static fields makes each singleton rebuild against the current test's
            // application.
            java.lang.reflect.Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Points both hosts at a server that answers every request with status 500 (on), or back at the stand-in. */
    protected static void serverErrors(boolean on) throws IOException {
        if (failing == null) {
            failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            failing.createContext("/", ex -> {
                // The request body is drained before replying. A length of -1 sends the 500 with
                // no body.
                ex.getRequestBody().readAllBytes();
                ex.sendResponseHeaders(500, -1);
                ex.close();
            });
            failing.start();
        }
        // Only the proxy port changes. Pooled connections still point at the old port, so they are
        // evicted to make the next request take the new route.
        System.setProperty("http.proxyPort", String.valueOf(on ? failing.getAddress().getPort() : server.port()));
        ((OkHttpClient) ApiUtil.getInstance().callFactory()).connectionPool().evictAll();
    }

    /** Idles the main looper until the value is there (not null, not false); network threads answer in real time. */
    protected static <T> T waitFor(Supplier<T> value) {
        // At most 300 rounds, about 30 s of looper time plus at least 9 s of real sleep.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.get();
            // Boolean false counts as not ready, so a predicate can be passed directly.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws, so the return below never runs.
        fail("timed out");
        return null;
    }

    protected static void idle() {
        // Returns on the first round, so this idles the looper for 100 ms once.
        waitFor(() -> true);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The sign-in screen as the launcher opens it. */
    protected static RoleActivity roleScreen() {
        return launch(RoleActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** A launcher start shows the sign-in instead of going home. */
    protected static void launcherShowsSignIn() {
        RoleActivity role = roleScreen();
        assertFalse(role.isFinishing());
        assertNotNull(role.findViewById(R.id.btn_login));
    }

    /** Types into the sign-in screen and taps Login. */
    protected static void tapLogin(RoleActivity role, int roleButton, String user, String password) {
        ((RadioButton) role.findViewById(roleButton)).setChecked(true);
        ((EditText) role.findViewById(R.id.edt_user_name)).setText(user);
        ((EditText) role.findViewById(R.id.edt_password)).setText(password);
        role.findViewById(R.id.btn_login).performClick();
    }

    /** Signs in from the launcher and returns the Intent of the screen it opens. */
    protected static Intent signIn(int roleButton, String user, String password) {
        RoleActivity role = roleScreen();
        tapLogin(role, roleButton, user, password);
        return waitFor(() -> shadowOf(role).getNextStartedActivity());
    }

    protected static MainActivity signInTeacher() {
        return launch(MainActivity.class, signIn(R.id.radio_teacher, "teacher", "teacher123"));
    }

    protected static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a view of the screen on show and waits for the screen that it opens. */
    protected static Fragment open(FragmentActivity activity, int viewId) {
        Fragment before = screen(activity);
        activity.findViewById(viewId).performClick();
        // Compares by identity, so reopening the same instance counts as no change and ends in a
        // timeout.
        return waitFor(() -> screen(activity) != before ? screen(activity) : null);
    }

    /** Waits for the row of the list that shows the text. */
    protected static View row(ViewGroup list, String text) {
        return waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
            return null;
        });
    }

    /** Texts of the shown TextViews under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Waits until the activity shows the text. */
    protected static void waitForText(Activity activity, String text) {
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
