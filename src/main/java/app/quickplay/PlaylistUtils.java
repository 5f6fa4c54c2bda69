package app.quickplay;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistUtils {

    /**
     * Chooses a display title. A null url, a url rejected by kotlin.text.StringsKt.isBlank, or the url "none" always
     * yields "No Music", whatever the other arguments are.
     */
    public static String resolveTitle(String url, String itemTitle, String displayName, String defaultMixin) {
        if (url != null && !kotlin.text.StringsKt.isBlank(url) && !url.equals("none")) {
            // ipblend urls prefer displayName, then defaultMixin, then "Instant Play".
            // defaultMixin is used only when isBlank is false for it.
            if (isIpBlendUrl(url)) {
                if (displayName == null) {
                    if (defaultMixin != null) {
                        displayName = kotlin.text.StringsKt.isBlank(defaultMixin) ? null : defaultMixin;
                    } else {
                        displayName = null;
                    }
                    if (displayName == null) {
                        displayName = "Instant Play";
                    }
                }
                return displayName;
            }
            // Other urls prefer itemTitle, then defaultMixin under the same isBlank rule, then "No
            // Music".
            if (itemTitle == null) {
                if (defaultMixin != null) {
                    itemTitle = kotlin.text.StringsKt.isBlank(defaultMixin) ? null : defaultMixin;
                } else {
                    itemTitle = null;
                }
                if (itemTitle == null) {
                    itemTitle = "No Music";
                }
            }
            return itemTitle;
        }
        return "No Music";
    }

    public static boolean isIpBlendUrl(String str) {
        return str != null && !kotlin.text.StringsKt.isBlank(str) && kotlin.text.StringsKt.startsWith(str, "ipblend:", false);
    }

    public static List excludeItem(ArrayList items, Long defaultItemId) {
        boolean hasDefault = defaultItemId != null;
        // An empty list, or a non-null id with fewer than 2 items, returns an empty list. This happens
        // even when the single item's favoriteId differs from the id.
        if (items.isEmpty() || (hasDefault && defaultItemId != null && items.size() < 2)) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList<>();
        // Every element must be an InstantPlayBedOption, or the cast throws. A null id keeps every
        // item in the copy.
        for (Object item : items) {
            InstantPlayBedOption instantPlayBedOption = (InstantPlayBedOption) item;
            if (defaultItemId == null || defaultItemId.longValue() != instantPlayBedOption.favoriteId) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }
}
