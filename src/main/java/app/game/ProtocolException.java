package app.game;

/**
 * Ngoại lệ giao thức.
 */
public final class ProtocolException extends Exception {
    /**
     * Khởi tạo ngoại lệ với thông báo lỗi.
     *
     * @param error thông báo lỗi
     */
    public ProtocolException(String error) {
        super(error);
    }

    /**
     * Khởi tạo ngoại lệ từ một Throwable gốc, giữ nguyên thông báo lỗi.
     *
     * @param cause ngoại lệ gốc
     */
    public ProtocolException(Throwable cause) {
        super(cause.getMessage());
    }
}
