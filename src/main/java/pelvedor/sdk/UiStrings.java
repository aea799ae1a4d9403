/*
 * Holds the fixed texts of the consent dialog, three body notes, two button labels and the consent
 * line; the tests find views by these exact strings.
 */
package pelvedor.sdk;

/**
 * The texts that ConsentDialogView shows.
 */
final class UiStrings {
    static final String bodyFreeNote = "This app is free to use.";
    static final String bodyCpuNote = "In return, it uses some of your device's spare CPU while you use it.";
    static final String turnOffNote = "You can turn this off at any time.";
    static final String disagree = "Disagree";
    static final String agree = "Agree";
    static final String consentFormat = "By agreeing you accept the Terms of Use and the Privacy Policy.";
}
