/*
 * Consent gate. Once agreement is stored in SpUtil, the callback fires at once with no dialog;
 * otherwise a non-cancelable dialog waits for one of its two buttons.
 */
package com.gardazo.main.privacy;

import android.app.Activity;
import android.app.AlertDialog;

import com.gardazo.main.R;
import com.gardazo.main.utils.SpUtil;

/**
 * Asks for consent to the privacy policy once; without consent the app closes.
 */
public class PrivacyModule {
    private static final String KEY_AGREED = "privacy_agreed";
    private static final PrivacyModule instance = new PrivacyModule();

    public interface PrivacyDialogCallback {
        void onAgree();

        void onDisagree();
    }

    public static PrivacyModule getInstance() {
        return instance;
    }

    public void showPrivacyDialog(Activity activity, PrivacyDialogCallback callback) {
        // Needs SpUtil.init to have run; an absent key reads as false, so a first launch shows the
        // dialog.
        if (SpUtil.getInstance().getBoolean(KEY_AGREED)) {
            callback.onAgree();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    // Stored before onAgree, so the choice persists whatever the callback does.
                    SpUtil.getInstance().putBoolean(KEY_AGREED, true);
                    callback.onAgree();
                })
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> {
                    // Nothing is stored on refusal, so the dialog appears again on the next
                    // launch.
                    callback.onDisagree();
                    activity.finish();
                })
                .show();
    }
}
