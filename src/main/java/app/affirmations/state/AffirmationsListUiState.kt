package app.affirmations.state

/**
 * sortLabel is stored separately and is not derived from sortMode here.
 */
internal data class AffirmationsListUiState(
    val screenState: AffirmationsListScreenState,
    val sortMode: ItemData,
    val filterMode: FilterMode,
    val sortLabel: String,
)
