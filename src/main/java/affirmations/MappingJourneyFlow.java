package affirmations;

import app.flow2.W_2;

public final class MappingJourneyFlow implements n8.g_2 {
   public final W_2 source;
   public final PackComponents storage;

   public MappingJourneyFlow(W_2 source, PackComponents storage) {
      super();
      this.source = source;
      this.storage = storage;
   }

   /**
    * Every collect call builds its own SwitchingFlowCollector, bound to storage and this call's
    * downstream collector.
    */
   @Override
   public final Object collect(n8.h_2 collector, M7.c_2 continuation) {
      SwitchingFlowCollector mappingCollector = new SwitchingFlowCollector(0, this.storage, collector);
      this.source.collect(mappingCollector, continuation);
      // Collecting the source never completes normally.
      return N7.a_2.COROUTINE_SUSPENDED;
   }
}
