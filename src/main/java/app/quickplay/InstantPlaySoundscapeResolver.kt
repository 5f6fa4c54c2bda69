package app.quickplay

/** Home's name for the soundscape resolver: the DI graph provides one [TrackIdResolver] for both. */
typealias InstantPlaySoundscapeResolver = TrackIdResolver
