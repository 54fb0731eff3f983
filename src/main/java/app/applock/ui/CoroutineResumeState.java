/*
 * Continuation object for StateCollector.collectWith, carrying the resumed result and the state
 * label between suspensions.
 */
package app.applock.ui;

import coroutines.intrinsics.CoroutineSingletons;
import coroutines.jvm.Continuation;

public final class CoroutineResumeState extends Continuation {
   public Object result;
   public int label;
   public final StateCollector owner;

   public CoroutineResumeState(StateCollector owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object result) {
      int label = this.label;
      this.result = result;
      // Setting the sign bit of label marks a resumption; collectWith is then re-entered with null
      // arguments and this object.
      this.label = label | Integer.MIN_VALUE;
      this.owner.collectWith(null, null, this);
      return CoroutineSingletons.COROUTINE_SUSPENDED;
   }
}
