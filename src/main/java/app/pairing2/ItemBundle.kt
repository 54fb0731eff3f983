/*
 * Export items with keyed byte payloads, an optional label and a version.
 */
package app.pairing2

internal class ItemBundle(
    val items: List<ExportItem>,
    val payloads: Map<String, ByteArray>,
    val label: String?,
    val version: Int
)
