// Stand-in for Firebase Authentication's FirebaseUser: the user named by a Google ID token.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;

    private FirebaseUser(String uid, String displayName, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    /**
     * Reads the user from the claims of a Google ID token (a JWT): "sub" is the user id, "name" and
     * "email" the profile.
     *
     * @throws IllegalArgumentException when the token is missing or not a JWT with a subject
     */
    static FirebaseUser fromIdToken(String idToken) {
        if (idToken == null) {
            throw new IllegalArgumentException("The sign-in stand-in needs a Google ID token.");
        }
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) {
            throw new IllegalArgumentException("The supplied auth credential is malformed.");
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            String sub = claims.optString("sub", null);
            if (sub == null) {
                throw new IllegalArgumentException("The supplied auth credential has no subject.");
            }
            return new FirebaseUser(sub, claims.optString("name", null), claims.optString("email", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException("The supplied auth credential is malformed.", e);
        }
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
