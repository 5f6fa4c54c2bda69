package app.media.routes

import android.os.Parcelable

/**
 * Where a launch intent sends the app (a screen, and whether it starts playing); the activities read
 * it from their intent with AppHelpers.getLaunchDestination.
 */
sealed class LaunchDestination : Parcelable
