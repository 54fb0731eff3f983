/*
 * Pairs a PairItem with its key bytes and an optional import preview.
 */
package app.pairing2

import app.keyring3.ImportPreview
import app.pairing3.PairItem

internal class PairedItem(
    val item: PairItem,
    val keyBytes: ByteArray,
    val metadata: ImportPreview?
)
