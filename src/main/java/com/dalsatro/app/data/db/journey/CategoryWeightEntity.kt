/*
 * Defines one weight row per user and category slug. The composite key makes an upsert with the
 * same pair replace the row, and the userId index serves the per-user queries.
 */
package com.dalsatro.app.data.db.journey

import androidx.room.Entity
import androidx.room.Index

// ═══════════════════════════════════════════════════════════════════════════════════════
// Kategorie-Gewichtungs-System
// ═══════════════════════════════════════════════════════════════════════════════════════
//
// Gewicht:
//   0.0   → Kategorie ausgeschlossen
//   1.0   → Standard-Häufigkeit
//   > 1.0 → Häufiger als Standard (Kategorie-Boost)

@Entity(
    tableName     = "category_weights",
    primaryKeys   = ["userId", "categorySlug"],
    indices       = [Index("userId")]
)
data class CategoryWeightEntity(
    val userId:       String = "local",
    val categorySlug: String,
    val weight:       Float  = 1.0f,
    val updatedAt:    Long   = System.currentTimeMillis()
)
