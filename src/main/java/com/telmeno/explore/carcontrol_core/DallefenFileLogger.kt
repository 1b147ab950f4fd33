/*
 * Appends the SDK's log lines to dallefen.log in the app's logs folder and zips that file for
 * sharing. Each line has a millisecond timestamp, a level letter and a tag. Writing and zipping
 * lock on the same instance, so an archive never catches a half-written line and the shared date
 * formatter serves one thread at a time.
 */
package com.telmeno.explore.carcontrol_core

import android.content.Context
import com.galrebex.vocmosdk.api.DallefenEnvironment
import com.galrebex.vocmosdk.utils.logging.LogSink
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The car SDK's log written to a file in the app's files folder, so a beta user can share it.
 */
class DallefenFileLogger(context: Context, val dallefenEnvironment: DallefenEnvironment) : LogSink {
    private val folder = File(context.filesDir, "logs")
    private val logFile = File(folder, "dallefen.log")
    private val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun verbose(tag: String?, message: String?) = write("V", tag, message)

    override fun debug(tag: String?, message: String?) = write("D", tag, message)

    override fun info(tag: String?, message: String?) = write("I", tag, message)

    override fun warn(tag: String?, message: String?) = write("W", tag, message)

    override fun error(tag: String?, message: String?) = write("E", tag, message)

    @Synchronized
    private fun write(level: String, tag: String?, message: String?) {
        // Called on every write, so the folder is made again if it has been deleted.
        folder.mkdirs()
        // A null tag or message is printed as the text null.
        logFile.appendText("${time.format(Date())} $level/$tag: $message\n")
    }

    /**
     * The log zipped beside it, or null when nothing has been logged yet.
     */
    @Synchronized
    fun getLogArchive(): File? {
        if (!logFile.exists()) return null
        val archive = File(folder, "dallefen-log.zip")
        // Overwrites any earlier archive, which holds a single entry named after the log file.
        ZipOutputStream(archive.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry(logFile.name))
            logFile.inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
        }
        return archive
    }
}
