/*
 * Set of two fixed track id strings, built once when the class loads.
 */
package app.pipeline;

import java.util.Set;

public abstract class ExcludedTrackIds {
   public static final Set excludedIds;

   static {
      excludedIds = kotlin.collections.ArraysKt.toSet(new String[]{"aff_gene_15112", "aff_tran_56179"});
   }
}
