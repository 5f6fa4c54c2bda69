/*
 * Static field copied from MotionProfiles.INSTANCE when this class initializes.
 */
package app.audio.spatial;

public abstract class SharedInstances {

   public static final MotionProfiles sharedSettings = MotionProfiles.INSTANCE;
}
