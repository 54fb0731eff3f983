/*
 * Hosts the Compose main screen and links it to system services: document pickers, runtime
 * permissions, a USB card reader and NFC reader mode. Each request stores its callback in a field
 * before it launches, and the matching result handler clears that field before invoking it, so
 * each callback runs at most once. launchPending stays true while a picker or NFC scan is
 * outstanding. The USB monitor is created lazily, registered in onCreate and unregistered in
 * onDestroy. Launch and new intents are parsed into intentState for the screen to read.
 */
package com.zaldavia.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import android.Manifest
import callbacks.Callback
import app.openpgp.card.CardLinkAvailability
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.Transport
import content.IncomingContent
import content.NoIncomingContent
import documents.CreateDocumentLauncher
import app.intake.IncomingContentParser
import androidx.fragment.app.FragmentActivity
import nfc.NfcReaderSession
import app.usb.UsbDeviceMonitor
import app.usb.UsbExecutor
import app.screens.MainActivityAction
import app.screens.MainScreenContent

class MainActivity : FragmentActivity(), Callback {

    /**
     * This holds only one pending callback, so a second openDocument before the result arrives
     * replaces the first, and the first is never called.
     */
    var documentCallback: ((Uri?) -> Unit)? = null
    var documentsCallback: ((List<Uri>) -> Unit)? = null
    var multiDocumentCallback: ((List<Uri>) -> Unit)? = null
    var fileCallback: ((Uri?) -> Unit)? = null
    /**
     * Compose state, so replacing it in onCreate or onNewIntent recomposes whatever screen reads
     * it.
     */
    val intentState: MutableState<IncomingContent> = mutableStateOf(NoIncomingContent)
    val selectedState: MutableState<ByteArray?> = mutableStateOf(null)
    var permissionCallback: ((Boolean) -> Unit)? = null
    /**
     * Lazy, so the first getReader call builds the monitor; onCreate's register call is that first
     * call.
     */
    internal val readerDelegate: Lazy<UsbDeviceMonitor> = lazy { UsbDeviceMonitor(this, MainActivityAction(this, 1)) }
    var nfcSession: NfcReaderSession? = null
    /**
     * The onStatus value of whichever caller started the current NFC scan; stopNfcScan compares
     * against it by reference.
     */
    var nfcToken: Any? = null
    /**
     * Set before each launch and cleared on failure, on result or on stop; the document launcher
     * also writes it through the lambda below.
     */
    @JvmField var launchPending = false
    val createDocumentLauncher = CreateDocumentLauncher(REQUEST_CREATE_DOCUMENT) { launchPending = it }

    fun requestPermission(permission: String, callback: (Boolean) -> Unit) {
        // When the permission is already granted the callback runs at once and no prompt appears;
        // otherwise it waits for onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.invoke(true)
            return
        }
        permissionCallback = callback
        ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_PERMISSION_GENERIC)
    }

    fun openDocument(mimeTypes: Array<String>, callback: (Uri?) -> Unit) {
        documentCallback = callback
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = if (mimeTypes.size == 1) mimeTypes[0] else "*/*"
            if (mimeTypes.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        try {
            launchPending = true
            startActivityForResult(intent, REQUEST_OPEN_DOCUMENT)
        } catch (e: ActivityNotFoundException) {
            launchPending = false
            documentCallback = null
            callback.invoke(null)
        }
    }

    fun openDocuments(mimeTypes: Array<String>, callback: (List<Uri>) -> Unit) {
        documentsCallback = callback
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = if (mimeTypes.size == 1) mimeTypes[0] else "*/*"
            if (mimeTypes.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        try {
            launchPending = true
            startActivityForResult(intent, REQUEST_OPEN_DOCUMENTS)
        } catch (e: ActivityNotFoundException) {
            launchPending = false
            documentsCallback = null
            // The failure is reported as an empty list rather than null, matching the result path.
            callback.invoke(emptyList())
        }
    }

    fun connectUsbDevice() {
        val device = getReader().findDevice()
        // Permission is asked only when a device is present and not yet allowed, and the answer is
        // ignored here.
        if (device != null && !getReader().hasPermission(device)) {
            getReader().requestPermission(device) { }
        }
    }

    fun startNfcScan(callback: (OpenPgpCard) -> Any?, onStatus: Any?, errorCallback: (Result<Any?>) -> Unit): Boolean {
        // When USB is preferred and both the UsbManager and a device exist, the card work goes to
        // the USB worker and returns true with no NFC session; otherwise it falls back to NFC.
        if (getReaderState().preferredTransport() == Transport.USB) {
            val usbManager = getSystemService(UsbManager::class.java)
            val device = getReader().findDevice()
            if (usbManager != null && device != null) {
                UsbExecutor.postToWorker(usbManager, device, callback, errorCallback)
                return true
            }
        }
        val adapter = NfcReaderSession(this)
        nfcSession = adapter
        nfcToken = onStatus
        val started = adapter.start(callback, errorCallback, 0L, null)
        // On a failed start the stored session and token are dropped so that stopNfcScan has
        // nothing stale to stop.
        if (!started) {
            nfcSession = null
            nfcToken = null
        }
        if (started) {
            launchPending = true
        }
        return started
    }

    fun stopNfcScan(onStatus: Any?) {
        // A null onStatus stops unconditionally; a non-null one stops only if it is the same
        // object that started the current scan, so a leaving screen cannot stop a newer scan.
        if (onStatus != null && onStatus !== nfcToken) return
        nfcSession?.let { it.adapter?.disableReaderMode(it.activity) }
        nfcSession = null
        nfcToken = null
        launchPending = false
    }

    /** A card screen leaves (its DisposableEffect ends): the NFC scan it started for [payload] stops. */
    fun handlePayload(payload: Any?) = stopNfcScan(payload)

    override fun createDocument(suggestedName: String, callback: (Uri?) -> Unit) {
        createDocumentLauncher.launch(this, suggestedName, callback)
    }

    internal fun getReader(): UsbDeviceMonitor = readerDelegate.value

    /**
     * Tells the monitor whether the device has an NFC adapter and whether that adapter is on.
     */
    fun getReaderState(): CardLinkAvailability {
        return getReader().buildStatus(
            NfcAdapter.getDefaultAdapter(this) != null,
            NfcAdapter.getDefaultAdapter(this)?.isEnabled == true,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Registered before connectUsbDevice so the monitor is listening when the permission
        // prompt is answered.
        getReader().register()

        connectUsbDevice()

        // The notification permission is a runtime request only from API 33 onward; its result is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(Manifest.permission.POST_NOTIFICATIONS) { }
        }
        intentState.value = IncomingContentParser.resolveIncomingIntent(intent, contentResolver)
        setContent { MainScreenContent(1, this).Content() }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the monitor stops listening while the activity is
        // still valid.
        getReader().unregister()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intentState.value = IncomingContentParser.resolveIncomingIntent(intent, contentResolver)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch copies its callback and clears the field before invoking it, so the callback
        // can start a new request of the same kind without that request's callback being wiped.
        when (requestCode) {
            REQUEST_OPEN_DOCUMENT -> {
                launchPending = false
                // A cancelled pick, or a result without data, gives null.
                val uri = if (resultCode == RESULT_OK) data?.data else null
                val callback = documentCallback
                documentCallback = null
                callback?.invoke(uri)
            }
            REQUEST_CREATE_DOCUMENT -> {
                // The create-document launcher handles its own callback and resets launchPending
                // through its lambda.
                createDocumentLauncher.onResult(requestCode, resultCode, data)
            }
            REQUEST_OPEN_DOCUMENTS -> {
                launchPending = false
                val uris = mutableListOf<Uri>()
                if (resultCode == RESULT_OK) {
                    // With several items picked the URIs arrive in clipData, and a single pick may
                    // come only in data; items without a URI are skipped, so picking three files
                    // yields a list of three.
                    val clip = data?.clipData
                    if (clip != null) {
                        for (i in 0 until clip.itemCount) {
                            clip.getItemAt(i)?.uri?.let { uris.add(it) }
                        }
                    } else {
                        data?.data?.let { uris.add(it) }
                    }
                }
                val callback = documentsCallback
                documentsCallback = null
                callback?.invoke(uris)
            }
            REQUEST_OPEN_MULTIPLE_DOCUMENTS -> {
                launchPending = false
                val uris = mutableListOf<Uri>()
                if (resultCode == RESULT_OK) {
                    val clip = data?.clipData
                    if (clip != null) {
                        for (i in 0 until clip.itemCount) {
                            clip.getItemAt(i)?.uri?.let { uris.add(it) }
                        }
                    } else {
                        data?.data?.let { uris.add(it) }
                    }
                }
                val callback = multiDocumentCallback
                multiDocumentCallback = null
                callback?.invoke(uris)
            }
            REQUEST_OPEN_FILE -> {
                launchPending = false
                val uri = if (resultCode == RESULT_OK) data?.data else null
                val callback = fileCallback
                fileCallback = null
                callback?.invoke(uri)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_GENERIC) {
            // An empty result array, as when the prompt is interrupted, counts as not granted, and
            // only the first entry is checked.
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            val callback = permissionCallback
            permissionCallback = null
            callback?.invoke(granted)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
        /**
         * Distinct request codes let onActivityResult and onRequestPermissionsResult route each
         * result to the right callback.
         */
        private const val REQUEST_PERMISSION_GENERIC = 1001
        private const val REQUEST_OPEN_DOCUMENT = 1002
        private const val REQUEST_CREATE_DOCUMENT = 1003
        private const val REQUEST_OPEN_DOCUMENTS = 1004
        private const val REQUEST_OPEN_MULTIPLE_DOCUMENTS = 1005
        private const val REQUEST_OPEN_FILE = 1006
    }
}
