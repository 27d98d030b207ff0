/*
 * Unchecked exception with a message and public, assignable code and message fields.
 */
package app.exception;

public final class StatusException extends RuntimeException {

    public int code;
    public String message;

    public StatusException(String message) {
        super(message);
    }
}
