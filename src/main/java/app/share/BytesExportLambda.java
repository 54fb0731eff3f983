/*
 * Wraps one message-building call as a suspendable two-argument lambda. create copies the captured
 * input, options, filename and armor flag into a fresh instance bound to the given continuation,
 * and invoke runs that copy. invokeSuspend hands everything to KeyRingParser.buildMessage and
 * returns its result directly.
 */
package app.share;

import app.pgp.KeyRingParser;

import kotlin.Unit;

public final class BytesExportLambda extends mb.i_2 implements tb.e_2 {
    public final boolean $armor;
    public final String $filename;
    public final byte[] $input;
    public final ProcessedInput $options;

    public BytesExportLambda(byte[] input, ProcessedInput options, String filename, boolean armor, kb.c_2 continuation) {
        super(2, continuation);
        this.$input = input;
        this.$options = options;
        this.$filename = filename;
        this.$armor = armor;
    }

    @Override
    public final kb.c_2 create(Object obj, kb.c_2 continuation) {
        String str = this.$filename;
        boolean z = this.$armor;
        return new BytesExportLambda(this.$input, this.$options, str, z, continuation);
    }

    @Override
    public final Object invoke(Object one, Object two) {
        return ((BytesExportLambda) create((dc.z_2) one, (kb.c_2) two)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        lb.a_2 coroutineSingletons = lb.a_2.COROUTINE_SUSPENDED;
        g6.d0_2.h0(obj);
        // The armor flag is passed inverted, so armor true sends false in that position;
        // recipients come from options.keys and signers from options.signingKeys.
        return KeyRingParser.buildMessage(KeyRingParser.instance, this.$input, this.$options.keys, null, null, null, null, null, this.$filename, !this.$armor, null, null, this.$options.signingKeys, null, null, null, false, 128624);
    }
}
