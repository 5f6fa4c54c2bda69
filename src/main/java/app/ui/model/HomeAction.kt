package app.ui.model

/** An action that the dynamic player's screen sends to DynamicPlayerViewModel.onAction. */
interface HomeAction
