/*
 * Binder stub for the OpenIntents SSH authentication interface that hands each request to
 * SshAuthenticationService.handleRequest and turns failures into error result intents: code 0 for
 * a null request, and code 2 for any thrown Throwable.
 */
package app.obleza;

import android.content.Intent;
import android.os.Binder;

import com.zaldavia.android.provider.SshAuthenticationService;

import org.openintents.ssh.authentication.ISshAuthenticationService;

public final class SshAuthBinder extends ISshAuthenticationService.Stub {
    public final SshAuthenticationService service;

    public SshAuthBinder(SshAuthenticationService service) {
        this.service = service;
    }

    @Override
    public final Intent execute(Intent intent) {
        String msg;
        if (intent == null) {
            return SshAuthenticationService.createErrorResult(0, "No request");
        }

        SshAuthenticationService svc = this.service;
        // Extras are unmarshalled with the service's class loader, so its own parcelable types can
        // be read.
        intent.setExtrasClassLoader(svc.getClassLoader());
        try {
            int uid = Binder.getCallingUid();
            return SshAuthenticationService.handleRequest(svc, intent, uid);
        } catch (Throwable t) {
            String msg2 = t.getMessage();
            if (msg2 == null) {
                // A Throwable with no message reports its simple class name instead.
                msg = t.getClass().getSimpleName();
            } else {
                msg = msg2;
            }

            return SshAuthenticationService.createErrorResult(2, msg);
        }
    }
}
