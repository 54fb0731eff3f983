package app.decrypt2

/** Output of a bundle: one package, or one output per file. */
enum class BundleOutputMode { PACKAGE, EACH_FILE }
