/*
 * Holds the suspended state of the OpenPGP service's processRequest, whose label, tag and input
 * fields persist between resumptions. invokeSuspend stores the resumed result, sets the top bit of
 * label, and calls processRequest again with a null argument and this object as the continuation.
 */
package app.keys2;

import com.zaldavia.android.provider.ZaldaViaOpenPgpService;

import app.coroutines.ContinuationStep;

public final class OpenPgpServiceContinuation2 extends ContinuationStep {
    public int label;
    public final ZaldaViaOpenPgpService service;
    public String tag;
    public Object input = null;
    public Object result = null;

    public OpenPgpServiceContinuation2(ZaldaViaOpenPgpService service, ContinuationStep continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ZaldaViaOpenPgpService.processRequest(this.service, null, this);
    }
}
