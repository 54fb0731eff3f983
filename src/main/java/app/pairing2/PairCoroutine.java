package app.pairing2;

import kotlin.Unit;

/**
 * Suspendable task that runs PairingConnector.connect on its payload; indices 0 and 1 behave
 * identically.
 */
public final class PairCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int index ;
    public final PairingConnector owner ;
    public final PairPayload payload ;

    public  PairCoroutine (PairingConnector owner ,PairPayload payload ,kotlin.coroutines.Continuation completion , int index ) {
        // The 2 matches the two parameters that invoke takes.
        super (2 ,completion );
        this . index  = index ;
        this . owner  = owner ;
        this . payload  = payload ;
    }

    @Override
    public final kotlin.coroutines.Continuation create (Object value , kotlin.coroutines.Continuation completion ) {
        // The copy keeps owner and payload; any index other than 0 comes back as 1.
        switch (index ) {
            case 0: {
                PairPayload addresses = payload ;
                return new PairCoroutine (owner ,addresses ,completion ,0 );
            }
            default: {
                PairPayload addresses = payload ;
                return new PairCoroutine (owner ,addresses ,completion ,1 );
            }
        }
    }

    @Override
    public final Object invoke (Object value , Object value2 ) {
        switch (index ) {
            case 0: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope )value ;
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation )value2 ;
                // A fresh instance is built for every call, so no state carries over between
                // invocations.
                return ((PairCoroutine )create (scope ,completion )).invokeSuspend (Unit .INSTANCE );
            }
            default: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope )value ;
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation )value2 ;
                return ((PairCoroutine )create (scope ,completion )).invokeSuspend (Unit .INSTANCE );
            }
        }
    }

    @Override
    public final Object invokeSuspend (Object result ) {
        PairPayload addresses ;
        switch (index ) {
            case 0: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons .COROUTINE_SUSPENDED ;
                // result goes to t1.c_2.A before any other work.
                kotlin.ResultKt .throwOnFailure (result );
                addresses = payload ;
                // Throws NullPointerException when owner is null, even though connect is static.
                owner .getClass ();
                return PairingConnector .connect (addresses );
            }
            default: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons .COROUTINE_SUSPENDED ;
                kotlin.ResultKt .throwOnFailure (result );
                addresses = payload ;
                owner .getClass ();
                return PairingConnector .connect (addresses );
            }
        }
    }
}
