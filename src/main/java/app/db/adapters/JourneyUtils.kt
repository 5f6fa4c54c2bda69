package app.db.adapters

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.education.EducationCue
import app.education.EducationProgressRepository
import androidx.compose.ui.res.stringResource
import app.R
import app.education.ui.CheatSheetBottomSheetContent
import app.privacy.FileWipeResult
import java.io.File

/**
 * Base of the shared marker instances (app.ui2.Markers). The static journey helpers its other
 * callers name (dropIfOverBudget, resolveTierWithOverride, ...) are not written yet.
 */
open class JourneyUtils {
    companion object {
        /** A random non-blank line of the asset social_posts.txt; null when the app ships none. */
        @JvmStatic
        fun readRandomSocialPost(context: Context): String? {
            val posts = try {
                context.assets.open("social_posts.txt").bufferedReader().use { it.readLines() }
            } catch (e: java.io.IOException) {
                return null
            }
            return posts.filter { it.isNotBlank() }.randomOrNull()
        }

        /** Deletes every file under [dirs]; counts the files deleted and names those that stay. */
        @JvmStatic
        fun wipeFiles(dirs: List<File>): FileWipeResult {
            var deleted = 0
            val survivors = ArrayList<File>()
            for (dir in dirs) {
                dir.walkBottomUp().forEach { file ->
                    if (file.isFile) {
                        if (file.delete()) deleted++ else survivors += file
                    } else if (file != dir) {
                        file.delete()
                    }
                }
            }
            return FileWipeResult(deleted, survivors)
        }

        /** Title of the wizard's cheat sheet: the label of its help button. */
        @Composable
        fun readHeader(): String = stringResource(R.string.wizard_help_description)

        /** The wizard's cheat sheet: one hint per choice the wizard offers. */
        @Composable
        fun buildHints(): List<String> = listOf(
            stringResource(R.string.edu_coach_wizard_chip_first_open),
            stringResource(R.string.edu_coach_wizard_peek_after_cycle),
            stringResource(R.string.wizard_primary_voice_description),
            stringResource(R.string.onboarding_wizard_status),
        )

        /** The cheat sheet as a bottom sheet: [title], then one bullet per hint. */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun cheatSheetBottomSheet(title: String, bullets: List<String>, onDismiss: () -> Unit) {
            ModalBottomSheet(onDismissRequest = onDismiss) { CheatSheetBottomSheetContent(title, bullets) }
        }

        /** Shows [cue]'s coach text once: its education flag records that it was shown. */
        @Composable
        fun showCue(cue: EducationCue) {
            val context = LocalContext.current
            LaunchedEffect(cue) {
                val progress = EducationProgressRepository(context.applicationContext)
                if (!progress.readFlag(cue.flag)) {
                    Toast.makeText(context, context.getString(cue.textRes), Toast.LENGTH_LONG).show()
                    progress.setFlag(cue.flag)
                }
            }
        }
    }
}
