package app.keyserver

/** Whether a key is on a keyserver, such as [Published] with the addresses it is found under. */
abstract class KeyStatus
