/*
 * Renders one collection card: a square thumbnail with optional progress, lock and preview
 * overlays, then a text block with the title, counts, optional tier badges, a top-up hint, a
 * done/total bar and an update notice. Every value arrives already computed as a parameter, and
 * the card only decides which pieces to show. Menu visibility and removal requests live in two
 * MutableState objects owned by the caller, so the card only flips them and the caller reacts.
 */
package app.ui.collection

import app.billing.AccessTier
import app.ui.branding.TierBadge
import app.theme.AppColors
import app.i18n.CatalogLoader
import app.journey3.CategoryWithStats
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * progress serves both as a threshold value and as the width fraction of the bar fill. totalCount
 * and doneCount feed only the tally, while the top-up hint reads item.totalCount instead.
 */
@Composable
private fun CollectionCard(onRemove: (() -> Unit)?,
                   item: CategoryWithStats,
                   progress: Float,
                   locked: Boolean,
                   showPreview: Boolean,
                   title: String,
                   premium: Boolean,
                   totalCount: Int,
                   doneCount: Int,
                   hasUpdate: Boolean,
                   affirmationCount: Int,
                   showTierBadges: Boolean,
                   freeCount: Int,
                   premiumCount: Int,
                   menuExpanded: MutableState<Boolean>,
                   removeRequested: MutableState<Boolean>) {
    // The outer Box holds the card column and the DropdownMenu together, so the menu anchors to
    // the card's own bounds.
    Box {
        Column {
            // ── Thumbnail with progress badge, lock and preview overlays ──
            Box(modifier = Modifier.fillMaxWidth()) {
                val category = item.category
                // aspectRatio(1f) over the full width keeps the thumbnail square at any card
                // width.
                CollectionThumbnail(category.slug, category.emoji, Dp.Unspecified, 0.dp,
                        Modifier.fillMaxWidth().aspectRatio(1f))

                // The badge appears only from a quarter onward: progress 0.2 shows nothing, while
                // 0.5 shows it in the top-right corner.
                if (progress >= 0.25f) {
                    ProgressBadge(progress, 22.dp,
                            Modifier.align(Alignment.TopEnd).padding(6.dp))
                }

                // The lock glyph sits top-left and the progress badge top-right, so a locked card
                // with progress can show both.
                if (locked) {
                    Text("\uD83D\uDD12",
                            modifier = Modifier.align(Alignment.TopStart).padding(6.dp),
                            fontSize = 16.sp)
                }

                // The preview strip covers the bottom edge of the thumbnail on a translucent dark
                // band, so its label stays readable over any image.
                if (showPreview) {
                    Box(modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .background(Color.Black.copy(alpha = 0.55f))
                            .padding(vertical = 4.dp),
                            contentAlignment = Alignment.Center) {
                        Text(CatalogLoader.translate("Tap to preview"),
                                color = Color.White.copy(alpha = 0.9f),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Medium)
                    }
                }
            }

            // ── Info ──────────────────────────────────────────────────────
            Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)) {
                // The title is clipped to one line with an ellipsis so long names keep all cards
                // the same height.
                Text(title, color = AppColors.textPrimary,
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis)
                Spacer(modifier = Modifier.height(2.dp))

                // "{n} affirmations" + inline tier-tinted badges
                Row(modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically) {
                    Text("$affirmationCount affirmations",
                            color = AppColors.textSecondary,
                            style = MaterialTheme.typography.bodySmall)
                    // Each tier badge and its count appear only when that count is positive, so
                    // both can be absent even with showTierBadges true.
                    if (showTierBadges) {
                        Row(horizontalArrangement = Arrangement.spacedBy(3.dp),
                                verticalAlignment = Alignment.CenterVertically) {
                            if (freeCount > 0) {
                                TierBadge(AccessTier.FREE, 6.dp, false, Modifier)
                                Text(freeCount.toString(), color = AppColors.tierFree, fontSize = 9.sp)
                            }
                            if (premiumCount > 0) {
                                // The gap is added only when a free badge precedes the premium
                                // one. With freeCount 3 and premiumCount 0, only the free badge
                                // and "3" render.
                                if (freeCount > 0) Spacer(modifier = Modifier.width(2.dp))
                                TierBadge(AccessTier.PREMIUM, 6.dp, false, Modifier)
                                Text(premiumCount.toString(), color = AppColors.tierPremium, fontSize = 9.sp)
                            }
                        }
                    }
                }

                // All four conditions must hold. For example, item.totalCount 10 on an unlocked,
                // non-preview, non-premium card shows the hint, while 22 or more hides it.
                if (item.totalCount < 22 && !locked && !showPreview && !premium) {
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(CatalogLoader.translate("\uFF0B tops up with related"),
                            color = AppColors.textSecondary,
                            fontSize = 9.sp,
                            style = MaterialTheme.typography.labelSmall,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis)
                }

                // Progress bar — done / total
                if (totalCount > 0 && doneCount > 0) {
                    // The bar and tally stay hidden until at least one item is done out of a
                    // positive total. For example, 0/12 shows nothing, while 3/12 shows both.
                    Spacer(modifier = Modifier.height(4.dp))
                    Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .background(AppColors.track, RoundedCornerShape(2.dp))) {
                        // The fill takes progress as its fraction of the track width, so 0.4 fills
                        // 40%. At progress >= 1f, the fill and tally switch to their second colour
                        // together.
                        Box(modifier = Modifier
                                .fillMaxWidth(progress)
                                .height(3.dp)
                                .background(if (progress >= 1f) Color(0xFFFFD700) else Color(0xFF4CAF50),
                                        RoundedCornerShape(2.dp)))
                    }
                    // Tally
                    Text("$doneCount/$totalCount \uD83C\uDF99\uFE0F",
                            color = if (progress >= 1f) Color(0xFFFFD700).copy(alpha = 0.9f)
                            else Color(0xFF4CAF50).copy(alpha = 0.9f),
                            fontSize = 9.sp,
                            modifier = Modifier.padding(top = 2.dp))
                }
                // The update notice is independent of the other rows and can appear alongside any
                // of them.
                if (hasUpdate) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(CatalogLoader.translate("Update Dalsatro for full experience"),
                            color = AppColors.textSecondary.copy(alpha = 0.7f),
                            fontSize = 9.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis)
                }
            }
        }

        // Per-card menu, only when the card can be removed
        if (onRemove != null) {
            // Nothing in this function sets menuExpanded to true, so the caller opens the menu. A
            // dismiss only resets the shared flag.
            DropdownMenu(expanded = menuExpanded.value,
                    onDismissRequest = { menuExpanded.value = false }) {
                // Choosing Remove closes the menu and raises removeRequested. onRemove is checked
                // only for null here and never invoked by the card.
                DropdownMenuItem(
                        text = { Text("Remove") },
                        onClick = {
                            menuExpanded.value = false
                            removeRequested.value = true
                        })
            }
        }
    }
}
