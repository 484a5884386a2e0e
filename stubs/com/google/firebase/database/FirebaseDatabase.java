// Stand-in for Firebase Realtime Database (the service cannot be had here): one in-memory tree of
// maps for the process; value listeners are called on the main thread once when added and again
// after every change at, above or below their path, until they are removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<String, Object> root = new TreeMap<>();
    private final List<DatabaseReference> watched = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private long pushed;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized String nextPushKey() {
        return String.format("-%013d%06d", System.currentTimeMillis(), pushed++);
    }

    synchronized void addListener(DatabaseReference ref, ValueEventListener listener) {
        watched.add(ref);
        listeners.add(listener);
        deliver(ref, listener);
    }

    synchronized void removeListener(ValueEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            watched.remove(i);
            listeners.remove(i);
        }
    }

    synchronized void changed(String path) {
        for (int i = 0; i < watched.size(); i++) {
            String other = watched.get(i).path;
            if (path.startsWith(other + "/") || other.startsWith(path + "/") || other.equals(path)) {
                deliver(watched.get(i), listeners.get(i));
            }
        }
    }

    private void deliver(DatabaseReference ref, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(DataSnapshot.copy(ref.read()));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
