package app.social.sharing

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.audio4.AssemblyCoordinator
import app.audio4.AsyncDecoder
import app.audio4.AudioDecoder
import app.backup.DispatchingFunction
import app.billing.EntitlementStore
import app.billing.OfferCache
import app.billing.PendingPurchaseStore
import app.billing.ServerFeatureFlags
import app.codec.JsonCodec
import app.content.BundlePreferences
import app.coherence.AffinityHelper
import app.coherence.FacetCatalog
import app.coherence.FacetDefinition
import app.core.AppUtils
import app.db.sqlite2.DatabaseOpenHelper
import app.db.sqlite2.EncryptedSQLiteHelper
import kotlin.Function0
import app.io.FileExtensions
import app.json.ConfigValue
import app.json.Json
import app.json.JsonElementUtils
import app.json.JsonParseOptions
import app.ledger.repository.AndroidMappingsLoader
import app.payload.RequestPayload
import app.recording2.LibraryRecordingProgress
import app.requests.TokenRequest
import app.resources.ResourceUtils
import app.scope.AppScopeHolder
import app.serialization.SerializerFactory
import app.serializers.PolymorphicBuilder
import app.state2.PolymorphicKind
import app.state2.PolymorphicSerializer
import app.state2.SerialDescriptorImpl
import app.store.StandardStore
import app.store.StoreFactory
import app.store.StoreRegistry
import app.text.StringUtils
import app.update.UpdateStatusStore
import app.util.EmptyMap
import bundle.ConceptFacetsStore
import bundle.MultiTypeAdapter
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment
import com.dalsatro.app.myprogram.MyProgramActivity
import com.dalsatro.app.player.PlayerActivity
import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment
import com.dalsatro.app.social.ui.SocialAttestationFragment
import com.dalsatro.app.subscription.ui.PurchaseCelebrationDialog
import com.dalsatro.app.subscription.ui.RecoverySaveDialogFragment
import com.dalsatro.app.subscription.ui.RefundRequestViewModel
import com.dalsatro.app.update.UpdateGuideFragment
import com.dalsatro.app.workers.BundleInstallWorker
import kotlinx.serialization.descriptors.SerialDescriptor
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Runs one of many small factories or actions chosen by caseIndex, casting source to the type that
 * case expects. A source of the wrong type throws ClassCastException. Any index above 28 is read
 * as LibraryRecordingProgress.
 */
class FactoryLambda(
    val source: Any?,
    val caseIndex: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return (source as LazyContextHolder).appContext.getSharedPreferences("ugc_share_terms", Context.MODE_PRIVATE)
            1 -> {
                val context = (source as AppScopeHolder).applicationModule.application as Application
                // Checks and creates under a lock on the StoreRegistry class, so concurrent
                // callers share a single StoreFactory. If applicationContext is null, the given
                // context is used instead.
                return synchronized(StoreRegistry::class.java) {
                    if (StoreRegistry.instance == null) {
                        StoreRegistry.instance = StoreFactory(context.applicationContext ?: context)
                    }
                    StoreRegistry.instance!!
                }.standardStoreProvider.get() as StandardStore
            }
            2 -> {
                val fragment = source as SocialAttestationFragment
                (fragment.activity as? FocusActivity)?.onBackPressedDispatcher?.c()
                return Unit
            }
            3 -> {
                for (mediaPlayerBinding in (source as TokenRequest).dispatchers) {
                    mediaPlayerBinding.dispatch()
                }
                return Unit
            }
            4 -> return (source as BundlePreferences).context.getSharedPreferences("bundle_preferences", Context.MODE_PRIVATE)
            5 -> {
                val emptySerializers = PolymorphicKind.a
                val emptyArray = arrayOf<SerialDescriptor>()
                val builder = source as PolymorphicBuilder
                return PolymorphicSerializer(
                    ResourceUtils.buildDescriptor(
                        "kotlinx.serialization.Polymorphic",
                        emptySerializers,
                        emptyArray,
                        DispatchingFunction(builder, 6)
                    ),
                    builder.context
                )
            }
            6 -> {
                val descriptor = source as SerialDescriptorImpl
                return SerializerFactory.create(descriptor, descriptor.k)
            }
            7 -> {
                (source as JourneyCreationWizardFragment).requireActivity().onBackPressedDispatcher.c()
                return Unit
            }
            8 -> return (source as OfferCache).context.getSharedPreferences("attributed_offer", Context.MODE_PRIVATE)
            9 -> return (source as EntitlementStore).openSecurePreferences()
            10 -> {
                val store = source as PendingPurchaseStore
                try {
                    val keyBuilder = MasterKey.Builder(store.context)
                    keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    val key = keyBuilder.build()
                    return EncryptedSharedPreferences.create(store.context, "pending_purchase_secure_prefs", key, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
                } catch (e: Exception) {
                    Log.e("PendingPurchaseStore", "EncryptedSharedPreferences failed — using empty read-only prefs", e)
                    val prefs = store.context.getSharedPreferences("pending_purchase_prefs_fallback", Context.MODE_PRIVATE)
                    prefs.edit().clear().apply()
                    return prefs
                }
            }
            11 -> return (source as ServerFeatureFlags).context.getSharedPreferences("server_feature_flags", Context.MODE_PRIVATE)
            12 -> {
                val serializer = RequestPayload.serializer()
                val payload = source as RequestPayload
                // Encodes with the payload's generated serializer through the shared JsonCodec
                // format.
                return JsonCodec.format.encode(serializer, payload)
            }
            13 -> {
                (source as PurchaseCelebrationDialog).dismissAllowingStateLoss()
                return Unit
            }
            14 -> {
                val dialog = source as RecoverySaveDialogFragment
                // Recovery is marked not pending before the dialog goes away.
                dialog.getPremiumManager().setRecoveryPending(false)
                dialog.dismissAllowingStateLoss()
                return Unit
            }
            15 -> {
                (source as RefundRequestViewModel).submitRefund()
                return Unit
            }
            16 -> {
                (source as MyProgramActivity).finish()
                return Unit
            }
            17 -> return kotlin.jvm.internal.p_2.h(source as Array<*>)
            18 -> return (source as androidx.room.a_2).h(":memory:")
            // A decoder is created only when logging is on; otherwise the result is null.
            19 -> return if ((source as AudioDecoder).enableLogging) AsyncDecoder() else null
            20 -> return (source as AssemblyCoordinator).session.component.registry.entry.value
            21 -> return (source as UpdateStatusStore).context.getSharedPreferences("app_update_prefs", Context.MODE_PRIVATE)
            22 -> {
                (source as UpdateGuideFragment).parentFragmentManager.T()
                return Unit
            }
            23 -> {
                (source as PlayerActivity).finish()
                return Unit
            }
            24 -> {
                (source as MyAffirmationsDetailFragment).navigateBack()
                return Unit
            }
            25 -> {
                val openHelper = source as DatabaseOpenHelper
                // With a name and inMemory both set, the database goes under noBackupFilesDir as
                // an absolute path. Otherwise the name is passed unchanged, including null.
                return (if (openHelper.databaseName != null && openHelper.inMemory) {
                    val masterKey = openHelper.context
                    val noBackupFilesDir = masterKey.noBackupFilesDir
                    val dbName = openHelper.databaseName
                    val dbPath = File(noBackupFilesDir, dbName).absolutePath
                    EncryptedSQLiteHelper(
                        masterKey,
                        dbPath,
                        MultiTypeAdapter(4, 0.toByte()),
                        openHelper.callback,
                        openHelper.autoCommit
                    )
                } else {
                    EncryptedSQLiteHelper(
                        openHelper.context,
                        openHelper.databaseName,
                        MultiTypeAdapter(4, 0.toByte()),
                        openHelper.callback,
                        openHelper.autoCommit
                    )
                }).apply {
                    // Both branches get the write-ahead setting after construction.
                    setWriteAheadLoggingEnabled(openHelper.writeAheadEnabled)
                }
            }
            26 -> {
                val context = source as BundleInstallWorker
                // Any failure, including a missing asset, yields null. The reader uses an
                // 8192-char buffer and is closed by use even on error.
                return try {
                    BufferedReader(InputStreamReader(context.applicationContext.assets.open("dalsatro/mappings/affirmation_concept_facets.json"), Charsets.UTF_8), 8192).use { reader ->
                        AppUtils.readAllText(reader)
                    }
                } catch (e: Exception) {
                    null
                }
            }
            27 -> {
                val loader = source as AndroidMappingsLoader
                // Any failure reading the asset yields null instead of propagating.
                return try {
                    loader.readAsset("dalsatro/mappings/affirmation_concept_facets.json")
                } catch (e: Exception) {
                    null
                }
            }
            28 -> {
                val loader = source as ConceptFacetsStore

                // The facets file is read only when it is a regular file. A missing file, a read
                // error or a null read all fall through to facetsWriter.
                val rawJson = try {
                    if (loader.getFacetsFile().isFile) FileExtensions.readText(loader.getFacetsFile()) else null
                } catch (e: Exception) {
                    null
                } ?: loader.facetsWriter.invoke() as String?

                val allowedVersions = AffinityHelper.ONE_SET
                // A null or blank document gives no catalog.
                if (rawJson != null && !StringUtils.isBlank(rawJson)) {
                    try {
                        // Missing metadata, schema_version or facets, or any parse exception,
                        // makes the whole result null rather than a partial catalog.
                        val jsonObj = Json.d.b(JsonParseOptions.instance, rawJson) as? ConfigValue ?: return null
                        val rootObj = JsonElementUtils.asObject(jsonObj)
                        val metadataRaw = rootObj.get("metadata") as? ConfigValue ?: return null
                        val metaObj = JsonElementUtils.asObject(metadataRaw)
                        val schemaValRaw = metaObj.get("schema_version") as? ConfigValue ?: return null
                        val schemaVal = JsonElementUtils.asInt(JsonElementUtils.asPrimitive(schemaValRaw))
                        // Only schema versions in AffinityHelper.ONE_SET are accepted.
                        if (schemaVal !in allowedVersions) return null

                        // taxonomy_version is optional and becomes "" when absent or not a string.
                        val taxonomyVal = (metaObj.get("taxonomy_version") as? ConfigValue)?.let { JsonElementUtils.asPrimitive(it).stringOrNull() } ?: ""

                        val facetsRaw = rootObj.get("facets") as? ConfigValue ?: return null
                        val facetsObj = JsonElementUtils.asObject(facetsRaw)
                        // Keeps file order. A facet without both a string label and a string kind
                        // is skipped. If no facet survives, there is no catalog.
                        val facetDefs = LinkedHashMap<String, FacetDefinition>()
                        for (key in facetsObj.content.keys) {
                            val defRaw = facetsObj.get(key) as? ConfigValue ?: continue
                            val defObj = JsonElementUtils.asObject(defRaw)
                            val label = (defObj.get("label") as? ConfigValue)?.let { JsonElementUtils.asPrimitive(it).stringOrNull() } ?: continue
                            val kind = (defObj.get("kind") as? ConfigValue)?.let { JsonElementUtils.asPrimitive(it).stringOrNull() } ?: continue
                            facetDefs[key] = FacetDefinition(label, kind)
                        }
                        if (facetDefs.isEmpty()) return null

                        val affirmationFacetsRaw = rootObj.get("affirmation_facets") as? ConfigValue
                        // A missing affirmation_facets section gives an empty map, not a failure.
                        val affirmationFacetsObj = if (affirmationFacetsRaw != null) JsonElementUtils.asObject(affirmationFacetsRaw) else EmptyMap.c
                        val withConceptsMap = LinkedHashMap<String, Set<String>>()
                        for (name in affirmationFacetsObj.keys) {
                            val facetListRaw = affirmationFacetsObj.get(name) as? ConfigValue ?: continue
                            val facetListObj = JsonElementUtils.asArray(facetListRaw)
                            val tags = ArrayList<String>()
                            for (tagRaw in facetListObj.items) {
                                // Tags not defined in facets are dropped. With only "calm"
                                // defined, ["calm","x","calm"] becomes the set {calm}.
                                val tag = (JsonElementUtils.asPrimitive(tagRaw).stringOrNull())?.takeIf { it in facetDefs }
                                if (tag != null) tags.add(tag)
                            }
                            val tagSet = tags.toSet()
                            // A name is left out when none of its tags survive.
                            if (tagSet.isNotEmpty()) withConceptsMap[name] = tagSet
                        }

                        val singleWordFacetsRaw = rootObj.get("single_word_facets") as? ConfigValue
                        // Same rules as affirmation_facets: the section is optional and undefined
                        // tags are dropped.
                        val singleWordFacetsObj = if (singleWordFacetsRaw != null) JsonElementUtils.asObject(singleWordFacetsRaw) else EmptyMap.c
                        val singleWordMap = LinkedHashMap<String, Set<String>>()
                        for (name in singleWordFacetsObj.keys) {
                            val facetListRaw = singleWordFacetsObj.get(name) as? ConfigValue ?: continue
                            val facetListObj = JsonElementUtils.asArray(facetListRaw)
                            val tags = ArrayList<String>()
                            for (tagRaw in facetListObj.items) {
                                val tag = (JsonElementUtils.asPrimitive(tagRaw).stringOrNull())?.takeIf { it in facetDefs }
                                if (tag != null) tags.add(tag)
                            }
                            val tagSet = tags.toSet()
                            if (tagSet.isNotEmpty()) singleWordMap[name] = tagSet
                        }

                        return FacetCatalog(schemaVal, taxonomyVal, facetDefs, withConceptsMap, singleWordMap)
                    } catch (e: Exception) {
                        return null
                    }
                }
                return null
            }
            else -> return (source as LibraryRecordingProgress).libraryRatio
        }
    }
}
