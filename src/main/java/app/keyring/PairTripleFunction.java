/*
 * Combines two boolean flags and a string into one result, using one of two modes fixed at
 * construction. Each call to e builds a fresh instance with the same mode, copies the three
 * arguments into its fields and runs invokeSuspend at once, so the receiving instance keeps no
 * per-call state. Mode 0 returns a Pair holding the text sanitized under each flag. Any other mode
 * returns the three values unchanged as a Triple.
 */
package app.keyring;

import app.cards.ui.ResultUtils;
import app.ui.pgp.PgpScreens;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;

public final class PairTripleFunction extends za.i_2 implements hb.g_2 {
    public boolean first;
    public boolean second;
    public String text;
    public final int mode;

    public PairTripleFunction(int arity, xa.c_2 continuation, int mode) {
        super(arity, continuation);
        this.mode = mode;
    }

    @Override
    public final Object e(Object firstValue, Object secondValue, Object textValue, Object continuationValue) {
        int mode = this.mode;
        boolean firstFlag = ((Boolean) firstValue).booleanValue();
        boolean secondFlag = ((Boolean) secondValue).booleanValue();
        String input = (String) textValue;
        xa.c_2 continuation = (xa.c_2) continuationValue;
        switch (mode) {
            case 0:
                PairTripleFunction pairTripleFunction = new PairTripleFunction(4, continuation, 0);
                pairTripleFunction.first = firstFlag;
                pairTripleFunction.second = secondFlag;
                pairTripleFunction.text = input;
                return pairTripleFunction.invokeSuspend(Unit.INSTANCE);
            default:
                PairTripleFunction pairTripleFunction2 = new PairTripleFunction(4, continuation, 1);
                pairTripleFunction2.first = firstFlag;
                pairTripleFunction2.second = secondFlag;
                pairTripleFunction2.text = input;
                return pairTripleFunction2.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (mode) {
            case 0:
                ya.a_2 suspended = ya.a_2.COROUTINE_SUSPENDED;
                // The incoming result is checked before any field is read. From e this value is
                // always Unit.INSTANCE.
                ResultUtils.throwOnFailure(result);
                boolean firstFlag = this.first;
                boolean secondFlag = this.second;
                String input = this.text;
                // Both halves sanitize the same input. For example, with first true and second
                // false the Pair is (sanitizeInput(text, true), sanitizeInput(text, false)).
                return new Pair(PgpScreens.sanitizeInput(input, firstFlag), PgpScreens.sanitizeInput(input, secondFlag));
            default:
                ya.a_2 suspended2 = ya.a_2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // The flags are boxed, so the Triple holds Boolean objects in argument order,
                // followed by the text.
                return new Triple(Boolean.valueOf(this.first), Boolean.valueOf(this.second), this.text);
        }
    }
}
