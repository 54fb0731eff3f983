package app.decrypt2

/**
 * Holder for the composite (post-quantum) key material of the view model, which makes it lazily
 * and reads nothing from it.
 */
class CompositeKeyBundle
