package pelvedor.sdk;

/**
 * Called when the consent dialog closes: after agreeing, after disagreeing, or after it was
 * cancelled without an answer.
 */
interface InitCallback {
    void onAgreed();

    void onDisagreed();

    void onCancelled();
}
