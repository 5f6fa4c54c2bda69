package app.telemetry

/** Telemetry and the privacy hub name the ledger so; the DI layer builds it as [CoroutineScopeHolder]. */
typealias TelemetryLedger = CoroutineScopeHolder
