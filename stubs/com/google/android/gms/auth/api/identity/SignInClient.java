// Stand-in for Google Play services' One Tap SignInClient. The device's Google sign-in service is
// not part of this build, so a sign-in can't be begun: beginSignIn fails with API_NOT_CONNECTED
// and no One Tap result carries a credential.
package com.google.android.gms.auth.api.identity;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {

    SignInClient() {
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Google sign-in service is not available on this device")));
    }

    /**
     * @throws ApiException INTERNAL_ERROR without a result intent, CANCELED otherwise (no One Tap
     *                      UI ran, so no credential came back)
     */
    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data == null) {
            throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        }
        throw new ApiException(Status.RESULT_CANCELED);
    }
}
