/*
 * Groups a file item, its raw bytes and an optional import preview.
 */
package app.pairing3

import app.pairing.FileItem
import app.keys3.ImportPreview

class PairingRecord(
    val item: FileItem,
    val bytes: ByteArray,
    val identity: ImportPreview?,
)
