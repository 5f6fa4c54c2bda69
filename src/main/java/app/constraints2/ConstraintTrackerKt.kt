package app.constraints2

import androidx.work.Logger

/** TAG for ConstraintTracker. */
private val TAG = Logger.tagWithPrefix("ConstraintTracker")
