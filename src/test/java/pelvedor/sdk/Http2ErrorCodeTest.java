/*
 * Checks that Http2ErrorCode.fromCode maps a numeric code to its constant and gives null for an
 * unlisted code.
 */
package pelvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class Http2ErrorCodeTest {
    @Test
    public void fromCodeFindsListedCodesAndGivesNullForOthers() {
        assertEquals(Http2ErrorCode.REFUSED_STREAM, Http2ErrorCode.fromCode(7));
        assertEquals(Http2ErrorCode.RESET_BY_PEER, Http2ErrorCode.fromCode(23));
        // 3 is not listed, so the lookup gives null.
        assertNull(Http2ErrorCode.fromCode(3));
    }
}
