/*
 * Home action that wraps a single JourneyDimensions value as its whole payload.
 */
package app.ui.model

import app.journey3.JourneyDimensions

data class SetJourneyDimensions(
    val dimensions: JourneyDimensions,
) : HomeAction
