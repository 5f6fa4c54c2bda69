package com.dalsatro.app.features.education.ui;

import app.education.CoachCueState;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Entry point to the education coordinator in the activity component, which ActivityComponentEntryPoint
 * lists. Missing from the first commit; written from ActivityComponentImpl, which implements
 * educationCoordinator() from the retained component's provider.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface EducationCoordinatorEntryPoint {
    CoachCueState educationCoordinator();
}
