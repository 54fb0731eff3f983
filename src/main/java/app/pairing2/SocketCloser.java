/*
 * When invoked as a Function0, closes the captured Socket and returns Unit.INSTANCE; both variant
 * branches close the same socket.
 */
package app.pairing2;

import java.net.Socket;

import kotlin.Unit;

public final class SocketCloser implements kotlin.jvm.functions.Function0<Unit> {
    public final int variant ;
    public final Socket socket ;

    public  SocketCloser (Socket socket , int variant ) {
        this . variant  = variant ;
        this . socket  = socket ;
    }

    @Override
    public final Unit invoke () {
        try {
            switch (variant ) {
                case 0: {
                    socket .close ();
                    break ;
                }
                default: {
                    socket .close ();
                    break ;
                }
            }
            return Unit .INSTANCE ;
        }
        catch (Throwable throwable ) {
            // rethrowUnchecked throws the caught exception itself, unwrapped, so a checked
            // IOException from close escapes invoke even though Function0 declares none. The throw
            // keyword only ends control flow here, because rethrowUnchecked never returns
            // normally.
            throw rethrowUnchecked (throwable );
        }
    }

    private static < T  extends Throwable > RuntimeException rethrowUnchecked (Throwable e )throws T {
        throw (T )e ;
    }
}
