// Stand-in for Firebase's RemoteMessage: a push message carried in a Bundle, with its notification title and body.
package com.google.firebase.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class RemoteMessage implements Parcelable {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle; }

    public Notification getNotification() {
        return bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body") ? new Notification(bundle) : null;
    }

    /**
     * Only title and body; Firebase's Notification also gives icon, image, channel and more.
     */
    public static class Notification {
        private final String title, body;

        Notification(Bundle b) {
            title = b.getString("gcm.notification.title");
            body = b.getString("gcm.notification.body");
        }

        public String getTitle() { return title; }
        public String getBody() { return body; }
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeBundle(bundle); }

    public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
        @Override
        public RemoteMessage createFromParcel(Parcel in) { return new RemoteMessage(in.readBundle(RemoteMessage.class.getClassLoader())); }

        @Override
        public RemoteMessage[] newArray(int size) { return new RemoteMessage[size]; }
    };
}
