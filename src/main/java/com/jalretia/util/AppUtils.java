/*
 * Static helpers for screens: a date picker that reports the chosen day as text, a network check,
 * a logo lookup keyed on the build flavour, and encoding an image file to Base64. selectDate
 * passes its result to an OnDateSelectListener, but only after the user confirms a date.
 * getLogoViaBuild compares BuildConfig.FLAVOR with the flavour names in Constants. None of the
 * helpers keep state between calls.
 */
package com.jalretia.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.DatePicker;

import com.jalretia.listeners.OnDateSelectListener;
import com.jalretia.sancheti.BuildConfig;
import com.jalretia.sancheti.R;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

public class AppUtils {
    /**
     * Opens a dialog that starts on today's date and returns at once; the listener fires later,
     * and only if the user confirms.
     */
    public static void selectDate(Context context, final OnDateSelectListener listener) {
        final Calendar c = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months run from 0 to 11, hence the +1. Parts are not
                        // zero-padded, so day 5 with monthOfYear 2 yields "5/3/" followed by the
                        // year.
                        listener.onDateSelect( dayOfMonth + "/"
                                + (monthOfYear + 1) + "/" + year);

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * Returns false both when no network is active and when the active network is not yet
     * connected.
     */
    public static boolean isConnectedInternet(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null check must come
        // first.
        return (networkInfo != null && networkInfo.isConnected());
    }

    // Picks the logo drawable that belongs to the current build flavour
    public static int getLogoViaBuild() {
        // Every branch below replaces this starting value, including the final else, so it never
        // reaches the return.
        int logo = R.drawable.ic_jai_hind;

        // Comparisons ignore case and stop at the first match.
        if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_MASTER_MIND)) {
            logo = R.drawable.mastermind_logo_alandi;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_SNBP_INTERNATIONAL)) {
            logo = R.drawable.snbp_international_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_SANSKAR)) {
            logo = R.drawable.sanskar_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_MYCHILDMATE)) {
            logo = R.drawable.holywrit_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_BISHOPS)) {
            logo = R.drawable.bishop_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_MAHAGANPATI)) {
            logo = R.drawable.mahaganpati_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_SNBPSCHOOL)) {
            logo = R.drawable.snbp_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_RAINBOW)) {
            logo = R.drawable.rainbow_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_SANCHETI)) {
            logo = R.drawable.sancheti_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_ABHISHEK)) {
            logo = R.drawable.abhishek_international_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_ICIS)) {
            logo = R.drawable.icis_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_SUNRAYZ)) {
            logo = R.drawable.sunrayz_logo;
        }
        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_PREETI)) {
            logo = R.drawable.preeti_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_ANAND)) {
            logo = R.drawable.anand_school_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_VIDYAVALLEY)) {
            logo = R.drawable.vidya_valley_logo;
        }
        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_VIDYANIKETAN)) {
            logo = R.drawable.vidhya_niketan_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_PRIYADARSHANI)) {
            logo = R.drawable.priyadarshani_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_AR_INTERNATIONAL)) {
            logo = R.drawable.ar_international;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_CENTRAL)) {
            logo = R.drawable.centralgovernment_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_EMMANUEL)) {
            logo = R.drawable.emmanuel_logo;
        }

        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_JAI_HIND_ENGLISH_SCHOOL)
                || BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_JAI_HIND_ENGLISH_SCHOOL_TEACHER)) {
            // Both Jai Hind flavour names map to this same logo.
            logo = R.drawable.ic_jai_hind;
        }
        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_DNYANGANGA)) {
            logo = R.drawable.dnyanganga;
        }
        else if (BuildConfig.FLAVOR.equalsIgnoreCase(Constants.FLAVOUR_LOTUS_PUBLIC_SCHOOL))
            logo = R.drawable.ic_lotus_school;

        else
            logo = R.drawable.ic_launcher_background;
        // Flavours with no branch above fall through to ic_launcher_background. The current FLAVOR
        // "smp_mar" is one of them, so this build returns that drawable.
        return logo;
    }

    /**
     * Returns null on failure. decodeFile gives null for a missing or unreadable file, compress
     * then throws on that null, and the catch leaves encodeString null.
     */
    public static String getBase64FromFile(String imagePath) {
        String encodeString = null;
        try {
            Bitmap bmp = BitmapFactory.decodeFile(imagePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes as JPEG at quality 100, so any transparency in the source is lost and the
            // output may be larger than the file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArrayImage = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the output, which a receiver expecting one
            // unbroken line must strip.
            encodeString = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeString;
    }
}
