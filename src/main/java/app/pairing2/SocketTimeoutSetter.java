/*
 * When invoked as a Function1, applies an Integer read timeout in milliseconds to the captured
 * Socket through setSoTimeout and returns Unit.INSTANCE.
 */
package app.pairing2;

import java.net.Socket;

import kotlin.Unit;

public final class SocketTimeoutSetter implements kotlin.jvm.functions.Function1<Object, Unit> {
    public final int variant ;
    public final Socket socket ;

    public  SocketTimeoutSetter (Socket socket , int variant ) {
        this . variant  = variant ;
        this . socket  = socket ;
    }

    @Override
    public final Unit invoke (Object value ) {
        try {
            // A non-Integer argument throws ClassCastException, and null throws
            // NullPointerException on unboxing. setSoTimeout treats 0 as no timeout and rejects
            // negative values with IllegalArgumentException.
            int timeoutMs = (Integer )value ;
            switch (variant ) {
                case 0: {
                    socket .setSoTimeout (timeoutMs );
                    break ;
                }
                default: {
                    socket .setSoTimeout (timeoutMs );
                    break ;
                }
            }
            return Unit .INSTANCE ;
        }
        catch (Throwable throwable ) {
            // Every failure, including a SocketException from setSoTimeout, propagates unwrapped,
            // even though Function1.invoke declares no checked exceptions.
            throw rethrowUnchecked (throwable );
        }
    }

    private static < T  extends Throwable > RuntimeException rethrowUnchecked (Throwable e )throws T {
        throw (T )e ;
    }
}
