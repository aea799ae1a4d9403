package pelvedor.sdk;

/**
 * The host app's settings, handed to initialize and kept for its repeated calls.
 */
public final class PelveDorSettings {
}
