package app.billing

import app.core.ClockStatus

/** The wall clock agrees with the monotonic clock since the stored anchor. */
object ClockVerified : ClockStatus

/** No anchor is stored, or it comes from an earlier boot, so the clock can't be checked. */
object ClockUnverified : ClockStatus

/** The clock drifted from the server's time without a jump that counts as tampering. */
object ClockDriftDetected : ClockStatus

/** The wall clock jumped forward [driftMs] beyond what the monotonic clock confirms. */
data class ClockTampered(val driftMs: Long) : ClockStatus
