/*
 * Helper whose behaviour depends on a kind fixed by the constructor. Kinds 0 and 1 post a settle
 * runnable for a bottom or side sheet, kind 2 is a bare instance, and kind 3 is built by build()
 * from another instance. For the sheet kinds, continueSettlingToState records the wanted state. It
 * posts the payload runnable on the sheet's view at most once while scheduled stays true.
 */
package app.holder;

import android.view.View;


import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.Feature;
import app.task.TaskRunnable;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class SheetSettleRunner {
    public final int kind;
    public Object owner;
    public Object payload;
    public boolean scheduled;
    public int targetState;

    public SheetSettleRunner() {
        this.kind = 2;
    }

    public SheetSettleRunner(BottomSheetBehavior bottomSheetBehavior) {
        this.kind = 0;
        this.owner = bottomSheetBehavior;
        this.payload = new AudioServiceOrchestrator(this, 0);
    }

    public SheetSettleRunner(SideSheetBehavior sideSheetBehavior) {
        this.kind = 1;
        this.owner = sideSheetBehavior;
        this.payload = new TaskRunnable(this, 5);
    }

    /**
     * scheduled is true only when the Feature array is non-null and z is true; a null array always
     * gives false.
     */
    public SheetSettleRunner(SheetSettleRunner sheetSettleRunner, Feature[] profileEntryArr, boolean z, int i) {
        this.kind = 3;
        this.owner = sheetSettleRunner;
        this.payload = profileEntryArr;
        this.scheduled = profileEntryArr != null && z;
        this.targetState = i;
    }

    public SheetSettleRunner build() {
        // build() needs payload to be a non-null RemoteCall, otherwise it throws
        // IllegalArgumentException.
        if (((RemoteCall) this.payload) != null) {
            // The new instance gets this instance's owner, cast to a Feature array, as its
            // payload, and copies scheduled and targetState.
            return new SheetSettleRunner(this, (Feature[]) this.owner, this.scheduled, this.targetState);
        }
        throw new IllegalArgumentException("execute parameter required");
    }

    public void continueSettlingToState(int i) {
        // Only kind 0 takes the bottom-sheet branch; every other kind is handled as a side sheet.
        switch (this.kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.owner;
                Reference reference = bottomSheetBehavior.U;
                // With no referent the call returns before targetState changes, so the requested
                // state is dropped.
                if (reference == null || reference.get() == null) {
                    return;
                }
                this.targetState = i;
                // Once scheduled, repeat calls only overwrite targetState. For example, calling
                // with 3 and then 4 before the frame posts one runnable and leaves targetState at
                // 4.
                if (this.scheduled) {
                    return;
                }
                View view = (View) bottomSheetBehavior.U.get();
                AudioServiceOrchestrator audioServiceOrchestrator = (AudioServiceOrchestrator) this.payload;
                view.postOnAnimation(audioServiceOrchestrator);
                this.scheduled = true;
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.owner;
                Reference reference2 = sideSheetBehavior.p;
                if (reference2 == null || reference2.get() == null) {
                    return;
                }
                this.targetState = i;
                if (this.scheduled) {
                    return;
                }
                View view2 = (View) sideSheetBehavior.p.get();
                TaskRunnable taskRunnable = (TaskRunnable) this.payload;
                view2.postOnAnimation(taskRunnable);
                this.scheduled = true;
                return;
        }
    }
}
