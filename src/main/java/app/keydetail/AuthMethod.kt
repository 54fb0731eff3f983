package app.keydetail

/**
 * Where an imported key comes from. The order is the order of the method chips on the import
 * screen (ImportMethodLabel reads the ordinal): paste, file, QR code, key server, URL, GitHub.
 */
enum class AuthMethod {
    PASTE,
    FILE,
    QR_CODE,
    KEY_SERVER,
    URL,
    GITHUB,
}

/** The import screen's name for [AuthMethod]. */
typealias ImportMethod = AuthMethod
