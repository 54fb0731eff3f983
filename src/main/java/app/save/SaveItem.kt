package app.save

import java.io.File

/** One file of a save to a folder, with the name it gets there. */
data class SaveItem(val file: File, val name: String)
