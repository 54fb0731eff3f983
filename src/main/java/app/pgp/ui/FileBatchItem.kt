/*
 * An immutable record of one batch file: input name and size, and optional output, verification
 * and save results. Status starts as PendingState.instance.
 */
package app.pgp.ui

import g6.CertifierLookup
import app.pgp.FileRequest
import java.io.File

data class FileBatchItem(
    val inputName: String,
    val inputSize: Long,
    val outputName: String? = null,
    val output: File? = null,
    val status: CertifierLookup = PendingState.instance,
    val verification: FileRequest? = null,
    val savedAs: String? = null,
    val saveError: String? = null,
)
