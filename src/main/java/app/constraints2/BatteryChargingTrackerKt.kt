package app.constraints2

import androidx.work.Logger

/** TAG for BatteryChargingTracker. */
private val TAG = Logger.tagWithPrefix("BatteryChrgTracker")
