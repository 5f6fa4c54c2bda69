package app.update

/** Outcome of starting an update download: Success or Blocked with the reason shown. */
interface LaunchResult
