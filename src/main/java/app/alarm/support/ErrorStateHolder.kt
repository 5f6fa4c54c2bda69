package app.alarm.support

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Holds the one error a view model shows through [ErrorView]; null while there is none. */
class ErrorStateHolder {
    val mutableErrors = MutableStateFlow<ErrorState?>(null)
    val errors: StateFlow<ErrorState?> = mutableErrors.asStateFlow()

    /** A retry action, when given, is the error's one action; the error can be dismissed. */
    fun showError(message: String, severity: ErrorSeverity, retryAction: (() -> Unit)?, details: String?) {
        mutableErrors.value = ErrorState(message, severity, listOfNotNull(retryAction), true, details)
    }

    fun clearError() {
        mutableErrors.value = null
    }
}
