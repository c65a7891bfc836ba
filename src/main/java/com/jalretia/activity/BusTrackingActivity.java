package com.jalretia.activity;

import android.app.Activity;

/**
 * Opened by the parent home's bus tile, which is always hidden; nothing says what it shows.
 */
public class BusTrackingActivity extends Activity {
}
