package com.dalsatro.app.notification

import app.ui2.SoundRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt EntryPoint to the notification sounds, for NotificationAudioManager. Missing from the first
 * commit; written from its caller and AppComponent, which lists it.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotificationAudioManagerEntryPoint {
    fun soundRepository(): SoundRepository
}
