package pelvedor.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The host app's entry point. initialize asks the user's consent once and remembers the answer;
 * until there is one, every call shows the consent dialog again.
 */
public final class PelveDorSdk {
    static final String PREFERENCES_NAME = "pelvedor_sdk";
    static final String CONSENT_KEY = "consent";

    public static void initialize(Activity activity, String appKey, PelveDorSettings settings) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (preferences.contains(CONSENT_KEY)) {
            return;
        }
        final InitCallback callback = new SdkInitializer(activity, appKey, settings);
        ConsentDialogView view = new ConsentDialogView(activity);
        view.iconImage.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(view.rootLayout);
        view.confirmButton.setOnClickListener(v -> {
            preferences.edit().putBoolean(CONSENT_KEY, true).apply();
            dialog.dismiss();
            callback.onAgreed();
        });
        view.cancelButton.setOnClickListener(v -> {
            preferences.edit().putBoolean(CONSENT_KEY, false).apply();
            dialog.dismiss();
            callback.onDisagreed();
        });
        // Back cancels the dialog without an answer, so the callback asks again.
        dialog.setOnCancelListener(d -> callback.onCancelled());
        dialog.show();
    }
}
