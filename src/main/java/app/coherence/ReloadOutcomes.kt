package app.coherence

/** Reload outcomes that carry no data. */
object ReloadOutcomes {
    /** Nothing new to report: the delta was applied, or rejected with the prior engine kept. */
    @JvmField
    val NO_OP: ReloadResult = object : ReloadResult() {}
}
