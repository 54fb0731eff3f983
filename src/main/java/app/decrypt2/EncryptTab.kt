package app.decrypt2

/**
 * The modes of the Encrypt tab, in the order the mode selector shows them; the view model
 * branches on the ordinal (0 text, 2 file, 5 bundle).
 */
enum class EncryptTab { TEXT, SIGN, FILE, SIGN_FILE, PASSWORD, BUNDLE }
