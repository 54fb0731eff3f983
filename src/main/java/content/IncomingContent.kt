package content

import app.bundle.BundleAction

/**
 * What MainActivity was started (or re-started) with: one of the pending actions of app/bundle
 * (encrypt, decrypt or verify text or files, import a key, restore a backup, ...), or none.
 * MainContent takes it as its pending action and clears it once handled.
 */
typealias IncomingContent = BundleAction?

/** Nothing came in with the intent. */
val NoIncomingContent: IncomingContent = null
