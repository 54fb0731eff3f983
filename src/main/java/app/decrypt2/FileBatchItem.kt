package app.decrypt2

import app.pgp.CardInfo
import java.io.File

/**
 * Only the input name and size are required. Status starts as PendingItem, and every
 * other field starts as null.
 */
data class FileBatchItem(
    val inputName: String?,
    val inputSize: Long,
    val outputName: String? = null,
    val outputFile: File? = null,
    val status: BatchItemStatus = PendingItem,
    val verification: CardInfo? = null,
    val savedAs: String? = null,
    val saveError: String? = null,
) {
    fun markDone(): FileBatchItem = copy(status = BatchItemDone)

    fun markSaved(): FileBatchItem = copy(savedAs = outputName ?: outputFile?.name, saveError = null)
}

typealias BatchItem = FileBatchItem
