/*
 * Holds the saved progress of AppLockManager.showLockScreen; resuming stores the delivered value
 * in result and re-enters that method with null arguments, so its inputs come from the fields kept
 * here.
 */
package app.lock;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BlockContinuation extends ContinuationImpl {
    public Object state;
    public int audit;
    public tb.c_2 block;
    public lc.d_2 flow;
    public Object result;
    public final AppLockManager owner;

    public BlockContinuation(AppLockManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Only the sign bit of audit is set; the other bits stay as showLockScreen left them.
        this.audit |= Integer.MIN_VALUE;
        return owner.showLockScreen(null, null, this);
    }
}
