package app.share;

import app.pgp.KeyRingParser;

import kotlin.Unit;

/**
 * Coroutine body with two arguments that builds an outgoing message from the input bytes, using
 * the keys and signing keys in options and the file name.
 */
public final class BytesExportLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $armor;
    public final String $filename;
    public final byte[] $input;
    public final ProcessedInput $options;

    public BytesExportLambda(byte[] input, ProcessedInput options, String filename, boolean armor, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$input = input;
        this.$options = options;
        this.$filename = filename;
        this.$armor = armor;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        String str = this.$filename;
        boolean z = this.$armor;
        return new BytesExportLambda(this.$input, this.$options, str, z, continuation);
    }

    @Override
    public final Object invoke(Object one, Object two) {
        return ((BytesExportLambda) create((kotlinx.coroutines.CoroutineScope) one, (kotlin.coroutines.Continuation) two)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The armor flag is passed negated, so armor true sends false in that position and armor
        // false sends true.
        return KeyRingParser.buildMessage(KeyRingParser.instance, this.$input, this.$options.keys, null, null, null, null, null, this.$filename, !this.$armor, null, null, this.$options.signingKeys, null, null, null, false, 128624);
    }
}
