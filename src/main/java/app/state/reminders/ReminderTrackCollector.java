/*
 * Flow collector that, for each emitted list of AudioContent, rebuilds its own list from the
 * items' asTrack results and then calls mergeAndUpdateTracks with all three lists. kind sets where
 * its own list goes in that call: first for kind 0, second for kind 1 and third for any other
 * kind. The other two lists always appear in pendingIds-then-completedIds order.
 */
package app.state.reminders;

import com.dalsatro.app.viewmodel.ReminderViewModel;

import java.util.ArrayList;
import java.util.List;

import app.audio.AudioContent;

/** Replaces one list with the emitted items as tracks and merges all three lists; kind picks the argument order. */
public final class ReminderTrackCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final ArrayList pendingIds;
    public final ArrayList completedIds;
    public final ReminderViewModel viewModel;
    public final ArrayList reminders;

    public final int kind;

    public ReminderTrackCollector(ArrayList arrayList, ReminderViewModel reminderViewModel, ArrayList arrayList2, ArrayList arrayList3, int i9) {
        this.kind = i9;
        this.reminders = arrayList;
        this.viewModel = reminderViewModel;
        this.pendingIds = arrayList2;
        this.completedIds = arrayList3;
    }

    @Override
    public Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // An emission that is not a List throws ClassCastException, and so does any element that
        // is not AudioContent, inside the loop.
        List list = (List) obj;
        // Clearing first means the list holds only the latest emission's tracks, with no leftovers.
        this.reminders.clear();
        Iterable<AudioContent> iterable = list;
        // collectionSizeOrDefault presizes the list to the source's size when it is a Collection,
        // and to 10 otherwise.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (AudioContent audioContent : iterable) {
            arrayList.add(audioContent.asTrack());
        }
        this.reminders.addAll(arrayList);
        switch (this.kind) {
            case 0:
                this.viewModel.mergeAndUpdateTracks(this.reminders, this.pendingIds, this.completedIds);
                break;
            case 1:
                this.viewModel.mergeAndUpdateTracks(this.pendingIds, this.reminders, this.completedIds);
                break;
            default:
                this.viewModel.mergeAndUpdateTracks(this.pendingIds, this.completedIds, this.reminders);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
