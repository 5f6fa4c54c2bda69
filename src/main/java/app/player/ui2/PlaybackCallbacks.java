package app.player.ui2;

/** Callback with empty handlers; the constructor used decides the kind. */
public final class PlaybackCallbacks extends f1.h_2 {
    public final int kind;

    public PlaybackCallbacks() {
        super();
        this.kind = 0;
    }

    public PlaybackCallbacks(f1.g_2 owner) {
        super();
        this.kind = 1;
    }

    private final void onStateNoOp(int i9) {}

    private final void onScrollNoOp(int i9, float f9, int i10) {}

    private final void onSelectNoOp(int i9) {}

    private final void onSecondStateNoOp(int i9) {}

    @Override
    public void a(int i9) {
        // No case matches either kind, so every event is dropped.
        switch (this.kind) {
        }
    }

    @Override
    public void b(int i9, float f9, int i10) {
        switch (this.kind) {
        }
    }

    @Override
    public final void c(int i9) {
        switch (this.kind) {
        }
    }
}
