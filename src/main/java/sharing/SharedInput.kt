package sharing

/** The shared file the share target hands on (IntentLauncher, SignSharedInputTask). */
typealias SharedInput = app.shareinput.SharedInput.File
