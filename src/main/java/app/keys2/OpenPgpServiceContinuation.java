/*
 * Saved-state object for a suspending request handler on the OpenPGP service. invokeSuspend stores
 * the resumed value, sets the sign bit of label (label 1 becomes 0x80000001), and re-enters
 * handleRequest with this object.
 */
package app.keys2;

import com.zaldavia.android.provider.ZaldaViaOpenPgpService;

public final class OpenPgpServiceContinuation extends mb.c_2 {
    public long deadline;
    public Object result;
    public int label;
    public final ZaldaViaOpenPgpService this$0;

    public OpenPgpServiceContinuation(ZaldaViaOpenPgpService zaldaViaOpenPgpService, mb.c_2 completion) {
        super(completion);
        this.this$0 = zaldaViaOpenPgpService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ZaldaViaOpenPgpService.handleRequest(this.this$0, 0L, this);
    }
}
