package app.privacy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Policy
import androidx.compose.runtime.Composable
import app.i18n.L10n

/** The "Privacy Policy" row of the privacy hub list. */
@Composable
internal fun LazyItemScope.PrivacyPolicyItem(onClick: () -> Unit) = ActionCard(
    Icons.Filled.Policy, L10n.s("Privacy Policy"), L10n.s("Read the full policy on appmaker.example"), onClick = onClick,
)
