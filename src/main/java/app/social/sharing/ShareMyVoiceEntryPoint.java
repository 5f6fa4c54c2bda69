/*
 * Empty Hilt entry-point interface, installed in FragmentComponent and tied to
 * ShareMyVoiceFragment through OriginatingElement.
 */
package app.social.sharing;

import com.dalsatro.app.social.sharing.ShareMyVoiceFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = ShareMyVoiceFragment.class
)
@GeneratedEntryPoint
public interface ShareMyVoiceEntryPoint {
}
