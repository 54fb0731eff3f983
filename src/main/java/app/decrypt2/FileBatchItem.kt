package app.decrypt2

import app.cardui.CardScreenKt
import app.pgp.CardInfo
import java.io.File

/**
 * Only the input name and size are required. Status starts as PassphraseItem.pending, and every
 * other field starts as null.
 */
internal data class FileBatchItem(
    val inputName: String,
    val inputSize: Long,
    val outputName: String? = null,
    val output: File? = null,
    val status: CardScreenKt = PassphraseItem.pending,
    val verification: CardInfo? = null,
    val savedAs: String? = null,
    val saveError: String? = null,
)
