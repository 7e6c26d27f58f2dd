// Stand-in for Google Play services' One Tap BeginSignInRequest: which kinds of credential a
// sign-in offers.
package com.google.android.gms.auth.api.identity;

/**
 * Keeps the chosen options but offers no getters, unlike the Play services class, so nothing is
 * read back from a request here.
 */
public final class BeginSignInRequest {

    private final PasswordRequestOptions passwordRequestOptions;
    private final GoogleIdTokenRequestOptions googleIdTokenRequestOptions;
    private final boolean autoSelectEnabled;

    private BeginSignInRequest(Builder b) {
        passwordRequestOptions = b.passwordRequestOptions;
        googleIdTokenRequestOptions = b.googleIdTokenRequestOptions;
        autoSelectEnabled = b.autoSelectEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * Left null when never set; the Play services builder starts both as options that are not
         * supported.
         */
        private PasswordRequestOptions passwordRequestOptions;
        private GoogleIdTokenRequestOptions googleIdTokenRequestOptions;
        private boolean autoSelectEnabled;

        public Builder setPasswordRequestOptions(PasswordRequestOptions options) {
            passwordRequestOptions = options;
            return this;
        }

        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
            googleIdTokenRequestOptions = options;
            return this;
        }

        public Builder setAutoSelectEnabled(boolean enabled) {
            autoSelectEnabled = enabled;
            return this;
        }

        public BeginSignInRequest build() {
            return new BeginSignInRequest(this);
        }
    }

    /** Whether saved passwords are offered. */
    public static final class PasswordRequestOptions {

        private final boolean supported;

        private PasswordRequestOptions(boolean supported) {
            this.supported = supported;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            private boolean supported;

            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            public PasswordRequestOptions build() {
                return new PasswordRequestOptions(supported);
            }
        }
    }

    /** Whether Google ID tokens are offered, and for which server client. */
    public static final class GoogleIdTokenRequestOptions {

        private final boolean supported;
        private final String serverClientId;
        private final boolean filterByAuthorizedAccounts;

        private GoogleIdTokenRequestOptions(Builder b) {
            supported = b.supported;
            serverClientId = b.serverClientId;
            filterByAuthorizedAccounts = b.filterByAuthorizedAccounts;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            private boolean supported;
            private String serverClientId;
            private boolean filterByAuthorizedAccounts = true;

            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            public Builder setServerClientId(String serverClientId) {
                this.serverClientId = serverClientId;
                return this;
            }

            /** Offer only accounts that signed in to this app before. */
            public Builder setFilterByAuthorizedAccounts(boolean filter) {
                filterByAuthorizedAccounts = filter;
                return this;
            }

            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions(this);
            }
        }
    }
}
