package app.reader

import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * State of one NFC reader-mode session: [inUse] is set by the first tag handled, [handler] is the
 * main-thread handler results are posted through.
 */
class NfcReaderState(val inUse: AtomicBoolean, val handler: Handler)
