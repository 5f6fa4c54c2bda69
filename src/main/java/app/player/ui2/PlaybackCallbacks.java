/*
 * A ViewPager2 page-change callback whose three overrides take no action for either kind. The
 * no-argument constructor sets kind 0, and the ViewPager2 constructor sets kind 1.
 */
package app.player.ui2;

/** Callback with empty handlers; the constructor used decides the kind. */
public final class PlaybackCallbacks extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {
    public final int kind;

    public PlaybackCallbacks() {
        super();
        this.kind = 0;
    }

    /**
     * The owner argument is not stored, so the callback keeps no reference to the pager.
     */
    public PlaybackCallbacks(androidx.viewpager2.widget.ViewPager2 owner) {
        super();
        this.kind = 1;
    }

    private final void onStateNoOp(int i9) {}

    private final void onScrollNoOp(int i9, float f9, int i10) {}

    private final void onSelectNoOp(int i9) {}

    private final void onSecondStateNoOp(int i9) {}

    @Override
    public void onPageScrollStateChanged(int i9) {
        switch (this.kind) {
        }
    }

    @Override
    public void onPageScrolled(int i9, float f9, int i10) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPageSelected(int i9) {
        switch (this.kind) {
        }
    }
}
