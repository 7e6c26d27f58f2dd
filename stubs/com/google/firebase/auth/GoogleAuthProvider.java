// Stand-in for Firebase Authentication's GoogleAuthProvider: makes a credential from a Google ID
// token.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    /**
     * The stand-in signs in from the ID token only; accessToken is not used.
     *
     * @throws IllegalArgumentException when neither token is given
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        return new AuthCredential(idToken);
    }
}
