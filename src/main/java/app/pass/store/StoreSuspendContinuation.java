/*
 * Continuation object for StoreLoader.load, holding the resumed result, the state label and fields
 * of types List, boolean and KeyRepository.
 */
package app.pass.store;

import app.keyring3.KeyRepository;

import coroutines.jvm.Continuation;

import java.util.List;

public final class StoreSuspendContinuation extends Continuation {
   public Object result;
   public int label;
   public final StoreLoader owner;
   public List rings;
   public boolean loading;
   public KeyRepository state;

   public StoreSuspendContinuation(StoreLoader owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label marks a resumption, and load's own return value is passed back to
      // the caller.
      this.label |= Integer.MIN_VALUE;
      return this.owner.load(null, null, this);
   }
}
