/*
 * Flow that relays every value from a source flow through a SwitchingFlowCollector built with the
 * shared storage and wrapping the downstream collector.
 */
package affirmations;

public final class MappingJourneyFlow implements kotlinx.coroutines.flow.Flow {
   public final kotlinx.coroutines.flow.Flow source;
   public final PackComponents storage;

   public MappingJourneyFlow(kotlinx.coroutines.flow.Flow source, PackComponents storage) {
      super();
      this.source = source;
      this.storage = storage;
   }

   @Override
   public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
      // A new wrapper is made per collect call, so separate collections keep no state in common
      // except storage.
      SwitchingFlowCollector mappingCollector = new SwitchingFlowCollector(0, this.storage, collector);
      Object result = this.source.collect(mappingCollector, continuation);
      // Report suspension only when collecting the source suspended.
      return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
   }
}
