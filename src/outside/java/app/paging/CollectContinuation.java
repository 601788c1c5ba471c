package app.paging;

import continuations.ContinuationFrame;
import core.UnitValue;
import coroutine.Continuation2;

public final class CollectContinuation extends ContinuationFrame {
   public Object result;
   public int label;
   public final BillingErrors owner;

   public CollectContinuation(BillingErrors owner, Continuation2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks the frame as resumed; the collect result is returned as is,
      // including the suspended marker.
      this.label |= Integer.MIN_VALUE;
      return this.owner.collect(null, this);
   }
}
