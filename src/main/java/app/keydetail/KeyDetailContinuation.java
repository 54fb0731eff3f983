/*
 * Resumption object for the suspending KeyDetailViewModel.loadKeyDetails. It keeps the view model,
 * the step label, the last result and two more Object slots, and each resume calls loadKeyDetails
 * again with itself so execution continues at the stored label.
 */
package app.keydetail;

public final class KeyDetailContinuation extends mb.c_2 {
    public final KeyDetailViewModel owner;
    public int label;
    public Object result;
    public Object first;
    public Object second;
    
    public KeyDetailContinuation(final KeyDetailViewModel owner, final mb.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Flag the state machine as resumed before re-entering it.
        this.label |= Integer.MIN_VALUE;
        return KeyDetailViewModel.loadKeyDetails(this.owner, null, this);
    }
}
