/*
 * Defines one shared log tag, built by WorkManager's Logger.tagWithPrefix.
 */
package work.constraints

import androidx.work.Logger

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
