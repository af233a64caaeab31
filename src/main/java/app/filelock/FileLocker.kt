/*
 * Serializes work under a name at two levels. Within the process, every instance built with the
 * same name shares one ReentrantLock; optionally, across processes, it takes an exclusive
 * FileChannel lock on a file in the given directory. Callers pair acquire with release on the same
 * thread and instance, and release closes the channel before unlocking.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class FileLocker(name: String, lockFileDirectory: File?, enabled: Boolean) {

    @JvmField
    var channel: FileChannel? = null
    @JvmField
    val enabled: Boolean
    @JvmField
    val lockFile: File?
    @JvmField
    val threadLock: Lock

    init {
        lockFile = if (lockFileDirectory != null) {
            File(lockFileDirectory, name + "")
        } else {
            null
        }
        // Synchronizing on the map ensures that concurrent constructors for one name get the same
        // lock object.
        threadLock = synchronized(locksByName) {
            locksByName.getOrPut(name) { ReentrantLock() }
        }
        this.enabled = enabled
    }

    /**
     * The thread lock is taken first and stays held even if the file lock fails; after an
     * IOException, channel is null and only the in-process lock is held.
     */
    fun acquire(file: Boolean) {
        threadLock.lock()
        if (file) {
            try {
                if (lockFile == null) {
                    throw IOException("No lock directory was provided.")
                } else {
                    lockFile.parentFile?.mkdirs()
                    val fileChannel = FileOutputStream(lockFile).channel
                    // Blocks until no other process holds a lock on this file.
                    fileChannel.lock()
                    channel = fileChannel
                }
            } catch (exception: IOException) {
                channel = null
            }
        }
    }

    fun release() {
        try {
            channel?.close()
        } catch (ignored: IOException) {
        }
        // Reached even when closing fails; calling from a thread that does not hold the lock makes
        // ReentrantLock throw IllegalMonitorStateException.
        threadLock.unlock()
    }

    companion object {
        // One in-process lock per lock name, shared by all instances
        @JvmField
        val locksByName = HashMap<String, Lock>()
    }
}
