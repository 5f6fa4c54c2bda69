/*
 * Gate result holding the release that was found available.
 */
package app.update

data class Available(val release: AppUpdateRelease) : GateResult
