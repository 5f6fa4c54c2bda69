package app.affirmation2;

import com.dalsatro.app.recording.blitz.BlitzRecordingFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for BlitzRecordingFragment in the fragment component. It declares no members; the fragment
 * component implements it, so the fragment's component can be cast to it.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = BlitzRecordingFragment.class)
@GeneratedEntryPoint
public interface AffirmationEntryPoint {
}
