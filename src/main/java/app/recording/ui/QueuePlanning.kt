package app.recording.ui

import app.affirmation2.AffirmationPlanner
import app.affirmation2.BlitzPlan
import app.affirmation2.BonusPlan
import app.affirmation2.ExposureCategory
import app.affirmation2.IAmNPlan
import app.affirmation2.QueuePlan
import app.bonus.BonusCatalog

/** The plan of the queue that follows the line [text] (affirmation [title]): [AffirmationPlanner]'s category of the line. */
internal fun AffirmationPlanner.resolveCategory(title: String?, text: String, bonusCatalog: BonusCatalog?): QueuePlan =
    when (val category = resolveCategory(slug = title, affirmationText = text, bonusCatalog = bonusCatalog)) {
        is ExposureCategory.Number -> IAmNPlan(category.n)
        ExposureCategory.BonusSubject -> BonusPlan
        ExposureCategory.General -> BlitzPlan
    }

fun SinewaveRecordingUiState.displayTitle(): String? = displayTitle

fun SinewaveRecordingUiState.displayText(): String = displayText

/** A queue entry under the names the queue steps give its fields. */
fun BlitzAffirmationItem(affirmationId: String, text: String, wasRecorded: Boolean, source: String) =
    BlitzAffirmationItem(id = affirmationId, text = text, source = source, isCompleted = wasRecorded)
