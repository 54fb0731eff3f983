package app.batchsave

internal class RangeCallback(
    val store: ProgressTask,
    val base: kotlin.jvm.internal.Ref.LongRef,
    val length: Long
) : (Long) -> Unit {
    override fun invoke(bytesRead: Long) {
        // Progress counts from base.a rather than zero.
        val p = RunningProgress(
            bytes = base.element + bytesRead,
            total = length
        )
        store.setState(p)
    }
}
