package app.backup

import adapters.BackendAdapter
import aead.AeadCipher
import android.animation.ValueAnimator
import android.app.RemoteInput
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.webkit.WebSettings
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.u0
import animation.StateTuple
import callbacks.SystemCallbacks
import captcha.CaptchaException
import captcha.CaptchaResultCallback
import captcha.CaptchaStateListener
import captcha.StateAnimatorListener
import captchaconfig.CaptchaConfig
import captchaconfig.CaptchaInternalConfig
import captchaweb.CaptchaChromeClient
import captchaweb.CaptchaDebugInfo
import captchaweb.CaptchaJsInterface
import captchaweb.CaptchaWebViewClient
import app.coherence.CoherenceData
import coherence.CoherenceSequencer
import coherence.Fragment
import coherence.ResonanceIndex
import coherence.RotationCandidate
import coherence.RotationSelection
import collection.CompactSet
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.UserDatabase
import com.stripe.hcaptcha.webview.HCaptchaWebView
import compat.ContextResources
import compat.NotificationApi20
import compat.NotificationApi21
import compat.NotificationApi23
import compat.NotificationApi24
import compat.NotificationApi26
import compat.NotificationApi28
import compat.NotificationApi29
import compat.NotificationApi31
import compat.NotificationAction
import compat.NotificationBuilderCompat
import content.ContentSelector
import app.pipeline.VoiceResolver
import digests.Sha512Engine
import drbg.DeterministicGenerator
import drbg.DrbgUtils
import drbg.HashDrbg
import drbg.HmacDrbg
import ec.CombMultiplier
import ec.EcConstants
import ec.EcElement
import failures.InternalBugException
import fonts.FontLoader
import icons.IconConverter
import inject.InstanceFactory
import inject.Provider
import java.io.ByteArrayInputStream
import java.io.IOException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import keysetproto.EncryptedKeysetProto
import keysetproto.KeyProto
import keysetproto.KeyStatus
import keysetproto.KeysetProto
import keysetproto.MaterialType
import keysetproto.PrefixType
import keysets.IdentifierBytes
import keysets.KeysetEntry
import keysets.KeysetInfo
import keysets.KeysetInput
import keysets.PrimitiveWrapper
import keysets.Registry
import layout.Widget
import layout.WidgetContainer
import ledger.LedgerStore
import lexer.CommentToken
import lexer.Token
import lexer.TokenType
import macs.HmacEngine
import measure.Measurement
import measure.Measurer
import monitoring.Annotations
import network.NetworkObserver
import network.NetworkObserverCallback
import palette.StylePalette
import params.DsaKeyParameters
import params.DsaParameters
import params.DsaPrivateKey
import params.DsaPublicKey
import params.EcKeyParameters
import params.EcPrivateKey
import params.EcPublicKey
import params.KdfParameters
import params.RandomizedParameters
import primitives.PrimitiveSetBuilder
import prng.EntropyProvider
import registry.KeySerialization
import registry.PrimitiveRegistry
import registry.SerializationRegistry
import registry.WrapperTable
import resources.DrawableLoader
import services.Backend
import services.DispatchManager
import services.Dispatcher
import services.EventStore
import services.Scheduler
import services.Transport
import signers.KCalculator
import signers.RandomKCalculator
import spatial.ChannelLayout
import app.audio.spatial.MotionPattern
import app.audio.spatial.MurmurationMode
import spatial.SpatialConfig
import spatial.SpatialEngine
import spatial.SpatialState
import styles.CycleStyleFactory
import support.Outlines
import syntax.CommentElement
import timeline.AffirmationItem
import timeline.Archetype
import timeline.Block
import app.journey3.BlockType
import timeline.Cycle
import timeline.CycleStyle
import timeline.EventMode
import timeline.InternalPlacement
import timeline.Layer
import timeline.Phase
import timeline.PresenceMode
import timeline.SegmentEvent
import timeline.SessionConfig
import timeline.SpatialMode
import app.journey3.SpatialPosition
import timeline.Tier
import twilight.TwilightState
import urls.canonicalize
import util.BigIntegerUtils
import util.ByteUtils

/**
 * first, second and third mean different things for each tag. Every constructor sets tag and fills
 * the slots, and each method casts them to the types for its tag. A method called on the wrong tag
 * fails with ClassCastException.
 */
class ActivityPruner : NetworkObserver, org.bouncycastle.crypto.n_2, org.bouncycastle.crypto.l, EcConstants, Provider {
    @JvmField
    val tag: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    constructor(tag: Int, flag: Boolean) {
        this.tag = tag
    }

    /**
     * Only KdfParameters are accepted. The shared secret goes to second and the optional iv to
     * third, and generateBytes hashes both. A null iv is left out of every block.
     */
    override fun init(param: org.bouncycastle.crypto.o_2) {
        if (param !is KdfParameters) {
            throw IllegalArgumentException("KDF parameters required for generator")
        }
        second = param.sharedSecret
        third = param.iv
    }

    constructor(catalogDb: CatalogDatabase, userDb: UserDatabase) {
        tag = 0
        first = catalogDb
        second = userDb
        third = "local"
    }

    /**
     * tag 12 expects DSA keys and any other tag expects EC keys. For signing, RandomizedParameters
     * is unwrapped to its key and its random source. A bare key or a verify key brings no random.
     */
    override fun init(forSigning: Boolean, param: org.bouncycastle.crypto.g_2) {
        when (tag) {
            12 -> {
                val providedRandom: SecureRandom?
                if (forSigning) {
                    if (param is RandomizedParameters) {
                        second = param.parameters as DsaPrivateKey
                        providedRandom = param.random
                    } else {
                        second = param as DsaPrivateKey
                        providedRandom = null
                    }
                } else {
                    second = param as DsaPublicKey
                    providedRandom = null
                }
                // third holds a random source only for signing with a non-deterministic k
                // calculator. Otherwise it stays null and sign passes null to init.
                third = if (forSigning && !(first as KCalculator).isDeterministic()) org.bouncycastle.crypto.k_2.b(providedRandom) else null
            }
            else -> {
                val providedRandom: SecureRandom?
                if (forSigning) {
                    if (param is RandomizedParameters) {
                        second = param.parameters as EcPrivateKey
                        providedRandom = param.random
                    } else {
                        second = param as EcPrivateKey
                        providedRandom = null
                    }
                } else {
                    second = param as EcPublicKey
                    providedRandom = null
                }
                third = if (forSigning && !(first as KCalculator).isDeterministic()) org.bouncycastle.crypto.k_2.b(providedRandom) else null
            }
        }
    }

    constructor(value: Any?, tag: Int) {
        this.tag = tag
        first = value
    }

    constructor(value1: Any?, value2: Any?, value3: Any?, tag: Int) {
        this.tag = tag
        first = value1
        second = value2
        third = value3
    }

    constructor(value1: Any?, value2: Any?, value3: Any?, value4: Any?, tag: Int) {
        this.tag = tag
        first = value1
        second = value2
        third = value3
    }

    constructor(engine: SpatialEngine, config: SpatialConfig, capacity: Int) {
        tag = 16
        first = engine
        second = config
        third = SpatialState(capacity)
    }

    constructor(owner: androidx.lifecycle.K_2) {
        tag = 18
        first = androidx.lifecycle.J_2(owner)
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        second = Handler()
    }

    /**
     * Sets up the WebView and loads the captcha page. The clients and script bridges are attached
     * before loading so they see the first page events.
     */
    constructor(handler: Handler, context: Context, config: CaptchaConfig, internalConfig: CaptchaInternalConfig, callback: CaptchaResultCallback, listener: CaptchaStateListener, webView: HCaptchaWebView) {
        tag = 2
        first = config
        second = listener
        third = webView
        val jsInterface = CaptchaJsInterface(handler, config, callback)
        val debugInfo = CaptchaDebugInfo(context)
        var settings: WebSettings = webView.getSettings()
        settings.setJavaScriptEnabled(true)
        settings.setLoadWithOverviewMode(true)
        // -1 is WebSettings.LOAD_DEFAULT.
        settings.setCacheMode(-1)
        settings.setGeolocationEnabled(false)
        settings.setAllowFileAccess(false)
        settings.setAllowContentAccess(false)
        webView.setWebViewClient(CaptchaWebViewClient(this, handler, listener))
        webView.setWebChromeClient(CaptchaChromeClient())
        // 0 is fully transparent, so the host view shows through behind the page.
        webView.setBackgroundColor(0)
        if (config.disableHardwareAcceleration) {
            // 1 = software layer
            webView.setLayerType(1, null)
        }
        // The page script reaches these objects by the names JSInterface and JSDI.
        webView.addJavascriptInterface(jsInterface, "JSInterface")
        webView.addJavascriptInterface(debugInfo, "JSDI")
        val html = internalConfig.htmlProvider.invoke() as String
        // Using config.host as base URL gives the inline HTML that origin.
        webView.loadDataWithBaseURL(config.host, html, "text/html", "UTF-8", null)
    }

    constructor(contentSelector: ContentSelector, voiceResolver: VoiceResolver, segmentsByAff: Map<String, List<Any>>) {
        tag = 22
        first = contentSelector
        second = voiceResolver
        third = segmentsByAff
    }

    constructor(random: kotlin.random.Random, tier: Tier, archetype: Archetype) {
        tag = 24
        first = random
        second = tier
        third = archetype
    }

    constructor(ledgerStore: LedgerStore, coherenceData: CoherenceData, resonanceIndex: ResonanceIndex?) {
        tag = 25
        first = ledgerStore
        second = coherenceData
        third = resonanceIndex
    }

    /**
     * For tag 4, mimeType is stored in second and action in third. toString reads them from those
     * slots.
     */
    constructor(uri: Uri?, action: String?, mimeType: String?) {
        tag = 4
        first = uri
        third = action
        second = mimeType
    }

    constructor(context: Context, attributes: TypedArray) {
        tag = 17
        first = context
        second = attributes
    }

    constructor(context: Context, locationManager: LocationManager) {
        tag = 27
        third = TwilightState()
        first = context
        second = locationManager
    }

    /**
     * Registers a callback for internet-capable networks right away. shutdown() must be called to
     * release it.
     */
    constructor(connectivityManager: ConnectivityManager, callbacks: SystemCallbacks) {
        tag = 1
        first = connectivityManager
        second = callbacks
        val networkCallback = NetworkObserverCallback(this, 0)
        third = networkCallback
        // 12 = NET_CAPABILITY_INTERNET
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addCapability(12).build(), networkCallback)
    }

    /**
     * Copies the compat builder into a platform Notification.Builder in first. The extras go into
     * a separate Bundle in third.
     */
    constructor(builderCompat: NotificationBuilderCompat) {
        tag = 9
        ArrayList<Any>()
        third = Bundle()
        second = builderCompat
        val builder = NotificationApi26.createBuilder(builderCompat.context, builderCompat.channelId)
        first = builder
        val notification = builderCompat.notification
        // Notification flag bits 2, 8, 0x10 and 0x80 are ONGOING_EVENT, ONLY_ALERT_ONCE,
        // AUTO_CANCEL and HIGH_PRIORITY.
        builder.setWhen(notification.`when`).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView)
            .setTicker(notification.tickerText, null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
            .setOngoing((notification.flags and 2) != 0).setOnlyAlertOnce((notification.flags and 8) != 0)
            .setAutoCancel((notification.flags and 0x10) != 0).setDefaults(notification.defaults).setContentTitle(builderCompat.contentTitle).setContentText(builderCompat.contentText)
            .setContentInfo(null).setContentIntent(builderCompat.contentIntent).setDeleteIntent(notification.deleteIntent)
            .setFullScreenIntent(builderCompat.fullScreenIntent, (notification.flags and 0x80) != 0).setNumber(0).setProgress(builderCompat.progressMax, builderCompat.progress, false)
        NotificationApi23.setLargeIcon(builder, null)
        builder.setSubText(null).setUsesChronometer(false).setPriority(builderCompat.priority)
        // A missing action icon is created from its resource id and cached on the action.
        for (action in builderCompat.actions) {
            if (action.icon == null) {
                val iconResId = action.iconResId
                if (iconResId != 0) {
                    action.icon = IconCompat.a(null, "", iconResId)
                }
            }
            val icon = action.icon
            val actionBuilder = NotificationApi23.createActionBuilder(if (icon != null) IconConverter.toIcon(icon, null) else null, action.title, action.actionIntent)
            val remoteInputs = action.remoteInputs
            if (remoteInputs != null) {
                val length = remoteInputs.size
                val inputs = arrayOfNulls<RemoteInput>(length)
                if (remoteInputs.size > 0) {
                    remoteInputs[0]
                    throw NullPointerException()
                }
                for (i in 0 until length) {
                    NotificationApi20.addRemoteInput(actionBuilder, inputs[i])
                }
            }
            val extras = action.extras
            val actionExtras: Bundle
            if (extras != null) {
                actionExtras = Bundle(extras)
            } else {
                actionExtras = Bundle()
            }
            val allowGeneratedReplies = action.allowGeneratedReplies
            // The extras bundle repeats the builder settings for code that reads actions from the
            // bundle.
            actionExtras.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies)
            val sdkInt = Build.VERSION.SDK_INT
            NotificationApi24.setAllowGeneratedReplies(actionBuilder, allowGeneratedReplies)
            actionExtras.putInt("android.support.action.semanticAction", 0)
            if (sdkInt >= 28) {
                NotificationApi28.setSemanticAction(actionBuilder, 0)
            }
            if (sdkInt >= 29) {
                NotificationApi29.setContextual(actionBuilder, false)
            }
            if (sdkInt >= 31) {
                NotificationApi31.setAuthenticationRequired(actionBuilder, false)
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface)
            NotificationApi20.addExtras(actionBuilder, actionExtras)
            NotificationApi20.addAction(builder, NotificationApi20.build(actionBuilder))
        }
        // third receives a copy of the extras. Car extensions below are written into both bundles.
        val compatExtras = builderCompat.extras
        if (compatExtras != null) {
            (third as Bundle).putAll(compatExtras)
        }
        val sdkInt = Build.VERSION.SDK_INT
        builder.setShowWhen(builderCompat.showWhen)
        NotificationApi20.setLocalOnly(builder, builderCompat.localOnly)
        NotificationApi20.setGroup(builder, null)
        NotificationApi20.setSortKey(builder, null)
        NotificationApi20.setGroupSummary(builder, false)
        NotificationApi21.setCategory(builder, builderCompat.category)
        NotificationApi21.setColor(builder, 0)
        NotificationApi21.setVisibility(builder, builderCompat.visibility)
        NotificationApi21.setPublicVersion(builder, null)
        NotificationApi21.setSound(builder, notification.sound, notification.audioAttributes)
        var people: ArrayList<String>? = builderCompat.people
        val personList = builderCompat.personList
        if (sdkInt < 28) {
            val personNames: ArrayList<String>?
            if (personList == null) {
                personNames = null
            } else {
                personNames = ArrayList(personList.size)
                val iterator = personList.iterator()
                if (iterator.hasNext()) {
                    throw Outlines.elementError(iterator)
                }
            }
            if (personNames != null) {
                if (people == null) {
                    people = personNames
                } else {
                    // Merges the lists without duplicates, with names from personList before
                    // people.
                    val combined = CompactSet<String>(people.size + personNames.size)
                    combined.addAll(personNames)
                    combined.addAll(people)
                    people = ArrayList(combined)
                }
            }
        }
        if (people != null && !people.isEmpty()) {
            for (person in people) {
                NotificationApi21.addPerson(builder, person)
            }
        }
        val invisibleActions = builderCompat.invisibleActions
        if (invisibleActions.size > 0) {
            if (builderCompat.extras == null) {
                builderCompat.extras = Bundle()
            }
            // An existing car-extensions bundle is modified in place. A fresh copy goes to third.
            val carExtensions = builderCompat.extras.getBundle("android.car.EXTENSIONS") ?: Bundle()
            val carExtensionsCopy = Bundle(carExtensions)
            val actionsBundle = Bundle()
            for (index in 0 until invisibleActions.size) {
                val key = Integer.toString(index)
                val action = invisibleActions.get(index) as NotificationAction
                val actionBundle = Bundle()
                if (action.icon == null) {
                    val iconResId = action.iconResId
                    if (iconResId != 0) {
                        action.icon = IconCompat.a(null, "", iconResId)
                    }
                }
                val icon = action.icon
                actionBundle.putInt("icon", if (icon != null) icon.b() else 0)
                actionBundle.putCharSequence("title", action.title)
                actionBundle.putParcelable("actionIntent", action.actionIntent)
                val extras = action.extras
                val actionExtras: Bundle
                if (extras != null) {
                    actionExtras = Bundle(extras)
                } else {
                    actionExtras = Bundle()
                }
                actionExtras.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies)
                actionBundle.putBundle("extras", actionExtras)
                val remoteInputs = action.remoteInputs
                val remoteInputBundles: Array<Bundle?>?
                if (remoteInputs == null) {
                    remoteInputBundles = null
                } else {
                    remoteInputBundles = arrayOfNulls(remoteInputs.size)
                    if (remoteInputs.size > 0) {
                        remoteInputs[0]
                        Bundle()
                        throw NullPointerException()
                    }
                }
                actionBundle.putParcelableArray("remoteInputs", remoteInputBundles)
                actionBundle.putBoolean("showsUserInterface", action.showsUserInterface)
                actionBundle.putInt("semanticAction", 0)
                actionsBundle.putBundle(key, actionBundle)
            }
            carExtensions.putBundle("invisible_actions", actionsBundle)
            carExtensionsCopy.putBundle("invisible_actions", actionsBundle)
            if (builderCompat.extras == null) {
                builderCompat.extras = Bundle()
            }
            builderCompat.extras.putBundle("android.car.EXTENSIONS", carExtensions)
            (third as Bundle).putBundle("android.car.EXTENSIONS", carExtensionsCopy)
        }
        val sdkLevel = Build.VERSION.SDK_INT
        builder.setExtras(builderCompat.extras)
        NotificationApi24.setRemoteInputHistory(builder, null)
        NotificationApi26.setBadgeIconType(builder, 0)
        NotificationApi26.setSettingsText(builder, null)
        NotificationApi26.setShortcutId(builder, null)
        NotificationApi26.setTimeoutAfter(builder, 0L)
        NotificationApi26.setGroupAlertBehavior(builder, 0)
        // With a notification channel, sound, vibration and lights come from the channel, so the
        // per-notification values are cleared.
        if (!TextUtils.isEmpty(builderCompat.channelId)) {
            builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
        }
        if (sdkLevel >= 28) {
            val iterator = personList.iterator()
            if (iterator.hasNext()) {
                throw Outlines.elementError(iterator)
            }
        }
        if (sdkLevel >= 29) {
            NotificationApi29.setAllowSystemGeneratedContextualActions(builder, builderCompat.allowSystemGeneratedContextualActions)
            NotificationApi29.setBubbleMetadata(builder, null)
        }
        // Must run after the group alert behaviour set above, because it overrides it.
        if (builderCompat.silent) {
            builder.setVibrate(null)
            builder.setSound(null)
            // Clears DEFAULT_SOUND and DEFAULT_VIBRATE.
            notification.defaults = notification.defaults and 3.inv()
            builder.setDefaults(notification.defaults)
            if (TextUtils.isEmpty(null)) {
                NotificationApi20.setGroup(builder, "silent")
            }
            // 1 is GROUP_ALERT_SUMMARY, so notifications in the "silent" group make no sound of
            // their own.
            NotificationApi26.setGroupAlertBehavior(builder, 1)
        }
    }

    constructor(container: WidgetContainer) {
        tag = 6
        first = ArrayList<Any>()
        second = Measurement()
        third = container
    }

    constructor(tokens: ArrayDeque<Token>, commentKinds: IntArray) {
        tag = 14
        first = tokens
        second = commentKinds
        third = ArrayList<Any>()
    }

    /**
     * Tags 12 and 13 start with a random k calculator. An unlisted tag gets a null first and two
     * empty lists.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            19 -> {
                first = Collections.emptyList<Any>()
                second = Collections.emptyList<Any>()
            }
            26 -> {
                first = LinkedHashMap<Any, Any>()
                second = LinkedHashMap<Any, Any>()
                third = LinkedHashMap<Any, Any>()
            }
            8 -> {
                first = ArrayList<Any>()
                second = null
                third = StateAnimatorListener(this, 2)
            }
            12 -> {
                first = RandomKCalculator()
            }
            13 -> {
                first = RandomKCalculator()
            }
            else -> {
                first = null
                second = ArrayList<Any>()
                third = ArrayList<Any>()
            }
        }
    }

    constructor(call: SegmentEvent, response: SegmentEvent?, followUp: SegmentEvent?) {
        tag = 23
        first = call
        second = response
        third = followUp
    }

    constructor(keyset: KeysetProto, entries: List<KeysetEntry?>) {
        tag = 28
        first = keyset
        second = entries
        third = Annotations.EMPTY
    }

    /**
     * Picks one item at random, weighting each by 1 / (1.5·uses + 1). Unused items weigh 1 and
     * items used twice weigh 0.25, so with those two the first wins 80% of the time. An empty list
     * throws from last().
     */
    fun weightedPick(list: List<Any>, map: HashMap<Any, Int>): Any {
        val size = list.size
        // A single item is returned without consuming a random value. Changing this shifts every
        // later draw from the same seed.
        if (size == 1) {
            return list[0]
        }
        // Items picked often get proportionally smaller weights.
        val weights = list.map { item ->
            val usageCount = map.get(item) ?: 0
            1.0 / (usageCount * 1.5 + 1.0)
        }
        var roll = weights.sum() * (first as kotlin.random.Random).nextDouble()
        for (i in 0 until size) {
            roll -= weights[i]
            if (roll <= 0.0) {
                return list[i]
            }
        }
        // Reached only when rounding leaves a tiny positive remainder.
        return list.last()
    }

    fun postOnFrontOfQueue(event: androidx.lifecycle.Lifecycle.Event) {
        // A dispatch still pending from the previous call is run first and then replaced. The new
        // one goes ahead of already queued messages.
        val pending = third as u0?
        pending?.run()
        val dispatch = u0(first as androidx.lifecycle.J_2, event)
        third = dispatch
        (second as Handler).postAtFrontOfQueue(dispatch)
    }

    // Removes user-side rows that point at catalog content that no longer exists.
    suspend fun reconcileCatalog(): CatalogReconcileResult {
        // All id sets are read before any deletion, so each step filters against the state at
        // entry.
        val userId = third as String
        val userDb = second as UserDatabase
        val catalogDb = first as CatalogDatabase
        val affirmationDao = catalogDb.affirmationDao()
        val segmentDao = catalogDb.segmentDao()
        val ledgerDao = userDb.ledgerDao()
        val userDao = userDb.userDao()
        val segmentExposureDao = userDb.segmentExposureDao()
        val userAffirmationDao = userDb.userAffirmationDao()
        val catalogAffIds = affirmationDao.getAllAffirmations().map { it.id }.toSet()
        val catalogCategorySlugs = affirmationDao.getAllCategories().map { it.slug }.toSet()
        val catalogSegmentIds = segmentDao.getAllIds().toSet()
        val userAuthoredAffIds = userAffirmationDao.getAll(userId).map { it.id }.toSet()
        val userRecordingSegmentIds = userDao.getUserRecordings(userId).map { it.id }.toSet()
        var overridesDeleted = 0
        // Overrides are kept only for catalog affirmations. User-authored ids do not protect them,
        // unlike the exposure check below.
        val orphanOverrides = userDao.getAllOverrides(userId).filter { !catalogAffIds.contains(it.affirmationId) }
        for (orphan in orphanOverrides) {
            userDao.deleteOverride(userId, orphan.affirmationId)
            overridesDeleted++
        }
        val knownAffIds = catalogAffIds + userAuthoredAffIds
        val database = userDb.openHelper.writableDatabase
        val orphanExposureAffIds = ArrayList<String>()
        // NULL ids are excluded in SQL, which is what makes the !! below hold.
        database.query("SELECT DISTINCT affirmation_id FROM exposure_entries WHERE affirmation_id IS NOT NULL").use { cursor ->
            while (cursor.moveToNext()) {
                val affirmationId = cursor.getString(0)
                if (!knownAffIds.contains(affirmationId)) {
                    orphanExposureAffIds.add(affirmationId!!)
                }
            }
        }
        if (!orphanExposureAffIds.isEmpty()) {
            // Ids are deleted in chunks of 500 to keep each IN list under SQLite's limit on bound
            // parameters.
            for (chunk in orphanExposureAffIds.chunked(500)) {
                ledgerDao.deleteExposureEntriesByAffirmationIds(chunk)
            }
        }
        val orphanCategoryIds = ledgerDao.getCategoryRotationCategoryIds(userId).filter { !catalogCategorySlugs.contains(it) }
        if (!orphanCategoryIds.isEmpty()) {
            for (chunk in orphanCategoryIds.chunked(500)) {
                ledgerDao.deleteCategoryRotationByCategoryIds(userId, chunk)
            }
        }
        val heardSegmentIds = segmentExposureDao.getHeardSegmentIds(userId)
        // A heard segment is kept if it exists in the catalog or is one of the user's own
        // recordings.
        val orphanSegmentIds = heardSegmentIds.distinct().filter { !catalogSegmentIds.contains(it) && !userRecordingSegmentIds.contains(it) }
        if (!orphanSegmentIds.isEmpty()) {
            for (chunk in orphanSegmentIds.chunked(500)) {
                segmentExposureDao.deleteBySegmentIds(userId, chunk)
            }
        }
        var recategorized = 0
        // User affirmations with a blank category are moved to "custom", with the current time as
        // update stamp.
        val blankCategoryIds = userAffirmationDao.getAll(userId)
            .map { Pair(it.id, it.uxCategory) }
            .filter { it.second.isBlank() }
            .map { it.first }
        for (affirmationId in blankCategoryIds) {
            userAffirmationDao.updateUxCategory(affirmationId, "custom", System.currentTimeMillis())
            recategorized++
        }
        // Recordings with no matching affirmation are only counted and logged, never deleted.
        var danglingRecordings = 0
        for (recording in userDao.getUserRecordings(userId)) {
            val affirmationId = recording.affirmationId
            if (!catalogAffIds.contains(affirmationId) && !userAuthoredAffIds.contains(affirmationId)) {
                danglingRecordings++
                Log.w("CatalogReconcile",
                    "Dangling recording kept (no catalog match): id=" + recording.id + " aff=" + affirmationId)
            }
        }
        // The exposure and segment figures count distinct ids, not deleted rows.
        val result = CatalogReconcileResult(overridesDeleted, orphanExposureAffIds.size, orphanCategoryIds.size,
            orphanSegmentIds.size, recategorized, danglingRecordings)
        result.toString()
        return result
    }

    /**
     * Records a use: the count goes up and the last cycle and segment are overwritten.
     */
    fun incrementFragmentCount(segmentIndex: Int, cycleIndex: Int, fragmentId: String) {
        val counts = first as LinkedHashMap<String, Int>
        val intValue = counts.get(fragmentId) ?: 0
        counts.put(fragmentId, intValue + 1)
        (second as LinkedHashMap<String, Int>).put(fragmentId, cycleIndex)
        (third as LinkedHashMap<String, Int>).put(fragmentId, segmentIndex)
    }

    /**
     * The getters read this TypedArray, so none may be called after it is recycled.
     */
    fun recycleAttributes() {
        (second as TypedArray).recycle()
    }

    /**
     * Picks affirmations the user has not heard within the lookback window. It favours ones with
     * few incoming coherence edges, ones in under-heard categories, and ones linked to unheard
     * segments.
     */
    suspend fun selectForcedRotation(userId: String, count: Int, lookback: Int, candidateIds: Set<String>, coherenceScore: Float, unheardSegmentIds: Set<String>): RotationSelection {
        val ledgerStore = first as LedgerStore
        // A coherence score below 0.5 raises the target to at least 2.
        val target = if (coherenceScore < 0.5f) Math.max(count, 2) else count
        val sessions = ledgerStore.getSessionCount(userId)
        // A user with no sessions gets INACTIVE and no candidates are scored.
        if (sessions < 1) {
            println("[FORCED_ROTATION] inactive \u2014 user has $sessions sessions (threshold 1)")
            return RotationSelection.INACTIVE
        }
        val categoryTotals = ledgerStore.getCategoryExposure(userId, lookback)
        val sortedTotals = categoryTotals.values.sorted()
        val median: Long
        if (sortedTotals.isEmpty()) {
            median = 0L
        } else {
            val middle = sortedTotals.size / 2
            if (sortedTotals.size % 2 == 0) {
                // For an even count the two middle values are averaged with integer division: [3,
                // 8, 9, 20] gives (8 + 9) / 2 = 8.
                median = (sortedTotals[middle] + sortedTotals[middle - 1]) / 2L
            } else {
                median = sortedTotals[middle]
            }
        }
        val recent = ledgerStore.getRecentAffirmationIds(userId, lookback)
        // Only enabled candidates missing from the recent list are considered. An id with no node
        // in the graph is dropped below.
        val neverHeard = candidateIds.filter { !recent.contains(it) }
        val graph = second as CoherenceData
        val inDegree = LinkedHashMap<String, Int>()
        for (entry in graph.edges.entries) {
            for (edge in entry.value) {
                val target1 = edge.target
                inDegree.put(target1, (inDegree.get(target1) ?: 0) + 1)
            }
        }
        val candidates = ArrayList<RotationCandidate>()
        for (affirmationId in neverHeard) {
            val node = graph.nodes.get(affirmationId)
            val candidate: RotationCandidate?
            if (node == null) {
                candidate = null
            } else {
                val reasons = ArrayList<String>()
                val incoming = inDegree.get(affirmationId) ?: 0
                var score: Float
                // Base score: 10 with no incoming edges, 5 with one or two, 0 otherwise. The
                // bonuses below give a maximum of 15.
                if (incoming == 0) {
                    reasons.add("zero-edge")
                    score = 10.0f
                } else if (incoming <= 2) {
                    reasons.add("near-zero-edge(in=$incoming)")
                    score = 5.0f
                } else {
                    score = 0.0f
                }
                val category = node.category
                if (category != null) {
                    // A category missing from the totals counts as 0, so it is niche whenever the
                    // median is above 0.
                    if ((categoryTotals.get(category) ?: 0L) < median) {
                        score += 3.0f
                        reasons.add("niche($category)")
                    }
                }
                val resonance = third as ResonanceIndex?
                if (resonance != null && !unheardSegmentIds.isEmpty()) {
                    val links = resonance.linksByAffirmation.get(affirmationId)
                    if (links != null && !links.isEmpty() && links.any { unheardSegmentIds.contains(it.segmentId) }) {
                        score += 2.0f
                        reasons.add("resonant-with-unheard")
                    }
                }
                candidate = RotationCandidate(score, affirmationId, reasons.joinToString("+"))
            }
            if (candidate != null) {
                candidates.add(candidate)
            }
        }
        val ranked = candidates.sortedByDescending { it.score }
        // The shortlist holds max(2·target, target + 4) candidates. For target 2 that is 6.
        var selected: List<RotationCandidate> = ranked.take(Math.max(target * 2, target + 4))
        if (selected.size > target) {
            // A single clear leader makes the pick deterministic: the top target entries in stable
            // score order. Otherwise a tie at the top triggers a random draw.
            if (selected.first().score > selected[1].score) {
                selected = selected.take(target)
            } else {
                // Weighted draw without replacement, favouring higher scores.
                val random = java.util.Random()
                val pool = selected.toMutableList()
                val picked = ArrayList<RotationCandidate>(target)
                for (draw in 0 until target) {
                    if (!pool.isEmpty()) {
                        val weights = pool.map {
                            // Weight is (score + 0.5)², so 10 weighs 110.25 and 0 weighs 0.25.
                            // Every weight is positive, so even zero-score candidates can be
                            // drawn.
                            val weight = it.score + 0.5
                            weight * weight
                        }
                        val total = weights.sum()
                        if (!(total <= 0.0)) {
                            var roll = random.nextDouble() * total
                            var chosen = pool.lastIndex
                            var index = 0
                            for (weight in weights) {
                                roll -= weight
                                if (roll <= 0.0) {
                                    chosen = index
                                    break
                                }
                                index++
                            }
                            picked.add(pool.removeAt(chosen))
                            continue
                        }
                        // Fallback for a non-positive total. Removing each pick from the pool
                        // means no affirmation is chosen twice.
                        picked.add(pool.removeAt(0))
                    }
                }
                selected = picked
            }
        }
        val resonantCount = selected.count { it.reasons.contains("resonant-with-unheard") }
        if (!selected.isEmpty()) {
            val summary = selected.joinToString { it.affirmationId }
            println("[FORCED_ROTATION] selected ${selected.size}/$count (resonantWithUnheard=$resonantCount): $summary")
        } else {
            println("[FORCED_ROTATION] no eligible candidates (${neverHeard.size} never-heard, ${candidateIds.size} enabled)")
        }
        return RotationSelection(selected.map { it.affirmationId }, resonantCount)
    }

    fun shouldHandleError(exception: CaptchaException): Boolean {
        val config = first as CaptchaConfig
        val retryPredicate = config.retryPredicate
        // Without a retry predicate, errors are never handled here.
        return if (retryPredicate != null) (retryPredicate.invoke(config, exception) as Boolean) else false
    }

    /**
     * Min sizes are cleared while width and height are set, then restored with negative values
     * raised to 0. The root container is then laid out for the given pass.
     */
    fun applyLayoutSize(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        val root = third as WidgetContainer
        root.pass = pass
        root.layout()
    }

    /**
     * Rebuilds the list of children that use match-constraint on either axis and marks the
     * dependency graph for rebuild.
     */
    fun collectDependents(container: WidgetContainer) {
        val variableWidgets = first as ArrayList<Widget>
        variableWidgets.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children.get(i) as Widget
            val behaviors = widget.dimensionBehaviors
            // 3 = match constraint
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                variableWidgets.add(widget)
            }
        }
        container.dependencyGraph.needsRebuild = true
    }

    /**
     * Each call builds a new instance. tag 20 gives a Dispatcher, any other tag gives a
     * DispatchManager.
     */
    override fun get(): Any {
        when (tag) {
            20 -> {
                val transport = (first as InstanceFactory).get()
                val adapter = BackendAdapter(second as Backend, 22)
                val adapterFactory = InstanceFactory(adapter)
                val scheduler = (third as InstanceFactory).get()
                return Dispatcher(transport as Transport, adapterFactory, scheduler as Scheduler)
            }
            else -> {
                val dispatcher = (first as InstanceFactory).get()
                val transport = (second as InstanceFactory).get()
                val store = (third as InstanceFactory).get()
                return DispatchManager(dispatcher as Dispatcher, transport as Transport, store as EventStore)
            }
        }
    }

    /**
     * Signs with DSA when tag is 12 and with ECDSA otherwise. The result is {r, s}. It expects
     * init(true, ...) to have put the private key in second.
     */
    override fun b(message: ByteArray): Array<BigInteger> {
        when (tag) {
            12 -> {
                val parameters = (second as DsaKeyParameters).parameters as DsaParameters
                val q = parameters.q
                // The hash is cut to q's byte length from the left. For example, a 160-bit q with
                // a 32-byte hash keeps the first 20 bytes.
                val m = truncateToBitLength(q, message)
                val x = (second as DsaPrivateKey).x
                val kCalculator = first as KCalculator
                if (kCalculator.isDeterministic()) {
                    kCalculator.initDeterministic(q, x, message)
                } else {
                    kCalculator.init(q, third as SecureRandom?)
                }
                val k = kCalculator.nextK()
                // Blinds k with a random multiple of q before exponentiation.
                val blindedK = k.add(BigIntegerUtils.createRandom(7, org.bouncycastle.crypto.k_2.b(third as SecureRandom?))
                    .add(BigInteger.valueOf(128L)).multiply(q))
                // The exponent differs from k only by a multiple of q, and g has order q, so r
                // matches what plain k would give. s below still uses the unblinded k.
                val r = parameters.g.modPow(blindedK, parameters.p).mod(q)
                // s = k⁻¹ · (m + x·r) mod q.
                val s = BigIntegerUtils.modOddInverse(q, k).multiply(m.add(x.multiply(r))).mod(q)
                return arrayOf(r, s)
            }
            else -> {
                val domain = (second as EcKeyParameters).domain
                val n = domain.n
                val bitLength = n.bitLength()
                val messageBitLength = message.size * 8
                var e = BigInteger(1, message)
                // Keeps the leftmost bits of the hash when it is longer than n. For example, a
                // 256-bit n with a 64-byte hash shifts right by 256.
                if (bitLength < messageBitLength) {
                    e = e.shiftRight(messageBitLength - bitLength)
                }
                val d = (second as EcPrivateKey).d
                val kCalculator = first as KCalculator
                if (kCalculator.isDeterministic()) {
                    kCalculator.initDeterministic(n, d, message)
                } else {
                    kCalculator.init(n, third as SecureRandom?)
                }
                val multiplier = CombMultiplier(0)
                // Draws a fresh k until both r and s are non-zero. With a deterministic
                // calculator, nextK gives its next candidate each round.
                while (true) {
                    val k = kCalculator.nextK()
                    val point = multiplier.multiply(domain.g, k).normalize()
                    point.checkNormalized()
                    val r = point.x.toBigInteger().mod(n)
                    val zero = EcConstants.ZERO
                    if (!r.equals(zero)) {
                        val s = BigIntegerUtils.modOddInverse(n, k).multiply(e.add(d.multiply(r))).mod(n)
                        if (!s.equals(zero)) {
                            return arrayOf(r, s)
                        }
                    }
                }
            }
        }
    }

    /**
     * Verifies {r, s} against the public key in second: DSA when tag is 12, ECDSA otherwise.
     * Values outside the allowed range return false without any group arithmetic.
     */
    override fun c(r: BigInteger, s: BigInteger, message: ByteArray): Boolean {
        when (tag) {
            12 -> {
                val parameters = (second as DsaKeyParameters).parameters as DsaParameters
                val q = parameters.q
                val m = truncateToBitLength(q, message)
                val zero = BigInteger.valueOf(0L)
                val compareTo = zero.compareTo(r)
                var valid = false
                // r and s must both lie strictly between 0 and q.
                if (compareTo < 0 && q.compareTo(r) > 0 && zero.compareTo(s) < 0
                    && q.compareTo(s) > 0) {
                    // With w = s⁻¹ mod q, the signature is valid when (g^(m·w) · y^(r·w) mod p)
                    // mod q equals r.
                    val w = BigIntegerUtils.modOddInverseVar(q, s)
                    val u1 = m.multiply(w).mod(q)
                    val u2 = r.multiply(w).mod(q)
                    val g = parameters.g
                    val p = parameters.p
                    valid = g.modPow(u1, p).multiply((second as DsaPublicKey).y.modPow(u2, p)).mod(p)
                        .mod(q).equals(r)
                }
                return valid
            }
            else -> {
                val domain = (second as EcKeyParameters).domain
                val n = domain.n
                val bitLength = n.bitLength()
                val messageBitLength = message.size * 8
                var e = BigInteger(1, message)
                if (bitLength < messageBitLength) {
                    e = e.shiftRight(messageBitLength - bitLength)
                }
                val one = EcConstants.ONE
                // ECDSA requires 1 ≤ r < n and 1 ≤ s < n.
                if (r.compareTo(one) >= 0 && r.compareTo(n) < 0 && s.compareTo(one) >= 0
                    && s.compareTo(n) < 0) {
                    val c = BigIntegerUtils.modOddInverseVar(n, s)
                    val u1 = e.multiply(c).mod(n)
                    val u2 = r.multiply(c).mod(n)
                    val publicPoint = (second as EcPublicKey).q
                    // Computes u1·G + u2·Q in one pass. If the result is the point at infinity,
                    // the signature is rejected.
                    val point = EcElement.sumOfTwoMultiplies(domain.g, u1, publicPoint, u2)
                    if (!point.isInfinity()) {
                        val curve = point.curve
                        if (curve != null) {
                            val cofactor = curve.cofactor
                            // Fast path: compares r with the x coordinate without normalizing the
                            // point. For systems 2–4 the affine x is X/Z², so the test is r·Z² ==
                            // X. For systems 1, 6 and 7 it is X/Z, so the test is r·Z == X. Any
                            // other system, or Z equal to zero, falls through to the normalized
                            // comparison.
                            if (cofactor != null && cofactor.compareTo(EcConstants.FOUR) <= 0) {
                                // Compares r against the projective x coordinate without normalizing.
                                val coordinateSystem = curve.coordinateSystem
                                val denominator: EcElement?
                                if (coordinateSystem != 1) {
                                    if (coordinateSystem == 2 || coordinateSystem == 3 || coordinateSystem == 4) {
                                        denominator = point.zCoord().square()
                                    } else if (coordinateSystem != 6 && coordinateSystem != 7) {
                                        denominator = null
                                    } else {
                                        denominator = point.zCoord()
                                    }
                                } else {
                                    denominator = point.zCoord()
                                }
                                if (denominator != null && !denominator.isZero()) {
                                    var candidate = r
                                    // Any x below the field size that reduces to r mod n
                                    // qualifies, so r, r + n, r + 2n, … are each tried until the
                                    // value is no longer a field element. The cofactor bound keeps
                                    // n close to the field size, so this list stays short.
                                    while (curve.isValidFieldElement(candidate)) {
                                        if (curve.fromBigInteger(candidate).multiply(denominator).equals(point.x)) {
                                            return true
                                        }
                                        candidate = candidate.add(n)
                                    }
                                    return false
                                }
                            }
                        }
                        // General path: normalizes to affine and compares x mod n with r.
                        val normalized = point.normalize()
                        normalized.checkNormalized()
                        return normalized.x.toBigInteger().mod(n).equals(r)
                    }
                }
                return false
            }
        }
    }

    /**
     * Online when any network has the internet capability. Networks whose capabilities cannot be
     * read are skipped.
     */
    override fun isOnline(): Boolean {
        val connectivityManager = first as ConnectivityManager
        val allNetworks = connectivityManager.getAllNetworks()
        var online = false
        for (network in allNetworks) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
                online = true
                break
            }
        }
        return online
    }

    /**
     * Unregisters the callback instance created in the constructor.
     */
    override fun shutdown() {
        (first as ConnectivityManager).unregisterNetworkCallback(third as NetworkObserverCallback)
    }

    /**
     * Names and values are kept at matching indices in second and third, each encoded with '+'
     * read as a space.
     */
    fun addQueryParam(name: String, value: String) {
        (second as ArrayList<String>).add(name.canonicalize(encodeSet = " \"':;<=>@[]^`{}|/\\?#&!$(),~", plusIsSpace = true, charset = first as Charset?))
        (third as ArrayList<String>).add(value.canonicalize(encodeSet = " \"':;<=>@[]^`{}|/\\?#&!$(),~", plusIsSpace = true, charset = first as Charset?))
    }

    /**
     * Derives len bytes by hashing shared secret, then a 4-byte big-endian counter, then the
     * optional iv, once per block. The counter starts at 1 and each block's digest fills the
     * output in order.
     */
    override fun generateBytes(out: ByteArray, outOff: Int, len: Int): Int {
        if (out.size - len < 0) {
            throw org.bouncycastle.crypto.v_2("output buffer too small")
        }
        val outputLength = len.toLong()
        val digest = first as org.bouncycastle.crypto.p_2
        val digestSize = digest.digestSize
        if (outputLength > 8589934591L) {
            throw IllegalArgumentException("Output length too large")
        }
        val blockSize = digestSize.toLong()
        // Rounds up to whole digest blocks. For example, len 70 with a 32-byte digest gives 3
        // blocks: 32 + 32 + 6 bytes, and the last block is cut to the bytes still needed.
        val blocks = ((outputLength + blockSize - 1L) / blockSize).toInt()
        val block = ByteArray(digest.digestSize)
        val counter = ByteArray(4)
        ByteUtils.intToBigEndian(counter, 1, 0)
        var offset = 0
        var counterBase = 0
        var remaining = len
        // Each block hashes the inputs again from the start, because doFinal resets the digest.
        // Only the counter differs between blocks.
        for (index in 0 until blocks) {
            val shared = second as ByteArray
            digest.update(shared, 0, shared.size)
            digest.update(counter, 0, 4)
            val iv = third as ByteArray?
            if (iv != null) {
                digest.update(iv, 0, iv.size)
            }
            digest.doFinal(block, 0)
            if (remaining > digestSize) {
                System.arraycopy(block, 0, out, offset, digestSize)
                offset += digestSize
                remaining -= digestSize
            } else {
                System.arraycopy(block, 0, out, offset, remaining)
            }
            counter[3]++
            if (counter[3].toInt() == 0) {
                // The low counter byte has wrapped to 0, so all four bytes are rewritten from
                // counterBase. After 00 00 00 FF the next counter is 00 00 01 00.
                counterBase += 256
                ByteUtils.intToBigEndian(counter, counterBase, 0)
            }
        }
        // The digest is reset so the next call starts clean. The return value is the requested
        // length, not the number of blocks.
        digest.reset()
        return outputLength.toInt()
    }

    /**
     * Returns the group order that signatures are reduced by: q for DSA (tag 12), n for EC.
     */
    override fun getOrder(): BigInteger {
        return when (tag) {
            12 -> ((second as DsaKeyParameters).parameters as DsaParameters).q
            else -> (second as EcKeyParameters).domain.n
        }
    }

    /**
     * The same shared listener in third is added to every animator. Each state spec list is stored
     * with its animator.
     */
    fun attachAnimatorListener(specs: IntArray, animator: ValueAnimator) {
        val tuple = StateTuple(specs, animator)
        animator.addListener(third as StateAnimatorListener)
        (first as ArrayList<Any>).add(tuple)
    }

    /**
     * Fills an INTERNAL block with voiced affirmations spaced by the configured gap. Any other
     * block type throws.
     */
    fun assembleInternalBlock(block: Block, config: SessionConfig, affirmations: List<AffirmationItem>, excludeIds: Set<String>, focusTag: String?, freshnessScores: Map<String, Float>, userWeights: Map<String, Float>, categoryWeights: Map<String, Float>): ArrayList<InternalPlacement> {
        val blockType = block.type
        if (blockType != BlockType.INTERNAL) {
            throw IllegalArgumentException("assembleInternalBlock called on $blockType block")
        }
        val gapMs = config.affirmationGapMs
        val durationMs = block.durationMs
        // Each placement is budgeted at the gap plus 3500 ms. For example, 60000 ms with a 2500 ms
        // gap gives 10 slots, and there is always at least 1.
        val maxCount = Math.max(1, durationMs / (gapMs + 3500))
        val contentSelector = first as ContentSelector
        val phase = block.phase
        var ranked: List<AffirmationItem> = emptyList()
        if (!affirmations.isEmpty()) {
            val eligible = ArrayList<AffirmationItem>()
            for (affirmation in affirmations) {
                val userWeight = userWeights.get(affirmation.id) ?: 1.0f
                val categoryWeight = categoryWeights.get(affirmation.category) ?: 1.0f
                // Missing weights default to 1. A zero or negative user or category weight, or an
                // excluded id, removes the affirmation.
                if (userWeight > 0.0f && categoryWeight > 0.0f && !excludeIds.contains(affirmation.id)) {
                    eligible.add(affirmation)
                }
            }
            if (!eligible.isEmpty()) {
                val scored = ArrayList<Pair<AffirmationItem, Float>>(eligible.size)
                for (affirmation in eligible) {
                    val freshness = freshnessScores.get(affirmation.id) ?: 1.0f
                    val userWeight = userWeights.get(affirmation.id) ?: 1.0f
                    val categoryWeight = categoryWeights.get(affirmation.category) ?: 1.0f
                    // The weight product is capped at 4 before freshness scales it. Focus and
                    // phase tags add affinity at 0.3 and 0.15 each.
                    var score = Math.min(userWeight * categoryWeight, 4.0f) * freshness
                    if (focusTag != null) {
                        score += ContentSelector.tagAffinity(affirmation, focusTag) * 0.3f
                    }
                    val phaseTags = ContentSelector.PHASE_TAGS.get(phase) ?: emptyList()
                    for (phaseTag in phaseTags) {
                        score += ContentSelector.tagAffinity(affirmation, phaseTag) * 0.15f
                    }
                    val jitter = contentSelector.random.nextFloat() * 0.15f
                    // Adds up to 15% random jitter, floored for tiny scores. For example, score
                    // 2.0 with jitter 0.1 gives 2.2.
                    val finalScore = (score.coerceAtLeast(0.01f) * jitter + score) * 1.0f
                    scored.add(Pair(affirmation, finalScore))
                }
                // pickDiverse chooses from the top max(3·maxCount, maxCount + 10) scored items.
                // For 10 slots that is 30.
                ranked = contentSelector.pickDiverse(maxCount, scored.sortedByDescending { it.second }.take(Math.max(maxCount * 3, maxCount + 10)))
            }
        }
        val ordered = CoherenceSequencer.sequence(ranked, emptySet())
        val placements = ArrayList<InternalPlacement>()
        var cursorMs = block.startMs
        val blockEndMs = durationMs + cursorMs
        var index = 0
        for (affirmation in ordered) {
            val nextIndex = index + 1
            // Items without segments or a resolved clip are skipped but still advance index, so
            // the sweep leaves a gap at their position.
            val segments = (third as Map<String, List<Any>>).get(affirmation.id)
            if (segments != null) {
                val clip = (second as VoiceResolver).resolve(affirmation.id, segments)
                if (clip != null) {
                    val clipEndMs = cursorMs + clip.durationMs
                    val nextCursorMs = clipEndMs + gapMs
                    // The test is the same as clipEnd ≤ blockEnd, so the trailing gap may run past
                    // the block.
                    if (nextCursorMs <= blockEndMs + gapMs) {
                        val count = ordered.size
                        val position = when (config.spatialMode) {
                            SpatialMode.CENTERED -> SpatialPosition(0.0f, 0.0f, 0.8f)
                            SpatialMode.SWEEP -> {
                                // Spreads clips from left to right across the block.
                                val progress = if (count <= 1) 0.5f else index.toFloat() / (count - 1)
                                // x runs from -5 to 5 across the ordered list. With 5 items, index
                                // 2 sits at 0, and a single item is centred.
                                SpatialPosition(progress * 10.0f + -5.0f, 0.0f, 0.8f)
                            }
                            SpatialMode.ELEVATED -> SpatialPosition(0.0f, 15.0f, 0.9f)
                        }
                        val event = SegmentEvent(clip, null, cursorMs, clipEndMs, 0.0f, position, 0, 0, Layer.CONSCIOUS)
                        placements.add(InternalPlacement(affirmation.id, event, gapMs))
                        index = nextIndex
                        cursorMs = nextCursorMs
                        continue
                    }
                    // The first clip that overruns ends the block, and later, shorter clips are
                    // not tried.
                    return placements
                }
            }
            index = nextIndex
        }
        return placements
    }

    /**
     * Assigns a style to each cycle that has none; cycles that already have a style are passed
     * through unchanged. Counts built here make often-used options less likely in later cycles.
     */
    fun buildCycleBlocks(cycles: List<Cycle>, phaseOf: (Cycle) -> Phase, durationOf: (Cycle) -> Number): List<Cycle> {
        if (cycles.isEmpty()) {
            return cycles
        }
        val motionCounts = HashMap<Any, Int>()
        val murmurationCounts = HashMap<Any, Int>()
        val layoutCounts = HashMap<Any, Int>()
        val eventCounts = HashMap<Any, Int>()
        val presenceCounts = HashMap<Any, Int>()
        val signatureCounts = HashMap<Long, Int>()
        // A style signature may be reused in at most about a third of the cycles.
        val maxRepeats = Math.max(1, Math.ceil(cycles.size * 0.34).toInt())
        val result = ArrayList<Cycle>(cycles.size)
        var previousStyle: CycleStyle? = null
        var previousSignature: Long? = null
        for (original in cycles) {
            var cycle = original
            // Preset cycles do not update the counts or the previous style, so the next generated
            // cycle compares only with the last generated one.
            if (cycle.style == null) {
                val phase = phaseOf.invoke(cycle)
                val durationMinutes = durationOf.invoke(cycle).toInt()
                val archetype = third as Archetype
                val tier = second as Tier
                var motions: List<MotionPattern>
                if (StylePalette.isRestful(phase)) {
                    motions = StylePalette.RESTFUL_MOTIONS
                } else if (phase == Phase.PEAK) {
                    motions = StylePalette.PEAK_MOTIONS
                } else {
                    motions = StylePalette.ACTIVE_MOTIONS
                }
                // RODIN_VORTEX is excluded on the LOW tier and in cycles shorter than 6 minutes.
                // If that empties the list, the restful motions are used instead.
                if (tier == Tier.LOW || durationMinutes < 6) {
                    motions = motions.filter { it != MotionPattern.RODIN_VORTEX }
                }
                if (motions.isEmpty()) {
                    motions = StylePalette.RESTFUL_MOTIONS
                }
                var murmurations: List<MurmurationMode>
                if (StylePalette.isRestful(phase)) {
                    murmurations = StylePalette.RESTFUL_MURMURATIONS
                } else {
                    murmurations = MurmurationMode.entries.toList()
                }
                if (tier == Tier.LOW) {
                    murmurations = murmurations.filter { it != MurmurationMode.FLOCK }
                }
                val murmurationChoices = if (!murmurations.isEmpty()) murmurations else StylePalette.RESTFUL_MURMURATIONS
                val layouts: List<ChannelLayout>
                if (tier != Tier.LOW && !StylePalette.isRestful(phase)) {
                    layouts = listOf(ChannelLayout.D9, ChannelLayout.D9_9)
                } else {
                    layouts = listOf(ChannelLayout.D9)
                }
                val eventModes: List<EventMode>
                if (StylePalette.isRestful(phase)) {
                    eventModes = listOf(EventMode.OFF, EventMode.OCCASIONAL)
                } else if (tier == Tier.LOW) {
                    eventModes = listOf(EventMode.OFF, EventMode.OCCASIONAL, EventMode.EVENT_GATED)
                } else {
                    eventModes = EventMode.entries.toList()
                }
                val presences: List<PresenceMode>
                if (tier != Tier.LOW && !StylePalette.isRestful(phase)) {
                    presences = listOf(PresenceMode.OFF, PresenceMode.INTIMATE, PresenceMode.PPH, PresenceMode.HARMONIC_GHOST)
                } else {
                    presences = listOf(PresenceMode.OFF, PresenceMode.INTIMATE)
                }
                // Up to 8 draws; keeps the one that repeats the previous style least.
                var bestPenalty = Integer.MAX_VALUE
                var attempt = 0
                var chosen: CycleStyle? = null
                while (attempt < 8) {
                    val motion = weightedPick(motions, motionCounts) as MotionPattern
                    val murmuration = weightedPick(murmurationChoices, murmurationCounts)
                    attempt++
                    val candidate = CycleStyleFactory.create(motion, murmuration as MurmurationMode, weightedPick(layouts, layoutCounts) as ChannelLayout,
                        weightedPick(eventModes, eventCounts) as EventMode, weightedPick(presences, presenceCounts) as PresenceMode)
                    val signature = candidate.signature
                    var penalty: Int
                    // Penalty 2 for repeating the previous signature, plus 1 once the signature
                    // has reached maxRepeats. For example, 10 cycles allow ceil(3.4) = 4 uses, and
                    // 2 cycles allow 1.
                    if (previousSignature == null || signature != previousSignature) {
                        penalty = 0
                    } else {
                        penalty = 2
                    }
                    if ((signatureCounts.get(signature) ?: 0) >= maxRepeats) {
                        penalty++
                    }
                    emptySet<Long>().contains(signature)
                    if (penalty < bestPenalty) {
                        bestPenalty = penalty
                        chosen = candidate
                    }
                    // A penalty of 0 cannot be beaten, so drawing stops early.
                    if (penalty == 0) {
                        break
                    }
                }
                // The first draw always beats MAX_VALUE, so chosen is set by then.
                var style = chosen!!
                if (archetype == Archetype.HEAVY && previousStyle != null) {
                    // Heavy sessions change one dimension per cycle, rotating through the five.
                    val slot = Math.floorMod(cycle.index, 5)
                    // Only the dimension matching slot may take the newly drawn value. The other
                    // four keep the previous cycle's value while it is still allowed. For example,
                    // cycle 7 gives slot 2, so only the layout changes.
                    val motion = pickEnumValue(slot, 0, previousStyle.motion, style.motion, motions) as MotionPattern
                    val murmuration = pickEnumValue(slot, 1, previousStyle.murmuration, style.murmuration, murmurationChoices) as MurmurationMode
                    val layout = pickEnumValue(slot, 2, previousStyle.layout, style.layout, layouts) as ChannelLayout
                    val eventMode = pickEnumValue(slot, 3, previousStyle.eventMode, style.eventMode, eventModes) as EventMode
                    val presence = style.presence
                    style = CycleStyleFactory.create(motion, murmuration, layout, eventMode, pickEnumValue(slot, 4, previousStyle.presence, presence, presences) as PresenceMode)
                    // If the combined style equals the previous one, the slot's dimension is
                    // forced to the first allowed value that differs. If every allowed value
                    // matches, the style stays as it is.
                    if (style.signature == previousStyle.signature) {
                        val adjusted = when (slot) {
                            0 -> style.copy(motion = firstNonMatchingEnum(style.motion, motions) as MotionPattern)
                            1 -> style.copy(murmuration = firstNonMatchingEnum(style.murmuration, murmurationChoices) as MurmurationMode)
                            2 -> style.copy(layout = firstNonMatchingEnum(style.layout, layouts) as ChannelLayout)
                            3 -> style.copy(eventMode = firstNonMatchingEnum(style.eventMode, eventModes) as EventMode)
                            else -> style.copy(presence = firstNonMatchingEnum(style.presence, presences) as PresenceMode)
                        }
                        style = CycleStyleFactory.create(adjusted.motion, adjusted.murmuration, adjusted.layout, adjusted.eventMode, adjusted.presence)
                    }
                }
                previousStyle = style
                // Counts are updated after any heavy-archetype adjustment, so they reflect the
                // style actually used.
                motionCounts.merge(style.motion, 1) { current, increment -> current + increment }
                murmurationCounts.merge(style.murmuration, 1) { current, increment -> current + increment }
                layoutCounts.merge(style.layout, 1) { current, increment -> current + increment }
                eventCounts.merge(style.eventMode, 1) { current, increment -> current + increment }
                presenceCounts.merge(style.presence, 1) { current, increment -> current + increment }
                val signature = style.signature
                signatureCounts.merge(signature, 1) { current, increment -> current + increment }
                previousSignature = signature
                cycle = cycle.copy(style = style)
            }
            result.add(cycle)
        }
        return result
    }

    /**
     * Returns token unchanged when it is not a matching comment. Otherwise it stores that comment
     * and every matching comment at the head of the queue, and returns null.
     */
    fun drainMatchingComments(token: Token?): Token? {
        if (token != null) {
            if (!isCommentOfKind(token)) {
                return token
            }
            (third as ArrayList<Any>).add(CommentElement(token as CommentToken))
        }
        do {
            val tokens = first as ArrayDeque<Token>
            if (!isCommentOfKind(tokens.peek())) {
                break
            }
            (third as ArrayList<Any>).add(CommentElement(tokens.poll() as CommentToken))
        } while (true)
        return null
    }

    /**
     * Gives the first token that is not a matching comment, or null when the queue runs out.
     */
    fun nextOrPollComment(token: Token?): Token? {
        val drained = drainMatchingComments(token)
        return drained ?: (first as ArrayDeque<Token>).poll()
    }

    /**
     * Instantiates an HMAC DRBG (tag 10) or a SHA-512 hash DRBG (otherwise) at 256-bit strength.
     * The seed material is entropy, then second, then third.
     */
    fun createDrbg(entropySource: EntropyProvider): DeterministicGenerator {
        when (tag) {
            10 -> {
                val drbg = HmacDrbg()
                val hmac = first as HmacEngine
                val algorithmName = hmac.getAlgorithmName()
                // The part of the HMAC algorithm name before the first '/' is the strength-table
                // key, so the name must contain '/'.
                if (256 > (DrbgUtils.MAX_SECURITY_STRENGTHS.get(algorithmName.substring(0, algorithmName.indexOf("/"))) as Int)) {
                    throw IllegalArgumentException("Requested security strength is not supported by the derivation function")
                }
                if (entropySource.entropySize() < 256) {
                    throw IllegalArgumentException("Not enough entropy for security strength required")
                }
                drbg.securityStrength = 256
                drbg.entropySource = entropySource
                drbg.hmac = hmac
                val entropy = entropySource.getEntropy()
                // 256-bit strength needs at least (256 + 7) / 8 = 32 bytes of entropy.
                if (entropy.size < (drbg.securityStrength + 7) / 8) {
                    throw IllegalStateException("Insufficient entropy provided by entropy source")
                }
                val seedMaterial = ByteUtils.concatenate(entropy, second as ByteArray?, third as ByteArray?)
                val macSize = hmac.macSize
                drbg.key = ByteArray(macSize)
                // Key starts as all zero bytes and value as all 0x01 bytes, both macSize long.
                // Both are then mixed with the seed material.
                drbg.value = ByteArray(macSize).also { Arrays.fill(it, 1.toByte()) }
                // The first update uses the separator byte 0. A second round with byte 1 runs only
                // when there is seed material.
                drbg.update(seedMaterial, 0.toByte())
                if (seedMaterial != null) {
                    drbg.update(seedMaterial, 1.toByte())
                }
                drbg.reseedCounter = 1L
                return drbg
            }
            else -> {
                val drbg = HashDrbg()
                val strengths = DrbgUtils.MAX_SECURITY_STRENGTHS
                val digest = first as Sha512Engine
                if (256 > (strengths.get("SHA-512") as Int)) {
                    throw IllegalArgumentException("Requested security strength is not supported by the derivation function")
                }
                if (entropySource.entropySize() < 256) {
                    throw IllegalArgumentException("Not enough entropy for security strength required")
                }
                drbg.digest = digest
                drbg.entropySource = entropySource
                drbg.securityStrength = 256
                val seedLength = HashDrbg.SEED_LENGTHS.get("SHA-512") as Int
                drbg.seedLength = seedLength
                val entropy = drbg.entropySource.getEntropy()
                if (entropy.size < (drbg.securityStrength + 7) / 8) {
                    throw IllegalStateException("Insufficient entropy provided by entropy source")
                }
                // value is the hash-derived seed of seedLength bytes. constant below is derived
                // from a zero byte followed by value.
                val value = DrbgUtils.hashDf(digest, ByteUtils.concatenate(entropy, second as ByteArray?, third as ByteArray?), seedLength)
                drbg.value = value
                // The new array is zero-filled, so index 0 is the 0x00 prefix and value is copied
                // after it.
                val prefixed = ByteArray(value.size + 1)
                System.arraycopy(value, 0, prefixed, 1, value.size)
                drbg.constant = DrbgUtils.hashDf(digest, prefixed, seedLength)
                drbg.reseedCounter = 1L
                return drbg
            }
        }
    }

    /**
     * A comment matches when its kind appears in the array held in second.
     */
    fun isCommentOfKind(token: Token?): Boolean {
        if (token != null && token.type() == TokenType.Comment) {
            val comment = token as CommentToken
            for (kind in second as IntArray) {
                if (comment.kind == kind) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Fills the shared Measurement from the widget, measures it, and copies the measured size and
     * baseline back. The return value says whether a solver pass is still needed.
     */
    fun measureChild(measureStrategy: Int, widget: Widget, measurer: Measurer): Boolean {
        val behaviors = widget.dimensionBehaviors
        val horizontal = behaviors[0]
        val measure = second as Measurement
        measure.horizontalBehavior = horizontal
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = measureStrategy
        val horizontalMatch = measure.horizontalBehavior == 3
        val verticalMatch = measure.verticalBehavior == 3
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val matchDefaults = widget.matchConstraintDefaults
        // Ratio-constrained sides are measured as fixed first.
        if (horizontalRatio && matchDefaults[0] == 4) {
            measure.horizontalBehavior = 1
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            measure.verticalBehavior = 1
        }
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // The strategy is reset so the shared Measurement does not carry it into the next call.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    companion object {
        @JvmField
        var instance: ActivityPruner? = null
        @JvmStatic
        fun obtainAttributes(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): ActivityPruner {
            return ActivityPruner(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }
        @JvmStatic
        @Throws(IOException::class, GeneralSecurityException::class)
        fun readKeysetHandle(reader: KeysetInput, aead: AeadCipher): ActivityPruner {
            // The keyset is decrypted with empty associated data, so it must have been encrypted
            // the same way.
            val associatedData = ByteArray(0)
            val stream = reader.stream as ByteArrayInputStream
            // The stream is closed even when parsing fails.
            val encrypted = try {
                EncryptedKeysetProto.parseFrom(stream, com.google.crypto.tink.shaded.protobuf.n_2.a())
            } finally {
                stream.close()
            }
            // An empty ciphertext, or a decrypted keyset with no keys, is rejected.
            if (encrypted.getEncryptedKeyset().size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val keyset = try {
                val parsed = KeysetProto.parseFrom(aead.decrypt(encrypted.getEncryptedKeyset().i(), associatedData), com.google.crypto.tink.shaded.protobuf.n_2.a())
                if (parsed.getKeyCount() <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
                parsed
            } catch (e: com.google.crypto.tink.shaded.protobuf.B) {
                // Malformed decrypted bytes are reported as a security error.
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
            return wrapKeyset(keyset)
        }
        @JvmStatic
        fun refreshNetworkAvailability(observer: ActivityPruner, network: Network?, isAvailable: Boolean) {
            // The network named in the callback is judged by isAvailable. Every other network is
            // judged by its current internet capability. The first network with internet makes the
            // state online.
            val allNetworks = (observer.first as ConnectivityManager).getAllNetworks()
            var online = false
            val length = allNetworks.size
            var i = 0
            while (true) {
                if (i >= length) {
                    break
                }
                val candidate = allNetworks[i]
                val hasInternet: Boolean
                if (candidate == network) {
                    hasInternet = isAvailable
                } else {
                    val networkCapabilities = (observer.first as ConnectivityManager).getNetworkCapabilities(candidate)
                    hasInternet = networkCapabilities != null && networkCapabilities.hasCapability(12)
                }
                if (hasInternet) {
                    online = true
                    break
                }
                i++
            }
            val callbacks = observer.second as SystemCallbacks
            // If the callbacks' imageLoader reference is empty, the observer shuts down instead of
            // updating isOnline.
            if (callbacks.imageLoader.get() != null) {
                callbacks.isOnline = online
            } else {
                callbacks.shutdown()
            }
        }
        /**
         * Returns the whole message as a positive integer when it fits in q's bit length.
         * Otherwise it keeps the first bitLength/8 bytes. A 161-bit order therefore keeps 20
         * bytes.
         */
        @JvmStatic
        fun truncateToBitLength(order: BigInteger, message: ByteArray): BigInteger {
            if (order.bitLength() >= message.size * 8) {
                return BigInteger(1, message)
            }
            val length = order.bitLength() / 8
            val truncated = ByteArray(length)
            System.arraycopy(message, 0, truncated, 0, length)
            return BigInteger(1, truncated)
        }
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun wrapKeyset(keyset: KeysetProto): ActivityPruner {
            // Parses every key into a KeysetEntry. The result keeps one slot per key in keyset
            // order.
            if (keyset.getKeyCount() <= 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val entries = ArrayList<KeysetEntry?>(keyset.getKeyCount())
            for (key in keyset.getKeyList()) {
                val keyId = key.getKeyId()
                // RAW-prefix keys carry no id requirement. All others must match their key id.
                val idRequirement: Int? = if (key.getOutputPrefixType() == PrefixType.RAW) null else keyId
                val serialization = try {
                    KeySerialization.create(key.getKeyData().getTypeUrl(), key.getKeyData().getValue(), key.getKeyData().getKeyMaterialType(), key.getOutputPrefixType(), idRequirement)
                } catch (e: GeneralSecurityException) {
                    // A serialization that cannot be created is treated as an internal bug, not as
                    // bad input.
                    throw InternalBugException("Creating a protokey serialization failed", e)
                }
                try {
                    val parsedKey = SerializationRegistry.GLOBAL.parseKey(serialization)
                    val ordinal = key.getStatus().ordinal
                    if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                        throw GeneralSecurityException("Unknown key status")
                    }
                    entries.add(KeysetEntry(parsedKey))
                } catch (e: GeneralSecurityException) {
                    // A key that fails to parse or has an unaccepted status becomes a null slot,
                    // so the indices stay aligned and the keyset still loads.
                    entries.add(null)
                }
            }
            return ActivityPruner(keyset, Collections.unmodifiableList(entries))
        }
        /**
         * Keeps previous unless it is no longer allowed. At the active slot, candidate replaces it
         * if candidate is allowed. For example, with slot 2, position 2, previous D9 and D9_9
         * allowed, the result is D9_9.
         */
        @JvmStatic
        fun pickEnumValue(slot: Int, position: Int, previous: Enum<*>, candidate: Enum<*>, allowed: List<*>): Any {
            var result = previous
            if (!allowed.contains(previous)) {
                result = candidate
            }
            if (position != slot) {
                return result
            }
            return if (!allowed.contains(candidate)) result else candidate
        }
        /**
         * Returns the first allowed value different from current, or current when none differs.
         */
        @JvmStatic
        fun firstNonMatchingEnum(current: Enum<*>, allowed: List<*>): Any {
            for (option in allowed) {
                if (option != current) {
                    return option ?: current
                }
            }
            return current
        }
    }

    /**
     * A colour state list loaded through the resource id is preferred. The TypedArray value is the
     * fallback.
     */
    fun getColorStateListAttr(index: Int): ColorStateList? {
        var colorStateList: ColorStateList? = null
        val attributes = second as TypedArray
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0 && (
            ContextResources.getColorStateList(
                    first as Context,
                    resourceId
                ).also({ colorStateList = it }) != null)) {
                return colorStateList
            }
        }
        return attributes.getColorStateList(index)
    }
    fun getDrawableAttr(index: Int): Drawable? {
        val attributes = second as TypedArray
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0) {
                return DrawableLoader.getDrawable(first as Context, resourceId)
            }
        }
        return attributes.getDrawable(index)
    }
    /**
     * Unlike getDrawableAttr, this returns null when there is no resource id instead of falling
     * back to the TypedArray.
     */
    fun getCachedDrawableAttr(index: Int): Drawable? {
        var drawable: Drawable? = null
        val attributes = second as TypedArray
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0) {
                val drawableManager = androidx.appcompat.widget.t_2.a()
                val context = first as Context
                synchronized(drawableManager){
                    drawable = drawableManager.a.d(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }
    /**
     * Returns null when there is no font resource or the context is restricted. The TypedValue in
     * third is created once and reused.
     */
    fun getFontAttr(index: Int, style: Int, callback: androidx.appcompat.widget.W_2?): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        if (resourceId == 0) {
            return null
        }
        if (third == null) {
            third = TypedValue()
        }
        val typedValue = third as TypedValue
        val context = first as Context
        return if (!context.isRestricted) {
            FontLoader.loadFont(context, resourceId, typedValue, style, callback, true, false)
        } else null
    }
    @Throws(GeneralSecurityException::class)
    fun getPrimitive(primitiveType: Class<*>): Any {
        var inputClass: Class<*>? = null
        try {
            inputClass = PrimitiveRegistry.GLOBAL.getInputPrimitiveClass(primitiveType)
        } catch (e: GeneralSecurityException) {
        }
        if (inputClass == null) {
            throw GeneralSecurityException("No wrapper found for ".plus(primitiveType.getName()))
        }
        val keyset = first as KeysetProto
        val primaryKeyId = keyset.getPrimaryKeyId()
        var allPublic = true
        var enabledCount = 0
        var hasPrimary = false
        val enabled = KeyStatus.ENABLED
        val iterator = keyset.getKeyList().iterator()
        while (iterator.hasNext()) {
            val key = iterator.next() as KeyProto
            // Every enabled key needs key data and a known prefix type.
            if (key.getStatus() === enabled) {
                if (!key.hasKeyData()) {
                    throw GeneralSecurityException(String.format("key %d has no key data", key.getKeyId()))
                }
                if (key.getOutputPrefixType() === PrefixType.UNKNOWN_PREFIX) {
                    throw GeneralSecurityException(String.format("key %d has unknown prefix", key.getKeyId()))
                }
                if (key.getStatus() === KeyStatus.UNKNOWN_STATUS) {
                    throw GeneralSecurityException(String.format("key %d has unknown status", key.getKeyId()))
                }
                // At most one enabled key may carry the primary id.
                if (key.getKeyId() == primaryKeyId) {
                    if (hasPrimary) {
                        throw GeneralSecurityException("keyset contains multiple primary keys")
                    }
                    hasPrimary = true
                }
                if (key.getKeyData().getKeyMaterialType() !== MaterialType.ASYMMETRIC_PUBLIC) {
                    allPublic = false
                }
                enabledCount++
            }
        }
        if (enabledCount == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        // A primary may be missing only when every enabled key is asymmetric public, as in a
        // verify-only keyset.
        if (!hasPrimary && !allPublic) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }
        val builder = PrimitiveSetBuilder()
        builder.entries = ConcurrentHashMap<Any, Any>()
        builder.primitiveClass = inputClass
        builder.annotations = Annotations.EMPTY
        if (builder.entries == null) {
            throw IllegalStateException("setAnnotations cannot be called after build")
        }
        builder.annotations = third as Annotations
        for (index in 0 until keyset.getKeyCount()) {
            val key = keyset.getKey(index)
            if (key.getStatus().equals(enabled)) {
                var legacyPrimitive: Any?
                try {
                    val keyData = key.getKeyData()
                    // A missing key manager leaves the legacy primitive null. Any other failure
                    // aborts the whole build.
                    legacyPrimitive = Registry.getLegacyPrimitive(keyData.getTypeUrl(), keyData.getValue(), inputClass)
                } catch (e: GeneralSecurityException) {
                    if (!e.message!!.contains("No key manager found for key type ")
                        && !e.message!!.contains(" not supported by key manager of type ")) {
                        throw e
                    }
                    legacyPrimitive = null
                }
                // entries lines up by index with the keyset's keys and holds null where parsing
                // failed. Both primitives may therefore be null for one key.
                val entries = second as List<KeysetEntry?>
                val fullPrimitive: Any?
                val entry = entries.get(index)
                if (entry != null) {
                    val parsedKey = entry.key
                    fullPrimitive = try {
                        Registry.getPrimitiveFromKey(parsedKey, inputClass)
                    } catch (e: GeneralSecurityException) {
                        null
                    }
                } else {
                    fullPrimitive = null
                }
                if (key.getKeyId() == keyset.getPrimaryKeyId()) {
                    builder.addEntry(fullPrimitive, legacyPrimitive, key, true)
                } else {
                    builder.addEntry(fullPrimitive, legacyPrimitive, key, false)
                }
            }
        }
        val builtEntries = builder.entries
        if (builtEntries == null) {
            throw IllegalStateException("build cannot be called twice")
        }
        val primitiveClass = builder.primitiveClass as Class<*>
        val primitiveSet = ActivityPruner(builtEntries, builder.primary, builder.annotations, primitiveClass, 29)
        // Clearing entries marks the builder as built, and a later build is rejected.
        builder.entries = null
        val wrappers = (PrimitiveRegistry.GLOBAL.state.get() as WrapperTable).wrappers
        if (!wrappers.containsKey(primitiveType)) {
            throw GeneralSecurityException("No wrapper found for $primitiveType")
        }
        val wrapper = wrappers.get(primitiveType) as PrimitiveWrapper
        // The wrapper must accept exactly the class the set was built for.
        if (!primitiveClass.equals(wrapper.getInputPrimitiveClass()) || !wrapper.getInputPrimitiveClass().equals(primitiveClass)) {
            throw GeneralSecurityException("Input primitive type of the wrapper doesn't match the type of primitives in the provided PrimitiveSet")
        }
        return wrapper.wrap(primitiveSet)
    }
    /**
     * tag 4 prints only the non-null uri, action and mimetype. tag 28 prints the keyset summary.
     */
    override fun toString(): String {
        when (tag) {
            4 -> {
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = first as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = third as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimeType = second as String?
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                builder.append(" }")
                return builder.toString()
            }
            28 -> return KeysetInfo.of(first as KeysetProto).toString()
            else -> return super.toString()
        }
    }
    /**
     * An unknown identifier gives an empty list, never null.
     */
    fun getKeysForHash(identifier: ByteArray): List<Any?> {
        val key = IdentifierBytes(identifier)
        val list = (first as ConcurrentHashMap<Any, List<Any?>>).get(key)
        return list ?: Collections.emptyList<Any?>()
    }
    /**
     * All three limits must pass. For example, with minCycleGap 2 and last use in cycle 3, cycle 4
     * is refused and cycle 5 is allowed.
     */
    fun canShowAffirmation(fragment: Fragment, segmentIndex: Int, cycleIndex: Int): Boolean {
        val counts = first as LinkedHashMap<String, Int>
        val fragmentId = fragment.id
        val uses = counts.get(fragmentId) ?: 0
        val limits = fragment.limits
        if (uses >= limits.maxUses) {
            return false
        }
        val lastCycle = (second as LinkedHashMap<String, Int>).get(fragmentId)
        if (lastCycle != null && cycleIndex - lastCycle < limits.minCycleGap) {
            return false
        }
        val lastSegment = (third as LinkedHashMap<String, Int>).get(fragmentId)
        return lastSegment == null || segmentIndex - lastSegment >= limits.minSegmentGap
    }
}
