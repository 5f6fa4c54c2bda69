/*
 * Builds one table that maps each bundle type string to its handler. The table is filled once,
 * when the class initializes, from a fixed list of thirteen handler and rule singletons.
 */
package bundle;

import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class BundleHandlers {
    /** All handlers, keyed by their bundle type. */
    static public final LinkedHashMap<String, BundleHandler> handlersByType;
    static {
        Iterable iterable = kotlin.collections.CollectionsKt.listOf(new BundleHandler[]{AffirmationPackHandler.INSTANCE, CorePackHandler.INSTANCE, SegmentSelfPackHandler.INSTANCE, SegmentYouPackHandler.INSTANCE, HarmonyPackHandler.INSTANCE, FragmentPackHandler.INSTANCE, FfVoicePackValidator.INSTANCE, MusicPackValidator.INSTANCE, ManifestTypeRule.COHERENCE_PATCH, ManifestTypeRule.CONCEPT_FACET_PACK, InfluencerPackHandler.INSTANCE, UserGeneratedPackHandler.INSTANCE, CollectionRule.INSTANCE});
        // Sizes the map for the list length, with a floor of 16, so that filling it does not need
        // to grow the table.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        LinkedHashMap<String, BundleHandler> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        // Entries keep the list's order. If two handlers reported the same type, the later one
        // would replace the earlier.
        for (Object element : iterable) {
            map.put(((BundleHandler)element).getType(), (BundleHandler)element);
        }
        handlersByType = map;
    }
}
