/*
 * Resumption object for ZaldaViaOpenPgpService.processAsync: invokeSuspend stores the result and
 * re-enters processAsync with itself, and savedKey and savedState are public fields kept beside
 * the result.
 */
package app.obleza;

import com.zaldavia.android.provider.ZaldaViaOpenPgpService;

import coroutines.Continuation;

/** Coroutine continuation for {@link com.zaldavia.android.provider.ZaldaViaOpenPgpService}. */
public final class OpenPgpServiceContinuation extends Continuation {
    public Object result;
    public int resumFlags;
    public String savedKey;
    public Object savedState;
    public final ZaldaViaOpenPgpService service;


    public OpenPgpServiceContinuation(ZaldaViaOpenPgpService zaldaViaOpenPgpService, Continuation continuation) {
        super(continuation);
        this.service = zaldaViaOpenPgpService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets the sign bit and leaves the low bits of resumFlags intact.
        this.resumFlags |= Integer.MIN_VALUE;
        return ZaldaViaOpenPgpService.processAsync(this.service, null, this);
    }
}
