/*
 * Builds one lazy list entry for sorted[index]. It derives the entry's tier, lock state,
 * intensity, label and hints from the passed maps and sets, then passes them to AffirmationRow
 * together with remembered callbacks. Each callback is remembered by its handler and the key, so
 * the instance stays the same across recompositions until one of those inputs changes.
 */
package app.ui.collection

import app.billing.SubscriptionTier
import app.i18n.CatalogLoader
import app.affirmation.ThemeCatalog
import app.education.EducationCue
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryWithStats
import app.theme.AppColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Content of one entry of the indexed affirmation list: an optional subtitle
 * followed by the [AffirmationRow]. In [readOnly] mode the row is shown
 * unlocked and unselected, with the free tier and a click that does nothing.
 */
@Composable
internal fun LazyItemScope.PreferenceItemContent(
    index: Int,
    sorted: List<AffirmationWithOverride>,
    slugLabels: Map<String, SubscriptionTier>,
    selected: Set<String>,
    affirmationSubtitles: Map<String, String>,
    readOnly: Boolean,
    onTierSelect: (String) -> Unit,
    currentKey: String?,
    intensityOverrides: Map<String, Float>,
    expandedMaxSlugSet: Set<String>,
    showOverrideHint: Boolean,
    category: CategoryWithStats,
    showEmbeddedSlugs: Boolean,
    onIntensityChange: ((String, Any?) -> Unit)?,
    onToggle: (String, Any?) -> Unit,
    onToggleMax: (String, AffirmationWithOverride) -> Unit,
    onShowLocked: (String) -> Unit,
    onUpgrade: () -> Unit,
    onOpenDetails: (String) -> Unit,
) {
    // Index must lie within sorted, or List.get throws.
    val item = sorted[index]
    val aff = item.affirmation
    val key = aff.key
    // A key absent from slugLabels counts as FREE.
    val currentTier = slugLabels[key] ?: SubscriptionTier.FREE
    // Only a non-FREE tier can lock. It locks when the selection is non-empty and lacks the key:
    // tier not FREE, selected {a}, key b gives locked. An empty selection locks nothing.
    val isLocked = when {
        currentTier == SubscriptionTier.FREE -> false
        selected.isNotEmpty() && key !in selected -> true
        else -> false
    }
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        affirmationSubtitles[key]?.let { subtitle ->
            Text(
                subtitle,
                style = MaterialTheme.typography.titleSmall,
                color = AppColors.headerText,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
        // The no-op lambda is remembered without keys, so one instance is reused. The editable
        // lambda is rebuilt only when onTierSelect or key changes.
        val onRowClick: () -> Unit = if (readOnly) {
            remember<() -> Unit> { {} }
        } else {
            remember(onTierSelect, key) {
                { onTierSelect(key) }
            }
        }
        val isCurrent = if (readOnly) false else currentKey == key
        // A per-key override takes precedence over the item's frequencyWeight.
        val intensity = intensityOverrides[key]
            ?: item.frequencyWeight
        // The threshold is inclusive: 1.5 gives true and 1.49 gives false.
        val intensityChanged = intensity >= 1.5f
        val isExpandedMax = expandedMaxSlugSet.contains(key)
        val shownTier = if (readOnly) SubscriptionTier.FREE else currentTier
        // The hint needs editing enabled, the hint flag on, and an override that is not yet
        // applied.
        val showHint = !readOnly && showOverrideHint && !item.override.isApplied
        val categoryId = category.category.id
        // Only the two embedded category ids give false; every other id gives true.
        val notEmbedded = categoryId != "embedded_intensifiers" && categoryId != "embedded_suggestions"
        // With showEmbeddedSlugs, the label is the translated catalog title when the slug is found
        // in categoriesBySlug, otherwise the titleForSlug fallback.
        val localizedLabel = if (showEmbeddedSlugs) {
            val slug = aff.slug
            val title = ThemeCatalog.categoriesBySlug[slug]
            if (title != null) CatalogLoader.translate(title) else ThemeCatalog.titleForSlug(slug)
        } else {
            null
        }
        // The intensity callback exists only when editing and a handler is given. Kind 0 makes
        // ForwardingCallback cast the argument to String.
        val intensityCb: ((Any?) -> Unit)? = if (!readOnly && onIntensityChange != null) {
            remember(onIntensityChange, key) {
                ForwardingCallback(key, onIntensityChange, 0)
            }
        } else {
            null
        }
        // Only the first entry carries the education cue text.
        val showFirstHint: String? = if (index == 0) EducationCue.miniPlayerStar.text else null
        val rowModifier = Modifier.padding(horizontal = 12.dp)
        // Kind 1 casts the argument to Boolean before passing it, with the key, to onToggle.
        val onToggleCb = remember(onToggle, key) {
            ForwardingCallback(key, onToggle, 1)
        }
        // Item is also a remember key because the lambda captures it, so a new item instance for
        // the same key rebuilds the lambda.
        val onToggleMaxCb = remember(onToggleMax, key, item) {
            { onToggleMax(key, item) }
        }
        val onShowLockedCb = remember(onShowLocked, key) {
            { onShowLocked(key) }
        }
        val onOpenDetailsCb = remember(onOpenDetails, key) {
            { onOpenDetails(key) }
        }
        // Most arguments are positional, so their order must match AffirmationRow's parameters.
        // The tenth is true when readOnly or when the entry is not locked.
        AffirmationRow(
            item,
            onToggleCb,
            onToggleMaxCb,
            onRowClick,
            isCurrent,
            intensityChanged,
            onShowLockedCb,
            isExpandedMax,
            shownTier,
            readOnly || !isLocked,
            onUpgrade,
            showHint,
            notEmbedded,
            intensityCb,
            localizedLabel,
            showFirstHint,
            !readOnly,
            readOnly,
            readOnly,
            true,
            readOnly,
            readOnly,
            onOpenDetails = onOpenDetailsCb,
            modifier = rowModifier
        )
    }
}
