package scanner

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.qrscan.CameraBindTask
import app.scanner.CompleteText
import com.zaldavia.android.R
import qrcode.PublicKeyQrAssembler
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

/**
 * The import sheet's camera scanner: binds the back camera (CameraBindTask) and joins the codes
 * it decodes (one code, or the parts of a multi-part key) with a PublicKeyQrAssembler; the whole
 * key text goes to [onScanned]. Cancel calls [onDismiss].
 */
@Composable
fun QrScannerScreen(onScanned: (String) -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scanned = rememberUpdatedState(onScanned)
    // The analyzer runs on the camera executor; the key text goes to [onScanned] on the UI thread.
    val scope = rememberCoroutineScope()
    val previewView = remember { PreviewView(context) }
    DisposableEffect(lifecycleOwner) {
        val executor = Executors.newSingleThreadExecutor()
        val provider = ProcessCameraProvider.getInstance(context)
        val assembler = PublicKeyQrAssembler(true)
        CameraBindTask(provider, executor, lifecycleOwner, previewView, true) { text ->
            val page = assembler.offer(text as String)
            if (page is CompleteText) scope.launch { scanned.value(page.text) }
        }.run()
        onDispose {
            provider.get().unbindAll()
            executor.shutdown()
        }
    }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.import_qr_scan))
        AndroidView(factory = { previewView }, modifier = Modifier.fillMaxWidth().aspectRatio(1f))
        OutlinedButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.import_cancel))
        }
    }
}
