/*
 * Holds the suspended state of SshAuthenticationService.processRequest, whose label, input and
 * timeout fields persist between resumptions. On resume, invokeSuspend saves the result, sets the
 * top bit of label, and re-enters processRequest with a null argument and itself as the
 * continuation.
 */
package app.keys2;

import com.zaldavia.android.provider.SshAuthenticationService;

import app.coroutines.ContinuationStep;

public final class SshServiceContinuation extends ContinuationStep {
    public Object input = null;
    public int label;
    public final SshAuthenticationService service;
    public long timeout;
    public Object result;

    public SshServiceContinuation(SshAuthenticationService service, ContinuationStep continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SshAuthenticationService.processRequest(this.service, null, this);
    }
}
