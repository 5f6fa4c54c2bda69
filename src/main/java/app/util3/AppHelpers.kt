@file:JvmName("AppHelpers")

package app.util3

import app.journey3.JourneyConfig
import app.journey3.JourneyConfigSnapshot
import journeyconfig.JourneyConfigs

/** The config a past session was built with ([snapshot], from the ledger), for the dynamic player to build it again. */
fun toMotionConfig(snapshot: JourneyConfigSnapshot): JourneyConfig = JourneyConfigs.fromWizardParams(snapshot)
