/*
 * Runs PairingConnector.connect on a captured PairPayload through a create and invokeSuspend pair
 * built on za.i_2. invoke makes a fresh copy bound to the given completion, runs invokeSuspend on
 * that copy with Unit.a, and returns whatever connect returns. owner is carried into each copy,
 * but its only use is a getClass call, which throws only when owner is null.
 */
package app.pairing2;

import kotlin.Unit;

public final class PairCoroutine extends za.i_2 implements hb.e_2 {
    public final int index ;
    public final PairingConnector owner ;
    public final PairPayload payload ;

    public  PairCoroutine (PairingConnector owner ,PairPayload payload ,xa.c_2 completion , int index ) {
        // The 2 passed up matches the two arguments that invoke takes.
        super (2 ,completion );
        this . index  = index ;
        this . owner  = owner ;
        this . payload  = payload ;
    }

    @Override
    public final xa.c_2 create (Object value , xa.c_2 completion ) {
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
                rb.z_2 scope = (rb.z_2 )value ;
                xa.c_2 completion = (xa.c_2 )value2 ;
                return ((PairCoroutine )create (scope ,completion )).invokeSuspend (Unit .a );
            }
            default: {
                rb.z_2 scope = (rb.z_2 )value ;
                xa.c_2 completion = (xa.c_2 )value2 ;
                return ((PairCoroutine )create (scope ,completion )).invokeSuspend (Unit .a );
            }
        }
    }

    @Override
    public final Object invokeSuspend (Object result ) {
        PairPayload addresses ;
        switch (index ) {
            case 0: {
                ya.a_2 coroutineSingletons = ya.a_2 .COROUTINE_SUSPENDED ;
                // result goes to t1.c_2.A first, and only after that is connect reached.
                t1.c_2 .A (result );
                addresses = payload ;
                owner .getClass ();
                return PairingConnector .connect (addresses );
            }
            default: {
                ya.a_2 coroutineSingletons = ya.a_2 .COROUTINE_SUSPENDED ;
                t1.c_2 .A (result );
                addresses = payload ;
                owner .getClass ();
                return PairingConnector .connect (addresses );
            }
        }
    }
}
