package app.constraints2

import androidx.work.Logger

/** TAG for BroadcastReceiverConstraintTracker. */
private val TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
