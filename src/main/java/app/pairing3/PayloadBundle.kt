/*
 * Holds items, a map from key to payload and an optional title, exposed through read-only types.
 */
package app.pairing3

class PayloadBundle(
		items: ArrayList<Any?>,
		payloads: HashMap<Any?, ByteArray?>,
		val title: String?
) {
	val items: List<Any?> = items
	val payloads: Map<Any?, ByteArray?> = payloads
}
