package app.settings.ui

import android.content.Context
import com.dalsatro.app.features.education.ui.EducationProgressEntryPoint
import dagger.hilt.android.EntryPointAccessors

/**
 * Resolves the education progress repository through its Hilt entry point
 * and resets its flags.
 */
internal suspend fun EducationProgressSync(context: Context) {
    // This resolves through the application context, so any Context passed in reaches the same
    // Hilt entry point.
    val progress = EntryPointAccessors
        .fromApplication(context.applicationContext, EducationProgressEntryPoint::class.java)
        .educationProgress()
    progress.resetFlags()
}
