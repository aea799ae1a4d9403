package pelvedor.sdk;

/**
 * Called when the consent dialog closes: Q after agreeing, R after disagreeing, S after the
 * dialog was cancelled without an answer.
 */
interface InitCallback {
    void onCallbackQ();

    void onCallbackR();

    void onCallbackS();
}
