/*
 * Serves the background-music catalog together with install and access state for the current user.
 * A fixed list of track definitions lives in the companion object, and ACTIVE_TRACKS filters it to
 * the live entries and orders them by sortOrder once. getAllTracksWithStatus reads the
 * subscription tier from premiumManager, then passes each active track to getTrackWithStatus. That
 * method looks up the track's install row in musicInstallDao and combines it with the tier and
 * FREE_TRACK_IDS into a BackgroundMusicTrackWithStatus. Nothing is cached between calls, so each
 * listing queries the DAO again for every track.
 */
package app.backgroundmusic

import app.billing.SubscriptionTier
import app.premium.PremiumManager
import com.velroren.sdk.android.data.db.MusicInstallDao

/**
 * Needs a DAO that returns an install row, or null, for a track ID, and a manager that reports the
 * current subscription tier. Neither result is stored here, so every call sees the values those
 * dependencies hold at that moment.
 */
class BackgroundMusicRepository(
    private val musicInstallDao: MusicInstallDao,
    private val premiumManager: PremiumManager,
) {

    /**
     * Catalog data shared by all instances and built once, when the class is first used.
     * FREE_TRACK_IDS and PRELOADED_TRACK_IDS hold the same four IDs. Each of those four is also
     * marked isActive in TRACKS, so with this data a FREE subscriber can open every track that
     * getAllTracksWithStatus returns.
     */
    companion object {
        /** Tracks accessible on the free tier; every other track needs a paid tier. */
        val FREE_TRACK_IDS = setOf(
            "bg_ambient_ocean_v1",
            "bg_852hz_v1",
            "bg_963hz_v1",
            "bg_432hz_v1"
        )

        /**
         * Holds every track definition, active or not; inactive entries stay here but never reach
         * ACTIVE_TRACKS. Every entry sets tierGate to SubscriptionTier.FREE, so a FREE subscriber
         * passes the tier comparison on each one and is limited only by FREE_TRACK_IDS. Every
         * entry also sets isPreinstalled to true, which makes its reported status INSTALLED
         * whatever the DAO holds. Durations are in milliseconds: 300_000L is five minutes, and
         * previewDurationMs 30_000L is a 30-second preview. Fields an entry leaves out, such as
         * artist, rights, moods or tags, take the data class defaults.
         */
        val TRACKS = listOf(
            BackgroundMusicTrack(
                trackId            = "bg_ambient_ocean_v1",
                displayName        = "Ocean Waves",
                description        = "Gentle ocean ambience with binaural undertones",
                longDescription    = "Recorded at dawn on the Atlantic coastline, this soundscape " +
                                     "layers natural wave cycles with subtle binaural tones engineered " +
                                     "to ease the nervous system. The rhythmic surge and retreat mirrors " +
                                     "the body's own breath pattern — making it the ideal backdrop " +
                                     "for grounding affirmation work. Recommended for morning sessions, " +
                                     "winding down, and first-time journeys.",
                category           = BonusSubject.AMBIENT,
                moods             = listOf(Category.CALM, Category.MEDITATE, Category.NATURE),
                artist             = SoundscapeArtist(
                    "Brightvale Soundworks",
                    "Field recordings and nature soundscapes curated by the Brightvale " +
                    "audio team. All recordings are ethically sourced and lightly processed " +
                    "to preserve their natural character.",
                    "https://brightvale.example",
                ),
                rights             = TrackRights(
                    rightsHolder        = "Brightvale",
                    licenceType         = LicenceType.OWNED_ORIGINAL,
                    scope               = "Owned outright — commercial, in-app, worldwide, perpetual.",
                    evidence            =
                        "devops/docs/playstore-readiness3/MUSIC_LICENSE_LEDGER.md#1--ocean-waves",
                    attributionString   = "Brightvale Soundworks",
                ),
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 300_000L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 34_142_483L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 0,
                isActive           = true,
                productDisplayName = "Ocean Waves"
            ),
            BackgroundMusicTrack(
                trackId            = "background-music",
                displayName        = "BG",
                description        = "Healing biogeometry music",
                longDescription    = "Healing biogeometry music.",
                category           = BonusSubject.ROYALTY_FREE,
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 906_507L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 82_728_657L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 1,
                isActive           = false,
                productDisplayName = "Sirius Odyssey"
            ),

            BackgroundMusicTrack(
                trackId            = "bg_852hz_v1",
                displayName        = "852 Hz",
                description        = "Intuition frequency; activates spiritual insight and inner wisdom, linked to the third eye chakra",
                longDescription    = "Intuition frequency; activates spiritual insight and inner wisdom, linked to the third eye chakra. " +
                                     "A native 852 Hz master, voiced to sit beneath the affirmation line rather than compete with it.",
                category           = BonusSubject.AMBIENT,
                tags               = listOf("852", "meditate", "intuition"),
                moods              = listOf(Category.MEDITATE, Category.TRANSCENDENT, Category.CALM),
                artist             = SoundscapeArtist(
                    "Nils_Aberton",
                    "Music by Nils_Aberton, sourced from Pixabay under the " +
                    "Pixabay Content License.",
                    "https://pixabay.com/users/nils_aberton/",
                ),
                rights             = TrackRights(
                    rightsHolder        = "Nils_Aberton (via Pixabay)",
                    licenceType         = LicenceType.PIXABAY_CONTENT_LICENSE,
                    scope               = "Commercial use permitted, worldwide, perpetual, no " +
                                          "attribution required. Must be incorporated into an " +
                                          "original work — not resold or distributed standalone.",
                    evidence            =
                        "devops/docs/playstore-readiness3/evidence/pixabay-content-license.md",
                    attributionString   = "Music by Nils_Aberton (Pixabay)",
                ),
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 293_237L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 13_269_151L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 2,
                isActive           = true,
                productDisplayName = "852 Hz Resonance"
            ),

            BackgroundMusicTrack(
                trackId            = "bg_963hz_v1",
                displayName        = "963 Hz",
                description        = "Divine connection frequency; associated with higher consciousness and unity, linked to the crown chakra",
                longDescription    = "Divine connection frequency; associated with higher consciousness and unity, linked to the crown chakra. " +
                                     "A native 963 Hz master — open and spacious, sitting high and clear so it never crowds the affirmation line.",
                category           = BonusSubject.AMBIENT,
                tags               = listOf("963", "meditate", "transcendent"),
                moods              = listOf(Category.MEDITATE, Category.TRANSCENDENT, Category.CALM),
                artist             = SoundscapeArtist(
                    "QuietLoom",
                    "Music by QuietLoom, sourced from Pixabay under the " +
                    "Pixabay Content License.",
                    "https://pixabay.com/users/quietloom/",
                ),
                rights             = TrackRights(
                    rightsHolder        = "QuietLoom (via Pixabay)",
                    licenceType         = LicenceType.PIXABAY_CONTENT_LICENSE,
                    scope               = "Commercial use permitted, worldwide, perpetual, no " +
                                          "attribution required. Must be incorporated into an " +
                                          "original work — not resold or distributed standalone.",
                    evidence            =
                        "devops/docs/playstore-readiness3/evidence/pixabay-content-license.md",
                    attributionString   = "Music by QuietLoom (Pixabay)",
                ),
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 270_745L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 24_308_593L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 3,
                isActive           = true,
                productDisplayName = "963 Hz Resonance"
            ),

            BackgroundMusicTrack(
                trackId            = "bg_432hz_v1",
                displayName        = "432 Hz",
                description        = "Ambient soundscape tuned to A=432 Hz — natural, warm harmonic foundation for meditation and affirmation work",
                longDescription    = "A native A=432 Hz master — warm, natural harmonic tuning without runtime pitch shifting. " +
                                     "Designed as a meditative bed for affirmation journeys where calm focus and nervous-system ease matter. " +
                                     "Distinct from any optional 440→432 playback-rate toggle elsewhere in the app.",
                category           = BonusSubject.AMBIENT,
                tags               = listOf("432", "meditate", "calm"),
                moods              = listOf(Category.MEDITATE, Category.CALM, Category.TRANSCENDENT),
                artist             = SoundscapeArtist(
                    "HollowReed",
                    "Music by HollowReed, sourced from Pixabay under the " +
                    "Pixabay Content License.",
                    "https://pixabay.com/users/hollowreed/",
                ),
                rights             = TrackRights(
                    rightsHolder        = "HollowReed (via Pixabay)",
                    licenceType         = LicenceType.PIXABAY_CONTENT_LICENSE,
                    scope               = "Commercial use permitted, worldwide, perpetual, no " +
                                          "attribution required. Must be incorporated into an " +
                                          "original work — not resold or distributed standalone.",
                    evidence            =
                        "devops/docs/playstore-readiness3/evidence/pixabay-content-license.md",
                    attributionString   = "Music by HollowReed (Pixabay)",
                ),
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 302_720L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 17_062_277L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 3,
                isActive           = true,
                productDisplayName = "432 Hz Resonance"
            ),

            BackgroundMusicTrack(
                trackId            = "bg_dfg_v1",
                displayName        = "DFG",
                description        = "DFG soundscape",
                longDescription    = "To be filled by content team.",
                category           = BonusSubject.AMBIENT,
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 1_200_000L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 28_802_871L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 5,
                isActive           = false,
                productDisplayName = "Destined For Greatness"
            ),

            BackgroundMusicTrack(
                trackId            = "bg_sl_v1",
                displayName        = "SL",
                description        = "20-minute focus drone for accelerated learning",
                longDescription    = "To be filled by content team.",
                category           = BonusSubject.AMBIENT,
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 1_200_117L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 116_587_544L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 6,
                isActive           = false,
                productDisplayName = "Super Learning"
            ),

            BackgroundMusicTrack(
                trackId            = "bg_mc_v1",
                displayName        = "MC",
                description        = "Magnetic Charisma — 20-minute soundscape",
                longDescription    = "To be filled by content team.",
                category           = BonusSubject.AMBIENT,
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 1_200_039L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 99_694_510L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 7,
                isActive           = false,
                productDisplayName = "Magnetic Charisma"
            ),

            BackgroundMusicTrack(
                trackId            = "bg_opportunity_v1",
                displayName        = "Opportunity",
                description        = "Experimental music",
                longDescription    = "Experimental music.",
                category           = BonusSubject.AMBIENT,
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 1_200_013L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 114_312_981L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 8,
                isActive           = false,
                productDisplayName = "Opportunity",
                tags               = listOf("experimental")
            ),

            BackgroundMusicTrack(
                trackId            = "bg_carpe_diem_v1",
                displayName        = "Carpe Diem",
                description        = "Experimental music",
                longDescription    = "Experimental music.",
                category           = BonusSubject.AMBIENT,
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 1_210_017L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 111_536_021L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 9,
                isActive           = false,
                productDisplayName = "Carpe Diem",
                tags               = listOf("experimental")
            ),

            BackgroundMusicTrack(
                trackId            = "bg_merlins_trance_pulse_v1",
                displayName        = "Merlin's Trance Pulse",
                description        = "Experimental music. Mighty Castle Flyover — Craig Pruess (2026).",
                longDescription    = "Experimental music. Source title: Mighty Castle Flyover. Craig Pruess, 2026.",
                category           = BonusSubject.AMBIENT,
                artist             = SoundscapeArtist("Craig Pruess", "Credited in the source file as Craig Pruess (2026). Album: Mighty Castle Flyover."),
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 1_245_657L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 121_037_062L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 10,
                isActive           = false,
                productDisplayName = "Merlin's Trance Pulse",
                tags               = listOf("experimental")
            ),

            BackgroundMusicTrack(
                trackId            = "bg_terminate_v1",
                displayName        = "Terminate",
                description        = "Experimental music",
                longDescription    = "Experimental music.",
                category           = BonusSubject.AMBIENT,
                tierGate           = SubscriptionTier.FREE,
                durationMs         = 1_201_152L,
                previewDurationMs  = 30_000L,
                format             = "flac",
                fileSizeBytes      = 99_954_442L,
                sha256             = "",
                isPreinstalled     = true,
                loopPointMs        = 0L,
                crossfadeMs        = 2000,
                defaultVolumeDb    = -12.0f,
                parts              = emptyList(),
                sortOrder          = 11,
                isActive           = false,
                productDisplayName = "Terminate",
                tags               = listOf("experimental")
            )
        )

        /**
         * Computed once from TRACKS as declared, and nothing recomputes it later. sortedBy is a
         * stable sort, so entries with equal sortOrder keep their declaration order. The 963 Hz
         * and 432 Hz entries both have sortOrder 3, which gives the order Ocean Waves (0), 852 Hz
         * (2), 963 Hz (3), 432 Hz (3). The other eight entries have isActive false and are
         * dropped.
         */
        val ACTIVE_TRACKS = TRACKS
            .filter { it.isActive }
            .sortedBy { it.sortOrder }
        /**
         * Lists the same four IDs as FREE_TRACK_IDS but as a separate set, so editing one set does
         * not change the other.
         */
        val PRELOADED_TRACK_IDS = setOf(
            "bg_ambient_ocean_v1",
            "bg_852hz_v1",
            "bg_963hz_v1",
            "bg_432hz_v1"
        )
    }

    /**
     * Returns one status entry per active track, in ACTIVE_TRACKS order, which is four entries
     * with the current catalog. Inactive tracks are never included, even when the DAO holds an
     * install row for them.
     */
    suspend fun getAllTracksWithStatus(): List<BackgroundMusicTrackWithStatus> {
        // The tier is read once before the loop. Every entry in one result is therefore judged
        // against the same tier, even if the tier changes while the per-track DAO lookups are
        // running.
        val subscription = premiumManager.getTier()
        // map calls the suspending lookup for each track one after another rather than in
        // parallel. The whole call therefore makes one DAO query per active track and waits for
        // all of them in turn.
        return ACTIVE_TRACKS.map { track ->
            getTrackWithStatus(track, subscription)
        }
    }

    /**
     * Builds the status for a single track against a tier supplied by the caller. It does not
     * check isActive, so it can be called directly for any catalog entry, including inactive ones.
     */
    suspend fun getTrackWithStatus(
        track:    BackgroundMusicTrack,
        subscription: SubscriptionTier
    ): BackgroundMusicTrackWithStatus {
        // The lookup runs for every track, preinstalled or not, because the download progress
        // below is read from this row even when the status ignores it. A missing row gives null,
        // which both later steps handle.
        val install = musicInstallDao.getInstall(track.trackId)
        // The order of the branches matters. isPreinstalled is tested first, so a preinstalled
        // track reports INSTALLED even if its DAO row holds a different status. Only for a track
        // that is not preinstalled does a stored status count, and with no row at all the status
        // is PENDING.
        val status = when {
            track.isPreinstalled -> "INSTALLED"
            // The stored status string is passed through exactly as the DAO returns it, without
            // being matched against INSTALLED or PENDING.
            install != null      -> install.status
            else                 -> "PENDING"
        }
        // With no install row the progress is 0. When a row exists, its progressPercent is
        // reported whatever status was chosen above, so a preinstalled track shows the progress
        // stored in its row.
        val progress         = install?.progressPercent ?: 0
        // Relies on SubscriptionTier's ordering: a subscriber at or above the track's gate passes.
        // For example, a FREE subscriber against a FREE gate passes, since FREE >= FREE.
        val accessByTier     = subscription >= track.tierGate
        // A second gate that affects only free users. Any tier other than FREE passes outright,
        // while FREE passes only for IDs in FREE_TRACK_IDS. For a FREE subscriber, "bg_852hz_v1"
        // passes but "bg_dfg_v1" fails, even though both have a FREE gate.
        val accessByFreePass = subscription != SubscriptionTier.FREE || track.trackId in FREE_TRACK_IDS
        // isAccessible needs both checks to pass. Worked example: a FREE subscriber with
        // "bg_852hz_v1" gives true && true, so the track is accessible. The same subscriber with
        // "background-music" gives true && false, so it is locked, although getAllTracksWithStatus
        // never returns that inactive track.
        return BackgroundMusicTrackWithStatus(
            track            = track,
            installStatus    = status,
            isAccessible     = accessByTier && accessByFreePass,
            downloadProgress = progress
        )
    }
}
