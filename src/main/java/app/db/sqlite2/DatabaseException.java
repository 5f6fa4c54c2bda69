/*
 * Unchecked exception that carries an error kind together with the failure that caused it;
 * getCause returns that stored throwable.
 */
package app.db.sqlite2;

public final class DatabaseException extends RuntimeException {
    public final Affirmation errorKind;
    public final Throwable throwable;

    public DatabaseException(Affirmation errorKind, Throwable throwable) {
        super(throwable);
        this.errorKind = errorKind;
        this.throwable = throwable;
    }

    @Override
    public final Throwable getCause() {
        return this.throwable;
    }
}
