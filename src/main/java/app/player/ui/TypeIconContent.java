package app.player.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.HeadphonesKt;
import androidx.compose.material.icons.filled.MicKt;
import androidx.compose.material.icons.filled.NotificationsKt;
import androidx.compose.material.icons.filled.RecordVoiceOverKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.error.InvalidMessageException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content for one PlayerTab. A switching_field of 0 draws the tab label as text, and
 * any other value draws its icon.
 */
public final class TypeIconContent implements Function2 {
    public final int switching_field;
    public final PlayerTab item;

    public TypeIconContent(PlayerTab playerTab, int i) {
        this.switching_field = i;
        this.item = playerTab;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (this.switching_field) {
            case 0:
                // Skips the group when the low change bits are 2 and the composer allows skipping.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1582088749, intValue, -1, "com.dalsatro.app.player.PlayerScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlayerActivity.kt:208)");
                    }
                    // Default mask 131070 sets bits 1 through 16, so every Text parameter except
                    // the string uses its default.
                    ComposeJava.Text__4IGK_g(this.item.getLabel(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1531045134, intValue, -1, "com.dalsatro.app.player.PlayerScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlayerActivity.kt:210)");
                    }
                    int[] mapping = PlayerTabWhenMappings.$EnumSwitchMapping$0;
                    PlayerTab playerTab = this.item;
                    ImageVector headphones = null;
                    // Lookup goes through the ordinal table: ordinals 0 to 3 map to cases 1 to 4,
                    // each picking one icon.
                    switch (mapping[playerTab.ordinal()]) {
                        case 1:
                            headphones = RecordVoiceOverKt.getRecordVoiceOver(Icons.INSTANCE.getDefault());
                            break;
                        case 2:
                            headphones = NotificationsKt.getNotifications(Icons.INSTANCE.getDefault());
                            break;
                        case 3:
                            headphones = MicKt.getMic(Icons.INSTANCE.getDefault());
                            break;
                        case 4:
                            headphones = HeadphonesKt.getHeadphones(Icons.INSTANCE.getDefault());
                            break;
                        // A tab without a table entry reads 0 and lands here, which throws.
                        default:
                            throw new InvalidMessageException();
                    }
                    // The tab label doubles as the content description; default mask 12 leaves
                    // modifier and tint at their defaults.
                    ComposeJava.Icon_ww6aTOc(headphones, playerTab.getLabel(), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
