package app.pipeline

import app.journey3.JourneyConfig
import app.journey3.JourneyPlan
import app.journey3.UserProfile

/** The assembly step PairResultBuilder runs first: builds the raw plan from the config, profile and crossfade length. */
typealias ActionHandler = suspend (JourneyConfig, UserProfile?, Long) -> JourneyPlan
