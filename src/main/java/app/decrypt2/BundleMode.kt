package app.decrypt2

/** A bundle is one encrypted package of note and attachments, or each file encrypted on its own. */
enum class BundleMode { BUNDLE, EACH_FILE }
