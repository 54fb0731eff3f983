package app.keydetail

/** What BiometricManager.canAuthenticate answers, as the screens use it. */
enum class BiometricStatus {
    Available,
    NoneEnrolled,
    Unavailable,
    Unknown,
}
