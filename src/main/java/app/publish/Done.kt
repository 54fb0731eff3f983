package app.publish

import app.keyserver.KeyResult

/** Publishing has finished with [outcome]. */
data class Done(val outcome: KeyResult) : PublishState()
