package app.ui.model

import app.journey3.SpatialPosition

/** Set the position lock. */
data class SetPositionLock(val position: SpatialPosition?) : AudioCommand
