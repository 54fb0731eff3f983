package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.decrypt2.DecryptViewModel
import app.details.KeyDetailContent
import app.flow.ContactLookup
import app.keydetail.KeyDetailViewModel
import app.keyring.KeyStore2
import com.zaldavia.android.ZaldaViaApp
import contacts.ContactDirectoryPort
import repository.KeyDetailDataRepository

/**
 * The key detail as appNavGraph declares it (route keyring/{fingerprint}): the key detail screen
 * (app/details KeyDetailContent) over its view model on the app's key repository, which reads and
 * edits the key itself ([keyStore] and [keyringRepository] are not needed for that). Back, and the
 * close once the key went to the recycle bin, go to [onBack]; the content offers no recipient picks.
 */
@Composable
fun KeyDetailScreen(fingerprint: String, keyStore: KeyStore2, keyringRepository: DecryptViewModel, onBack: () -> Unit) {
    val app = LocalContext.current.applicationContext as ZaldaViaApp
    val detailVm = viewModel { KeyDetailViewModel(KeyDetailDataRepository(app.keyRepository), ContactDirectoryPort(ContactLookup(app))) }
    KeyDetailContent(fingerprint, detailVm, onBack, onBack, {}, {})
}
