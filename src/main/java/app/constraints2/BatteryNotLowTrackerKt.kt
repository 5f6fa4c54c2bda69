package app.constraints2

import androidx.work.Logger

/** TAG for BatteryNotLowTracker. */
private val TAG = Logger.tagWithPrefix("BatteryNotLowTracker")
