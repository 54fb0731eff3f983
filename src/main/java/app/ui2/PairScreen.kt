package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.pairing.AddSigningSubkeyContinuation
import app.pairing.PairingCrypto
import app.pairing2.PairingConnector
import app.pairing2.addressToString
import app.pairing2.parsePairingPayload
import app.pairing3.PairingHandshake
import app.pairing3.PairingServer
import com.zaldavia.android.R
import java.net.Inet6Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The `pair` route: this device either hosts (a [PairingServer] listening on the local network,
 * its invite "zaldavia-pair:1?h=<addresses>&k=<key hash>" shown for the other device to scan or
 * paste) or joins (the other device's invite pasted, [PairingConnector.connect]). Once the
 * handshake is done both ends show the same short pairing code for the users to compare.
 */
@Composable
fun PairScreen(navController: NavController, screenState: Any?) {
    val hosting = remember { mutableStateOf<Boolean?>(null) }
    val status = remember { mutableStateOf<String?>(null) }
    val invite = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize().padding(20.dp)) {
        Text(stringResource(R.string.pair_menu), style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(12.dp))
        when (hosting.value) {
            null -> Row {
                Button({ hosting.value = true }) { Text(stringResource(R.string.pair_host)) }
                Spacer(Modifier.width(12.dp))
                OutlinedButton({ hosting.value = false }) { Text(stringResource(R.string.pair_join)) }
            }
            true -> HostSection(status)
            false -> {
                OutlinedTextField(invite.value, { invite.value = it }, Modifier.fillMaxWidth(), singleLine = true)
                Spacer(Modifier.height(12.dp))
                Button({
                    scope.launch {
                        status.value = runCatching {
                            val payload = parsePairingPayload(invite.value) ?: error("not a pairing invite")
                            withContext(Dispatchers.IO) { PairingConnector.connect(payload) }.endpoint.pairingCode
                        }.getOrElse { it.message ?: it.toString() }
                    }
                }) { Text(stringResource(R.string.pair_connect)) }
            }
        }
        status.value?.let {
            Spacer(Modifier.height(12.dp))
            Text(it, style = MaterialTheme.typography.headlineMedium)
        }
        Spacer(Modifier.height(12.dp))
        OutlinedButton({ navController.popBackStack() }) { Text(stringResource(R.string.pair_close)) }
    }
}

/** The host's side: the invite of a fresh [PairingServer], then the pairing code once a peer has connected. */
@Composable
private fun HostSection(status: androidx.compose.runtime.MutableState<String?>) {
    val server = remember { PairingServer() }
    DisposableEffect(server) { onDispose { server.close() } }
    val invite = remember(server) {
        val port = server.serverSocket.localPort
        val hosts = server.addresses.joinToString(",") {
            if (it is Inet6Address) "[" + addressToString(it) + "]:" + port else addressToString(it) + ":" + port
        }
        "zaldavia-pair:1?h=" + hosts + "&k=" +
            AddSigningSubkeyContinuation.pskEncoder.encodeToString(PairingCrypto.hash(server.sessionKey.publicKey).copyOf(16))
    }
    LaunchedEffect(server) {
        status.value = runCatching {
            withContext(Dispatchers.IO) {
                val handshake = PairingHandshake(server)
                handshake.setupActivation()
                handshake.DecodeUtils().pairingCode
            }
        }.getOrElse { if (server.closed) null else it.message ?: it.toString() }
    }
    Text(invite, style = MaterialTheme.typography.bodyMedium)
}
