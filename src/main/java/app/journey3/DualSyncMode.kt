package app.journey3

/** JourneyConfig.dualSyncMode and ToggleResolver name the blend mode of two synchronised voices so. */
typealias DualSyncMode = BlendMode2
