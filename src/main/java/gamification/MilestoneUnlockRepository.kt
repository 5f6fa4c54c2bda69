/*
 * Reads a user's progress record through UserProgressDao and treats achievement keys prefixed with
 * REC_MILESTONE_ as unlocked badges, matched to GamificationBadge by enum name.
 * getUnlockedMilestones only reads, while findNextMilestone also writes back the XP, level and new
 * key for the "local" record.
 */
package gamification

import com.dalsatro.app.data.db.UserProgressDao

class MilestoneUnlockRepository(private val dao: UserProgressDao) {
    suspend fun getUnlockedMilestones(): List<GamificationBadge> {
        val progress = dao.getProgress("local") ?: return emptyList()
        val unlockedKeys = progress.achievementsUnlocked
            .filter { it.startsWith("REC_MILESTONE_") }
            .map { it.removePrefix("REC_MILESTONE_") }
            .toSet()
        
        // Keys that match no enum name are dropped, and the result keeps enum declaration order.
        return GamificationBadge.values().filter { it.name in unlockedKeys }
    }

    /**
     * At most one badge is awarded per call, the eligible one with the highest threshold. With
     * thresholds 100, 250 and 500 and realXpGained 300, the 250 badge is returned while the 100
     * badge stays pending.
     */
    suspend fun findNextMilestone(realXpGained: Int): GamificationBadge? {
        val progress = dao.getProgress("local") ?: return null
        val unlockedKeys = progress.achievementsUnlocked
            .filter { it.startsWith("REC_MILESTONE_") }
            .map { it.removePrefix("REC_MILESTONE_") }
            .toSet()

        // Шукаємо досягнення, які ще не розблоковані і поріг яких менший або рівний реальному прогресу
        val candidate = GamificationBadge.values()
            .filter { it != GamificationBadge.VIRAL_VOICE && !(it.name in unlockedKeys) && it.xpThreshold <= realXpGained }
            .maxByOrNull { it.xpThreshold } // Беремо найбільш просунуте досягнення, до якого дійшли

        if (candidate != null) {
            // Автоматично зараховуємо досягнення в базу
            val newAchievements = progress.achievementsUnlocked.plus("REC_MILESTONE_${candidate.name}")
            // The level is recomputed from the new total: 180 XP plus a 50 reward gives 230, so
            // level 3.
            val newXp = progress.experiencePoints + candidate.xpReward
            
            dao.insert(
                progress.copy(
                    experiencePoints = newXp,
                    level = (newXp / 100) + 1,
                    achievementsUnlocked = newAchievements
                )
            )
        }
        return candidate
    }

    /** Records the "You" perspective award [key] among the user's achievements, once. */
    suspend fun awardYouPerspective(userId: String, key: String) {
        val progress = dao.getProgress(userId) ?: return
        // The key is stored as given, without the REC_MILESTONE_ prefix, so getUnlockedMilestones
        // never lists it.
        if (key in progress.achievementsUnlocked) return
        dao.insert(progress.copy(achievementsUnlocked = progress.achievementsUnlocked.plus(key)))
    }
}
