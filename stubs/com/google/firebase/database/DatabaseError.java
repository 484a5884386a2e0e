// Stand-in for Firebase Realtime Database's error given to onCancelled.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }

    /**
     * Firebase declares DatabaseException as a top-level class.
     */
    public static class DatabaseException extends RuntimeException {
        DatabaseException(String message) {
            super(message);
        }
    }
}
