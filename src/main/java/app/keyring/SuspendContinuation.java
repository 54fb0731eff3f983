package app.keyring;

/**
 * Continuation for ChainedFlowCollector.emit. It keeps the resumed result and the label between
 * suspensions.
 */
public final class SuspendContinuation extends za.c_2 {
   public Object result;
   public int label;
   public final ChainedFlowCollector outer;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // set the sign bit to mark that the suspended call is being resumed
      int currentLabel = this.label;
      this.label = currentLabel | Integer.MIN_VALUE;
      // The call is re-entered with a null value. The resumption state travels in this object.
      return this.outer.emit(null, this);
   }

   public SuspendContinuation(ChainedFlowCollector outer, xa.c_2 completion) {
      super(completion);
      this.outer = outer;
   }
}
