/*
 * Checks ChunkedMessageOutput. Bytes from reserve and commit and from append come out of
 * toByteArray in call order. After a commit, the unused tail of the current buffer is reused for
 * the next reserve only when it is large enough.
 */
package pelvedor.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.msgpack.core.buffer.MessageBuffer;

public class ChunkedMessageOutputTest {
    @Test
    public void toByteArrayJoinsCommittedAndAppendedChunksInOrder() {
        ChunkedMessageOutput output = new ChunkedMessageOutput();
        MessageBuffer first = output.reserve(2);
        first.putByte(0, (byte) 1);
        first.putByte(1, (byte) 2);
        output.commit(2);
        // Only the first length bytes are taken, so the trailing 9 never reaches the output.
        output.append(new byte[] {3, 4, 9}, 2);
        output.reserve(1).putByte(0, (byte) 5);
        output.commit(1);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, output.toByteArray());
    }

    @Test
    public void commitKeepsOnlyATailOverAQuarterOfTheBufferSize() {
        ChunkedMessageOutput kept = new ChunkedMessageOutput();
        kept.reserve(1);
        kept.commit(6000);
        // A fresh buffer turns out to be 8192 bytes, so 6000 committed leaves 2192, above a
        // quarter (2048), and that tail is handed back.
        assertEquals(2192, kept.reserve(1).size());

        ChunkedMessageOutput dropped = new ChunkedMessageOutput();
        dropped.reserve(1);
        dropped.commit(7000);
        // 7000 committed leaves 1192, below 2048, so the tail is dropped and a new 8192-byte
        // buffer is reserved.
        assertEquals(8192, dropped.reserve(1).size());
    }
}
