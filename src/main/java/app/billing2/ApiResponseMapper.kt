/*
 * Converts one input into a typed result, and the constructor's kind picks the branch. Most kinds
 * read a JSONObject through opt getters, so missing keys fall back to defaults instead of
 * throwing, and wrap the values in result classes; a few kinds return the JSONObject itself. Kind
 * 28 and every kind outside 0–28 instead take a SQLiteConnection and either clear or read the
 * social_shares table. The instance holds nothing beyond kind, so one mapper can be reused for
 * every response of its kind.
 */
package app.billing2

import androidx.sqlite.SQLiteConnection
import app.content.ContentUnlockSchedule
import app.content.UnlockEntry
import com.dalsatro.app.social.data.SocialShareEntity
import org.json.JSONObject

// Maps API JSON responses and social-share queries to their results, selected by kind.
class ApiResponseMapper(val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? = when (kind) {
        // A null input yields all seven counts as 0; otherwise each missing or non-numeric key
        // becomes 0.
        0 -> (obj as JSONObject?).let { j ->
            ReferralStats(
                j?.optInt("installs", 0)              ?: 0,
                j?.optInt("played", 0)                ?: 0,
                j?.optInt("rewards_earned", 0)        ?: 0,
                j?.optInt("reward_days_earned", 0)    ?: 0,
                j?.optInt("rewards_pending", 0)       ?: 0,
                j?.optInt("rewards_held", j?.optInt("rewards_pending", 0) ?: 0) ?: 0,
                j?.optInt("rewards_ready", 0)         ?: 0
            )
        }
        // Kinds 1, 3, 13, 18, 25 and 27 return the same JSONObject unchanged, so the caller reads
        // its fields itself.
        1 -> obj as JSONObject
        3 -> obj as JSONObject
        // A null input gives false or 0 values and null for tier, expiry, signature, trial end and
        // provider. With a non-null object, optString returns an empty string rather than null for
        // a missing tier, signature or provider_source, while the two timestamps are null only
        // when their key is absent.
        2 -> (obj as JSONObject?).let { j ->
            ReferralRewardState(
                hasReward      = j?.optBoolean("has_reward", false) ?: false,
                rewardDays     = j?.optInt("reward_days", 0)        ?: 0,
                converted      = j?.optBoolean("converted", false)  ?: false,
                tier           = j?.optString("tier"),
                expiresAtMs    = if (j != null && j.has("expires_at_ms")) j.optLong("expires_at_ms") else null,
                signature      = j?.optString("signature"),
                isTrialing     = j?.optBoolean("is_trialing", false) ?: false,
                trialEndsAtMs  = if (j != null && j.has("trial_ends_at_ms")) j.optLong("trial_ends_at_ms") else null,
                providerSource = j?.optString("provider_source"),
                serverTimestampMs = j?.optLong("server_timestamp_ms", 0L) ?: 0L
            )
        }
        // Kinds 4–7, 16, 21 and 24 reduce the response to one flag, which is false when the key is
        // missing; kinds 5 and 6 read the same "submitted" key.
        4 -> (obj as JSONObject).optBoolean("recorded", false)
        5 -> (obj as JSONObject).optBoolean("submitted", false)
        6 -> (obj as JSONObject).optBoolean("submitted", false)
        7 -> (obj as JSONObject).optBoolean("persisted", false)
        // Unlike kind 2, blank strings become null here, so callers can test reason, tier,
        // signature, provider_source and recovery_id for null alone; expiry and trial end are null
        // only when their key is absent.
        8 -> (obj as JSONObject).let { j ->
            CodeRedemptionResult(
                redeemed      = j.optBoolean("redeemed", false),
                reason        = j.optString("reason").takeUnless { it.isBlank() },
                tier          = j.optString("tier").takeUnless { it.isBlank() },
                isTrialing    = j.optBoolean("is_trialing", false),
                expiresAtMs   = j.optLong("expires_at_ms").takeIf { j.has("expires_at_ms") },
                trialEndsAtMs = j.optLong("trial_ends_at_ms").takeIf { j.has("trial_ends_at_ms") },
                signature      = j.optString("signature").takeUnless { it.isBlank() },
                providerSource = j.optString("provider_source").takeUnless { it.isBlank() },
                serverTimestampMs = j.optLong("server_timestamp_ms", 0L),
                recoveryId        = j.optString("recovery_id").takeUnless { it.isBlank() }
            )
        }
        // A missing email_hint or message becomes an empty string.
        9 -> (obj as JSONObject).let { j ->
            RecoverCodeResult(emailHint = j.optString("email_hint", ""), message = j.optString("message", ""))
        }
        // A null input gives a standing with every count 0 and is_paid false, the same values an
        // empty object would produce.
        10 -> (obj as JSONObject?).let { j ->
            if (j == null) {
                LoyaltyStanding(0, 0, 0, 0, 0, 0, false)
            } else {
                LoyaltyStanding(
                    j.optInt("converted_referrals", 0),
                    j.optInt("attestations", 0),
                    j.optInt("paid_tenure_months", 0),
                    j.optInt("gifts_given", 0),
                    j.optInt("points", 0),
                    j.optInt("banked_reward_days", 0),
                    j.optBoolean("is_paid", false)
                )
            }
        }
        11 -> (obj as JSONObject).let { ResumeSubscriptionResult(it.optBoolean("resumed", false)) }
        12 -> (obj as JSONObject).let { j -> ErasureResult(status = j.optString("status", ""), message = j.optString("message", "")) }
        13 -> obj as JSONObject
        // A missing status reads as "PENDING" and a missing amount as 0, so {} gives a pending
        // refund of 0 cents with requested false.
        14 -> (obj as JSONObject).let { j ->
            RefundResult(amountCents = j.optLong("amount_cents", 0L), status = j.optString("status", "PENDING"), requested = j.optBoolean("requested", false))
        }
        15 -> (obj as JSONObject).let { j ->
            LoyaltyGiftResult(code = j.optString("code", ""), grantDays = j.optInt("grant_days", 0), shareMessage = j.optString("share_message", ""))
        }
        16 -> (obj as JSONObject).optBoolean("registered", false)
        // The cohort comes from the "cohort_id" key; a missing claim_hours gives 24, while the
        // other numbers fall back to 0.
        17 -> (obj as JSONObject).let { j ->
            TrialOfferStatus(
                eligible = j.optBoolean("eligible", false),
                reason = j.optString("reason", ""),
                cohort = j.optString("cohort_id", ""),
                offerDay = j.optInt("offer_day", 0),
                claimHours = j.optInt("claim_hours", 24)
            )
        }
        18 -> obj as JSONObject
        // A null input yields false instead of throwing.
        19 -> (obj as JSONObject?)?.optBoolean("trial_eligible", false) ?: false
        20 -> (obj as JSONObject).let { j -> ClaimTokenResult(claimToken = j.optString("claim_token", ""), expiresAtMs = j.optLong("expires_at_ms", 0L)) }
        21 -> (obj as JSONObject).optBoolean("unlocked", false)
        // Every field is non-null here; absent keys become false, 0 or an empty string.
        22 -> (obj as JSONObject).let { j ->
            ImtClaimResult(
                granted = j.optBoolean("granted", false),
                expiresAtMs = j.optLong("expires_at_ms", 0L),
                signature = j.optString("signature", ""),
                providerSource = j.optString("provider_source", ""),
                serverTimestampMs = j.optLong("server_timestamp_ms", 0L)
            )
        }
        // A null input makes the whole result null, because the safe call skips the let. A missing
        // entries array gives an empty list, but getJSONObject throws for an element that is not
        // an object, so one malformed entry fails the whole schedule.
        23 -> (obj as JSONObject?)?.let { j ->
            val arr = j.optJSONArray("entries")
            val entries = if (arr == null) emptyList()
            else (0 until arr.length()).map { i ->
                val e = arr.getJSONObject(i)
                // unlocksAtMs is null when the key is missing or holds JSON null; otherwise
                // getLong reads it and throws if the value cannot be read as a number.
                UnlockEntry(
                    contentId = e.optString("content_id", ""),
                    contentType = e.optString("content_type", ""),
                    milestoneMonth = e.optInt("milestone_month", 0),
                    unlocked = e.optBoolean("unlocked", false),
                    unlocksAtMs = if (e.has("unlocks_at_ms") && !e.isNull("unlocks_at_ms")) e.getLong("unlocks_at_ms") else null
                )
            }
            // A missing version or signature becomes 0 or an empty string.
            ContentUnlockSchedule(j.optInt("version", 0), j.optString("signature", ""), entries)
        }
        24 -> (obj as JSONObject).optBoolean("unlocked", false)
        25 -> obj as JSONObject
        26 -> (obj as JSONObject?).let { j ->
            if (j == null) {
                // Remaining fields take their defaults.
                SubscriptionDetails(tier = "FREE", status = "free")
            } else {
                // Invoice entries that are not objects are skipped.
                val invoicesArr = j.optJSONArray("invoices")
                val invoices = if (invoicesArr == null) emptyList()
                else (0 until invoicesArr.length()).mapNotNull {
                    // optJSONObject yields null for an element that is not an object, and
                    // return@mapNotNull leaves only the lambda, so [{"id":"a"}, 5] gives one
                    // InvoiceBrief with id "a", amounts 0 and the other strings empty.
                    val e = invoicesArr.optJSONObject(it) ?: return@mapNotNull null
                    InvoiceBrief(
                        id = e.optString("id", ""),
                        amountCents = e.optLong("amount_cents", 0L),
                        currency = e.optString("currency", ""),
                        status = e.optString("status", ""),
                        createdAt = e.optLong("created_at", 0L),
                        invoicePdf = e.optString("invoice_pdf", ""),
                        hostedInvoiceUrl = e.optString("hosted_invoice_url", "")
                    )
                }
                // Parse the entitlement snapshot when present; otherwise it stays null.
                val snapshotJson: JSONObject? = j.optJSONObject("snapshot")
                // The inner lambda names its parameter _, so `it` still refers to the snapshot
                // object, and that object is what parseEntitlement receives.
                val parsedSnapshot: app.billing.SubscriptionSnapshot? =
                    snapshotJson?.let { app.billing.SubscriptionSnapshot.knownPlanKinds
                        .let { _ -> app.common.AppUtils.parseEntitlement(it) } }
                // A missing tier and status fall back to "FREE" and "free", the same values as the
                // null branch; every other scalar defaults to 0, false or an empty string.
                SubscriptionDetails(
                    tier               = j.optString("tier", "FREE"),
                    status             = j.optString("status", "free"),
                    priceCents         = j.optLong("price_cents", 0L),
                    currency           = j.optString("currency", ""),
                    billingCurrency    = j.optString("billing_currency", ""),
                    currencyLocked     = j.optBoolean("currency_locked", false),
                    interval           = j.optString("interval", ""),
                    currentPeriodStart = j.optLong("current_period_start", 0L),
                    currentPeriodEnd   = j.optLong("current_period_end", 0L),
                    cancelAtPeriodEnd  = j.optBoolean("cancel_at_period_end", false),
                    isPaused           = j.optBoolean("is_paused", false),
                    pauseEndsAt        = j.optLong("pause_ends_at", 0L),
                    trialEnd           = j.optLong("trial_end", 0L),
                    paymentMethodLast4 = j.optString("payment_method_last4", ""),
                    paymentMethodBrand = j.optString("payment_method_brand", ""),
                    stripeCustomerId   = j.optString("stripe_customer_id", ""),
                    dalsatroKey        = j.optString("dalsatro_key", ""),
                    invoices           = invoices,
                    snapshot           = parsedSnapshot,
                    billingState       = j.optString("billing_state", ""),
                    stateEndsAtMs      = j.optLong("state_ends_at_ms", 0L),
                )
            }
        }
        27 -> obj as JSONObject
        // Removes every social_shares row whether or not it is confirmed. use closes the statement
        // after the single step, and the branch returns Unit.
        28 -> {
            (obj as SQLiteConnection).prepare("DELETE FROM social_shares").use { it.step() }
            Unit
        }
        // Social shares not yet confirmed by the server, oldest first.
        else -> {
            // The SELECT lists columns in a fixed order, so the getter indexes below, from 0 for
            // id to 11 for share_type, must change whenever this column list changes.
            val c =
                (obj as SQLiteConnection).prepare("SELECT `social_shares`.`id` AS `id`, `social_shares`.`platform` AS `platform`, `social_shares`.`post_id_hash` AS `post_id_hash`, `social_shares`.`trust_level` AS `trust_level`, `social_shares`.`share_text_hash` AS `share_text_hash`, `social_shares`.`attested_at_ms` AS `attested_at_ms`, `social_shares`.`trial_granted` AS `trial_granted`, `social_shares`.`trial_days_granted` AS `trial_days_granted`, `social_shares`.`server_confirmed` AS `server_confirmed`, `social_shares`.`device_id_hash` AS `device_id_hash`, `social_shares`.`bundle_id` AS `bundle_id`, `social_shares`.`share_type` AS `share_type` FROM social_shares WHERE server_confirmed = 0 ORDER BY attested_at_ms ASC")
            val out = ArrayList<SocialShareEntity>()
            // finally closes the statement even when a step or getter throws, and the exception
            // still propagates to the caller.
            try {
                // step returns true for each row and false once the rows are exhausted, so a table
                // with no unconfirmed shares gives an empty list.
                while (c.step()) {
                    // Flag columns count as true for any nonzero value, so 1 gives true and 0
                    // gives false; bundle_id is the only column checked for NULL before it is
                    // read.
                    out.add(
                        SocialShareEntity(
                            id = c.getLong(0),
                            platform = c.getText(1),
                            postIdHash = c.getText(2),
                            trustLevel = c.getText(3),
                            shareTextHash = c.getText(4),
                            attestedAtMs = c.getLong(5),
                            trialGranted = c.getLong(6).toInt() != 0,
                            trialDaysGranted = c.getLong(7).toInt(),
                            serverConfirmed = c.getLong(8).toInt() != 0,
                            deviceIdHash = c.getText(9),
                            bundleId = if (c.isNull(10)) null else c.getText(10),
                            shareType = c.getText(11)
                        )
                    )
                }
            } finally { c.close() }
            out
        }
    }
}
