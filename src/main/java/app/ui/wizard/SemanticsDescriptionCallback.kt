/*
 * A single function object with two modes, set by whichever constructor is used. Built from a
 * ThemeChipData, it writes a spoken description into a semantics receiver from the chip's name,
 * weight state and availability. Built from a handler, it passes a Boolean to that handler unless
 * unavailable is set.
 */
package app.ui.wizard

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class SemanticsDescriptionCallback private constructor(
    val kind: Int,
    val unavailable: Boolean,
    val source: Any,
) : Function1<Any?, Any?> {

    constructor(entry: ThemeChipData, unavailable: Boolean)
        : this(0, unavailable, entry)

    @Suppress("UNCHECKED_CAST")
    constructor(unavailable: Boolean, handler: Function1<Boolean, Unit>)
        : this(1, unavailable, handler)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = arg as SemanticsPropertyReceiver
                val entry = source as ThemeChipData
                val msg = buildString {
                    append(entry.displayName)
                    // NORMAL adds nothing, so a normal chip reads as just its name followed by the
                    // hint.
                    when (entry.weightState) {
                        EasingType.BOOST -> append(", boosted")
                        EasingType.EASE -> append(", eased off")
                        EasingType.OFF -> append(", off")
                        EasingType.NORMAL -> {}
                    }
                    if (unavailable) append(", unavailable — theme limit reached")
                    append(". Double-tap to select, long-press to ease off.")
                }
                scope.contentDescription = msg
                return Unit
            }
            else -> {
                val isFav = arg as Boolean
                // When unavailable is set, the call is dropped and the handler never sees the
                // value, and Unit is returned either way.
                if (!unavailable) {
                    (source as Function1<Boolean, Unit>).invoke(isFav)
                }
                return Unit
            }
        }
    }
}
