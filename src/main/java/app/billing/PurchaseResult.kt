package app.billing

/** What asking for a recovery email gave: [SentState] (a code is on its way) or [ErrorState]. */
sealed class PurchaseResult
