/*
 * Empty entry-point interface installed in FragmentComponent for ReminderFragment;
 * HiltReminderFragment.inject casts the component to it.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.ReminderFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ReminderFragment.class)
@GeneratedEntryPoint
public interface ReminderFragmentEntryPoint {
}
