/*
 * Receives SSH authentication requests over Binder and hands each one to
 * SshAuthenticationService.handleRequest with the caller's uid. A null intent returns error code
 * 0, and any throwable returns error code 2 with its message, so failures come back as result
 * intents instead of propagating across the Binder.
 */
package app.keys2;

import android.content.Intent;
import android.os.Binder;

import com.zaldavia.android.provider.SshAuthenticationService;

import org.openintents.ssh.authentication.ISshAuthenticationService;

public final class SshAuthenticationBinder extends ISshAuthenticationService.Stub {
    public final SshAuthenticationService service;

    public SshAuthenticationBinder(SshAuthenticationService service) {
        this.service = service;
    }

    @Override
    public final Intent execute(Intent intent) {
        if (intent == null) {
            return SshAuthenticationService.errorResult(0, "No request");
        }
        SshAuthenticationService service = this.service;
        // The service's class loader is set before any extras are read, so parcelable extras in
        // the request can be unmarshalled.
        intent.setExtrasClassLoader(service.getClassLoader());
        try {
            // getCallingUid is read here, inside the incoming transaction, which is when it
            // identifies the client.
            return SshAuthenticationService.handleRequest(service, intent, Binder.getCallingUid());
        } catch (Throwable error) {
            // When the throwable has no message, its simple class name is used, so the error text
            // is never null.
            String message = error.getMessage();
            if (message == null) {
                message = error.getClass().getSimpleName();
            }
            return SshAuthenticationService.errorResult(2, message);
        }
    }
}
