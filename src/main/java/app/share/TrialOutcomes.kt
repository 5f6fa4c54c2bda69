package app.share

/** No trial is left for this device: one was granted already, or the server refused (429). */
data object NoTrialAvailable : ShareCallback

/** This platform already gave this device its trial (or the server answered 409). */
data object AlreadyGrantedThisPlatform : ShareCallback

/** The trial's days are used up. */
data object MaxDaysReached : ShareCallback

/** The server was unreachable; the attestation is stored and SocialShareSyncWorker submits it later. */
data object QueuedForSync : ShareCallback

/** The user already has paid premium from another provider; nothing was applied. */
data object AlreadyPremium : ShareCallback

/** The user is already in a trial from another provider. */
data object AlreadyTrialing : ShareCallback
