/*
 * Empty Hilt entry point installed in FragmentComponent for NotificationSettingsFragment; it
 * declares no methods, so it exposes no bindings.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.NotificationSettingsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
@OriginatingElement(topLevelClass = NotificationSettingsFragment.class)
public interface NotificationSettingsEntryPoint {}
