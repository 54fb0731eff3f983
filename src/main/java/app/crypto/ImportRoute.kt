package app.crypto

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.keydetail.ImportContent
import app.keydetail.KeyGenViewModel
import app.screens.LocalNavController
import com.zaldavia.android.MainActivity

/**
 * The import screen (route KeyringRoute.IMPORT): ImportContent over the keyring view model, opened
 * fresh (openImportDialog); the file method picks through the hosting activity's document picker.
 * When the sheet closes (dismissed, or a key was imported) [onBack] leaves the route (by default it
 * pops the app's navigation, as appNavGraph gives no callback).
 */
@Composable
fun ImportRoute(viewModel: KeyGenViewModel, onBack: () -> Unit = LocalNavController.current.let { nav -> { nav?.popBackStack() } }) {
    val context = LocalContext.current
    val opened = remember { booleanArrayOf(false) }
    LaunchedEffect(viewModel) {
        (context as? MainActivity)?.let { activity -> viewModel.openDocument = { types, callback -> activity.openDocument(types, callback) } }
        viewModel.openImportDialog()
        opened[0] = true
    }
    val state by viewModel.state.collectAsState()
    if (opened[0] && !state.showImportSheet) {
        LaunchedEffect(Unit) { onBack() }
        return
    }
    ImportContent(state, viewModel) { viewModel.setInputMethod(it) }
}
