package app.recording.ui

/** One blitz queue entry under the name the queue steps give it. */
typealias BlitzItem = BlitzAffirmationItem

/**
 * What resolving a queued prompt ("i_am_n|..." or "bonus|..." entry of the blitz queue) gives:
 * the item to record ([ItemRecord]), nothing to record yet ([IAmNPromptPending]) or a prompt to
 * leave out of the queue ([IAmNPromptSkipped]).
 */
sealed interface DragState

typealias IAmNPromptResolved = ItemRecord

object IAmNPromptPending : DragState

object IAmNPromptSkipped : DragState
