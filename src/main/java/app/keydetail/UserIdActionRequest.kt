package app.keydetail

/** A requested action of [kind] on the user ID [userId]. */
data class UserIdActionRequest(val userId: String, val kind: UserIdAction)
