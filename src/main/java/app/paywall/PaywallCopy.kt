package app.paywall

/** The headline of a screen that a spent free listening allowance brings (the preview cutoff's, before its allowance details arrive). */
const val YOUR_FREE_LISTENING_ALLOWANCE_IS_SPENT = "Your free listening allowance is spent"
