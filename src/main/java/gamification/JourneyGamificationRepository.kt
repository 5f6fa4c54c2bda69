/*
 * Turns each finished Journey session into experience points, levels and achievement unlocks for
 * the single local user, and provides a snapshot of that progress. handle builds a session result
 * and passes it to applySessionResult. Under a mutex, applySessionResult loads or creates the
 * progress row and adds time-based XP. It then asks the stats calculator for total minutes and
 * streak to pick new achievements, adds their rewards and writes the row back. The resulting
 * update waits in pendingStats until consumePendingStats takes it and resets it to EMPTY, while
 * computeStats builds a read-only snapshot from the stored row and the calculator.
 */
package gamification

import app.journey3.SessionRecord
import app.pipeline.SessionRecordListener
import app.stats.JourneyStatsCalculator
import com.dalsatro.app.data.db.UserProgressDao
import com.dalsatro.app.data.db.UserProgressEntity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Motor de gamificación de Journey.
 *
 *   • [JourneyStatsCalculator]  — tiempo total y rachas Journey.
 *   • [UserProgressDao]  — XP, nivel y logros del usuario local.
 *
 * Evalúa sesiones de Journey, actualiza [UserProgressEntity] y calcula los logros
 * recién desbloqueados.
 */
class JourneyGamificationRepository(
    private val userProgressDao: UserProgressDao,
    private val gamificationComputeService: JourneyStatsCalculator
) : SessionRecordListener {

    /**
     * Serializes the read, modify and write of the progress row, so two sessions handled together
     * cannot both start from the same XP total.
     */
    private val mutex = Mutex()

    // Última actualización pendiente de consumir.
    @Volatile
    private var pendingStats: GamificationUpdate = GamificationUpdate.Companion.EMPTY

    /**
     * Convierte cada sesión recibida en un [JourneySessionResult] y aplica XP/logros.
     */
    override suspend fun handle(session: SessionRecord) {
        // The journeyId is carried along, but the XP rules below read only the two durations.
        val update = applySessionResult(
            JourneySessionResult(
                journeyId      = session.journeyId,
                listenedMs     = session.listenDurationMs.toLong(),  // cuánto escuchó realmente
                journeyTotalMs = session.assembledDurationMs.toLong()
            )
        )
        // A session under one minute yields EMPTY, which also replaces any update not yet
        // consumed.
        synchronized(this) { pendingStats = update }
    }

    /** Devuelve los logros recién desbloqueados según los minutos totales y la racha. */
    private suspend fun evaluateAchievements(progress: UserProgressEntity): List<AchievementId> {
        // Holds the keys unlocked before this session, so achievements already held are skipped.
        val current = progress.achievementsUnlocked.toSet()
        val newlyUnlocked = mutableListOf<AchievementId>()

        // A failing calculator call counts as zero minutes or zero streak days, which unlocks
        // nothing rather than aborting the session.
        val jStats = try { gamificationComputeService.loadJourneyStats("local") } catch (e: Exception) { null }
        val streak = try { gamificationComputeService.combineStreaks("local") } catch (e: Exception) { null }

        val totalMins = jStats?.totalListeningMinutes ?: 0
        val totalDays = streak?.currentStreak ?: 0

        // With 75 total minutes and a 7-day streak, EXPLORER, COMMITTED_LISTENER and
        // JOURNEY_DEVOTEE qualify unless already held.
        addAchievementIfUnlocked(current, newlyUnlocked, AchievementId.EXPLORER,           totalMins >= 1)
        addAchievementIfUnlocked(current, newlyUnlocked, AchievementId.COMMITTED_LISTENER, totalMins >= 60)
        addAchievementIfUnlocked(current, newlyUnlocked, AchievementId.DEEP_LISTENER,      totalMins >= 600)
        addAchievementIfUnlocked(current, newlyUnlocked, AchievementId.JOURNEY_DEVOTEE,    totalDays >= 7)
        addAchievementIfUnlocked(current, newlyUnlocked, AchievementId.JOURNEY_MASTER,     totalDays >= 30)

        return newlyUnlocked
    }

    private fun addAchievementIfUnlocked(
        current: Set<String>,
        unlocked: MutableList<AchievementId>,
        achievement: AchievementId,
        condition: Boolean
    ) {
        // An achievement must pass its threshold and be absent from the prior keys, so it is never
        // returned twice.
        if (condition && achievement.key !in current) unlocked.add(achievement)
    }

    /** Devuelve la actualización pendiente y la reinicia. */
    fun consumePendingStats(): GamificationUpdate = synchronized(this) {
        // Reading and resetting happen in one block locked on the same monitor as handle, so each
        // update reaches only one caller.
        val current = pendingStats
        pendingStats = GamificationUpdate.EMPTY
        current
    }

    // ── Persistencia de UserProgress ──────────────────────────────────────────

    /** Garantiza la existencia del registro del usuario local. */
    private suspend fun getOrCreateProgress(): UserProgressEntity {
        // Inserts a row with the entity's default values and returns that same instance for the
        // caller to update.
        return userProgressDao.getProgress(USER_ID) ?: UserProgressEntity(userId = USER_ID).also {
            userProgressDao.insert(it)
        }
    }

    // ── Cálculo de Estadísticas ──────────────────────────────────────────────────────────

    /**
     * Construye el snapshot cruzando el progreso gamificado
     * y las métricas provistas por el cálculo de Journey.
     *
     * Los fallos del calculador se tratan como métricas vacías.
     */
    suspend fun computeStats(gamificationCalculator: JourneyStatsCalculator? = null): JourneyGamificationStats {
        val progress = userProgressDao.getProgress(USER_ID)
        // A caller may supply another calculator; otherwise the injected one is used.
        val calculator = gamificationCalculator ?: gamificationComputeService
        
        val jStats = try { calculator.loadJourneyStats(USER_ID) } catch (e: Exception) { null }
        val streak = try { calculator.combineStreaks(USER_ID) } catch (e: Exception) { null }

        // The calculator has already been queried, but without a stored row its results are
        // dropped and a level-1 snapshot with hasData false is returned.
        if (progress == null) {
            return JourneyGamificationStats(
                totalListeningMs             = 0L,
                partialStreakDays            = 0,
                fullStreakDays               = 0,
                level                        = 1,
                experiencePoints             = 0,
                unlockedJourneyAchievements  = emptyList(),
                hasData                      = false
            )
        }

        // The total keeps whole-minute precision: 12 minutes gives 720000 ms.
        val totalMs    = (jStats?.totalListeningMinutes ?: 0) * 60_000L
        val partialDays = streak?.currentStreak ?: 0
        // The partial streak comes from combineStreaks, and the full streak comes from the streak
        // inside the loaded stats.
        val fullDays    = jStats?.streak?.currentStreak ?: 0

        val allAchievementKeys = AchievementId.ALL_KEYS
        // Stored keys missing from ALL_KEYS are left out of the snapshot.
        val unlockedKeys = progress.achievementsUnlocked.filter { it in allAchievementKeys }

        // hasData is true only once some XP is stored, not merely when the row exists.
        return JourneyGamificationStats(
            totalListeningMs            = totalMs,
            partialStreakDays           = partialDays,
            fullStreakDays              = fullDays,
            level                       = progress.level,
            experiencePoints            = progress.experiencePoints,
            unlockedJourneyAchievements = unlockedKeys,
            hasData                     = progress.experiencePoints > 0
        )
    }

    // ── Aplicación de XP y Logros ───────────────────────────────────────────────

    /**
     * Aplica una [JourneySessionResult] sobre el documento [UserProgressEntity].
     *
     * Regla: las sesiones de menos de un minuto (`60000ms`) se ignoran.
     */
    private suspend fun applySessionResult(result: JourneySessionResult): GamificationUpdate {
        val progress = mutex.withLock {
            // Returning null from the lock skips the row lookup and the write.
            if (result.listenedMs < 60_000L) return@withLock null

            val progress = getOrCreateProgress()
            
            // Partial minutes are dropped: 150000 ms gives 2 minutes.
            val minutesListened = (result.listenedMs / 60_000L).toInt().coerceAtLeast(1)
            val xpFromTime = minutesListened + 5
            // A zero total gives ratio 0, so no completion bonus.
            val ratio      = if (result.journeyTotalMs > 0L)
                result.listenedMs.toFloat() / result.journeyTotalMs
            else 0f

            // Escuchar al menos el 80 % del Journey sustituye el bono fijo de 5 por uno de 30.
            val newXpForSession = if (ratio >= 0.8f) minutesListened + 30 else xpFromTime

            // For 150000 of 180000 ms (ratio about 0.83), the session earns 2 + 30 = 32 XP instead
            // of 7. Level is total XP / 100 + 1, so 95 + 32 = 127 XP is level 2.
            val updatedProgress = progress.copy(
                experiencePoints   = progress.experiencePoints + newXpForSession,
                level              = (progress.experiencePoints + newXpForSession) / 100 + 1
            )

            // Achievements depend on calculator totals, not on the XP just added; the updated row
            // supplies only its existing keys.
            val newlyUnlocked = evaluateAchievements(updatedProgress)

            val updatedProgressMerged = if (newlyUnlocked.isEmpty()) {
                updatedProgress
            } else {
                // Rewards of all new achievements are added on top of the session XP, and the
                // level is recomputed from the new total.
                val mergedKeys = updatedProgress.achievementsUnlocked + newlyUnlocked.map { it.key }
                val bonusXp    = newlyUnlocked.sumOf { it.xpReward }
                updatedProgress.copy(
                    experiencePoints = updatedProgress.experiencePoints + bonusXp,
                    level            = (updatedProgress.experiencePoints + bonusXp) / 100 + 1,
                    achievementsUnlocked = mergedKeys
                )
            }

            userProgressDao.insert(updatedProgressMerged)

            // xpEarned includes achievement rewards, the streak fields are 0 here, and leveledUp
            // compares with the level read before the session.
            progress to GamificationUpdate(
                xpEarned             = updatedProgressMerged.experiencePoints - progress.experiencePoints,
                newLevel             = updatedProgressMerged.level,
                leveledUp            = updatedProgressMerged.level > progress.level,
                partialStreak        = 0,
                fullStreak           = 0,
                newlyUnlocked        = newlyUnlocked
            )
        }
        // A skipped session becomes EMPTY; otherwise the update is the pair's second element.
        return if (progress == null) GamificationUpdate.EMPTY else progress.second
    }

    companion object {
        /**
         * This key is used for the progress row and the computeStats queries; evaluateAchievements
         * passes the same value as a literal.
         */
        private const val USER_ID = "local"
    }
}
