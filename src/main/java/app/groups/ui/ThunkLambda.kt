package app.groups.ui

/**
 * Click handler that passes [key] to [block]; [kind] tells which row type created it.
 */
internal class ThunkLambda(
    val kind: Int,
    val key: String,
    val block: Function1<String, Unit>
) : Function0<Unit> {
    override fun invoke(): Unit {
        // kind is not read here, and every instance forwards key unchanged.
        block(key)
        return Unit
    }
}
