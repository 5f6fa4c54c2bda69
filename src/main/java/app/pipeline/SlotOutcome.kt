package app.pipeline

/** What a parallel render worker published for a slot: its result, or the out-of-memory error it contained. */
internal sealed interface SlotOutcome

internal class SlotRendered(val result: Any?) : SlotOutcome

internal class SlotOutOfMemory(val error: OutOfMemoryError) : SlotOutcome
