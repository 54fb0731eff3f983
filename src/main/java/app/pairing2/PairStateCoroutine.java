/*
 * Three bodies share one a2.c1_2 state and are chosen by index through create, invoke and
 * invokeSuspend. Index 0 parses the state's String value with AddressUtilsKt.parsePairingPayload
 * and returns the result. Index 1 and any other value set the state to null and return Unit.a.
 * invoke creates a fresh instance for the given completion and runs invokeSuspend on it with
 * Unit.a.
 */
package app.pairing2;

import app.sharetarget.ShareTargetScreensKt;

import kotlin.Unit;

public final class PairStateCoroutine extends za.i_2 implements hb.e_2 {
    public final int index ;
    public final a2.c1_2 state ;

    public  PairStateCoroutine (a2.c1_2 state ,xa.c_2 completion , int index ) {
        // The 2 passed up matches the two arguments that invoke accepts.
        super (2 ,completion );
        this . index  = index ;
        this . state  = state ;
    }

    /**
     * Keeps 0 and 1 and maps any other index to 2, copying the same state reference, so every copy
     * reads and writes one shared a2.c1_2.
     */
    @Override
    public final xa.c_2 create (Object value , xa.c_2 completion ) {
        switch (index ) {
            case 0: {
                return new PairStateCoroutine (state ,completion ,0 );
            }
            case 1: {
                return new PairStateCoroutine (state ,completion ,1 );
            }
            default: {
                return new PairStateCoroutine (state ,completion ,2 );
            }
        }
    }

    @Override
    public final Object invoke (Object value , Object value2 ) {
        switch (index ) {
            case 0: {
                rb.z_2 scope = (rb.z_2 )value ;
                xa.c_2 completion = (xa.c_2 )value2 ;
                return ((PairStateCoroutine )create (scope ,completion )).invokeSuspend (Unit .a );
            }
            case 1: {
                rb.z_2 scope = (rb.z_2 )value ;
                xa.c_2 completion = (xa.c_2 )value2 ;
                // For index 1 and the default case, the invokeSuspend result is dropped and Unit.a
                // is returned, whereas index 0 hands the parse result to its caller.
                PairStateCoroutine results = (PairStateCoroutine )create (scope ,completion );
                Unit unit = Unit .a ;
                results .invokeSuspend (unit );
                return unit ;
            }
            default: {
                rb.z_2 scope = (rb.z_2 )value ;
                xa.c_2 completion = (xa.c_2 )value2 ;
                PairStateCoroutine results = (PairStateCoroutine )create (scope ,completion );
                Unit unit = Unit .a ;
                results .invokeSuspend (unit );
                return unit ;
            }
        }
    }

    @Override
    public final Object invokeSuspend (Object result ) {
        Unit unit = Unit .a ;
        switch (index ) {
            case 0: {
                ya.a_2 coroutineSingletons = ya.a_2 .COROUTINE_SUSPENDED ;
                t1.c_2 .A (result );
                kotlin.text.Regex armorHeader = PairingConnector .Companion .getARMOR_HEADER ();
                // A non-String value in state fails the cast with ClassCastException; null passes
                // the cast and reaches parsePairingPayload.
                return AddressUtilsKt .parsePairingPayload ((String )state .getValue ());
            }
            case 1: {
                ya.a_2 coroutineSingletons = ya.a_2 .COROUTINE_SUSPENDED ;
                t1.c_2 .A (result );
                state .setValue (null );
                return unit ;
            }
            default: {
                ya.a_2 coroutineSingletons = ya.a_2 .COROUTINE_SUSPENDED ;
                t1.c_2 .A (result );
                a2.a0_2 localKeyStore = ShareTargetScreensKt .LocalKeyStore ;
                state .setValue (null );
                return unit ;
            }
        }
    }
}
