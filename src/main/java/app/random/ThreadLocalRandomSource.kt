/*
 * Gives RandomBase the calling thread's ThreadLocalRandom, looked up again on every access.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import app.platform.RandomBase

internal class ThreadLocalRandomSource : RandomBase() {
    override val random: Random get() = ThreadLocalRandom.current()
}
