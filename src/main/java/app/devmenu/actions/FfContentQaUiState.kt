/*
 * Immutable screen state: loading flag, optional load error, filter text, item views and two
 * counts.
 */
package app.devmenu.actions

data class FfContentQaUiState(
  val isLoading: Boolean,
  val loadError: String?,
  val filterText: String,
  val items: List<FfContentQaItemView>,
  val placeholderCount: Int,
  val candidateCount: Int
)
