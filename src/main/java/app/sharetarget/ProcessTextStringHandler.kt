/*
 * Looks up a string through owner's keyRepository. Indices 0 and 2 call findKey, and every other
 * index calls findKeyRing.
 */
package app.sharetarget

internal class ProcessTextStringHandler(
    private val owner: ComposeViewModel,
    private val index: Int,
) : (String) -> Any? {
    override fun invoke(p1: String): Any? =
        when (index) {
            0 -> owner.keyRepository.findKey(p1)
            1 -> owner.keyRepository.findKeyRing(p1)
            2 -> owner.keyRepository.findKey(p1)
            else -> owner.keyRepository.findKeyRing(p1)
        }
}
