package app.constraints2

import androidx.work.Logger

/** TAG for the StorageNotLowTracker. */
private val TAG = Logger.tagWithPrefix("StorageNotLowTracker")
