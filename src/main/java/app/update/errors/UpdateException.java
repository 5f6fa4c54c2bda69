/*
 * An exception whose message is the failure reason. getCause returns the exception passed to the
 * constructor, which is held in its own field.
 */
package app.update.errors;

public final class UpdateException extends Exception {
    public final Exception cause;

    public UpdateException(String failReason, Exception cause) {
        super(failReason);
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
