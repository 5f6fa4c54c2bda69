package app.alarm.support;

import kotlin.jvm.functions.Function0;

/**
 * Receiver of error state: {@link #clearError()} clears it and
 * {@link #showError(String, ErrorSeverity, Function0, String)} shows it.
 */
public interface ErrorView {
    void clearError();

    /**
     * Pairs the message with a severity, a retry callback and a source string.
     */
    void showError(String message, ErrorSeverity severity, Function0<kotlin.Unit> retry, String source);
}
