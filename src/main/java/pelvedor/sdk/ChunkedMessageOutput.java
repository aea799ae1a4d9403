package pelvedor.sdk;

import java.util.ArrayList;
import java.util.List;

import org.msgpack.core.buffer.MessageBuffer;

/**
 * Collects output as a list of byte slices and joins them only in toByteArray.
 */
public final class ChunkedMessageOutput implements MessageOutput {
    private MessageBuffer currentBuffer;
    private int bufferSize = 8192;
    private List<MessageBuffer> buffers = new ArrayList<>();

    public ChunkedMessageOutput() {
    }

    public final byte[] toByteArray() {
        int total = 0;
        for (MessageBuffer b : this.buffers) {
            total += b.size();
        }
        byte[] bytes = new byte[total];
        int offset = 0;
        for (MessageBuffer b : this.buffers) {
            b.getBytes(0, bytes, offset, b.size());
            offset += b.size();
        }
        return bytes;
    }

    @Override
    public final MessageBuffer reserve(int minimumSize) {
        // Allocates at least bufferSize (8192) bytes, or minimumSize if that is larger. A buffer
        // exactly minimumSize long is also replaced.
        if (this.currentBuffer == null || this.currentBuffer.size() <= minimumSize) {
            this.currentBuffer = MessageBuffer.allocate(Math.max(this.bufferSize, minimumSize));
        }
        return this.currentBuffer;
    }

    @Override
    public final void commit(int size) {
        this.buffers.add(this.currentBuffer.slice(0, size));
        // The unused tail is kept for the next reserve only if it exceeds a quarter of bufferSize
        // (2048). For example, committing 6000 of 8192 bytes leaves 2192, which is kept.
        if (this.currentBuffer.size() - size > this.bufferSize / 4) {
            this.currentBuffer = this.currentBuffer.slice(size, this.currentBuffer.size() - size);
        } else {
            this.currentBuffer = null;
        }
    }

    @Override
    public final void append(byte[] arr, int length) {
        // Adds the array as a chunk of its own, without touching currentBuffer.
        this.buffers.add(MessageBuffer.wrap(arr, 0, length));
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void close() {
    }
}
