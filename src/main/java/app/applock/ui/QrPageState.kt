/*
 * Tracks QR paging: a Bucket built from the renderer's text count, and a selected index starting
 * at 0.
 */
package app.applock.ui

import androidx.compose.runtime.mutableIntStateOf
import app.scanner.Bucket
import app.scanner.QrRenderer

class QrPageState(store: QrRenderer) {
    val pages = Bucket(store.texts.size)
    val selectedIndex = mutableIntStateOf(0)
}
