/*
 * Packs two unrelated composable bodies into one (Composer, Int) -> Unit object, chosen by an
 * integer tag fixed at construction. Each public constructor stores its arguments in the same four
 * untyped slots, and invoke casts them back according to the tag. Tag 0 draws a rounded, elevated
 * Surface holding FeatureConflictContent2. Tag 1 draws the confirm button of the erase-data
 * choice.
 */
package app.journey.ui2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.model.ConflictExplanation
import app.ui2.EventRouter
import app.tester.ui.ActionDispatcher
import app.audio4.MultiActionLambda
import app.settings.ui.ContinueOrEraseLabel
import app.settings.ui.DataErasureLambdas

/**
 * The primary constructor is private, so kind is only ever 0 or 1, and each slot holds the type
 * that the matching constructor put there.
 */
internal class DialogContentLambda private constructor(
    private val kind: Int,       // 0 = FeatureConflictDialog, 1 = DeleteMyDataChoiceDialog
    private val content: Any,    // Modifier | (Boolean) -> Unit
    private val state: Any,      // ConflictExplanation | MutableState<Boolean>
    private val onDismiss: Any,  // () -> Unit | MutableState<Boolean>
    private val onConfirm: () -> Unit,
    private val enabled: Boolean
) : (Composer, Int) -> Unit {

    // FeatureConflictDialog surface
    constructor(
        modifier: Modifier,
        conflict: ConflictExplanation,
        preferSassy: Boolean,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit
    ) : this(
        kind = 0,
        content = modifier,
        state = conflict,
        onDismiss = onSecondaryAction,
        onConfirm = onPrimaryAction,
        enabled = preferSassy
    )

    // DeleteMyDataChoiceDialog confirm button
    constructor(
        enabled: Boolean,
        onToggleChecked: (Boolean) -> Unit,
        onConfirmErase: () -> Unit,
        checked: MutableState<Boolean>,
        secondChecked: MutableState<Boolean>
    ) : this(
        kind = 1,
        content = onToggleChecked,
        state = checked,
        onDismiss = secondChecked,
        onConfirm = onConfirmErase,
        enabled = enabled
    )

    @Composable
    override operator fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Keyed on the conflict, so a new EventRouter is built only when a different
                // ConflictExplanation arrives; recompositions with the same conflict reuse it.
                val semantics = remember(
                    state as ConflictExplanation
                ) {
                    EventRouter(state, 8)
                }
                // The semantics are appended after the caller's own modifier chain; enabled is
                // forwarded as preferSassy and onDismiss as the secondary action.
                Surface(
                    modifier = (content as Modifier).semantics(
                        properties = semantics
                    ),
                    shape = RoundedCornerShape(16.dp),
                    color = AppColors.surface,
                    tonalElevation = 8.dp,
                    content = FeatureConflictContent2(
                        conflict = state,
                        preferSassy = enabled,
                        onPrimaryAction = onConfirm,
                        onSecondaryAction = onDismiss as () -> Unit
                    )
                )
            }
            else -> {
                val onToggleChecked = content as (Boolean) -> Unit
                // Tag 1 picks between two buttons. When enabled is true, the click handler bundles
                // both callbacks and both states; otherwise the handler wraps only the toggle
                // callback.
                if (enabled) {
                    val checked = state as MutableState<Boolean>
                    val secondChecked = onDismiss as MutableState<Boolean>
                    // Active while either state is true: checked=false with secondChecked=true
                    // still enables it, and both false disables it; reading .value here makes the
                    // button recompose when either state changes.
                    TextButton(
                        onClick = remember(
                            onToggleChecked,
                            onConfirm
                        ) {
                            // Only the two callbacks key this remember, so the state holders
                            // captured here are the ones present when it last ran.
                            MultiActionLambda(
                                onToggleChecked,
                                onConfirm,
                                secondChecked,
                                checked,
                                7
                            )
                        },
                        enabled = checked.value || secondChecked.value,
                        content = ContinueOrEraseLabel(secondChecked)
                    )
                } else {
                    // No enabled argument is passed, so TextButton's default applies and the
                    // button stays clickable.
                    TextButton(
                        onClick = remember(onToggleChecked) {
                            ActionDispatcher(onToggleChecked, 14)
                        },
                        content = DataErasureLambdas.confirmLabel
                    )
                }
            }
        }
    }
}
