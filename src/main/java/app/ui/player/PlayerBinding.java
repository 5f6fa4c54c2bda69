/*
 * Inflates the player screen's layout and checks, one ID after another, that each required child
 * view is present. It keeps seven of those children plus the root in a binding. Views that are
 * only checked are dropped after their null test. The first missing ID stops the chain, and its
 * resource name goes into a NullPointerException.
 */
package app.ui.player;


import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds direct references to the root and seven child views, so callers need no further lookups.
 */
public final class PlayerBinding {
    public final ImageButton nextButton;
    public final ImageButton playButton;
    public final TextView durationText;
    public final TextView titleText;
    public final LinearLayout rootLayout;
    public final ImageButton previousButton;
    public final SeekBar progressSeekBar;
    public final RecyclerView playlist;

    /**
     * inflate passes views it has already checked for null, so a binding built there has no null
     * fields.
     */
    public PlayerBinding(LinearLayout rootLayout, ImageButton playButton, ImageButton previousButton, ImageButton nextButton, SeekBar progressSeekBar, RecyclerView playlist, TextView titleText, TextView durationText) {
        this.rootLayout = rootLayout;
        this.playButton = playButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.progressSeekBar = progressSeekBar;
        this.playlist = playlist;
        this.titleText = titleText;
        this.durationText = durationText;
    }

    public static PlayerBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and without attaching, so the caller decides where the root view
        // goes.
        View root = layoutInflater.inflate(2131558431, null, false);
        // i always holds the ID currently being checked, so when a lookup fails, the code after
        // the nesting can name exactly that view.
        int i = 2131361907;
        // The toolbar, progress bars, several text views, compose views and the card in this chain
        // are only checked for presence and are not stored.
        if (((MaterialToolbar) root.findViewById(2131361907)) != null) {
            i = 2131361916;
            if (((ProgressBar) root.findViewById(2131361916)) != null) {
                i = 2131361917;
                if (((ProgressBar) root.findViewById(2131361917)) != null) {
                    i = 2131361918;
                    if (((TextView) root.findViewById(2131361918)) != null) {
                        i = 2131361919;
                        if (((TextView) root.findViewById(2131361919)) != null) {
                            i = 2131361920;
                            if (((TextView) root.findViewById(2131361920)) != null) {
                                i = 2131361931;
                                if (((ComposeView) root.findViewById(2131361931)) != null) {
                                    i = 2131361955;
                                    // The play, previous and next buttons, the seek bar, the
                                    // playlist and the last two text views are the checked views
                                    // that also get stored.
                                    ImageButton playButton = (ImageButton) root.findViewById(2131361955);
                                    if (playButton != null) {
                                        i = 2131361956;
                                        ImageButton previousButton = (ImageButton) root.findViewById(2131361956);
                                        if (previousButton != null) {
                                            i = 2131361957;
                                            ImageButton nextButton = (ImageButton) root.findViewById(2131361957);
                                            if (nextButton != null) {
                                                i = 2131362352;
                                                if (((TextView) root.findViewById(2131362352)) != null) {
                                                    i = 2131362426;
                                                    if (((ComposeView) root.findViewById(2131362426)) != null) {
                                                        i = 2131362466;
                                                        // The order of the chain decides which ID a failure
                                                        // reports when several views are missing; when all
                                                        // are present, the result does not depend on the
                                                        // order.
                                                        SeekBar progressSeekBar = (SeekBar) root.findViewById(2131362466);
                                                        if (progressSeekBar != null) {
                                                            i = 2131362618;
                                                            RecyclerView playlist = (RecyclerView) root.findViewById(2131362618);
                                                            if (playlist != null) {
                                                                i = 2131362629;
                                                                if (((MaterialCardView) root.findViewById(2131362629)) != null) {
                                                                    i = 2131362643;
                                                                    TextView titleText = (TextView) root.findViewById(2131362643);
                                                                    if (titleText != null) {
                                                                        i = 2131362644;
                                                                        TextView durationText = (TextView) root.findViewById(2131362644);
                                                                        if (durationText != null) {
                                                                            // Reached only when all seventeen lookups found
                                                                            // their view; the root is cast to LinearLayout,
                                                                            // which throws ClassCastException if the layout's
                                                                            // root is another type.
                                                                            return new PlayerBinding((LinearLayout) root, playButton, previousButton, nextButton, progressSeekBar, playlist, titleText, durationText);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to here with i still set to the missing view's ID, so
        // the message names the first absent view in chain order.
        String name = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Returns the inflated root, which the caller sets as content or adds to a parent.
     */
    public final View getRoot() {
        return rootLayout;
    }
}
