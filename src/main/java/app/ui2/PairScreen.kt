/*
 * Runs device-to-device pairing on the `pair` route and then moves one public key from the host to
 * the joiner. PairScreen keeps its state in a PairFlow and chooses a section from it: a role
 * choice first, then HostSection or the join form, then the code comparison, and finally
 * TransferSection. The network steps always happen in order. A connect or accept produces a
 * PairingSession, confirmPairing turns it into a SecureSession, and then sendKey on the host meets
 * receiveOffer and acceptItem on the joiner. Blocking calls run on Dispatchers.IO, and failures
 * end up in PairFlow.status.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.exchange.QrSizing
import app.pairing.AddSigningSubkeyContinuation
import app.pairing.PairResult
import app.pairing.PairingCrypto
import app.pairing.PairingException
import app.pairing.PairingFailure
import app.pairing.PairingProtocol
import app.pairing.PairingProtocol2
import app.pairing.PairingRole
import app.pairing.PairingSession
import app.pairing.SecureSession
import app.pairing2.PairCancelAction
import app.pairing2.PairComposables
import app.pairing2.PairEndpoint
import app.pairing2.PairingConnector
import app.pairing2.addressToString
import app.pairing2.parsePairingPayload
import app.pairing3.AnswerMessage
import app.pairing3.AnswerPayload
import app.pairing3.KeyTextSource
import app.pairing3.OfferMessage
import app.pairing3.PairItem
import app.pairing3.PairingHandshake
import app.pairing3.PairingServer
import app.scanner.KeyRingEntry
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import java.net.Inet6Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.qrscan.CameraBindTask
import java.util.concurrent.Executors

/** Where a pairing stands on this screen. */
private class PairFlow : AutoCloseable {
    /** The handshake is done: both users compare its code. */
    val attempt = mutableStateOf<PairingSession?>(null)
    /** The codes were confirmed: the sealed session that carries the keys. */
    val session = mutableStateOf<SecureSession?>(null)
    /** Joining: the item the host offers. */
    val offered = mutableStateOf<PairItem?>(null)
    /** Joining: the fingerprint of the key that came in, or "" once the offer was declined. */
    val received = mutableStateOf<String?>(null)
    /**
     * The last error or result text, shown under the current section; null hides it. The host's
     * send sets it back to null when the joiner declines.
     */
    val status = mutableStateOf<String?>(null)
    /**
     * The peer address filled in by the join or by the host's handshake. It is reused as the
     * target of a cancel and as the source passed to the key import.
     */
    var address = ""

    /**
     * Closes the sealed session when there is one, and otherwise the pending attempt's channel, so
     * whichever stage was reached gets its connection released.
     */
    override fun close() {
        session.value?.close() ?: attempt.value?.channel?.close()
    }
}

/**
 * The `pair` route: this device either hosts (a [PairingServer] listening on the local network,
 * its invite "zaldavia-pair:1?h=<addresses>&k=<key hash>" shown as a QR code for the other device to
 * scan or paste) or joins (the other device's invite scanned or pasted, [PairingConnector.connect]).
 * Once the handshake is done both ends show the same short pairing code; when the users say the
 * codes match, [confirmPairing] runs and the host offers a key, which the joiner accepts or declines.
 * Labels are the first commit's pieces (`app/pairing2/PairComposables`).
 */
@Composable
fun PairScreen(navController: NavController, screenState: Any?) {
    // Null until the user picks a role; true means host and false means join. Setting it back to
    // null (refuse) returns to the role choice.
    val hosting = remember { mutableStateOf<Boolean?>(null) }
    val flow = remember { PairFlow() }
    // The flow is remembered once, so leaving the screen closes whatever session or channel is
    // still open.
    DisposableEffect(flow) { onDispose { flow.close() } }
    val invite = remember { mutableStateOf("") }
    val scanning = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The host's server lives as long as this screen hosts: its accepted socket carries the session.
    val server = remember(hosting.value) { if (hosting.value == true) PairingServer() else null }
    DisposableEffect(server) { onDispose { server?.close() } }
    // While scanning, the camera takes the whole screen and the rest of the composable is skipped.
    // A scan fills the invite field and returns to the join form.
    if (scanning.value) {
        InviteScanner(onScanned = { invite.value = it; scanning.value = false }, onDismiss = { scanning.value = false })
        return
    }
    Column(Modifier.fillMaxSize().padding(20.dp)) {
        PairComposables.titleLambda.invoke(currentComposer, 0)
        Spacer(Modifier.height(12.dp))
        val attempt = flow.attempt.value
        val session = flow.session.value
        // The branch order matters: a confirmed session wins over a pending attempt, and both win
        // over the role-dependent sections, so a finished handshake replaces the host or join UI.
        when {
            session != null -> TransferSection(flow, session, navController)
            attempt != null -> {
                // The lambda ends in Unit so that it fits the buttons' onClick instead of
                // returning the launched Job.
                val confirm = {
                    scope.launch {
                        runCatching {
                            // Blocks on the proof exchange, so it runs on IO. If it fails, the
                            // channel is already closed and only the status text changes.
                            val confirmed = withContext(Dispatchers.IO) { confirmPairing(attempt) }
                            flow.session.value = confirmed
                            // Only the joiner waits for an offer. The host's TransferSection lists
                            // its own keys instead.
                            if (attempt.owner == PairingRole.JOINER) {
                                flow.offered.value = withContext(Dispatchers.IO) { receiveOffer(confirmed) }
                            }
                        }.onFailure { flow.status.value = it.message ?: it.toString() }
                    }
                    Unit
                }
                // Drops the attempt and returns to the role choice. The cancel to the peer goes
                // out on IO without waiting, so the UI switches at once.
                val refuse = {
                    flow.attempt.value = null
                    scope.launch(Dispatchers.IO) { PairCancelAction(PairEndpoint(attempt, flow.address), 0).invoke() }
                    hosting.value = null
                }
                Text(attempt.pairingCode, style = MaterialTheme.typography.headlineMedium)
                Spacer(Modifier.height(12.dp))
                Row {
                    Button(confirm) { PairComposables.pairStepC.invoke(this, currentComposer, 0) }
                    Spacer(Modifier.width(12.dp))
                    OutlinedButton(refuse) { PairComposables.pairStepD.invoke(this, currentComposer, 0) }
                }
                // Or the code the other device shows, typed in: the same code confirms, another refuses.
                val typed = remember { mutableStateOf("") }
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(typed.value, { typed.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                    label = { PairComposables.typedCodeLambda.invoke(currentComposer, 0) })
                // Typed and shown codes are compared on digits only. For example, "123 456" typed
                // against a shown "123-456" confirms, while any other digits refuse.
                OutlinedButton({
                    if (typed.value.filter { it.isDigit() } == attempt.pairingCode.filter { it.isDigit() }) confirm() else refuse()
                }, enabled = typed.value.isNotBlank()) { PairComposables.pairStepE.invoke(this, currentComposer, 0) }
            }
            // No role chosen yet; each button sets hosting, which recomposes into HostSection or
            // the join form.
            hosting.value == null -> Row {
                Button({ hosting.value = true }) { PairComposables.pairStepS.invoke(this, currentComposer, 0) }
                Spacer(Modifier.width(12.dp))
                OutlinedButton({ hosting.value = false }) { PairComposables.pairStepT.invoke(this, currentComposer, 0) }
            }
            server != null -> HostSection(flow, server)
            else -> {
                OutlinedTextField(
                    invite.value, { invite.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                    label = { PairComposables.joinLambda.invoke(currentComposer, 0) },
                    placeholder = { PairComposables.addressLambda.invoke(currentComposer, 0) },
                )
                Spacer(Modifier.height(12.dp))
                Row {
                    Button({
                        scope.launch {
                            runCatching {
                                // Text that does not parse as an invite fails here before any
                                // connection is tried, and the message shows as status.
                                val payload = parsePairingPayload(invite.value) ?: error("not a pairing invite")
                                val joined = withContext(Dispatchers.IO) { PairingConnector.connect(payload) }
                                // The address must be stored before the attempt is published,
                                // because setting the attempt recomposes into the code view whose
                                // refuse uses it.
                                flow.address = joined.address
                                flow.attempt.value = joined.endpoint
                            }.onFailure { flow.status.value = it.message ?: it.toString() }
                        }
                    }) { Text(stringResource(R.string.pair_connect)) }
                    Spacer(Modifier.width(12.dp))
                    OutlinedButton({ scanning.value = true }) { PairComposables.pairStepA.invoke(this, currentComposer, 0) }
                }
            }
        }
        flow.status.value?.let {
            Spacer(Modifier.height(12.dp))
            Text(it, style = MaterialTheme.typography.bodyLarge)
        }
        Spacer(Modifier.height(12.dp))
        // Leaving the route disposes the screen, which closes the flow and any server through the
        // effects above.
        OutlinedButton({ navController.popBackStack() }) { PairComposables.pairStepN.invoke(this, currentComposer, 0) }
    }
}

/** The host's side: the invite of a fresh [PairingServer] as text and QR code, until a peer has connected. */
@Composable
private fun HostSection(flow: PairFlow, server: PairingServer) {
    val clipboard = LocalClipboardManager.current
    val invite = remember(server) {
        val port = server.serverSocket.localPort
        val hosts = server.addresses.joinToString(",") {
            if (it is Inet6Address) "[" + addressToString(it) + "]:" + port else addressToString(it) + ":" + port
        }
        "zaldavia-pair:1?h=" + hosts + "&k=" +
            AddSigningSubkeyContinuation.pskEncoder.encodeToString(PairingCrypto.hash(server.sessionKey.publicKey).copyOf(16))
    }
    // The invite bytes are rendered as frame 0 of the partitioned QR at 512 pixels, once per
    // invite text.
    val qr = remember(invite) { QrSizing(KeyRingEntry.BASELINE, invite.toByteArray()).partition().render(0, 512).asImageBitmap() }
    LaunchedEffect(server) {
        runCatching {
            // Waits on IO for a peer. The handshake records the peer address in the flow and
            // yields the attempt, which switches the screen to the code comparison.
            withContext(Dispatchers.IO) {
                val handshake = PairingHandshake(server)
                flow.address = handshake.setupActivation()
                handshake.DecodeUtils()
            }
        }.onSuccess { flow.attempt.value = it }
            .onFailure { if (!server.closed) flow.status.value = it.message ?: it.toString() }
    }
    Image(qr, stringResource(R.string.pair_invite_qr_cd), Modifier.size(256.dp))
    Text(invite, style = MaterialTheme.typography.bodyMedium)
    OutlinedButton({ clipboard.setText(AnnotatedString(invite)) }) { PairComposables.pairStepY.invoke(this, currentComposer, 0) }
}

/** After the codes were confirmed: the host picks a key to send; the joiner accepts or declines what is offered. */
@Composable
private fun TransferSection(flow: PairFlow, session: SecureSession, navController: NavController) {
    val scope = rememberCoroutineScope()
    val keyring = ZaldaViaApp.instance.keyRepository
    // The role comes from the attempt, which stays set after confirmation, so host and joiner get
    // different transfer UIs over the same session.
    if (flow.attempt.value?.owner == PairingRole.HOST) {
        val keys = remember { mutableStateOf<List<PGPKeyEntity>>(emptyList()) }
        // Loads the key list once per entry into this section, and the buttons appear when it
        // arrives.
        LaunchedEffect(Unit) { keys.value = keyring.getAllKeys() }
        keys.value.forEach { key ->
            OutlinedButton({
                scope.launch {
                    flow.status.value = runCatching {
                        val bytes = keyring.getEncodedPublicKey(key.fingerprint) ?: error("no public key")
                        val result = withContext(Dispatchers.IO) { sendKey(session, key.userID, key.fingerprint, bytes) }
                        // The status becomes the joiner's error if there is one, the sent user ID
                        // on success, or null when the joiner declined (sendKey returned null). A
                        // missing public key or a protocol failure shows its message instead.
                        result?.error ?: if (result?.success == true) key.userID else null
                    }.getOrElse { it.message ?: it.toString() }
                }
            }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.pair_send) + ": " + key.userID) }
        }
        return
    }
    val received = flow.received.value
    // A non-null value means the exchange is over. A fingerprint offers viewing that key, and ""
    // (declined, or an item without a fingerprint) leaves only the done button.
    if (received != null) {
        // The key came in (view it, or be done) or the offer was declined.
        Row {
            if (received.isNotEmpty()) {
                Button({ navController.navigate("keyring/$received") }) { PairComposables.pairStepK.invoke(this, currentComposer, 0) }
                Spacer(Modifier.width(12.dp))
            }
            OutlinedButton({ navController.popBackStack() }) { PairComposables.pairStepJ.invoke(this, currentComposer, 0) }
        }
        return
    }
    val item = flow.offered.value
    // The joiner is still waiting for the offer, or an accept is running after the offer was
    // cleared.
    if (item == null) {
        Text(stringResource(R.string.pair_working))
        return
    }
    // The string is read here, inside composition, because the coroutine below cannot call
    // stringResource.
    val added = stringResource(R.string.pair_import_added)
    Text(item.name, style = MaterialTheme.typography.titleMedium)
    Row {
        Button({
            // Clearing the offer first removes the buttons, so the item cannot be accepted twice
            // while the transfer runs.
            flow.offered.value = null
            scope.launch {
                flow.status.value = runCatching {
                    acceptItem(session, item, flow.address)
                    // Set only after the import succeeded; if it fails, received stays null and
                    // the screen shows the working text with the error below.
                    flow.received.value = item.fingerprint ?: ""
                    added
                }.getOrElse { it.message ?: it.toString() }
            }
        }) { PairComposables.pairStepP.invoke(this, currentComposer, 0) }
        Spacer(Modifier.width(12.dp))
        OutlinedButton({
            flow.offered.value = null
            // Marks the decline right away. The empty accept list then tells the host it was
            // declined, and the session is closed even if that send fails.
            flow.received.value = ""
            scope.launch(Dispatchers.IO) {
                runCatching { session.sendFrame(17, SecureSession.encode(JsonObject(mapOf("accept" to JsonArray(emptyList()))))) }
                session.close()
            }
        }) { PairComposables.pairStepQ.invoke(this, currentComposer, 0) }
    }
}

/**
 * The step after both users said the codes match: each side proves the pairing key over fresh
 * nonces (the joiner first, frame 1; the host answers, frame 2, or with random bytes in frame 3 when
 * the proof is wrong), then the sealed session starts, the host sealing with the confirm key and
 * the joiner with the SAS key.
 */
internal fun confirmPairing(attempt: PairingSession): SecureSession {
    // The handshake keys are wiped on both paths: after copying them into the session, or on
    // failure.
    val channel = attempt.channel
    val keys = attempt.keys
    try {
        if (attempt.owner == PairingRole.JOINER) {
            // An error the session already holds is raised before the joiner sends anything.
            attempt.pollError(0L)?.let { throw it }
            val nonce = PairingCrypto.randomBytes(16)
            channel.write(PairingProtocol2.PDR_MAGIC)
            // Frame 1 is the joiner's 16-byte nonce followed by its HMAC under the pairing key, so
            // the frame is 48 bytes when the HMAC is 32.
            channel.send(1, nonce + PairingCrypto.hmac(keys.pairingKey, PairingProtocol2.ID_LABEL, nonce))
            val frame = attempt.awaitFrame()
            PairingSession.errorFrom(frame)?.let { throw it }
            val payload = frame.second
            // The reply must be frame 2 with exactly 48 bytes: the host nonce, then an HMAC over
            // the joiner nonce and that host nonce. Any other kind, size or tag means the users
            // confirmed different codes.
            if (frame.first != 2.toByte() || payload.size != 48 || !PairingProtocol2.constantTimeEquals(
                    PairingCrypto.hmac(keys.pairingKey, PairingProtocol2.ID_ACK_LABEL, nonce, payload.copyOfRange(0, 16)),
                    payload.copyOfRange(16, 48))) {
                throw PairingException(PairingFailure.HANDSHAKE, "the codes did not match")
            }
        } else {
            val frame = attempt.awaitFrame()
            PairingSession.errorFrom(frame)?.let { throw it }
            val payload = frame.second
            // The host checks the joiner's 48-byte proof. It sends the magic before deciding, so
            // that both outcomes look the same up to the frame kind.
            val matched = frame.first == 1.toByte() && payload.size == 48 && PairingProtocol2.constantTimeEquals(
                PairingCrypto.hmac(keys.pairingKey, PairingProtocol2.ID_LABEL, payload.copyOfRange(0, 16)), payload.copyOfRange(16, 48))
            channel.write(PairingProtocol2.PDR_MAGIC)
            if (!matched) {
                // On a mismatch the host still answers, with 48 random bytes in frame 3, and then
                // fails. The joiner rejects this because the kind is not 2.
                channel.send(3, PairingCrypto.randomBytes(48))
                throw PairingException(PairingFailure.HANDSHAKE, "the codes did not match")
            }
            val hostNonce = PairingCrypto.randomBytes(16)
            channel.send(2, hostNonce + PairingCrypto.hmac(keys.pairingKey, PairingProtocol2.ID_ACK_LABEL, payload.copyOfRange(0, 16), hostNonce))
        }
        val host = attempt.owner == PairingRole.HOST
        // The two keys are swapped between roles, so the host's first key is the joiner's second
        // and the reverse. They are copied because the wipe below clears the originals.
        val session = SecureSession(attempt.owner, channel, (if (host) keys.confirmKey else keys.sasKey).copyOf(),
            (if (host) keys.sasKey else keys.confirmKey).copyOf())
        keys.wipe()
        return session
    } catch (e: Exception) {
        keys.wipe()
        channel.close()
        // Any failure, including a thrown PairingException, is closed off and passed through
        // toPairingError, so callers see one error type.
        throw PairingProtocol.toPairingError(e)
    }
}

/**
 * The host offers a public key ([name], [fingerprint]) as item 1 (message 16, the items the first commit's offer carries), sends
 * its bytes (message 33) when the joiner's answer (message 17) accepts it, and returns the joiner's
 * result (message 48); null when it was declined.
 */
internal fun sendKey(session: SecureSession, name: String, fingerprint: String, bytes: ByteArray): PairResult? {
    // Always a single item with id 1. The joiner's accept list is checked for that id below.
    val item = mapOf("id" to JsonPrimitive(1), "kind" to JsonPrimitive("public-key"), "name" to JsonPrimitive(name),
        "fingerprint" to JsonPrimitive(fingerprint), "size" to JsonPrimitive(bytes.size))
    session.sendFrame(16, SecureSession.encode(JsonObject(mapOf("items" to JsonArray(listOf(JsonObject(item)))))))
    val (kind, answer) = session.receiveFrame()
    if (kind != 17.toByte()) session.failWith("unexpected message")
    val reply = AnswerMessage(AnswerPayload(session.parseMessage(answer) { it["accept"]!!.jsonArray.map { id -> id.jsonPrimitive.int } }))
    // An accept list without 1 (for example the empty list a decline sends) means declined: null,
    // and no bytes are sent.
    if (1 !in reply.answer.accept) return null
    session.sendFrame(33, bytes)
    val (resultKind, result) = session.receiveFrame()
    // The result's error may be absent, but missing id or ok fields fail through the non-null
    // assertions.
    if (resultKind != 48.toByte()) session.failWith("unexpected message")
    return session.parseMessage(result) {
        PairResult(it["error"]?.jsonPrimitive?.contentOrNull, it["id"]!!.jsonPrimitive.int, it["ok"]!!.jsonPrimitive.boolean)
    }
}

/** The joiner waits for the host's offer (message 16) and returns its first item. */
internal fun receiveOffer(session: SecureSession): PairItem {
    val (kind, body) = session.receiveFrame()
    if (kind != 16.toByte()) session.failWith("unexpected message")
    val offer = OfferMessage(KeyTextSource(session.parseMessage(body) { offer ->
        offer["items"]!!.jsonArray.map { element ->
            val item = element.jsonObject
            // A missing name becomes "" and a missing fingerprint null. A missing id, kind or size
            // fails the parse through the non-null assertions.
            PairItem(item["id"]!!.jsonPrimitive.int, item["kind"]!!.jsonPrimitive.content, item["name"]?.jsonPrimitive?.contentOrNull ?: "",
                item["fingerprint"]?.jsonPrimitive?.contentOrNull, item["size"]!!.jsonPrimitive.long)
        }
    }))
    // Only the first offered item is used; an empty items list makes first() throw.
    return offer.offer.items.first()
}

/** The joiner accepts [item]: answers, receives its bytes, checks and imports them, and reports the result to the host. */
internal suspend fun acceptItem(session: SecureSession, item: PairItem, source: String) {
    val bytes = withContext(Dispatchers.IO) {
        // Accepts by echoing the item's id, then expects the key bytes as message 33.
        session.sendFrame(17, SecureSession.encode(JsonObject(mapOf("accept" to JsonArray(listOf(JsonPrimitive(item.id)))))))
        val (kind, bytes) = session.receiveFrame()
        if (kind != 33.toByte()) session.failWith("unexpected message")
        bytes
    }
    // The item id is recorded under the session lock before the import starts.
    synchronized(session.lock) { session.owedIds.add(item.id.toString()) }
    // The import failure is caught so that the host always gets a result (error text, id and
    // success flag) before it is rethrown to the caller.
    val imported = runCatching { PairingConnector(ZaldaViaApp.instance.keyRepository).transferKey(item, bytes, source) }
    withContext(Dispatchers.IO) { session.respond(PairResult(imported.exceptionOrNull()?.message, item.id, imported.isSuccess)) }
    imported.getOrThrow()
}

/** The camera (CameraBindTask, the scanner's binding) until it sees a pairing invite, which goes to [onScanned]. */
@Composable
private fun InviteScanner(onScanned: (String) -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The camera callback is bound once per lifecycle owner, so it reads the latest onScanned
    // through this state.
    val scanned = rememberUpdatedState(onScanned)
    val previewView = remember { PreviewView(context) }
    DisposableEffect(lifecycleOwner) {
        val executor = Executors.newSingleThreadExecutor()
        val provider = ProcessCameraProvider.getInstance(context)
        CameraBindTask(provider, executor, lifecycleOwner, previewView, true) { text ->
            if (parsePairingPayload(text as String) != null) scanned.value(text)
        }.run()
        // Leaving the scanner unbinds every camera use case and stops the analysis executor.
        onDispose {
            provider.get().unbindAll()
            executor.shutdown()
        }
    }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        PairComposables.joinLambda.invoke(currentComposer, 0)
        Spacer(Modifier.height(12.dp))
        AndroidView(factory = { previewView }, modifier = Modifier.fillMaxWidth().aspectRatio(1f))
        OutlinedButton(onDismiss, Modifier.fillMaxWidth()) { PairComposables.pairStepF.invoke(this, currentComposer, 0) }
    }
}
