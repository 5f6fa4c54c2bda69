package app.affirmations.state

/** Actions on the affirmations list state, such as [SetSortMode] and [SetFilterMode]. */
internal sealed class AffirmationsUiAction
