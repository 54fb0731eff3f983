/*
 * Holds a File together with a separate name string and has no behaviour of its own.
 */
package app.batchsave

import java.io.File

class FileSource(val source: File, val name: String)
