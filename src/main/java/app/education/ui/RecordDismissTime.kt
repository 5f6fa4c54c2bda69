package app.education.ui

import app.education.EducationProgressDataStore

/**
 * Stores the current wall-clock time, in epoch milliseconds, as the last-shown time.
 */
suspend fun recordDismissTime(dataStore: EducationProgressDataStore) {
    dataStore.writeLastShownAt(System.currentTimeMillis())
}
