/*
 * Handles a single callback argument for one of two jobs chosen by mode. In mode 0 it writes text
 * as UTF-8 bytes to the given Uri and reports the outcome as a string. In mode 1 it unwraps a
 * Result, parsing a success and turning a failure into a ResultError. Both jobs publish by
 * assigning resultState.value, which the screen observes.
 */
package app.pgp.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.zaldavia.android.R
import decrypted.DecryptedBytes
import errors.ErrorMessages
import parsing.ContentParser
import results.ResultError
import results.ResultSuccess

/**
 * Mode 0 writes [text] to the document picked by the user and reports the outcome;
 * mode 1 turns a decryption result into a shown content or an error message.
 */
class NoteSaver private constructor(
    val mode: Int,
    val resultState: MutableState<Any?>,
    val context: Context,
    val text: String
) : (Any?) -> Any? {

    constructor(resultState: MutableState<Any?>, context: Context, text: String) : this(1, resultState, context, text)

    constructor(context: Context, text: String, resultState: MutableState<Any?>) : this(0, resultState, context, text)

    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                // A null Uri writes nothing and leaves resultState unchanged.
                val uri = arg as Uri?
                if (uri == null) return Unit
                try {
                    // use closes the stream even if writing throws; a null stream makes error
                    // throw IllegalStateException, which the catch below reports as a failed save.
                    context.contentResolver.openOutputStream(uri)?.use {
                        it.write(text.toByteArray(Charsets.UTF_8))
                        it.flush()
                    } ?: error("No output stream")
                    resultState.value = context.getString(R.string.result_save_saved_note)
                } catch (e: Exception) {
                    resultState.value = context.getString(R.string.result_save_failed_note)
                }
            }
            else -> {
                val result = arg as Result<*>
                if (result.isSuccess) {
                    // A success value must be DecryptedBytes; its bytes are decoded as UTF-8
                    // before parsing.
                    val bytes = (result.getOrNull() as DecryptedBytes).bytes
                    val content = ContentParser.parse(String(bytes, Charsets.UTF_8))
                    resultState.value = ResultSuccess(content)
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    // fall back to the given text when the error has no readable message
                    val message = ErrorMessages.messageFor(context, error.message)
                    resultState.value = ResultError(message ?: text)
                }
            }
        }
        return Unit
    }
}
