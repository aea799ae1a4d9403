package pelvedor.sdk;

import org.msgpack.core.buffer.MessageBuffer;

/**
 * A sink for msgpack output: a writer reserves a buffer, fills it and commits what it wrote, or
 * appends a whole array.
 */
public interface MessageOutput {
    MessageBuffer reserve(int minimumSize);

    void commit(int size);

    void append(byte[] arr, int length);

    void flush();

    void close();
}
