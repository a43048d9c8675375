package com.google.firebase.messaging;

import java.util.Map;

/** Stand-in for Firebase Cloud Messaging's incoming message; see README. */
public class RemoteMessage {

    private final Notification notification;
    private final Map<String, String> data;

    /** Built by the host that delivers the message. */
    public RemoteMessage(String title, String body, Map<String, String> data) {
        this.notification = new Notification(title, body);
        // Stores the map as given, so getData returns null if the host passes null; the real
        // getData never returns null.
        this.data = data;
    }

    /** Built by the host for a data-only message, which has no notification part. */
    public RemoteMessage(Map<String, String> data) {
        this.notification = null;
        this.data = data;
    }

    /** The data entries. */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    /** The notification part of a message. */
    public static class Notification {

        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** The title. */
        public String getTitle() {
            return title;
        }

        /** The body. */
        public String getBody() {
            return body;
        }
    }
}
