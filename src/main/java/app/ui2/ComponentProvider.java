package app.ui2;

import app.audioservice.AudioServiceOrchestrator;
import kotlinx.coroutines.CoroutineScope;
import app.di.DependencyProvider;
import audio.player.SingleClipAudioPlayer;

/*
 * Provides a SingleClipAudioPlayer built from the application component's bindings.
 */
public final class ComponentProvider implements DependencyProvider {
    /**
     * The application component supplying the dependencies.
     */
    public final ApplicationComponentImpl component;

    /**
     * Constructor for ComponentProvider.
     *
     * @param component Target dependency component
     */
    public ComponentProvider(ApplicationComponentImpl component) {
        super();
        this.component = component;
    }

    /**
     * Creates a new SingleClipAudioPlayer.
     */
    @Override
    public final Object get() {
        SingleClipAudioPlayer singleClipAudioPlayer;
        ApplicationComponentImpl appComponent;

        // Every call builds a new player. Whether the orchestrator and scope are shared depends on
        // the application component's providers.
        singleClipAudioPlayer = new SingleClipAudioPlayer(
            (appComponent = this.component).audioServiceOrchestratorProvider.get(),
            appComponent.coroutineScopeProvider.get());

        return singleClipAudioPlayer;
    }
}
