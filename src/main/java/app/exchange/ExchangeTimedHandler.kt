package app.exchange

import app.keydetail.KeyringViewModel

import app.scanner.ScanTiming

// Forwards scanned text together with its timing to the keyring view model.
class ExchangeTimedHandler(val viewModel: KeyringViewModel, val id: Int) : (String, ScanTiming) -> Unit {
    override fun invoke(text: String, timing: ScanTiming) {
        // Both branches make the same call, so id does not change the behaviour.
        when (id) {
            0 -> viewModel.onScanned(text, timing)
            else -> viewModel.onScanned(text, timing)
        }
    }
}
