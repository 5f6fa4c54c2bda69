/*
 * Draws the first-launch screen as a two-step flow held in remembered state: a language picker,
 * then a notice with a start action and a subscription action. The starting step depends on
 * whether a saved language exists. That check runs once, when the composable first enters
 * composition, so the picker is skipped once a language is saved. Only the picker's button writes
 * preferences: it saves the selection and the notice acknowledgment before it switches the step.
 * The other action buttons hand control back through the callbacks or an external intent.
 */
package app.backup.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.LanguagePrefs
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.branding.DalsatroLogo

/**
 * First-launch prompt. When no language is saved it starts with a language
 * picker; otherwise it shows the notice step with a continue button and a
 * subscription action.
 */
@Composable
fun FirstLaunchRestorePrompt(
    onContinue: () -> Unit,
    onImportBackup: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is used both to read language preferences here and to launch the subscription
    // intent later.
    val context = LocalContext.current
    // Remember keeps the step across recompositions; without it, each recomposition would re-read
    // the preferences and reset the step. For example, with no saved language the step starts at
    // PICK and stays there until the button sets NOTICE.
    var step by remember {
        mutableStateOf(if (LanguagePrefs.getSavedLanguage(context) == null) Step.PICK else Step.NOTICE)
    }
    // Language chosen in the picker, seeded from the saved language.
    var selected by remember { mutableStateOf(LanguagePrefs.getSavedLanguage(context) ?: "en") }

    // The vertical scroll lets the language list and notice text fit on small screens. The padding
    // comes after the scroll in the chain, so it scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .verticalScroll(rememberScrollState())
            .padding(AppDimens.spacingXl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo and spacing sit above the when, so they stay in place across both steps.
        Spacer(Modifier.height(AppDimens.spacingXl))
        DalsatroLogo(size = 72.dp, tint = AppColors.brand)
        Spacer(Modifier.height(AppDimens.paddingLarge))

        // Only the current step's content is emitted; changing step recomposes this branch.
        when (step) {
            Step.PICK -> {
                Text(
                    text = stringResource(2131952081),
                    color = AppColors.textPrimary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(AppDimens.spacingM))
                Text(
                    text = stringResource(2131952080),
                    color = AppColors.textSecondary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(AppDimens.paddingLarge))

                // Each supported language gets one radio row, and tapping anywhere on a row
                // updates selected. That recomposes every row, so only the matching code shows as
                // selected. When no language is saved, en is preselected only if it appears in
                // this list.
                LanguagePrefs.supportedLanguages.forEach { code ->
                    val isSelected = selected == code
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = isSelected,
                                onClick = { selected = code },
                                role = Role.RadioButton,
                            )
                            .padding(horizontal = 0.dp, vertical = 6.dp),
                    ) {
                        // The onClick is null so that the row's selectable handles the tap and the
                        // radio button only mirrors state, leaving a single click target.
                        RadioButton(
                            selected = isSelected,
                            onClick = null,
                            colors = RadioButtonDefaults.colors(selectedColor = AppColors.primary),
                        )
                        Text(
                            text = LanguagePrefs.languageDisplayName(code),
                            color = AppColors.textPrimary,
                            fontSize = 18.sp,
                            modifier = Modifier.padding(start = 12.dp),
                        )
                    }
                }
                Spacer(Modifier.height(AppDimens.spacingXl))
                Button(
                    onClick = {
                        // Persist the chosen language, acknowledge the notices
                        // and advance to the notice step.
                        LanguagePrefs.setLanguage(context, selected)
                        LanguagePrefs.markNoticesAcknowledged(context)
                        step = Step.NOTICE
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    shape = AppShapes.large,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                ) { Text("Continue", fontSize = 18.sp, fontWeight = FontWeight.Bold) }
                Spacer(Modifier.height(AppDimens.spacingM))
                // This action calls onImportBackup, not onContinue, and leaves the language and
                // notice preferences unwritten.
                TextButton(onClick = onImportBackup, modifier = Modifier.fillMaxWidth()) {
                    Text("✓ Skip backup — Start as a new member", color = AppColors.primary, fontSize = 14.sp)
                }
            }

            Step.NOTICE -> {
                Text(
                    text = stringResource(2131952086),
                    color = AppColors.textPrimary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(AppDimens.paddingMedium))
                Text(
                    text = stringResource(2131952083),
                    color = AppColors.textSecondary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.spacingM),
                )
                Spacer(Modifier.height(AppDimens.spacingXl))

                // onContinue is passed straight through, and this step writes no preferences. On a
                // launch that skipped the picker, the notice acknowledgment stays as it was.
                Button(
                    onClick = onContinue,
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    shape = AppShapes.large,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                ) { Text("Start as a New Member", fontSize = 18.sp, fontWeight = FontWeight.Bold) }
                Spacer(Modifier.height(AppDimens.spacingM))
                // Subscription action built from a string resource.
                val subUrl = stringResource(2131952082)
                // Keyed on the URL and the context, so the lambda is rebuilt only when either
                // changes. If no installed activity handles the parsed URI, startActivity throws.
                val openSubscription = remember(subUrl, context) {
                    { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(subUrl))) }
                }
                TextButton(onClick = openSubscription, modifier = Modifier.fillMaxWidth()) {
                    Text("Switch to Annual Membership (80$)", color = AppColors.primary, fontSize = 14.sp)
                }
            }
        }
        // The bottom spacer gives the scrolled content the same trailing gap as the top.
        Spacer(Modifier.height(AppDimens.spacingXl))
    }
}

/** Two steps: language pick (only when none is saved), then the notice. */
private enum class Step { PICK, NOTICE }
