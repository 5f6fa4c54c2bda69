/*
 * Empty entry point installed in the activity component; InjectableActivityBase.inject() casts the
 * generated component to it, so that component must implement it.
 */
package app.myprogram.ui;

import com.dalsatro.app.myprogram.MyProgramActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MyProgramActivity.class
)
public interface MyProgramEntryPoint {
}
