package app.recording2;

import com.dalsatro.app.preferences.MyRecordingsFragment;

public final class RecordingsEventCollector extends O7.j_2 implements X7.d_2 {
    public Object event;
    public final MyRecordingsFragment fragment;

    public RecordingsEventCollector(MyRecordingsFragment fragment, M7.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        RecordingsEventCollector recordingsEventCollector = new RecordingsEventCollector(this.fragment, continuation);
        // The emitted event is kept on the new copy, and invokeSuspend reads it from there.
        recordingsEventCollector.event = obj;
        return recordingsEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((RecordingsEventCollector) create((RecordingsEvent) obj, (M7.c_2) obj2)).invokeSuspend(I7.z_2.a);
        return I7.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        RecordingsEvent recordingsEvent = (RecordingsEvent) this.event;
        if (recordingsEvent instanceof RecordingSheetUi) {
            // Playback is stopped before the parent fragment manager is called.
            this.fragment.stopPlayback();
            this.fragment.getParentFragmentManager().T();
        } else if (recordingsEvent instanceof PlayRecording) {
            this.fragment.playRecordingFile(((PlayRecording) recordingsEvent).filePath);
        } else {
            // Any event type without a branch throws, so a new RecordingsEvent needs its own case
            // here.
            if (!(recordingsEvent instanceof VoicePersonaToggles)) {
                throw new B3.j_2();
            }
            this.fragment.stopPlayback();
        }
        return I7.z_2.a;
    }
}
