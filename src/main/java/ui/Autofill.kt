package ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.onAutofillText
import androidx.compose.ui.semantics.semantics

/** Marks a field as a password for the autofill service and hands a filled value to [onFill]. */
fun Modifier.autofill(onFill: (String) -> Unit): Modifier = semantics {
    contentType = ContentType.Password
    onAutofillText { text ->
        onFill(text.text)
        true
    }
}
