/*
 * Holds stateless helpers in a companion object: stream copying, bitmap sizing and conversion,
 * small text formatters, and two builders of SubscriptionSnapshot. parseEntitlement builds a
 * snapshot from a server JSON object and gives every missing field a default.
 * buildEntitlementState builds one from a locally cached entitlement and takes its headline from
 * getPlanLabel. readAllBytes is layered on copyStream. The only mutable shared state is the set of
 * reassignable UI strings, which any caller can overwrite globally.
 */
@file:JvmName("AppUtils")

package app.common

import app.billing.ActionEvent
import app.billing.ActiveStatus
import app.billing.BadgeType
import app.billing.CachedEntitlement
import app.billing.CancelledStatus
import app.billing.EntitlementSource
import app.billing.EntitlementType
import app.billing.FinishSetup
import app.billing.NeverActivatedNoDebt
import app.billing.PausedState
import app.billing.PaymentDue
import app.billing.PlanTier
import app.billing.RecoveryCredential
import app.billing.Runway
import app.billing.SubscriptionPlans
import app.billing.SubscriptionSnapshot
import app.screens.ScreenContent
import app.util2.describeEntitlement

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

import org.json.JSONObject

/**
 * Subclasses must supply the two abstract callbacks below, but none of the companion helpers use
 * them, so the helpers can be called without an instance.
 */
abstract class AppUtils {
    abstract fun onIndexSelected(index: Int)
    abstract fun applyTypeface(typeface: Typeface, flag: Boolean)

    companion object {
        const val FLAG_ZERO_A = 0
        const val FLAG_ZERO_B = 0
        const val FLAG_ZERO_C = 0
        const val FLAG_ZERO_D = 0
        const val FLAG_ZERO_R = 0
        const val FLAG_ZERO_S = 0
        const val FLAG_ZERO_T = 0
        const val FLAG_ZERO_U = 0

        // These strings are vars, so any assignment changes them process-wide for every later
        // reader; the {brand} tokens are stored literally and are not substituted here.
        var untestedMessage = "We were full sure we tested this...so soz!"
        var audioErrorTitle = "Audio maushup — give it another lash!"
        var recordingErrorTitle = "Recording maushup — so soz!"
        var brandErrorMessage = "Something went wrong with {brand}, and it's all your fault"
        var unknownErrorMessage = "Unknown maush error"
        var retryLabel = "Retry"
        var goBackLabel = "Go Back"
        // JvmField exposes this one as a plain static field on AppUtils for Java callers, with no
        // getter or setter.
        @JvmField
        var chooseExperienceTitle = "Choose Your {brand} Experience"
        var durationLabel = "Duration"
        var backgroundMusicLabel = "Background Music"
        var beginJourneyLabel = "Begin {brand} Journey"
        var activeLayersLabel = "Active Layers"
        var voiceLabel = "Voice"

        // Returns true on an exact match, or when current is exactly one outer pair of parentheses
        // wrapping target after trimming: "( abc )" matches "abc", but "(a)(b)" fails because its
        // first ')' closes depth 0 at index 2 rather than at the last index.
        fun matchesParenthesizedValue(current: String, target: String?): Boolean {
            if (current == target) return true
            if (current.isEmpty()) return false
            // depth counts open parentheses; for any nonempty current that passes the loop and the
            // depth check, the outer pair closes only at the final character, so stripping the
            // first and last characters is valid.
            var depth = 0
            current.forEachIndexed { index, char ->
                if (index == 0 && char != '(') return false
                when (char) {
                    '(' -> depth++
                    ')' -> {
                        depth--
                        if (depth == 0 && index != current.length - 1) return false
                    }
                }
            }
            if (depth != 0) return false
            // Only one layer is removed, so "((a))" matches target "(a)" but not "a"; a null
            // target can only match through the equality check at the top.
            return current.substring(1, current.length - 1).trim() == target
        }

        // Copies in chunks of bufferSize bytes until read returns -1 and returns the byte count;
        // neither stream is closed or flushed here, so the caller owns both.
        @Throws(IOException::class)
        fun copyStream(inputStream: InputStream, out: OutputStream, bufferSize: Int): Long {
            val buffer = ByteArray(bufferSize)
            var totalBytes: Long = 0
            var bytesRead = inputStream.read(buffer)

            // A read of 0 bytes still loops; only a negative return ends the copy.
            while (bytesRead >= 0) {
                out.write(buffer, 0, bytesRead)
                totalBytes += bytesRead.toLong()
                bytesRead = inputStream.read(buffer)
            }
            return totalBytes
        }

        // For listOf(1, 2) it yields "    \n    1,\n    2\n    },". prependIndent pads every line
        // with four spaces, blank ones included, so the closing brace sits on its own indented
        // line. An empty collection gives just " }" with no trailing comma.
        fun formatCollectionAsBlock(collection: Collection<*>): String {
            return if (collection.isNotEmpty()) {
                collection.joinToString(",\n", "\n", "\n")
                    .prependIndent() +
                "},"
            } else {
                " }"
            }
        }

        // Lenient parse: every field is read with opt* and a default, so malformed or missing keys
        // never throw; recognized-but-unknown strings for plan_visual, tier_source and
        // trust_banner.kind are collected into unrecognizedWireKinds rather than failing.
        fun parseEntitlement(obj: JSONObject): SubscriptionSnapshot {
            val actionsArr = obj.optJSONArray("allowed_actions")
            val actions =
                if (actionsArr != null) {
                    (0 until actionsArr.length()).mapNotNull { i ->
                        val name = actionsArr.optString(i)
                        // Action names with no matching ActionEvent are dropped without
                        // being recorded.
                        ActionEvent.entries.firstOrNull { it.name == name }
                    }
                } else {
                    emptyList()
                }
            // A missing recovery object gives a credential with both fields empty instead of a
            // null.
            val rec = obj.optJSONObject("recovery")
            val recCred =
                RecoveryCredential(
                    type = rec?.optString("type", "") ?: "",
                    value = rec?.optString("value", "") ?: ""
                )
            // Each entry is "key=value", for example "tier_source=XYZ"; blank values are not
            // recorded, so an absent key and an empty one look the same here.
            val unknownWireValues = mutableListOf<String>()
            val planVisual = obj.optString("plan_visual", "")
            if (!planVisual.isNullOrBlank() &&
                (planVisual !in SubscriptionSnapshot.knownPlanKinds)
            ) {
                unknownWireValues += "plan_visual=$planVisual"
            }
            val tierSource = obj.optString("tier_source", "")
            if (!tierSource.isNullOrBlank() && PlanTier.entries.none { it.name == tierSource }) {
                unknownWireValues += "tier_source=$tierSource"
            }
            val bannerKind = (obj.optJSONObject("trust_banner")?.optString("kind", "") ?: "")
            if (bannerKind.isNotBlank() && (bannerKind !in SubscriptionSnapshot.knownStatuses)) {
                unknownWireValues += "trust_banner=$bannerKind"
            }
            // plan_visual is read a second time for mapping; any value outside the four listed
            // names, including one just recorded as unknown, falls back to FREE.
            val planHeadline = obj.optString("plan_headline", "Free")
            val planVisualType =
                when (obj.optString("plan_visual", "FREE")) {
                    "PASS_24H" -> EntitlementType.PASS_24H
                    "TRIAL" -> EntitlementType.TRIAL
                    "PAID" -> EntitlementType.PAID
                    "LIFETIME" -> EntitlementType.LIFETIME
                    else -> EntitlementType.FREE
                }
            val billingSubtitle = obj.optString("billing_subtitle", "")
            // A missing trust_banner makes the when subject null, which lands in else and yields
            // ActiveStatus, the same as an unknown kind.
            val tb = obj.optJSONObject("trust_banner")
            val trustBanner =
                when (tb?.optString("kind", "none")) {
                    "finish_setup" -> FinishSetup
                    "payment_due" -> {
                        // Missing payment fields default to 0 or an empty string rather than being
                        // rejected, so amountCents 0 can reach the UI.
                        PaymentDue(
                            amountCents = tb.optLong("amount_cents", 0L),
                            endsAtEpochSeconds = tb.optLong("epoch_seconds", 0L),
                            currency = tb.optString("currency", ""),
                            actionUrl = tb.optString("action_url", "")
                        )
                    }
                    "cancelled_active_until" -> CancelledStatus(tb.optLong("epoch_seconds", 0L))
                    "paused" -> PausedState(tb.optLong("epoch_seconds", 0L))
                    "never_activated_no_debt" -> NeverActivatedNoDebt
                    else -> ActiveStatus
                }
            // A blank or unknown tier_source both map to PlanTier.GIFT; only the unknown, nonblank
            // case was recorded in unrecognizedWireKinds above.
            val tierSourceField = obj.optString("tier_source", "")
            val tierSourceTyped =
                PlanTier.entries.firstOrNull { it.name == tierSourceField }
                    ?: PlanTier.GIFT
            val runwayObj = obj.optJSONObject("runway")
            val runway =
                if (runwayObj == null) {
                    // A missing runway object yields Runway.EMPTY.
                    Runway.EMPTY
                } else {
                    val kind =
                        when (runwayObj.optString("kind", "NONE")) {
                            "DAYS" -> BadgeType.DAYS
                            "HOURS" -> BadgeType.HOURS
                            else -> BadgeType.NONE
                        }
                    // A runway object whose kind is anything but DAYS or HOURS yields Runway.EMPTY,
                    // and its ends_at_unix is ignored.
                    if (kind != BadgeType.NONE) {
                        Runway(
                            runwayObj.optLong("ends_at_unix", 0L),
                            kind
                        )
                    } else {
                        Runway.EMPTY
                    }
                }
            val hasCard = obj.optBoolean("has_card_on_file", false)
            val hasPaidInvoice = obj.optBoolean("has_paid_invoice", false)
            val hasRefundableCharge =
                obj.optBoolean(
                    "has_refundable_charge_in_window",
                    false
                )
            val refundPending = obj.optBoolean("refund_pending", false)
            val refundBlocked90Day = obj.optBoolean("refund_blocked_90d", false)
            val trialEligible = obj.optBoolean("trial_eligible", false)

            return SubscriptionSnapshot(
                planHeadline = planHeadline,
                planVisual = planVisualType,
                billingSubtitle = billingSubtitle,
                trustBanner = trustBanner,
                allowedActions = actions,
                tierSource = tierSourceTyped,
                recoveryCredential = recCred,
                runway = runway,
                hasCardOnFile = hasCard,
                hasPaidInvoice = hasPaidInvoice,
                hasRefundableChargeInWindow = hasRefundableCharge,
                refundPending = refundPending,
                refundBlocked90d = refundBlocked90Day,
                trialEligible = trialEligible,
                unrecognizedWireKinds = unknownWireValues
            )
        }

        // Throws IllegalStateException for a recycled bitmap; otherwise it reports
        // allocationByteCount, which may exceed width*height*bytes-per-pixel when the bitmap was
        // reused.
        fun getBitmapSize(bitmap: Bitmap): Int {
            check(!bitmap.isRecycled) {
                "Cannot obtain size for recycled bitmap: $bitmap" +
                    " [" + bitmap.getWidth() + " x " + bitmap.getHeight() + "] + " + bitmap.getConfig()
            }
            try {
                return bitmap.allocationByteCount
            } catch (e: Exception) { // Bitmap is in an invalid state, estimate based on its size
                // Fallback estimate by bytes per pixel: a 100x50 RGB_565 bitmap gives 100*50*2 =
                // 10000.
                val scale =
                    when (bitmap.config) {
                        Bitmap.Config.ALPHA_8 -> 1
                        Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
                        Bitmap.Config.RGBA_F16 -> 8
                        else -> 4
                    }
                return bitmap.width * bitmap.height * scale
            }
        }

        // The default locale is captured when this is called, so a later locale change needs a
        // fresh formatter.
        fun createTimeFormatter(): DateTimeFormatter =
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault())

        // Exhaustive when with no else branch, so any new EntitlementType value will not compile
        // until it gets a label here.
        fun getPlanLabel(visual: EntitlementType): String = when (visual) {
            EntitlementType.FREE -> "Free"
            EntitlementType.PASS_24H -> "24-Hour Pass"
            EntitlementType.TRIAL -> "Free Trial"
            EntitlementType.PAID -> "Premium"
            EntitlementType.LIFETIME -> "Lifetime"
        }

        // Writes the warning only when WARN is loggable for the "InstallReferrerClient" tag, so
        // under the default tag level it may be dropped silently.
        fun logReferrerWarning(str: String) {
            if (Log.isLoggable(
                    "InstallReferrerClient",
                    Log.WARN
                )
            ) {
                Log.w("InstallReferrerClient", str)
            }
        }

        // Builds a snapshot purely from the local cache, with no server data: banner is always
        // ActiveStatus, tierSource is LOCAL_CACHE_UNVERIFIED, and every billing and refund flag is
        // false.
        fun buildEntitlementState(entitlement: CachedEntitlement): SubscriptionSnapshot {
            // Treated as active only when not revoked and not expired; otherwise the plan
            // collapses to FREE with headline "Free".
            val isAuthenticated = entitlement.revokedAtMs == null && !entitlement.isExpired()

            val (visual, headline) =
                if (isAuthenticated) {
                    val type = describeEntitlement(entitlement).visual
                    val isKaoGift = entitlement.providerSource == "kao_2026"
                    val isKaoSource = entitlement.trialSource == EntitlementSource.KAO

                    // Either provider match swaps the plan label for a fixed headline while
                    // keeping the visual type from describeEntitlement.
                    val displayHeadline =
                        if (isKaoGift || isKaoSource) {
                            "Premium, on us"
                        } else {
                            getPlanLabel(type)
                        }
                    type to displayHeadline
                } else {
                    EntitlementType.FREE to "Free"
                }

            // TRIAL and PASS_24H count as free here, so those users also get the upgrade action.
            val isFreeTier =
                visual ==
                    EntitlementType.FREE ||
                    visual == EntitlementType.TRIAL ||
                    visual ==
                    EntitlementType.PASS_24H

            // Order is fixed: the upgrade entry, when present, comes first, followed by restore
            // and then redeem.
            val actions =
                buildList {
                    if (isFreeTier) add(ActionEvent.upgradeToTierS)

                    add(ActionEvent.restorePurchase)

                    add(ActionEvent.redeemPromoCode)
                }

            // Same test as isKaoGift || isKaoSource, but done without the authentication gate, so
            // the subtitle appears even for an expired or revoked entitlement.
            val isKao =
                entitlement.providerSource ==
                    "kao_2026" ||
                    (
                        entitlement.trialSource ==
                            EntitlementSource.KAO
                    )
            val desc =
                if (isKao) {
                    "Two months of Premium, included with installing before 2027. No card. It does not renew."
                } else {
                    ""
                }

            return SubscriptionSnapshot(
                planHeadline = headline,
                planVisual = visual,
                billingSubtitle = desc,
                trustBanner = ActiveStatus,
                allowedActions = actions,
                tierSource = PlanTier.LOCAL_CACHE_UNVERIFIED,
                recoveryCredential = RecoveryCredential("", ""),
                runway =
                    if (!isAuthenticated || entitlement.daysUntilExpiry == null) {
                        // No runway when inactive or when daysUntilExpiry is null, even if
                        // expiresAtMs is set.
                        Runway.EMPTY
                    } else {
                        // expiresAtMs is in milliseconds and timeLeft is fed seconds, so 90_000 ms
                        // becomes 90; zero or negative timestamps are treated as unset.
                        val ends = entitlement.expiresAtMs
                        if (ends ==
                            null ||
                            ends <= 0
                        ) {
                            Runway.EMPTY
                        } else {
                            SubscriptionPlans.timeLeft(
                                ends / 1000L,
                                System.currentTimeMillis() / 1000L
                            )
                        }
                    },
                hasCardOnFile = false,
                hasPaidInvoice = false,
                hasRefundableChargeInWindow = false,
                refundPending = false,
                refundBlocked90d = false,
                trialEligible = false,
                unrecognizedWireKinds = emptyList()
            )
        }

        // Reads to end of stream and leaves it open; available() is only an initial capacity hint,
        // and the output buffer grows past it as needed.
        @Throws(IOException::class)
        fun readAllBytes(stream: InputStream): ByteArray {
            val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, stream.available()))
            copyStream(stream, buffer, DEFAULT_BUFFER_SIZE)
            return buffer.toByteArray()
        }

        // JvmStatic lets Java call AppUtils.setComposeContent directly; setContent replaces any
        // earlier composition in the view and invalidate requests a redraw.
        @JvmStatic
        fun setComposeContent(view: ComposeView, owner: LifecycleOwner?, argument: String, host: FragmentActivity) {
            view.setContent {
                ScreenContent(owner, argument, host)
            }
            view.invalidate()
        }

        // May return the drawable's own bitmap instance when sizes already match, so callers must
        // not recycle it while the drawable is still in use; otherwise a new filtered scaled copy
        // is returned.
        fun drawableToBitmap(drawable: Drawable, mWidth: Int, mHeight: Int): Bitmap {
            return when (drawable) {
                is BitmapDrawable -> {
                    // Throws IllegalArgumentException with "bitmap is null" when the
                    // BitmapDrawable holds no bitmap.
                    requireNotNull(drawable.bitmap) { "bitmap is null" }
                    if (mWidth == drawable.bitmap.width && mHeight == drawable.bitmap.height) {
                        drawable.bitmap
                    } else {
                        Bitmap.createScaledBitmap(drawable.bitmap, mWidth, mHeight, true)
                    }
                }

                else -> {
                    // Remember the drawable's bounds to restore them afterwards.
                    val bounds = drawable.bounds
                    // Coordinates are copied out before setBounds is called, so the restore below
                    // can put the original rectangle back.
                    val left = bounds.left
                    val top = bounds.top
                    val right = bounds.right
                    val bottom = bounds.bottom

                    // Non-bitmap drawables are always rendered fresh into an ARGB_8888 bitmap of
                    // exactly mWidth by mHeight, whatever their intrinsic size.
                    val bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
                    // Change boundaries temporarily to let drawable update bitmap
                    drawable.setBounds(0, 0, mWidth, mHeight)
                    // Draw the drawable on a canvas to let drawable update bitmap
                    drawable.draw(Canvas(bitmap))
                    // Restore the drawable's original bounds
                    drawable.setBounds(left, top, right, bottom)
                    bitmap
                }
            }
        }
    }
}
