package app.feedback.ui;

import com.dalsatro.app.feedback.HelpFeedbackFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for HelpFeedbackFragment in the fragment component. It declares no members; the fragment
 * component implements it, so the fragment's component can be cast to it.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = HelpFeedbackFragment.class)
@GeneratedEntryPoint
public interface HelpFeedbackEntryPoint {
}
