package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// The messages inside the onboarding wizard's animated notice cards: each card shows the
// ComposableSingleton text registered just before it in ComposableSingletons (waiting ->
// connecting card, space -> pilot card, status -> warning card, storage -> error card).

@Composable
internal fun WizardWaitingBanner() {
    ComposableSingletonWaitingText.INSTANCE.invoke(currentComposer, 0)
}

@Composable
internal fun WizardPilotBanner() {
    ComposableSingletonSpaceText.INSTANCE.invoke(currentComposer, 0)
}

@Composable
internal fun WarningSurfaceBody() {
    ComposableSingletonStatusText.INSTANCE.invoke(currentComposer, 0)
}

@Composable
internal fun ErrorSurfaceBody() {
    ComposableSingletonStorageWarning.INSTANCE.invoke(currentComposer, 0)
}
