/*
 * Builds, once at class initialisation, the static list of six education tips in a fixed order.
 * Each tip has an id, a translated title, a body and a QueryLambda built with its own argument,
 * from 14 to 19, as the last constructor value. Titles are fetched from CatalogLoader while the
 * static block runs, so each one is the translation returned at that moment.
 */
package app.retention;

import app.coherence.QueryLambda;
import app.i18n.CatalogLoader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * Fixed catalogue of education tips, kept in the order listed. Each tip pairs an id, a title, body
 * text and a QueryLambda (its gate over EducationSignals); no tip has a cue id.
 */
public final class EducationTips {
    /**
     * Single shared instance. All tip data lives in the static list, not in the instance.
     */
    public static final EducationTips INSTANCE = new EducationTips();
    /**
     * The order is the order of the constructor calls below, from bonus_collections first to
     * leave_feedback last, and listOf keeps that order for anyone who walks the list.
     */
    public static final List<EducationTip> tips;

    static {
        Object loader = CatalogLoader.INSTANCE;
        // Five titles are translated before the list is built and the sixth is translated inline,
        // so all six lookups happen during this static block.
        String translate = CatalogLoader.translate("Bonus affirmations are on the right");
        String translate2 = CatalogLoader.translate("Hear it the way it's designed");
        String translate3 = CatalogLoader.translate("Make it personal");
        String translate4 = CatalogLoader.translate("Tune what you hear");
        String translate5 = CatalogLoader.translate("Shape a journey");
        tips = kotlin.collections.CollectionsKt.listOf(new EducationTip[]{
                new EducationTip("bonus_collections", translate, "In My Content, look to the right of Browse Collections. Catalog is cyan and Bonus is pink. Open Bonus to record those affirmations in your own voice.", null, (Function1) new QueryLambda(14)),
                new EducationTip("headphones", translate2, "Sonora uses 3D spatial audio \u2014 pop in headphones for the full effect.", null, (Function1) new QueryLambda(15)),
                new EducationTip("record_voice", translate3, "Record your own voice \u2014 your affirmations in your voice land deeper. Tap to try.", null, (Function1) new QueryLambda(16)),
                new EducationTip("my_content_tune", translate4, "In My Content you can mute an affirmation or star one to hear it more often. Tap to explore.", null, (Function1) new QueryLambda(17)),
                new EducationTip("wizard_boost", translate5, "Long-press a category when building a journey to ease it off (play it less). Tap to see.", null, (Function1) new QueryLambda(18)),
                new EducationTip("leave_feedback", CatalogLoader.translate("Tell us how it's going"), "Settings \u2192 Send Feedback is a direct note to the team. Tap to write it \u2014 a thumbs up can share that on Trustpilot next.", null, (Function1) new QueryLambda(19))
        });
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(tips, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        Map byId = new LinkedHashMap(capacity);
        for (Object obj : tips) {
            byId.put(((EducationTip) obj).getId(), obj);
        }
    }
}
