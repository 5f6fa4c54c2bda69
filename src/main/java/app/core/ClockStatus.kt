package app.core

/** The outcome of ClockIntegrityGuard.readClockAnchor: whether the device clock can be trusted. */
interface ClockStatus
