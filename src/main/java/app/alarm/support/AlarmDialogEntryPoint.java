package app.alarm.support;

import com.dalsatro.app.ui.AlarmDialogFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt-generated entry point for {@code AlarmDialogFragment}, installed in
 * the fragment component.
 */
@OriginatingElement(topLevelClass = AlarmDialogFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AlarmDialogEntryPoint {
}
