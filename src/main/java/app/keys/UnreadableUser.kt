/*
 * Marks a user that could not be read; equality and hashing use only the username, and toString
 * prints the label Unreadable.
 */
package app.keys

class UnreadableUser(val username: String) : FetchResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnreadableUser) return false
        if (this.username != other.username) return false
        return true
    }

    override fun hashCode(): Int {
        return this.username.hashCode()
    }

    override fun toString(): String {
        return "Unreadable(username=" + this.username + ")"
    }
}
