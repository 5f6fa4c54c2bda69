/*
 * Stores the current wall-clock time in milliseconds as the repository's last-shown timestamp.
 */
package app.education.ui

import app.education.EducationProgressRepository

suspend fun recordDismissTime(dataStore: EducationProgressRepository) {
    dataStore.writeLastShownAt(System.currentTimeMillis())
}
