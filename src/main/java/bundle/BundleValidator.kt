/*
 * Checks a parsed bundle manifest in a fixed order and returns the first failure as a
 * ValidationError, or ValidationSuccess. validateBundle runs the checks that apply to every type:
 * schema version, bundle type, app version, entitlement tier and feature, bundle id, and the
 * encryption metadata of assets. It then hands the manifest and this validator to the handler
 * registered for the type. The per-type methods check one content list each, then ask the injected
 * suspend lookups which referenced affirmation ids exist. validateManifest in the companion needs
 * no lookups and checks only what the manifest itself contains.
 */
package bundle

/**
 * Validates a parsed [BundleManifest] against runtime constraints before it
 * enters the install pipeline.
 *
 * Validates each bundle type via the handler dispatch map in [BundleHandlers].
 *
 * Affirmation reference checks are skipped when the lookup returns null.
 */
class BundleValidator(
    private val appVersion: Int = 12,
    private val userTier: String = "premium",
    private val enabledFeatures: Set<String> = emptySet(),
    private val affirmationIdLookup: suspend (List<String>) -> Set<String>? = { null },
    /**
     * Lookup of the affirmation ids with `ux_category == "audio_fragments"`,
     * used for fragment_pack validation. Fragments whose parent affirmation
     * is not in the result are rejected; an empty result skips the check.
     */
    private val segmentIdLookup: suspend (List<String>) -> Set<String>,
) {

    /** Validates bundle via the handler dispatch map. */
    suspend fun validateBundle(manifest: BundleManifest): ValidationResult {
        // Each check returns on its first failure, so a manifest with several problems reports
        // only the earliest one in this order.
        if (manifest.schemaVersion !in BundleManifest.supportedSchemaVersions) {
            return ValidationError("Schema version ${manifest.schemaVersion} not supported " +
                "(supported: ${BundleManifest.supportedSchemaVersions}; " +
                "current writer: 3). Update the app.")
        }
        // Reject unknown types and schema mismatches before dispatching to
        // BundleHandlers so the error message points at the schema.
        if (manifest.bundleType !in BundleManifest.knownBundleTypes) {
            return ValidationError("Unknown bundle type '${manifest.bundleType}'. " +
                "Valid: ${BundleManifest.knownBundleTypes}")
        }
        // Collection passes the known-type check but also needs schema 3 or later, so schema 2
        // with type collection stops here.
        if (manifest.bundleType == "collection" && manifest.schemaVersion < 3) {
            return ValidationError("bundle_type='collection' requires schema_version >= 3, " +
                "got ${manifest.schemaVersion}. Re-generate the manifest with the v3 schema.")
        }
        // With the default appVersion of 12, a bundle declaring minAppVersion 13 is rejected,
        // while 12 or lower passes.
        if (manifest.minAppVersion > appVersion) {
            return ValidationError("Bundle requires app version ${manifest.minAppVersion}, " +
                "current is $appVersion. Update the app.")
        }

        // A null entitlement or one marked free skips both the tier and the feature check, and the
        // returns inside these let blocks leave validateBundle itself because let is inline.
        manifest.entitlement?.let { entitlement ->
            if (!entitlement.isFree) {
                val requiredTier = entitlement.requiredTier
                // A premium user satisfies any tier and a matching tier satisfies itself:
                // requiredTier 'plus' passes for userTier 'plus' or 'premium' but fails for
                // 'basic'.
                if (requiredTier != "free" &&
                    userTier != requiredTier &&
                    userTier != "premium"
                ) {
                    return ValidationError("Bundle requires '$requiredTier' tier, " +
                        "user has '$userTier'.")
                }
                // Checked only after the tier gate passes; a null requiredFeature needs no
                // feature.
                entitlement.requiredFeature?.let { feature ->
                    if (feature !in enabledFeatures) {
                        return ValidationError("Bundle requires feature '$feature' " +
                            "which is not enabled.")
                    }
                }
            }
        }

        // Whitespace-only ids also count as blank here.
        if (manifest.bundleId.isBlank()) {
            return ValidationError("Bundle ID must not be blank.")
        }

        // When segments_archive is encrypted with mwea, both the encrypted
        // filename and the plaintext hash must be present so the archive can
        // be verified after decryption.
        val assets = manifest.assets
        // The comparison ignores case, so 'MWEA' also triggers it, while a null encryption value
        // compares unequal and skips both checks.
        if (assets.segmentsArchiveEncryption.equals("mwea", ignoreCase = true)) {
            val encrypted = assets.segmentsArchiveEncrypted
            if (encrypted.isNullOrBlank()) {
                return ValidationError(
                    "segments_archive_encryption='mwea' but segments_archive_encrypted " +
                        "(filename) is missing.",
                )
            }
            val cleartextHash = assets.segmentsArchivePlaintextSha256
            if (cleartextHash.isNullOrBlank()) {
                return ValidationError(
                    "segments_archive_encryption='mwea' requires " +
                        "segments_archive_plaintext_sha256 for post-decrypt verification.",
                )
            }
        }

        // Every encrypted music file must also name its encrypted file and
        // carry a plaintext_sha256 for post-decrypt verification.
        for (file in assets.musicFiles) {
            // Files whose encryption is null or anything other than mwea are skipped without
            // further checks.
            if (!file.encryption.equals("mwea", ignoreCase = true)) continue
            if (file.encryptedFile.isNullOrBlank()) {
                return ValidationError(
                    "music file '${file.fileName}' has encryption='mwea' but no encrypted_file.",
                )
            }
            if (file.plaintextSha256.isNullOrBlank()) {
                return ValidationError(
                    "music file '${file.fileName}' has encryption='mwea' but no plaintext_sha256.",
                )
            }
        }

        // The map is keyed by the same type string that passed the known-type check; if no handler
        // is registered, the fallback error names the type, and the handler receives this
        // validator as its second argument.
        return BundleHandlers.handlersByType[manifest.bundleType]?.process(manifest, this)
            ?: ValidationError("Unhandled bundle type: ${manifest.bundleType}")
    }

    // Checks every fragment's voice, keyword and length, then resolves the parent affirmation ids
    // through both lookups.
    suspend fun validateFragmentPack(manifest: BundleManifest): ValidationResult {
        val fragments = manifest.content.fragments
        if (fragments.isEmpty()) {
            return ValidationError("fragment_pack must contain at least one fragment.")
        }
        for (f in fragments) {
            if (f.voice != VOICE_PF && f.voice != VOICE_SF) {
                return ValidationError("Fragment '${f.fragmentId}' has voice '${f.voice}', " +
                    "expected 'PF' or 'SF'.")
            }
            if (f.keyword.isBlank()) {
                return ValidationError("Fragment '${f.fragmentId}' has blank keyword.")
            }
            // The limit is inclusive: 2500 ms passes, 2501 ms fails.
            if (f.durationMs > FRAGMENT_MAX_DURATION_MS) {
                return ValidationError("Fragment '${f.fragmentId}' duration ${f.durationMs}ms " +
                    "exceeds max ${FRAGMENT_MAX_DURATION_MS}ms.")
            }
        }
        // Duplicates are removed so each id is looked up and reported once; fragments for a, b, a
        // give [a, b].
        val referencedIds = fragments.map { it.affirmationId }.distinct()

        // If the lookup knows only {a}, missing becomes [b]; the message shows the count and at
        // most five ids.
        val missing = affirmationIdLookup(referencedIds)?.let { known ->
            referencedIds.filter { it !in known }
        } ?: emptyList()
        if (missing.isNotEmpty()) {
            return ValidationError("fragment_pack references ${missing.size} missing " +
                "affirmation(s): ${missing.take(5)}")
        }

        // Every referenced affirmation must have ux_category='audio_fragments';
        // an empty lookup result skips this check.
        val audioIds = segmentIdLookup(referencedIds)
        // The segment lookup runs even when the affirmation lookup returned null, and its result
        // is non-nullable, so only an empty set disables this check.
        if (audioIds.isNotEmpty()) {
            // Referenced [a, b] with audio ids {a} leaves [b], which is rejected.
            val segmentLeaked = referencedIds.filter { it !in audioIds }
            if (segmentLeaked.isNotEmpty()) {
                return ValidationError("fragment_pack contains ${segmentLeaked.size} fragment(s) " +
                    "whose parent affirmation does not have ux_category='audio_fragments': " +
                    "${segmentLeaked.take(5)}. See devops/docs/ff-tech-debt/migration-plan.md §1.4.")
            }
        }

        return ValidationSuccess
    }

    // Each harmony pair needs a non-blank affirmation id, an allowed voice pairing and a listed
    // quality before any reference is looked up.
    suspend fun validateHarmonyPack(manifest: BundleManifest): ValidationResult {
        val pairs = manifest.content.harmonyPairs
        if (pairs.isEmpty()) {
            return ValidationError("harmony_pack must contain at least one harmony_pair.")
        }
        for (p in pairs) {
            if (p.affirmationId.isBlank()) {
                return ValidationError("Harmony pair '${p.pairId}' has blank affirmation_id " +
                    "(R4.2 violation).")
            }
            // Building a set makes the order irrelevant, so SF+PF and PF+SF both match; identical
            // voices collapse to a one-element set that matches no allowed pair.
            val combination = setOf(p.voiceA, p.voiceB)
            if (combination !in VALID_HARMONY_PAIRS) {
                return ValidationError("Harmony pair '${p.pairId}' has invalid voice combination: " +
                    "${p.voiceA}+${p.voiceB}.")
            }
            // Quality must match exactly, so 'Good' with a capital letter is rejected.
            if (p.quality !in VALID_QUALITIES) {
                return ValidationError("Harmony pair '${p.pairId}' has invalid quality '${p.quality}'.")
            }
        }
        // References are resolved as in validateFragmentPack, but harmony packs get no ux_category
        // check through segmentIdLookup.
        val referencedIds = pairs.map { it.affirmationId }.distinct()
        val missing = affirmationIdLookup(referencedIds)?.let { known ->
            referencedIds.filter { it !in known }
        } ?: emptyList()
        if (missing.isNotEmpty()) {
            return ValidationError("harmony_pack references ${missing.size} missing " +
                "affirmation(s): ${missing.take(5)}")
        }
        return ValidationSuccess
    }

    // Self packs accept only PM segments; the voice loop runs before any lookup, so a wrong voice
    // fails without calling affirmationIdLookup.
    suspend fun validateSegmentSelfPack(manifest: BundleManifest): ValidationResult {
        val segments = manifest.content.segments
        if (segments.isEmpty()) {
            return ValidationError("segment_self_pack must contain at least one segment.")
        }
        for (seg in segments) {
            if (seg.voice != "PM") {
                return ValidationError("segment_self_pack segment '${seg.id}' has voice '${seg.voice}', " +
                    "expected 'PM'.")
            }
        }
        val referencedIds = segments.map { it.affirmationId }.distinct()
        val missing = affirmationIdLookup(referencedIds)?.let { known ->
            referencedIds.filter { it !in known }
        } ?: emptyList()
        if (missing.isNotEmpty()) {
            return ValidationError("segment_self_pack references ${missing.size} missing " +
                "affirmation(s): ${missing.take(5)}")
        }
        return ValidationSuccess
    }

    // Works like validateSegmentSelfPack but requires the SF voice instead of PM.
    suspend fun validateSegmentYouPack(manifest: BundleManifest): ValidationResult {
        val segments = manifest.content.segments
        if (segments.isEmpty()) {
            return ValidationError("segment_you_pack must contain at least one segment.")
        }
        for (seg in segments) {
            if (seg.voice != "SF") {
                return ValidationError("segment_you_pack segment '${seg.id}' has voice '${seg.voice}', " +
                    "expected 'SF'.")
            }
        }
        val referencedIds = segments.map { it.affirmationId }.distinct()
        val missing = affirmationIdLookup(referencedIds)?.let { known ->
            referencedIds.filter { it !in known }
        } ?: emptyList()
        if (missing.isNotEmpty()) {
            return ValidationError("segment_you_pack references ${missing.size} missing " +
                "affirmation(s): ${missing.take(5)}")
        }
        return ValidationSuccess
    }

    // Holds the lookup-free checks and the code sets used by both the static and the instance
    // checks.
    companion object {
        /**
         * Static bundle-content checks that need no lookups: affirmation
         * fields, segment voice and perspective codes, and segment
         * affirmation references.
         */
        @JvmStatic
        fun validateManifest(manifest: BundleManifest): ValidationResult {
            val content = manifest.content
            // The message names affirmation_pack whatever the manifest's type, so any manifest
            // checked here needs at least one affirmation.
            if (content.affirmations.isEmpty()) {
                return ValidationError("affirmation_pack must contain at least one affirmation.")
            }
            for (affirmation in content.affirmations) {
                if (affirmation.affirmationId.isBlank()) {
                    return ValidationError("Affirmation ID must not be blank.")
                }
                if (affirmation.canonicalText.isBlank()) {
                    return ValidationError("Affirmation '${affirmation.affirmationId}' has blank canonical_text.")
                }
                if (affirmation.uxCategory.isBlank()) {
                    return ValidationError("Affirmation '${affirmation.affirmationId}' has blank ux_category.")
                }
            }
            // A set of this bundle's own ids; segment references are checked against it and not
            // against any external lookup.
            val affirmationIds = content.affirmations.map { it.affirmationId }.toSet()

            // Static voice-code + perspective-code + affirmation-ref check for
            // the segment pool. Applies to all segments; bundle-type-specific
            // voice restrictions are in the async handlers above.
            for (seg in content.segments) {
                val sid = seg.id
                if (seg.voice !in VALID_VOICE_CODES) {
                    return ValidationError("Segment '$sid' has invalid voice '${seg.voice}'.")
                }
                if (seg.perspective !in VALID_PERSPECTIVES) {
                    return ValidationError("Segment '$sid' has invalid perspective '${seg.perspective}'.")
                }
                // A segment pointing to an affirmation that is absent from this manifest fails
                // here even if the lookups would know that id.
                if (seg.affirmationId !in affirmationIds) {
                    return ValidationError("Segment '$sid' references affirmation '${seg.affirmationId}' " +
                        "not in this bundle.")
                }
            }

            // If we have segments, the assets block must reference the archive.
            if (content.segments.isNotEmpty()) {
                // Only the presence of the archive name is checked here; the archive's encryption
                // fields are checked in validateBundle.
                val archive = manifest.assets.segmentsArchive
                if (archive.isNullOrBlank()) {
                    return ValidationError("affirmation_pack has segments but no segments_archive specified.")
                }
            }
            return ValidationSuccess
        }

        /**
         * Codes are compared case-sensitively, so 'pm' is rejected.
         */
        private val VALID_VOICE_CODES: Set<String> = setOf("PM", "PF", "SF", "FF")
        /**
         * Only exactly 'I' or 'You' is accepted as a perspective.
         */
        private val VALID_PERSPECTIVES: Set<String> = setOf("I", "You")
        private val VALID_QUALITIES: Set<String> = setOf("golden", "excellent", "good", "acceptable")
        // Accepted voice pairings; order within a pair does not matter.
        private val VALID_HARMONY_PAIRS: Set<Set<String>> = setOf(
            setOf("SF", "PF"),
            setOf("FF", "PF"),
            setOf("PM", "SF"),
            setOf("PM", "PF"),
        )
        /**
         * Holds the same four codes as VALID_VOICE_CODES but is public.
         */
        val VOICE_CODES: Set<String> = setOf("PM", "PF", "SF", "FF")

        /** Keyword fragment voices. */
        const val VOICE_PF = "PF"
        /**
         * Fragments may use only these two of the four voice codes, so PM and FF fragments are
         * rejected by validateFragmentPack.
         */
        const val VOICE_SF = "SF"

        /** Maximum fragment duration in milliseconds. */
        private const val FRAGMENT_MAX_DURATION_MS = 2_500
    }
}
