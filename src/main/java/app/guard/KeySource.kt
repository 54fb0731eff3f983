package app.guard

/** Where a looked-up key came from. */
enum class KeySource { WKD_ADVANCED, WKD_DIRECT, KEYSERVER, HAGRID }
