/*
 * Holds resume state for a suspending upsertExposures call on the given adapter. On resume it
 * stores the incoming result and sets the sign bit of resumeFlags. It then re-enters
 * upsertExposures with placeholder arguments, passing itself so the saved fields carry state
 * across the suspension.
 */
package app.ledger.repository

import app.coroutines.ContextualContinuation
import bundle.MultiTypeAdapter
import java.io.Serializable
import kotlin.jvm.internal.Ref.IntRef

/**
 * Continuation state for the suspending [MultiTypeAdapter.upsertExposures] call.
 */
class CoherenceLoadContinuation(val loadCoherence: MultiTypeAdapter, completion: ContextualContinuation) : ContextualContinuation(completion) {
    var savedValue: Any? = null
    var savedKey: Serializable? = null
    var savedSet: IntRef? = null
    var savedResult: Any? = null
    var savedLong: Long = 0L
    var savedList: IntRef? = null
    var resumeFlags = 0
    override fun invokeSuspend(result: Any?): Any? {
        savedResult = result
        // Integer.MIN_VALUE sets only bit 31, so any lower flag bits are kept.
        resumeFlags = resumeFlags or Integer.MIN_VALUE
        return loadCoherence.upsertExposures(null, null, 0L, this)
    }
}
