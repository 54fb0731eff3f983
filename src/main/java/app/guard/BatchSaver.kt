package app.guard

import app.keyserver.KeyServer

/** Order in which keyservers are asked: first-party servers first, otherwise the stored order. */
class BatchSaver : Comparator<KeyServer> {
    override fun compare(a: KeyServer, b: KeyServer): Int = b.isFirstParty.compareTo(a.isFirstParty)
}
