package app.compose.bridge;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * launch with its defaults, as the decompiled code calls it (kotlinx.coroutines.BuildersKt.launch$default:
 * scope, context, start, block, mask; a set mask bit or null takes the default). Java cannot call the
 * synthetic $default, and decompiled-style Kotlin hands it a SuspendLambda object, which Kotlin sees as
 * a plain Function2 rather than a suspend function type.
 */
public final class CoroutineCalls {
    private CoroutineCalls() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        CoroutineContext ctx = ((mask & 1) != 0 || context == null) ? EmptyCoroutineContext.INSTANCE : context;
        CoroutineStart st = ((mask & 2) != 0 || start == null) ? CoroutineStart.DEFAULT : start;
        return BuildersKt.launch(scope, ctx, st, block);
    }
}
