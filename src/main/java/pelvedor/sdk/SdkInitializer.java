package pelvedor.sdk;

import android.app.Activity;

/**
 * All three callbacks repeat the same initialize call with the captured activity, key and
 * settings. The Activity stays referenced as long as this object does.
 */
final class SdkInitializer implements InitCallback {
    final Activity activity;
    final String appKey;
    final PelveDorSettings settings;

    @Override
    public final void onAgreed() {
        PelveDorSdk.initialize(this.activity, this.appKey, this.settings);
    }

    @Override
    public final void onDisagreed() {
        PelveDorSdk.initialize(this.activity, this.appKey, this.settings);
    }

    @Override
    public final void onCancelled() {
        PelveDorSdk.initialize(this.activity, this.appKey, this.settings);
    }

    SdkInitializer(Activity activity, String appKey, PelveDorSettings settings) {
        this.activity = activity;
        this.appKey = appKey;
        this.settings = settings;
    }
}
