package app.bundle.install

import com.dalsatro.app.workers.BundleInstallWorker

/**
 * Retorna os IDs das afirmações da categoria audio_fragments do banco local que também
 * estão em [savedIds], na ordem em que o banco os devolve.
 */
internal suspend fun audioAffirmationFilter(
    savedIds: List<String>,
    worker: BundleInstallWorker
): Set<String> {
    val dao = worker.database.affirmationDao()
    val audioIds = dao.getAffirmationsByCategory("audio_fragments").map { it.id }
    // Empty savedIds yields an empty set; duplicate IDs collapse, keeping database order.
    return audioIds.filter { it in savedIds.toSet() }.toSet()
}
