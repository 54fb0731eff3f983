package app.pairing3

/** The items an offer carries (`{"items": [{id, kind, name, fingerprint, size}, ...]}`). */
data class KeyTextSource(val items: List<PairItem>)
