// Stand-in for Firebase Cloud Messaging's message: a notification part with a title and a body,
// or none for a data-only message.
package com.google.firebase.messaging;

public class RemoteMessage {
    private final Notification notification;

    /** A data-only message: it has no notification part. */
    public RemoteMessage() {
        notification = null;
    }

    public RemoteMessage(String title, String body) {
        notification = new Notification(title, body);
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
