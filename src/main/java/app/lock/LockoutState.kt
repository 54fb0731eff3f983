package app.lock

/** Outcome of a wrong PIN: counted ([WrongAttempt]), refused while throttled ([Throttled]) or the wipe limit reached ([WipeLimit]). */
abstract class LockoutState
