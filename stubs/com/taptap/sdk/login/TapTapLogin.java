package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.UUID;

/** Stand-in for TapTap's sign-in SDK, which can't be had here: signs in an account made from the client id. */
public class TapTapLogin {
    private static volatile TapTapAccount current;

    /**
     * Opens no sign-in page, ignores activity and scopes and calls back before returning, unlike
     * the SDK.
     */
    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        TapTapSdkOptions options = TapTapSdk.getOptions();
        if (options == null) {
            callback.onFail(new TapTapException("TapTapSdk not initialized"));
            return;
        }
        String clientId = options.getClientId();
        if (clientId == null || clientId.isEmpty()) {
            callback.onFail(new TapTapException("client id is empty"));
            return;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), "mac",
                UUID.randomUUID().toString().replace("-", ""), "hmac-sha-1");
        TapTapAccount account = new TapTapAccount(token, "union-" + clientId);
        current = account;
        callback.onSuccess(account);
    }

    public static TapTapAccount getCurrentTapAccount() {
        return current;
    }

    public static void logout() {
        current = null;
    }
}
