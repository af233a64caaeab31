package app.io

import java.io.File

/** File copies for works: a template folder into a work's folder, and a target file whose folder exists. */
object FileCopier {
    /** Copies [source] (a file, or a folder with everything under it) to [target]. */
    @JvmStatic
    fun copy(source: File, target: File) {
        if (source.isDirectory) {
            target.mkdirs()
            // listFiles() is null when the folder can't be read, and the target folder is then
            // left empty.
            source.listFiles()?.forEach { copy(it, File(target, it.name)) }
        } else {
            // overwrite replaces an existing file, and copyTo makes missing parent folders.
            source.copyTo(target, overwrite = true)
        }
    }

    /** The file at [path], its parent folder made if missing. */
    @JvmStatic
    fun fileFor(path: String): File = File(path).also { it.parentFile?.mkdirs() }
}
