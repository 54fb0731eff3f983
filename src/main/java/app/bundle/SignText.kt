package app.bundle

/** Text the share target hands on to be signed (the Encrypt tab's sign mode). */
data class SignText(val text: String) : BundleAction()
