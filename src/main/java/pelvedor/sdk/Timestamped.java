package pelvedor.sdk;

/**
 * Lets a value carry a timestamp that can be read back and replaced.
 */
public interface Timestamped {
    void setTimestamp(long timestamp);

    long getTimestamp();
}
