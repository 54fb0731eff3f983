package app.extras

/**
 * Mutable extras that start as a copy of another extras set.
 */
class ExtrasBundle : BaseExtras {
    /**
     * The Int argument is ignored, so this bundle starts from EmptyExtras.
     */
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int) : this(EmptyExtras)
    constructor(initialExtras: BaseExtras) : super() {
        // Copies the entries into this bundle's own map.
        map.putAll(initialExtras.map)
    }
}
