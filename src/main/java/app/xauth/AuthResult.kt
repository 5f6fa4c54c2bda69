package app.xauth

/** Outcome of the X OAuth token exchange: [Authenticated] or [AuthFailure]. */
sealed interface AuthResult
