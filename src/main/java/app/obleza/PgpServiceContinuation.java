/*
 * Resumption object for ZaldaViaOpenPgpService.processTimestamp. invokeSuspend stores the incoming
 * value in result and sets bit 31 of flags. It then calls processTimestamp again with 0L and this
 * object, while timestamp stays available as a field on it.
 */
package app.obleza;

import com.zaldavia.android.provider.ZaldaViaOpenPgpService;

import za.c_2;

public final class PgpServiceContinuation extends c_2 {
    public final ZaldaViaOpenPgpService service;
    public int flags;
    public long timestamp;
    public Object result;

    public PgpServiceContinuation(ZaldaViaOpenPgpService service, c_2 completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.flags |= Integer.MIN_VALUE;
        return ZaldaViaOpenPgpService.processTimestamp(this.service, 0L, this);
    }
}
