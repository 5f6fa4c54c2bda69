package app.update

/**
 * What the update guide makes of a check: Available, ManualDownloadAvailable, SecurityError,
 * UpdateAction.Retry (already current) or UpdateAction.Dismissed (check failed).
 */
interface GateResult
