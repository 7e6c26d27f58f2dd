// Stand-in for Firebase Authentication's FirebaseAuth (the auth servers are not available here):
// a plain sign-in that accepts a Google ID token and keeps the signed-in user for the app process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null before a successful sign-in. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs in with the user the credential's Google ID token names; the task fails when the token
     * cannot be read.
     */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        try {
            user = FirebaseUser.fromIdToken(credential.getIdToken());
        } catch (IllegalArgumentException e) {
            return Tasks.forException(e);
        }
        // Held in memory only; Firebase keeps the signed-in user across app restarts.
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }
}
