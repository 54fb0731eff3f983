package app.keyring3

/** Whether a key can be exported as it is ([Ready]) or first needs its flagged parts repaired ([NeedsRepair]). */
sealed class KeyStatus
