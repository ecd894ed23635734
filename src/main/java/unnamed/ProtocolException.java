/*
 * Checked exception; the cause constructor keeps only the cause's message, not the cause itself.
 */
package unnamed;

public final class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(Throwable cause) {
        super(cause.getMessage());
    }
}
