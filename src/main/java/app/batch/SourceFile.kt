/*
 * Pairs a File with an optional tag; holds no other state.
 */
package app.batch

import java.io.File

class SourceFile(val source: File, val tag: String?)
