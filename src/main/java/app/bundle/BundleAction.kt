package app.bundle

/**
 * What an incoming intent asked the app to do (encrypt or decrypt text or files, verify, import
 * a key, restore a backup, choose or bundle shared files), kept until the main screen acts on it.
 */
abstract class BundleAction
