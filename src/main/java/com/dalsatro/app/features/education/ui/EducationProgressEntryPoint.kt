package com.dalsatro.app.features.education.ui

import app.education.EducationProgressRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt EntryPoint to the education progress flags, for composables and helpers that Hilt does not
 * inject. Missing from the first commit; written from its callers (ChallengeSupport,
 * LegacyHowItWorksPromo, EducationProgressSync) and AppComponent, which lists it.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface EducationProgressEntryPoint {
    fun educationProgress(): EducationProgressRepository
}
