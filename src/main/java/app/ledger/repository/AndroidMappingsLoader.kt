/*
 * Reads JSON mapping files from the app's assets and turns them into parsed coherence structures.
 * The main content artifact is parsed once and cached behind double-checked locking. The checksum
 * metadata, compound overlay and fragment index are re-read from assets on every call. The
 * compound overlay loads only when its own file parses and the raw bytes of content_coherence.json
 * and pf_fragment_coherence.json both pass its checksum verification. The optional loaders log
 * failures and return null, while loadCoherenceArtifact lets the exception propagate.
 */
package app.ledger.repository

import android.content.Context
import android.util.Log
import app.coherence.AffirmationGroup
import app.coherence.CoherenceData
import app.coherence.CompoundCoherenceLoader
import app.coherence.FragmentConfigParser
import app.coherence.FragmentIndex
import app.support.parseCoherenceData

/**
 * Android mapping asset loader.
 *
 * Handles Android asset I/O and caches the parsed CoherenceData.
 */
class AndroidMappingsLoader(val context: Context) {

    /**
     * Volatile so the unlocked fast-path read in loadCoherenceArtifact sees an artifact published
     * by another thread.
     */
    @Volatile var cachedArtifact: CoherenceData? = null

    /**
     * Any open or read failure is rethrown as IllegalStateException, and the loaders that catch
     * Exception turn it into null.
     */
    fun readAsset(path: String): String {
        try {
            return context.assets.open(path).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            throw IllegalStateException("SDK mapping asset not found: $path", e)
        }
    }

    /** Reads asset bytes for checksum computation. Null if missing or unreadable. */
    fun readAssetBytes(path: String): ByteArray? {
        return try {
            context.assets.open(path).use { it.readBytes() }
        } catch (e: Exception) {
            null
        }
    }

    fun loadCoherenceArtifact(): CoherenceData {
        // Unlocked fast path: once cached, later calls skip the lock entirely.
        cachedArtifact?.let { return it }
        synchronized(this) {
            // Checked again under the lock so two threads racing past the first check parse the
            // asset only once.
            cachedArtifact?.let { return it }
            val json = readAsset("dalsatro/mappings/content_coherence.json")
            val artifact = parseCoherenceData(json)
            // A version mismatch only logs; the artifact is still cached and returned.
            if (artifact.version != "v3") {
                Log.w("AndroidMappingsLoader", "Artifact version mismatch for content_coherence: expected=v3, loaded=${artifact.version}. Run scripts/rebuild_mappings.sh to regenerate.")
            }
            cachedArtifact = artifact
            return artifact
        }
    }

    /**
     * Does not use cachedArtifact; it re-reads and separately parses the same asset as raw JSON.
     */
    fun loadChecksumMeta(): CoherenceChecksumMeta? {
        return try {
            val json = readAsset("dalsatro/mappings/content_coherence.json")
            val o = org.json.JSONObject(json)
            val rawSelfChecksum = o.optString("self_checksum", "null")
            // An absent key (default "null"), a literal "null" and a blank value such as "  " all
            // collapse to null.
            val selfChecksum = rawSelfChecksum.takeIf { it != "null" && it.isNotBlank() }
            val arr = o.optJSONArray("compatible_checksums")
            // A missing array yields an empty set, and duplicate entries collapse into one.
            val compatibleChecksums = buildSet {
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        add(arr.getString(i))
                    }
                }
            }
            // Absent delta_version gives 0.
            val deltaVersion = o.optInt("delta_version", 0)
            CoherenceChecksumMeta(selfChecksum, compatibleChecksums, deltaVersion)
        } catch (e: Exception) {
            Log.w("AndroidMappingsLoader", "WP-C: could not parse checksum meta from dalsatro/mappings/content_coherence.json: ${e.message}")
            null
        }
    }

    /**
     * Steps run in order: parse the bridges file, read both source assets' bytes, then verify,
     * with any failing step ending in null.
     */
    fun loadCompoundCoherence(): AffirmationGroup? {
        return try {
            val json = readAsset("dalsatro/mappings/coherence_bridges.json")
            val data = CompoundCoherenceLoader.parse(json)
            if (data == null) {
                Log.w("AndroidMappingsLoader", "CE3-DIAG: coherence_bridges.json LOADED ok (${json.length} chars) but parser returned null — schema_version unsupported or required field missing. Compound scoring DISABLED.")
                return null
            }
            // Verify source checksums (R0.6)
            val contentCoherenceBytes = readAssetBytes("dalsatro/mappings/content_coherence.json")
                ?: run {
                    Log.e("AndroidMappingsLoader", "CE3-DIAG: cannot validate source_checksums — dalsatro/mappings/content_coherence.json missing")
                    return null
                }
            val fragmentCoherenceBytes = readAssetBytes("dalsatro/mappings/pf_fragment_coherence.json")
                ?: run {
                    Log.e("AndroidMappingsLoader", "CE3-DIAG: cannot validate source_checksums — dalsatro/mappings/pf_fragment_coherence.json missing")
                    return null
                }
            // A null result from verify means the source checksums did not match, and that null is
            // returned as is.
            val verified = CompoundCoherenceLoader.verify(data, contentCoherenceBytes, fragmentCoherenceBytes)
            if (verified == null) {
                Log.w("AndroidMappingsLoader", "CE3-DIAG: source_checksums mismatch — compound overlay disabled (R0.6)")
            }
            verified
        } catch (e: Exception) {
            Log.e("AndroidMappingsLoader", "CE3-DIAG: loadCompoundCoherence FAILED — compound scoring will be DISABLED. path=dalsatro/mappings/coherence_bridges.json, exception=${e.javaClass.simpleName}: ${e.message}", e)
            null
        }
    }

    /**
     * Any read or parse exception returns null.
     */
    fun loadFragmentCoherence(): FragmentIndex? {
        return try {
            val json = readAsset("dalsatro/mappings/pf_fragment_coherence.json")
            FragmentConfigParser.parseFragmentPack(json)
        } catch (e: Exception) {
            Log.w("AndroidMappingsLoader", "CE2: pf_fragment_coherence.json not found, phase-aware fragment selection disabled")
            null
        }
    }

}
