package app.obleza

internal class KeySetFilter(
    private val mode: Int,
    private val allowed: Set<String>,
) : (String) -> Boolean {
    /**
     * Modes 0 and 1 test plain membership. For "A/x>B" with allowed {A}, other modes return true
     * because B is missing.
     */
    override fun invoke(keyId: String): Boolean {
        return when (mode) {
            0 -> keyId in allowed
            1 -> keyId in allowed
            // True when some ">"-separated segment, cut at its first "/", is not in the set.
            else -> keyId.split('>').any { segment ->
                segment.substringBefore('/') !in allowed
            }
        }
    }
}
