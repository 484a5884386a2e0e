// Stand-in for Firebase Authentication's result of a sign-up or sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
