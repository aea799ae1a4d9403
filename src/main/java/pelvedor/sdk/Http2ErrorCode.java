package pelvedor.sdk;

/**
 * Codes 0 to 10 are the HTTP/2 error codes; 20 to 23 are extra codes for timeouts and socket
 * failures.
 */
public enum Http2ErrorCode {
    NO_ERROR(0),
    PROTOCOL_ERROR(1),
    INTERNAL_ERROR(2),
    REFUSED_STREAM(7),
    CANCEL(8),
    CONNECT_ERROR(10),
    TIMEOUT_ERROR(20),
    READ_BROKEN_PIPE(21),
    WRITE_BROKEN_PIPE(22),
    RESET_BY_PEER(23);

    public final int code;

    /**
     * Returns null for any code not listed, so callers must check the result.
     */
    public static Http2ErrorCode fromCode(int code) {
        for (Http2ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return null;
    }

    private Http2ErrorCode(int httpCode) {
        this.code = httpCode;
    }
}
