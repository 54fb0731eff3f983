/*
 * Resumption object for SshAuthenticationService.processAsync: invokeSuspend stores the result and
 * re-enters processAsync with itself, and savedTimeout and savedState are public fields kept
 * beside the result.
 */
package app.obleza;

import com.zaldavia.android.provider.SshAuthenticationService;

import coroutines.Continuation;

/** Coroutine continuation for {@link SshAuthenticationService}. */
public final class SshAuthContinuation extends Continuation {
    public Object result;
    public int resumFlags;
    public long savedTimeout;
    public Object savedState;
    public final SshAuthenticationService service;


    public SshAuthContinuation(SshAuthenticationService sshAuthenticationService, Continuation continuation) {
        super(continuation);
        this.service = sshAuthenticationService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE only adds the sign bit, leaving the low bits of resumFlags as they
        // were.
        this.resumFlags |= Integer.MIN_VALUE;
        return SshAuthenticationService.processAsync(this.service, null, this);
    }
}
