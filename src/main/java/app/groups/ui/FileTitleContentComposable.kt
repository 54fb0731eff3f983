package app.groups.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.keyring2.GroupValidationError

/**
 * The group name field's error line (KeyServerInputContent's supporting text): the composable whose
 * body is the first commit's [FileTitleContent] lambda.
 */
@Composable
fun FileTitleContent(error: GroupValidationError) {
    FileTitleContent(error, 0).invoke(currentComposer, 0)
}
