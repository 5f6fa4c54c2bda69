package app.pipeline

/** What a parallel render worker published for a slot: its result ([SuccessResult]), or the out-of-memory error it contained ([OutOfMemoryResult]). */
abstract class SegmentResult
