/*
 * Bundles several unrelated small callbacks behind one function type: the constructor fixes a
 * target object and a kind number, and each invoke call casts both to the types that kind expects.
 */
package app.bundle.install

import androidx.compose.ui.layout.Placeable
import app.segments.SegmentExistsCheck
import app.data.dao.WarmupSegmentRow
import app.pipeline.PlayableTake
import app.journey3.Segment
import app.coherence.AffirmationSelector
import com.velroren.sdk.android.data.db.SegmentDao
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.EmptyCoroutineContext

// [kind] selects which callback runs on [target] and the argument.
class LambdaDispatcher(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    /**
     * Each branch casts target and arg to fixed types, so a mismatch throws ClassCastException;
     * a kind without a branch throws.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> (target as AtomicLong).set(arg as Long)
        1 -> {
            val row = arg as WarmupSegmentRow
            // Kind 1 accepts a row only if its voice is in voiceCodes and the target map holds a
            // word count of exactly 1 for its affirmation; a missing entry gives null and fails.
            row.voice in WarmupTierBuilder.voiceCodes && (target as LinkedHashMap<*, *>)[row.affirmationId] == 1
        }
        // runBlocking blocks the calling thread until the suspending existence check returns its
        // result.
        2 -> runBlocking(EmptyCoroutineContext) { SegmentExistsCheck(target as SegmentDao, arg as String)() }
        // place is a member of PlacementScope, so the scope passed as arg is brought in with with.
        3 -> with(arg as Placeable.PlacementScope) { (target as Placeable).place(0, 0) }
        4 -> (arg as Segment).affirmationId == (target as Segment).affirmationId
        6 -> (target as Callable<*>).call()
        27 -> {
            val relax = arg as Boolean
            val selector = target as AffirmationSelector
            // This branch only logs and returns Unit whether or not it prints.
            if (relax && selector.tagsByAffirmation.isNotEmpty()) println("[FACET-RELAX] all candidates facet-penalized — soft weight still applied (pool-safety)")
            Unit
        }
        28 -> (arg as PlayableTake).recordingId !in (target as HashSet<*>)
        else -> throw IllegalArgumentException("LambdaDispatcher kind $kind")
    }
}
