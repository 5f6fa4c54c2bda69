package app.update

/**
 * Result of an update check: Checking (unknown: no usable manifest or the check failed),
 * Installing (the installed version is current) or UpdateAvailable.
 */
sealed class ReleaseCheckState
