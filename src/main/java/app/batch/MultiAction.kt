/*
 * Builds the closures that screens hand to Compose and to the save code. One is a cancellable
 * stream copier, shaped as the `write` argument of `SafeSave.startSaveStream`. One is a text-input
 * handler that keeps screen state and the activity in step. One picks an exchange source and then
 * navigates. One is a disposable effect that mirrors an owner's lifecycle state. Each closure only
 * captures its arguments and acts when it is invoked.
 */
package app.batch

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.exchange.ExchangeSource
import app.exchange.ExchangeViewModel
import app.importer.ImportMethod
import app.navigation.ScreenNavigator
import app.screens.Destination
import com.zaldavia.android.provider.ProviderCardOpActivity
import java.io.InputStream
import java.io.OutputStream

/* Copies input to out in 64 KiB chunks, checking isCancelled before every read. */
internal fun copyStream(out: OutputStream, input: InputStream, isCancelled: () -> Boolean) {
    val buffer = ByteArray(65536)
    // The loop ends normally only on end of stream, so leaving it means isCancelled returned true.
    while (!isCancelled()) {
        val read = input.read(buffer)
        if (read < 0) {
            return
        }
        // A zero-byte read writes nothing and loops to check cancellation again.
        if (read > 0) {
            out.write(buffer, 0, read)
        }
    }
    throw SaveCancelledException()
}

internal fun streamWriter(input: InputStream, isCancelled: () -> Boolean): (OutputStream) -> Unit =
    { out -> copyStream(out, input, isCancelled) }

internal fun inputChangeHandler(
    state: MutableState<String>,
    activity: ProviderCardOpActivity
): (String) -> Unit = {
    state.value = it
    activity.enteredText = it
    activity.errorMessage.value = null
}

internal fun importMethodHandler(
    viewModel: ExchangeViewModel,
    navigator: ScreenNavigator
): (ImportMethod) -> Unit = { method ->
    viewModel.selectSource(if (method == ImportMethod.QR_CODE) ExchangeSource.SCAN_KEY else ExchangeSource.KEY_SERVER)
    navigator.navigate(Destination.KEY_IMPORT.route) { navigator.popBackStack() }
}

internal fun lifecycleStateEffect(
    owner: LifecycleOwner,
    state: MutableState<Lifecycle.State>
): DisposableEffectScope.() -> DisposableEffectResult = {
    val observer = LifecycleEventObserver { _, _ -> state.value = owner.lifecycle.currentState }
    owner.lifecycle.addObserver(observer)
    onDispose { owner.lifecycle.removeObserver(observer) }
}
