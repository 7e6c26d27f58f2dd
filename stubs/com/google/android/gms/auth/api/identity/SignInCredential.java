// Stand-in for Google Play services' One Tap SignInCredential: a Google ID token or a saved
// password.
package com.google.android.gms.auth.api.identity;

public final class SignInCredential {

    private final String googleIdToken;
    private final String password;

    SignInCredential(String googleIdToken, String password) {
        this.googleIdToken = googleIdToken;
        this.password = password;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }

    public String getPassword() {
        return password;
    }
}
