package app.biometrics

/** What BiometricManager answers for the lock screen: the keydetail screens' [app.keydetail.BiometricStatus]. */
typealias BiometricAvailability = app.keydetail.BiometricStatus
