package app.pairing2;

import app.sharetarget.ShareTargetScreensKt;

import kotlin.Unit;

/**
 * Suspendable task over one androidx.compose.runtime.MutableState state: index 0 parses its text, and indices 1 and 2 set it to
 * null.
 */
public final class PairStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int index ;
    public final androidx.compose.runtime.MutableState state ;

    public  PairStateCoroutine (androidx.compose.runtime.MutableState state ,kotlin.coroutines.Continuation completion , int index ) {
        super (2 ,completion );
        this . index  = index ;
        this . state  = state ;
    }

    @Override
    public final kotlin.coroutines.Continuation create (Object value , kotlin.coroutines.Continuation completion ) {
        switch (index ) {
            case 0: {
                return new PairStateCoroutine (state ,completion ,0 );
            }
            case 1: {
                return new PairStateCoroutine (state ,completion ,1 );
            }
            default: {
                // Any index other than 0 or 1 comes back as 2.
                return new PairStateCoroutine (state ,completion ,2 );
            }
        }
    }

    @Override
    public final Object invoke (Object value , Object value2 ) {
        switch (index ) {
            case 0: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope )value ;
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation )value2 ;
                return ((PairStateCoroutine )create (scope ,completion )).invokeSuspend (Unit .INSTANCE );
            }
            case 1: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope )value ;
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation )value2 ;
                // The return of invokeSuspend is dropped here, since these indices always yield
                // Unit.
                PairStateCoroutine results = (PairStateCoroutine )create (scope ,completion );
                Unit unit = Unit .INSTANCE ;
                results .invokeSuspend (unit );
                return unit ;
            }
            default: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope )value ;
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation )value2 ;
                PairStateCoroutine results = (PairStateCoroutine )create (scope ,completion );
                Unit unit = Unit .INSTANCE ;
                results .invokeSuspend (unit );
                return unit ;
            }
        }
    }

    @Override
    public final Object invokeSuspend (Object result ) {
        Unit unit = Unit .INSTANCE ;
        switch (index ) {
            case 0: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons .COROUTINE_SUSPENDED ;
                kotlin.ResultKt .throwOnFailure (result );
                // Reading this static field makes sure PairingConnector's static initialiser has
                // run before parsing starts.
                kotlin.text.Regex armorHeader = PairingConnector .pgpArmorHeader ;
                // The state value must be a String or null, or the cast throws ClassCastException.
                return AddressUtilsKt .parsePairingPayload ((String )state .getValue ());
            }
            case 1: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons .COROUTINE_SUSPENDED ;
                kotlin.ResultKt .throwOnFailure (result );
                state .setValue (null );
                return unit ;
            }
            default: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons .COROUTINE_SUSPENDED ;
                kotlin.ResultKt .throwOnFailure (result );
                // Reading LocalKeyStore likewise makes sure ShareTargetScreensKt is initialised
                // before the state is cleared.
                androidx.compose.runtime.ProvidableCompositionLocal localKeyStore = ShareTargetScreensKt .LocalKeyStore ;
                state .setValue (null );
                return unit ;
            }
        }
    }
}
