package app.compose.bridge;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Java callers of Kotlin functions with default arguments (decompiled `$default` calls, whose
 * synthetic bridges javac cannot see): the mask's bits fill the omitted arguments with the
 * declared defaults.
 */
public final class KotlinDefaults {
    private KotlinDefaults() {}

    /** CoroutineScope.launch(context, start, block) with launch$default's mask (dc.c0_2.u). */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        if ((mask & 1) != 0 || context == null) context = EmptyCoroutineContext.INSTANCE;
        if ((mask & 2) != 0 || start == null) start = CoroutineStart.DEFAULT;
        return BuildersKt.launch(scope, context, start, block);
    }

    /**
     * kotlin.ResultKt.throwOnFailure(result) for decompiled-style Kotlin coroutine frames whose
     * result is typed Any? (g6.d0_2.h0(result)): Kotlin's throwOnFailure takes a Result.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /**
     * kotlinx.coroutines.delay(ms) for decompiled-style Kotlin frames that pass their own
     * continuation (dc.c0_2.j(ms, this)); returns COROUTINE_SUSPENDED or Unit.
     */
    public static Object delay(long timeMillis, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.DelayKt.delay(timeMillis, continuation);
    }

    /** HttpStatement.execute() for such frames (qa.i_2#c(this)). */
    public static Object execute(io.ktor.client.statement.HttpStatement statement, kotlin.coroutines.Continuation continuation) {
        return statement.execute(continuation);
    }

    /**
     * kotlinx.coroutines.coroutineScope(block) for decompiled-style Kotlin frames that pass their own
     * continuation (dc.c0_2.i(block, this)).
     */
    public static Object coroutineScope(Function2 block, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.CoroutineScopeKt.coroutineScope(block, continuation);
    }

    /** MonotonicFrameClock.withFrameNanos(onFrame) for such frames (a2.d_2.H(context).q(onFrame, this)). */
    public static Object withFrameNanos(androidx.compose.runtime.MonotonicFrameClock clock, kotlin.jvm.functions.Function1 onFrame, kotlin.coroutines.Continuation continuation) {
        return clock.withFrameNanos(onFrame, continuation);
    }

    /** HttpClientEngine.execute(data) for such frames (ja.b_2#c(request, this)). */
    public static Object execute(io.ktor.client.engine.HttpClientEngine engine, io.ktor.client.request.HttpRequestData data, kotlin.coroutines.Continuation continuation) {
        return engine.execute(data, continuation);
    }

    /** Recomposer.join() for such frames (its inlined state-flow wait, gc.m0_2.l(recomposer.r, ..., this)). */
    public static Object join(androidx.compose.runtime.Recomposer recomposer, kotlin.coroutines.Continuation continuation) {
        return recomposer.join(continuation);
    }

    /** HttpClientCall.save() for such frames (c3.c_2.W(call, this)). */
    public static Object save(io.ktor.client.call.HttpClientCall call, kotlin.coroutines.Continuation continuation) {
        return io.ktor.client.call.SavedCallKt.save(call, continuation);
    }

    /** HttpResponse.body<T>() for such frames (call.bodyNullable(typeInfo); a.a_2.t0(response, type, this)). */
    public static Object body(io.ktor.client.statement.HttpResponse response, io.ktor.util.reflect.TypeInfo type, kotlin.coroutines.Continuation continuation) {
        return response.getCall().bodyNullable(type, continuation);
    }

    /** CoroutineWorker.doWork() for such frames (worker.f(this) in startWork's coroutine). */
    public static Object doWork(androidx.work.CoroutineWorker worker, kotlin.coroutines.Continuation continuation) {
        return worker.doWork(continuation);
    }

    /** Flow.collect(collector) for such frames (flow.d(collector, this)). */
    public static Object collect(kotlinx.coroutines.flow.Flow flow, kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        return flow.collect(collector, continuation);
    }

    /** FlowCollector.emit(value) for such frames (collector.a(value, this)). */
    public static Object emit(kotlinx.coroutines.flow.FlowCollector collector, Object value, kotlin.coroutines.Continuation continuation) {
        return collector.emit(value, continuation);
    }

    /** ReceiveChannel.receive() for such frames (channel.j(this)). */
    public static Object receive(kotlinx.coroutines.channels.ReceiveChannel channel, kotlin.coroutines.Continuation continuation) {
        return channel.receive(continuation);
    }

    /** Flow.first() for such frames (gc.m0_2.k(flow, this)). */
    public static Object first(kotlinx.coroutines.flow.Flow flow, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flow, continuation);
    }
}
