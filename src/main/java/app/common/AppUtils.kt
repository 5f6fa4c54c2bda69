@file:JvmName("AppUtils")

package app.common

import app.asn1.DerOctetString
import app.asn1.info.AlgorithmIdentifierFull
import app.asn1.info.SubjectKeyInfo
import app.asn1.mapping.AlgorithmMapper
import app.billing.ActiveStatus
import app.billing.BadgeType
import app.billing.CachedEntitlement
import app.billing.CancelledStatus
import app.billing.EntitlementSource
import app.billing.EntitlementType
import app.billing.FinishSetupBanner
import app.billing.NeverActivatedBanner
import app.billing.PausedState
import app.billing.PaymentDue
import app.billing.PlanTier
import app.billing.RecoveryCredential
import app.billing.Runway
import app.billing.SubscriptionAction
import app.billing.SubscriptionPlans
import app.billing.SubscriptionSnapshot
import app.blob.RawBlob
import app.constraints2.ConstraintTrackers
import app.core.AppUtils as CoreUtils
import app.crypto.copy.ByteArrayCopy
import app.crypto.util.ArrayUtil
import app.enums.DimensionKey
import app.gf.FieldParams
import app.gf.GfMatrix
import app.gf.PolyParams
import app.handler.HandlerFactory
import app.hashing.ByteStringFactory
import app.journey3.GostKey
import app.journey3.JourneyRepository
import app.keys.ec.EcKeyParams
import app.keys.params.KeyParameter
import app.keys.rsa.RsaParams
import app.keys.tree.DsaParams
import app.keys.wrap.KeyWrapper
import app.keys.wrap.LayeredKeyWrapper
import app.navigators.ComposableNavigator
import app.navigators.NestedGraphNavigator
import app.navigators.OverlayNavigator
import app.oids.OidRegistry
import app.oids.encoded.EncodedKeyOids
import app.retention.support.ByteString
import app.screens.ScreenContent
import app.serialization.descriptors.KClassBoundDescriptor
import app.serialization.internal.SerialDescriptorWrapper
import app.shape.DigestKeyParams
import app.shape.GostAlgorithm
import app.shape.GostParamsHolder
import app.shape.GostSignature
import app.shape.GostSignaturePair
import app.shape.RsaKeyInfo
import app.shape.SharedHelpers
import app.task2.TaskRunner
import app.util3.AppHelpers
import app.voice.VoicePersonaToggles
import app.journey3.VoiceRatioConfig
import settings.AffirmationCache
import settings.BackNavigator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.security.cert.X509Certificate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

import kotlin.reflect.KClass

import kotlinx.serialization.descriptors.SerialDescriptor

import org.json.JSONObject

import org.bouncycastle.crypto.p_2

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

        var untestedMessage = "We were full sure we tested this...so soz!"
        var audioErrorTitle = "Audio maushup — give it another lash!"
        var recordingErrorTitle = "Recording maushup — so soz!"
        // {brand} is a literal token, and nothing in this class replaces it.
        var brandErrorMessage = "Something went wrong with {brand}, and it's all your fault"
        var unknownErrorMessage = "Unknown maush error"
        var retryLabel = "Retry"
        var goBackLabel = "Go Back"
        var chooseExperienceTitle = "Choose Your {brand} Experience"
        var durationLabel = "Duration"
        var backgroundMusicLabel = "Background Music"
        var beginJourneyLabel = "Begin {brand} Journey"
        var activeLayersLabel = "Active Layers"
        var voiceLabel = "Voice"

        fun normalizeAlgorithmName(digestCtor: p_2): String {
            val name = digestCtor.algorithmName
            val dashIndex = name.indexOf('-')
            // Only the first dash is removed, and only when it is not the first character.
            // "SHA-256" becomes "SHA256", while any "SHA3-..." name keeps its dash.
            return if (dashIndex > 0 && !name.startsWith("SHA3")) {
                name.substring(0, dashIndex) + name.substring(dashIndex + 1)
            } else {
                name
            }
        }

        @Composable
        fun rememberNavController(vararg navigators: AffirmationCache): BackNavigator {
            val context = LocalContext.current
            // The navigators also serve as remember keys, so passing a different set creates a new
            // controller. A restored controller starts from createNavController's three navigators
            // before these are added.
            val navController = rememberSaveable(
                *navigators,
                saver = Saver<BackNavigator, Bundle>(
                    save = { it.saveState() },
                    restore = { createNavController(context).apply { restoreState(it) } }
                )
            ) { createNavController(context) }
            for (navigator in navigators) {
                navController.navigatorProvider.addNavigator(navigator)
            }
            return navController
        }

        fun matchesParenthesizedValue(current: String, target: String?): Boolean {
            if (current == target) return true
            if (current.isEmpty()) return false
            // Equal strings match at once. Otherwise current must be a single outer pair of
            // parentheses that closes only at the last character, and its trimmed inside must
            // equal target. "( abc )" matches "abc". "(a)(b)" fails because depth returns to 0 at
            // index 2. "()" matches only "". A null target matches nothing here.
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
            return current.substring(1, current.length - 1).trim() == target
        }

        fun createNavController(context: Context): BackNavigator {
            val navController = BackNavigator(context)
            // Every controller gets the same three navigators. Callers add any others afterwards.
            navController.navigatorProvider.addNavigator(NestedGraphNavigator(navController.navigatorProvider))
            navController.navigatorProvider.addNavigator(ComposableNavigator())
            navController.navigatorProvider.addNavigator(OverlayNavigator())
            return navController
        }

        fun createVoiceProfile(backgroundDetails: String?, genderInput: String?, activeTracks: Boolean): Pair<VoicePersonaToggles, VoiceRatioConfig> {
            // "ff" and "pm" override backgroundDetails. Otherwise only a case-insensitive "female"
            // selects the first profile, and a null value never does.
            val isVoiceContext = when {
                genderInput == "ff" -> true
                genderInput == "pm" -> false
                else -> {
                    backgroundDetails?.lowercase() == "female"
                }
            }

            // Both conditions are required. The first profile turns ref off, and its ratios sum to
            // 1.0 (0.40 + 0.30 + 0.30).
            return if (isVoiceContext && activeTracks) {
                Pair(
                    VoicePersonaToggles(useRef = false, useTech = true, useJournal = true, useProtect = true),
                    VoiceRatioConfig(ref = 0.0f, tech = 0.40f, journal = 0.30f, protect = 0.30f)
                )
            } else {
                Pair(
                    VoicePersonaToggles(useRef = true, useTech = true, useJournal = true, useProtect = false),
                    VoiceRatioConfig.DEFAULT
                )
            }
        }

        @Throws(IOException::class)
        fun copyStream(inputStream: InputStream, out: OutputStream, bufferSize: Int): Long {
            val buffer = ByteArray(bufferSize)
            var totalBytes: Long = 0
            // Copies until read returns -1 and returns the number of bytes written. Neither stream
            // is closed.
            var bytesRead = inputStream.read(buffer)

            while (bytesRead >= 0) {
                out.write(buffer, 0, bytesRead)
                totalBytes += bytesRead.toLong()
                bytesRead = inputStream.read(buffer)
            }
            return totalBytes
        }

        fun createHandler(looper: Looper): Handler {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                HandlerFactory.createAsync(looper)
            } else {
                // Below API 28, the hidden Handler(Looper, Callback, boolean) constructor is
                // reached by reflection to get an asynchronous handler. If it cannot be found or
                // invoked, the result is a plain synchronous Handler and a warning.
                try {
                    // Use reflection to invoke the hidden constructor
                    val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType // Constructor uses primitive boolean
                    )
                    constructor.newInstance(looper, null, true)
                } catch (e: IllegalAccessException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(looper)
                } catch (e: InstantiationException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(looper)
                } catch (e: NoSuchMethodException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(looper)
                } catch (e: InvocationTargetException) {
                    // If the constructor throws, rethrow the underlying exception
                    val target = e.cause
                    // Failures thrown inside the constructor are not swallowed. Runtime exceptions
                    // and errors are rethrown as they are, and anything else is wrapped.
                    when (target) {
                        is RuntimeException -> throw target
                        is Error -> throw target
                        else -> throw RuntimeException(target)
                    }
                }
            }
        }

        // Builds the bit-packed check matrix from the field and the polynomial
        fun buildCodingMatrix(field: FieldParams, polynomial: PolyParams): GfMatrix {
            val degree = field.degree
            val rawBufferSize = 1 shl degree
            val coefficients = polynomial.coefficients

            var matrixCapacity = coefficients.size - 1
            // A zero leading coefficient sets the size to -1, so the array allocations below throw
            // rather than build a matrix.
            if (coefficients[matrixCapacity] == 0) {
                matrixCapacity = -1
            }

            val valueStandardMatrix = Array(matrixCapacity) { IntArray(rawBufferSize) { 0 } }
            val powerMatrix = Array(matrixCapacity) { IntArray(rawBufferSize) { 0 } }

            // First row: inverse of the polynomial evaluated at each field element
            for (column in 0 until rawBufferSize) {
                var rowValue = polynomial.coefficients[polynomial.degree]
                // Horner evaluation from the leading coefficient down gives the polynomial's value
                // at the field element column. The inverse of that value seeds row 0.
                for (k in polynomial.degree - 1 downTo 0) {
                    rowValue = CoreUtils.gfMultiply(rowValue, column, polynomial.field.polynomial) xor polynomial.coefficients[k]
                }
                powerMatrix[0][column] = field.inverse(rowValue)
            }

            // Each further row is the previous row multiplied by the field element
            for (row in 1 until matrixCapacity) {
                // Row r ends up as row 0 times column^r, one field multiplication per step.
                for (column in 0 until rawBufferSize) {
                    powerMatrix[row][column] = CoreUtils.gfMultiply(powerMatrix[row - 1][column], column, field.polynomial)
                }
            }

            // Combine the rows with the polynomial's coefficients
            for (row in 0 until matrixCapacity) {
                for (column in 0 until rawBufferSize) {
                    for (k in 0..row) {
                        // Row r is the sum, by XOR, of powerMatrix[k] times coefficient t + k - r
                        // for k from 0 to r, where t is the polynomial degree. So row 0 uses only
                        // the leading coefficient and the last row uses all of them.
                        valueStandardMatrix[row][column] = CoreUtils.gfMultiply(powerMatrix[k][column], polynomial.coefficientAt(matrixCapacity + k - row), field.polynomial) xor valueStandardMatrix[row][column]
                    }
                }
            }

            // Each field element becomes one column, packed 32 to an Int, and each matrix entry
            // expands into degree rows of single bits. With degree 4 there are 16 columns, so
            // every row holds (16 + 31) >>> 5 = 1 Int.
            val standardizedVal = Array(matrixCapacity * degree) { IntArray((rawBufferSize + 31) ushr 5) { 0 } }

            // Spread every field element into its bits, one matrix row per bit
            for (rowRef in 0 until rawBufferSize) {
                val targetCountBytes = rowRef ushr 5
                val targetShiftVal = 1 shl (rowRef and 0x1f)
                for (frameRound in 0 until matrixCapacity) {
                    val rowValue = valueStandardMatrix[frameRound][rowRef]
                    for (caret in 0 until degree) {
                        if (rowValue ushr caret and 1 != 0) {
                            // Bits go in reverse order inside each row's block: bit 0 of the entry
                            // lands on the block's last row and bit degree - 1 on its first. With
                            // degree 4, row 0's bit 0 goes to row 3 and row 1's bit 0 to row 7.
                            val targetRow = (frameRound + 1) * degree - caret - 1
                            standardizedVal[targetRow][targetCountBytes] = standardizedVal[targetRow][targetCountBytes] xor targetShiftVal
                        }
                    }
                }
            }

            return GfMatrix().apply {
                if (standardizedVal[0].size != (rawBufferSize + 31) shr 5) {
                    throw ArithmeticException("Int array does not match given number of columns.")
                }

                numColumns = rawBufferSize
                numRows = standardizedVal.size
                length = standardizedVal[0].size

                val internalCountReference = rawBufferSize and 0x1f
                // This mask clears the unused high bits of the last Int so only numColumns bits
                // count. For 16 columns it is 0xFFFF. When the column count is a multiple of 32
                // (any degree of 5 or more), it is -1 and every bit is kept.
                val reflexiveStyleCount = if (internalCountReference == 0) -1 else (1 shl internalCountReference) - 1

                for (index in 0 until numRows) {
                    standardizedVal[index][length - 1] = standardizedVal[index][length - 1] and reflexiveStyleCount
                }

                matrix = standardizedVal
            }
        }

        @Throws(IOException::class)
        fun createKeyInfo(asymPwr: KeyParameter): SubjectKeyInfo = when (asymPwr) {
            is DsaParams -> SubjectKeyInfo(
                AlgorithmMapper.identifierForTreeDigest(asymPwr.treeDigest),
                ArrayUtil.clone(asymPwr.keyData)
            )

            is RawBlob -> SubjectKeyInfo(
                AlgorithmIdentifierFull(
                    SharedHelpers.rawBlobOid,
                    DigestKeyParams(AlgorithmMapper.identifierForKeyDigest(asymPwr.treeDigest))
                ),
                ArrayUtil.clone(asymPwr.keyData)
            )

            is EcKeyParams -> SubjectKeyInfo(
                AlgorithmIdentifierFull(SharedHelpers.ecKeyOid),
                ArrayUtil.clone(asymPwr.keyData)
            )

            is KeyWrapper -> {
                val data = ByteArrayOutputStream().apply {
                    // Big-endian value 1 precedes the encoded key
                    write(0)
                    write(0)
                    write(0)
                    write(1)
                    try {
                        write(asymPwr.encoded)
                    } catch (e: Exception) {
                        throw RuntimeException(e.message, e)
                    }
                }.toByteArray()

                SubjectKeyInfo(
                    AlgorithmIdentifierFull(OidRegistry.hashSignatureOid),
                    DerOctetString(data)
                )
            }

            is LayeredKeyWrapper -> {
                val data = ByteArrayOutputStream().apply {
                    val n = asymPwr.levels
                    // ByteArrayOutputStream.write(Int) keeps only the low 8 bits, so each shift
                    // emits one octet. Two levels give 00 00 00 02. The KeyWrapper branch writes
                    // the same layout with a fixed count of 1.
                    write(n ushr 24) // 4 octets, big-endian
                    write(n ushr 16)
                    write(n ushr 8)
                    write(n)
                    // The write failure is rethrown unchecked, so it escapes as a RuntimeException
                    // rather than as the IOException this function declares.
                    try {
                        write(asymPwr.topKey.encoded)
                    } catch (e: Exception) {
                        throw RuntimeException(e.message, e)
                    }
                }.toByteArray()
                SubjectKeyInfo(
                    AlgorithmIdentifierFull(OidRegistry.hashSignatureOid),
                    DerOctetString(data)
                )
            }

            is JourneyRepository -> {
                val r = ByteArrayCopy.copy(asymPwr.seed)
                val s = ByteArrayCopy.copy(asymPwr.root)
                val encoded = asymPwr.encoded
                // An encoding longer than seed and root together carries more than those two
                // values. It is stored whole as an octet string under the encoded-key identifier.
                // Otherwise only the seed/root pair is written, with height and tree hash as
                // parameters.
                if (encoded.size > r.size + s.size) SubjectKeyInfo(
                    AlgorithmIdentifierFull(EncodedKeyOids.journeyRepositoryOid),
                    DerOctetString(encoded)
                )
                else
                    SubjectKeyInfo(
                        AlgorithmIdentifierFull(
                            SharedHelpers.journeyRepositoryOid,
                            GostAlgorithm(asymPwr.params.height, AlgorithmMapper.identifierForTreeHash(asymPwr.treeDigest))
                        ),
                        GostSignature(r, s)
                    )
            }

            is GostKey -> {
                val r = ByteArrayCopy.copy(asymPwr.seed)
                val s = ByteArrayCopy.copy(asymPwr.root)
                val encoded = asymPwr.toByteArray()
                // Same rule as JourneyRepository, except that layers is also recorded in the
                // parameters.
                if (encoded.size > r.size + s.size) {
                    SubjectKeyInfo(
                        AlgorithmIdentifierFull(EncodedKeyOids.gostKeyOid),
                        DerOctetString(encoded)
                    )
                } else
                    SubjectKeyInfo(
                        AlgorithmIdentifierFull(
                            SharedHelpers.gostKeyOid,
                            GostParamsHolder(
                                asymPwr.params.height,
                                asymPwr.params.layers,
                                AlgorithmMapper.identifierForTreeHash(asymPwr.treeDigest)
                            )
                        ),
                        GostSignaturePair(ByteArrayCopy.copy(asymPwr.seed), ByteArrayCopy.copy(asymPwr.root))
                    )
            }

            is RsaParams -> SubjectKeyInfo(
                AlgorithmIdentifierFull(SharedHelpers.rsaParamsOid),
                RsaKeyInfo(
                    asymPwr.codeLength,
                    asymPwr.errorCount,
                    asymPwr.generatorMatrix,
                    AlgorithmMapper.identifierForDigest(asymPwr.digest)
                )
            )

            else -> throw IOException("key parameters not recognized")
        }

        fun createWorkManager(context: Context, configuration: Configuration): WorkDatabaseHolder {
            val taskRunner = TaskRunner(configuration.b)
            val applicationContext = context.applicationContext
            val executor = taskRunner.serialTaskExecutor
            // The flag passed to WorkDatabase creation comes from a boolean resource, so it can
            // differ by configuration.
            val initDelegate = context.resources.getBoolean(2131034118)
            val workDatabase = WorkDatabase.Companion.a(applicationContext, executor, configuration.c, initDelegate)

            val constraintTrackers = ConstraintTrackers(context.applicationContext, taskRunner)
            val workEnvironment = WorkEnvironment(context.applicationContext, configuration, taskRunner, workDatabase)

            // Schedulers are created last because they take the database, trackers and environment
            // built above.
            val schedulers = WorkRegistry.createSchedulers(
                context,
                configuration,
                taskRunner,
                workDatabase,
                constraintTrackers,
                workEnvironment
            )

            return WorkDatabaseHolder(
                context.applicationContext,
                configuration,
                taskRunner,
                workDatabase,
                schedulers,
                workEnvironment,
                constraintTrackers
            )
        }

        fun <E : Enum<E>> createEnumEntries(entries: Array<E>): DimensionKey<E> =
            DimensionKey(entries)

        fun formatCollectionAsBlock(collection: Collection<*>): String {
            return if (collection.isNotEmpty()) {
                // prependIndent also indents the blank first and last lines. listOf(1, 2) gives "
                // \n    1,\n    2\n    },". An empty collection gives " }" with no trailing comma.
                collection.joinToString(",\n", "\n", "\n")
                    .prependIndent() +
                "},"
            } else {
                " }"
            }
        }

        fun parseEntitlement(obj: JSONObject): SubscriptionSnapshot {
            val actionsArr = obj.optJSONArray("allowed_actions")
            val actions =
                if (actionsArr != null) {
                    (0 until actionsArr.length()).mapNotNull { i ->
                        val name = actionsArr.optString(i)
                        // Action names with no matching SubscriptionAction are dropped without
                        // being recorded.
                        SubscriptionAction.entries.firstOrNull { it.name == name }
                    }
                } else {
                    emptyList()
                }
            val rec = obj.optJSONObject("recovery")
            // A missing recovery object yields a credential with two empty strings, never null.
            val recCred =
                RecoveryCredential(
                    type = rec?.optString("type", "") ?: "",
                    value = rec?.optString("value", "") ?: ""
                )
            // Unrecognised plan_visual, tier_source and trust_banner kind values are recorded
            // here, while the typed fields below fall back to FREE, PlanTier.GIFT and
            // ActiveStatus. A missing or blank value is not recorded.
            val unknownWireValues = mutableListOf<String>()
            val planVisual = obj.optString("plan_visual", "")
            if (!planVisual.isNullOrBlank() &&
                (planVisual !in SubscriptionSnapshot.KNOWN_PLAN_VISUALS)
            ) {
                unknownWireValues += "plan_visual=$planVisual"
            }
            val tierSource = obj.optString("tier_source", "")
            if (!tierSource.isNullOrBlank() && PlanTier.entries.none { it.name == tierSource }) {
                unknownWireValues += "tier_source=$tierSource"
            }
            val bannerKind = (obj.optJSONObject("trust_banner")?.optString("kind", "") ?: "")
            if (bannerKind.isNotBlank() && (bannerKind !in SubscriptionSnapshot.KNOWN_BANNER_KINDS)) {
                unknownWireValues += "trust_banner=$bannerKind"
            }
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
            val tb = obj.optJSONObject("trust_banner")
            // A missing trust_banner object leaves the kind null, which falls through to
            // ActiveStatus. Missing amounts and times inside a known kind become 0.
            val trustBanner =
                when (tb?.optString("kind", "none")) {
                    "finish_setup" -> FinishSetupBanner
                    "payment_due" -> {
                        PaymentDue(
                            tb.optLong("amount_cents", 0L),
                            tb.optLong("epoch_seconds", 0L),
                            tb.optString("currency", ""),
                            tb.optString("action_url", "")
                        )
                    }
                    "cancelled_active_until" -> CancelledStatus(tb.optLong("epoch_seconds", 0L))
                    "paused" -> PausedState(tb.optLong("epoch_seconds", 0L))
                    "never_activated_no_debt" -> NeverActivatedBanner
                    else -> ActiveStatus
                }
            val tierSourceField = obj.optString("tier_source", "")
            val tierSourceTyped =
                PlanTier.entries.firstOrNull { it.name == tierSourceField }
                    ?: PlanTier.GIFT
            val runwayObj = obj.optJSONObject("runway")
            val runway =
                if (runwayObj == null) {
                    Runway.NONE
                } else {
                    val kind =
                        when (runwayObj.optString("kind", "NONE")) {
                            "DAYS" -> BadgeType.DAYS
                            "HOURS" -> BadgeType.HOURS
                            else -> BadgeType.NONE
                        }
                    // A runway object whose kind is anything but DAYS or HOURS yields Runway.NONE,
                    // and its ends_at_unix is ignored.
                    if (kind != BadgeType.NONE) {
                        Runway(
                            runwayObj.optLong("ends_at_unix", 0L),
                            kind
                        )
                    } else {
                        Runway.NONE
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
                recovery = recCred,
                runway = runway,
                hasCardOnFile = hasCard,
                hasPaidInvoice = hasPaidInvoice,
                hasRefundableChargeInWindow = hasRefundableCharge,
                refundPending = refundPending,
                refundBlocked90Day = refundBlocked90Day,
                trialEligible = trialEligible,
                unknownWireValues = unknownWireValues
            )
        }

        fun getBitmapSize(bitmap: Bitmap): Int {
            // A recycled bitmap fails with IllegalStateException before any size is read.
            check(!bitmap.isRecycled) {
                "Cannot obtain size for recycled bitmap: $bitmap" +
                    " [" + bitmap.getWidth() + " x " + bitmap.getHeight() + "] + " + bitmap.getConfig()
            }
            try {
                return bitmap.allocationByteCount
            } catch (e: Exception) { // Bitmap is in an invalid state, estimate based on its size
                // The estimate uses bytes per pixel for each config. A 100 x 50 RGB_565 bitmap
                // gives 10000. A null or unlisted config counts as 4.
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

        // Wrappers are unwrapped recursively until a class-bound descriptor is found. Any other
        // descriptor gives null.
        fun findClassOfDescriptor(descriptor: SerialDescriptor): KClass<*>? {
            return when (descriptor) {
                is KClassBoundDescriptor -> descriptor.kClass
                is SerialDescriptorWrapper -> findClassOfDescriptor(descriptor.original)
                else -> null
            }
        }

        fun createTimeFormatter(): DateTimeFormatter =
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault())

        // The when is exhaustive, so adding an EntitlementType fails to compile until a label is
        // added here.
        fun getPlanLabel(visual: EntitlementType): String = when (visual) {
            EntitlementType.FREE -> "Free"
            EntitlementType.PASS_24H -> "24-Hour Pass"
            EntitlementType.TRIAL -> "Free Trial"
            EntitlementType.PAID -> "Premium"
            EntitlementType.LIFETIME -> "Lifetime"
        }

        fun logReferrerWarning(str: String) {
            // The warning is written only when the tag is enabled at WARN level.
            if (Log.isLoggable(
                    "InstallReferrerClient",
                    Log.WARN
                )
            ) {
                Log.w("InstallReferrerClient", str)
            }
        }

        fun buildEntitlementState(entitlement: CachedEntitlement): SubscriptionSnapshot {
            // A revoked or inactive entitlement always shows FREE and "Free", whatever badge it
            // would otherwise resolve to.
            val isAuthenticated = entitlement.revokedAt == null && entitlement.isActive()

            val (visual, headline) =
                if (isAuthenticated) {
                    val type = AppHelpers.resolveBadge(entitlement).visual
                    val isKaoGift = entitlement.campaignId == "kao_2026"
                    val isKaoSource = entitlement.source == EntitlementSource.KAO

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

            val isFreeTier =
                visual ==
                    EntitlementType.FREE ||
                    visual == EntitlementType.TRIAL ||
                    visual ==
                    EntitlementType.PASS_24H

            val actions =
                buildList {
                    // Upgrade is offered only for FREE, TRIAL and PASS_24H. Restore and redeem are
                    // always offered.
                    if (isFreeTier) add(SubscriptionAction.UPGRADE)

                    add(SubscriptionAction.RESTORE_PURCHASE)

                    add(SubscriptionAction.REDEEM_CODE)
                }

            // Unlike the headline override above, this check does not depend on isAuthenticated.
            // The description therefore appears even for a revoked or expired campaign
            // entitlement.
            val isKao =
                entitlement.campaignId ==
                    "kao_2026" ||
                    (
                        entitlement.source ==
                            EntitlementSource.KAO
                    )
            val desc =
                if (isKao) {
                    "Two months of Premium, included with installing before 2027. No card. It does not renew."
                } else {
                    ""
                }

            // The snapshot is marked LOCAL_CACHE_UNVERIFIED, and every billing flag is false
            // because none is read from the cached entitlement.
            return SubscriptionSnapshot(
                planHeadline = headline,
                planVisual = visual,
                billingSubtitle = desc,
                trustBanner = ActiveStatus,
                allowedActions = actions,
                tierSource = PlanTier.LOCAL_CACHE_UNVERIFIED,
                recovery = RecoveryCredential("", ""),
                runway =
                    if (!isAuthenticated || !entitlement.isTimeLimited) {
                        Runway.NONE
                    } else {
                        // Expiry is in milliseconds and timeLeft takes seconds. 90_000 ms becomes
                        // 90 s. A missing or non-positive expiry gives no runway.
                        val ends = entitlement.expiresAtMillis
                        if (ends ==
                            null ||
                            ends <= 0
                        ) {
                            Runway.NONE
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
                refundBlocked90Day = false,
                trialEligible = false,
                unknownWireValues = emptyList()
            )
        }

        fun computePinHash(certificate: X509Certificate): String =
            "sha256/" + getPublicKeyDigest(certificate).base64()

        // The hash covers only the certificate's encoded public key. A certificate renewed with
        // the same key keeps the same pin.
        fun getPublicKeyDigest(certificate: X509Certificate): ByteString =
            ByteStringFactory
                .of(certificate.publicKey.encoded)
                .digest("SHA-256")

        @Throws(IOException::class)
        fun readAllBytes(stream: InputStream): ByteArray {
            // The buffer starts at the larger of DEFAULT_BUFFER_SIZE and the stream's own
            // estimate, so a short stream still gets an 8192-byte buffer. The stream is left open.
            val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, stream.available()))
            copyStream(stream, buffer, DEFAULT_BUFFER_SIZE)
            return buffer.toByteArray()
        }

        fun setComposeContent(view: ComposeView, owner: LifecycleOwner, argument: String, host: FragmentActivity) {
            view.setContent {
                ScreenContent(owner, argument, host)
            }
            view.invalidate()
        }

        fun drawableToBitmap(drawable: Drawable, mWidth: Int, mHeight: Int): Bitmap {
            return when (drawable) {
                is BitmapDrawable -> {
                    requireNotNull(drawable.bitmap) { "bitmap is null" }
                    if (mWidth == drawable.bitmap.width && mHeight == drawable.bitmap.height) {
                        // When the size already matches, the drawable's own bitmap is returned,
                        // not a new one.
                        drawable.bitmap
                    } else {
                        Bitmap.createScaledBitmap(drawable.bitmap, mWidth, mHeight, true)
                    }
                }

                else -> {
                    // Remember the drawable's bounds to restore them afterwards.
                    val bounds = drawable.bounds
                    // Drawable.getBounds may return the drawable's own Rect, which setBounds
                    // overwrites. The four values are therefore copied out before the bounds
                    // change.
                    val left = bounds.left
                    val top = bounds.top
                    val right = bounds.right
                    val bottom = bounds.bottom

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
