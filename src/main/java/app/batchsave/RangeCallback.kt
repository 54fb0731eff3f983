/*
 * Turns each bytesRead into a RunningProgress of base.a plus bytesRead over length, then sets it
 * on store.
 */
package app.batchsave

internal class RangeCallback(
    val store: ProgressTask,
    val base: kotlin.jvm.internal.v_2,
    val length: Long
) : (Long) -> Unit {
    override fun invoke(bytesRead: Long) {
        val p = RunningProgress(
            base.a + bytesRead,
            length
        )
        store.setState(p)
    }
}
