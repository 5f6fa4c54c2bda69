/*
 * Routes one shared context-available callback to the right activity setup, chosen by an integer
 * id fixed at construction. An activity registers an instance on itself. When the context becomes
 * available, the listener casts its stored activity to the type that id names and calls that
 * activity's inject(). Id 4 is the exception: it prepares the AppCompat delegate instead. The id
 * and the activity's real type must agree, since each case casts without checking.
 */
package app.myprogram.ui;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.inject.ContextAvailableListener;

import com.dalsatro.app.AlarmActivity;
import com.dalsatro.app.FocusActivity;
import com.dalsatro.app.JourneyPlayerActivity;
import com.dalsatro.app.LandingPageAudioActivity;
import com.dalsatro.app.LongFormPlayerActivity;
import com.dalsatro.app.MainActivity;
import com.dalsatro.app.NotificationSettingsActivity;
import com.dalsatro.app.PlayActivity;
import com.dalsatro.app.ReminderActivity;
import com.dalsatro.app.SettingsActivity;
import com.dalsatro.app.VoiceMessagePlayerActivity;
import com.dalsatro.app.myprogram.MyProgramActivity;
import com.dalsatro.app.player.PlayerActivity;
import com.dalsatro.app.quickplay.QuickPlayActivity;
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity;

public final class ActivityInjector implements ContextAvailableListener {
    /**
     * Selects the case in onContextAvailable: 0 through 14 each name one activity type, and any
     * other value, negative ones included, falls through to VoiceMessagePlayerActivity.
     */
    public final int injectorId;
    /**
     * The activity acted on; the callback's own argument is not read, so this reference alone
     * decides what gets set up.
     */
    public final ComponentActivity activity;

    public ActivityInjector(ComponentActivity activity, int id) {
        this.injectorId = id;
        this.activity = activity;
    }

    @Override // app.inject.ContextAvailableListener
    public final void onContextAvailable(ComponentActivity context) {
        // A mismatched id throws ClassCastException at the cast before any inject() runs, e.g. id
        // 1 while a MyProgramActivity is stored.
        switch (this.injectorId) {
            case 0:
                // InjectableActivityBase registers id 0 for itself in its constructor, so its
                // callback lands here.
                MyProgramActivity act0 = (MyProgramActivity) this.activity;
                act0.inject();
                break;
            case 1:
                PlayerActivity act1 = (PlayerActivity) this.activity;
                act1.inject();
                break;
            case 2:
                QuickPlayActivity act2 = (QuickPlayActivity) this.activity;
                act2.inject();
                break;
            case 3:
                SinewaveRecordingActivity act3 = (SinewaveRecordingActivity) this.activity;
                act3.inject();
                break;
            case 4: {
                // installs the delegate's view factory, then finishes its creation
                AppCompatActivity act4 = (AppCompatActivity) this.activity;
                AppCompatDelegate delegate = act4.getDelegate();
                // The factory has to be in place before any layout is inflated, or AppCompat
                // cannot substitute its own widgets.
                delegate.installViewFactory();
                // consumeRestoredStateForKey hands back the Bundle saved under that key and
                // removes it, so a later call gets null; on a fresh start it is null as well.
                delegate.onCreate(act4.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                break;
            }
            case 5:
                AlarmActivity act5 = (AlarmActivity) this.activity;
                act5.inject();
                break;
            case 6:
                FocusActivity act6 = (FocusActivity) this.activity;
                act6.inject();
                break;
            case 7:
                JourneyPlayerActivity act7 = (JourneyPlayerActivity) this.activity;
                act7.inject();
                break;
            case 8:
                LandingPageAudioActivity act8 = (LandingPageAudioActivity) this.activity;
                act8.inject();
                break;
            case 9:
                LongFormPlayerActivity act9 = (LongFormPlayerActivity) this.activity;
                act9.inject();
                break;
            case 10:
                MainActivity act10 = (MainActivity) this.activity;
                act10.inject();
                break;
            case 11:
                NotificationSettingsActivity act11 = (NotificationSettingsActivity) this.activity;
                act11.inject();
                break;
            case 12:
                PlayActivity act12 = (PlayActivity) this.activity;
                act12.inject();
                break;
            case 13:
                ReminderActivity act13 = (ReminderActivity) this.activity;
                act13.inject();
                break;
            case 14:
                SettingsActivity act14 = (SettingsActivity) this.activity;
                act14.inject();
                break;
            default:
                // Handles 15 and every id outside 0 to 14; an activity of any other type fails at
                // this cast.
                VoiceMessagePlayerActivity act15 = (VoiceMessagePlayerActivity) this.activity;
                act15.inject();
                break;
        }
    }
}
