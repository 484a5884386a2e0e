// Stand-in for Firebase Authentication (the service cannot be had here): users live in memory
// for the life of the process; email and password are checked as the real service would.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser current;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Email format is not checked here, unlike Firebase, which rejects a malformed address;
     * failures come as IllegalStateException or IllegalArgumentException, where Firebase gives
     * FirebaseAuthException subclasses.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return Tasks.forException(new IllegalStateException("The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new IllegalArgumentException("The given password is invalid."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28));
        users.put(email, user);
        passwords.put(email, password);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!users.containsKey(email) || !passwords.get(email).equals(password)) {
            return Tasks.forException(new IllegalArgumentException("The email or password is wrong."));
        }
        return signedIn(users.get(email));
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        current = user;
        return Tasks.forResult(() -> user);
    }

    public synchronized FirebaseUser getCurrentUser() {
        return current;
    }

    public synchronized String getUid() {
        return current == null ? null : current.getUid();
    }

    public synchronized void signOut() {
        current = null;
    }
}
