/*
 * Records log messages to daily files and exports them as a zip archive for sharing. logInternal
 * stamps and formats a message on the caller's thread. It then posts to the main thread, where
 * notifyListeners prunes dead listeners, optionally buffers the item, hands it to postWrite and
 * calls each remaining listener. postWrite queues writeEntry on one lazily started HandlerThread,
 * so within this object the file state in stream, writer and date changes only on that thread.
 * shareLog runs exportLogTask on a background executor: it reads stored lines back through
 * allItems, writes a readable text file, compresses and shrinks it to a size limit, and calls back
 * on the main thread.
 */
package pak.sdk.utils.logger

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log

import androidx.core.content.FileProvider

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlin.math.max

import pak.p319.sdk.MSDKService
import pak.p319.sdk.PAKService

object Logger {

    /**
     * Single thread for file writes, started by postWrite on first use so lines are written in the
     * order they were posted.
     */
    private val thread: HandlerThread = HandlerThread("logger.thread")

    /**
     * Replaced with a new list when pruned rather than changed in place; each entry holds its
     * owner weakly, so a collected owner drops its listener.
     */
    private var listeners = listOf<WeakListener>()

    /**
     * Archive file name comes from the input name and the entry name from outputName, e.g.
     * compressing temp_log.txt with outputName log.txt yields temp_log.txt.zip containing log.txt.
     */
    private fun compressFile(context: Context, filename: String, outputName: String): String {

        val outFilename = "$filename.zip"
        val outStream = ZipOutputStream(context.openFileOutput(outFilename, Context.MODE_PRIVATE))
        outStream.setLevel(Deflater.BEST_COMPRESSION)
        outStream.putNextEntry(ZipEntry(outputName))

        val inStream = context.openFileInput(filename)
        inStream.copyTo(outStream)
        inStream.close()

        outStream.closeEntry()
        outStream.close()

        return outFilename
    }

    /**
     * Renders 24 characters, a width exportLogTask relies on when inserting at offset 26.
     */
    private val timestampFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSS")
    private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * Matches only the daily file names, so the export text file and archives in the same
     * directory are ignored.
     */
    private val logFilePattern = Pattern.compile("^log-\\d{4}-\\d{2}-\\d{2}$")

    private class WeakListener(
        val target: WeakReference<Any>,
        val listener: (filter: LogFilter, entry: LoggerEntry?, message: String) -> Unit
    )

    /**
     * Filled only while collecting is true; adding the 1001st item shrinks the list to its last
     * 100.
     */
    private var pendingItems: ArrayList<Triple<LogFilter, LoggerEntry?, String>> = arrayListOf()

    /**
     * Reads at most five files, taken from the reversed file list; lines are split on semicolons
     * and only those with exactly three parts are yielded, so a message containing a semicolon is
     * skipped, and a failure stops that file and moves on to the next.
     */
    private val allItems: Sequence<Triple<LogFilter, LoggerEntry?, String>>
        get() = sequence {
            for (filename in logFiles.reversed().take(5)) {
                try {
                    val stream = MSDKService.applicationContext.openFileInput(filename)
                    val reader = BufferedReader(InputStreamReader(stream))
                    try {

                    var line = reader.readLine()
                    while (line != null) {
                        val splits = line.split(";")
                        if (splits.size == 3) {
                            val filter = LogFilter.valueOf(splits[0])
                            val entry = LoggerSerializer.deserialize(splits[1])
                            // Reverses the escaping from writeEntry, turning backslash followed by
                            // n back into a newline.
                            val message = splits[2].replace("\\n", "\n")

                            yield(Triple(filter, entry, message))
                        }

                        line = reader.readLine()
                    }

                    } finally {
                        reader.close()
                        stream.close()
                    }
                } catch (e: Exception) {
                    Log.e("Logger", "Failed to load log data: ")
                    e.printStackTrace()
                }
            }
        }

    /**
     * Header at the top of every export, re-added by trimFile after cutting.
     */
    private val deviceInfo: String
        get() {
            return "${Build.MANUFACTURER} ${Build.MODEL}\n" +
                    "Android ${Build.VERSION.RELEASE}\n" +
                    "SDK ${PAKService.sdkVersion}\n\n"
        }

    /**
     * Runs on the main thread, posted by logInternal, so within this object listeners and
     * pendingItems are only touched there.
     */
    private fun notifyListeners(logger: Logger, filter: LogFilter, entry: LoggerEntry?, message: String, time: LocalDateTime) {
        listeners = listeners.mapNotNull {
            if (it.target.get() != null) {
                return@mapNotNull it
            } else {
                return@mapNotNull null
            }
        }.toList()

        val item = Triple(filter, entry, message)
        if (collecting) {
            pendingItems.add(item)
            if (pendingItems.size > 1000) {
                pendingItems = pendingItems.takeLast(100) as ArrayList<Triple<LogFilter, LoggerEntry?, String>>
            }
        }

        logger.postWrite(item, time)

        listeners.forEach {
            it.listener(filter, entry, message)
        }
    }

    private var collecting: Boolean = false

    private val logFiles: List<String>
        get() {
            return MSDKService.applicationContext.fileList().filter { logFilePattern.matcher(it).matches() }
        }

    /**
     * Keeps the last maxSize bytes but overwrites their first bytes with deviceInfo, so the result
     * is exactly maxSize bytes, e.g. 10000 bytes, maxSize 4000, header 50: skip 6050, write 50 +
     * 3950. If the file already fits it is renamed instead, so filename is gone afterward.
     */
    private fun trimFile(context: Context, filename: String, outputName: String, maxSize: Long) {
        val inStream = context.openFileInput(filename)
        val originalSize = inStream.channel.size()
        val limit = originalSize - maxSize

        if (originalSize <= maxSize) {
            inStream.close()

            val file = MSDKService.applicationContext.getFileStreamPath(filename)
            val outputFile = MSDKService.applicationContext.getFileStreamPath(outputName)
            file.renameTo(outputFile)

            return
        }

        val header = deviceInfo.toByteArray()

        inStream.skip(limit + header.size)

        val outStream = context.openFileOutput(outputName, Context.MODE_PRIVATE)
        outStream.write(header)
        inStream.copyTo(outStream)
        inStream.close()
        outStream.close()
    }

    /**
     * State of the current day's file, used by writeEntry; date starts null, so the first write
     * opens a file.
     */
    var stream: OutputStream? = null
    var writer: OutputStreamWriter? = null
    var date: LocalDate? = null

    private fun postWrite(item: Triple<LogFilter, LoggerEntry?, String>, time: LocalDateTime) {
        // looper is null until the thread starts; after start, reading it waits until the looper
        // is ready, so the Handler below can be built.
        synchronized(thread) {
            if (thread.looper == null) {
                thread.start()
            }
        }

        val handler = Handler(thread.looper)
        handler.post {
            writeEntry(item, time)
        }
    }

    /**
     * Line format is filter;serialized entry;message, with an empty middle field for no entry and
     * newlines escaped so each entry stays on one line.
     */
    private fun writeEntry(item: Triple<LogFilter, LoggerEntry?, String>, time: LocalDateTime) {
        val serialized = if (item.second != null) LoggerSerializer.serialize(item.second!!) else ""
        val line = "${item.first};$serialized;${item.third.replace("\n", "\\n")}\n"

        // A new day, or the first write, closes the old file and opens today's in append mode, so
        // restarts on the same day keep adding to it.
        if (date != time.toLocalDate()) {
            writer?.close()
            stream?.close()

            val files = logFiles
            // Date names sort chronologically, so keeping the last four deletes the oldest; e.g.
            // six files deletes two.
            if (files.size > 4) {
                for (filename in files.sorted().take(files.size - 4)) {
                    MSDKService.applicationContext.deleteFile(filename)
                }
            }

            stream = MSDKService.applicationContext.openFileOutput("log-${time.format(dateFormat)}", Context.MODE_APPEND)
            writer = OutputStreamWriter(stream!!)
            date = time.toLocalDate()
        }

        writer?.append(line)
        // Flushed per line so a later export sees every written entry.
        writer?.flush()
    }

    private fun exportLog(context: Context, filename: String, maxSize: Long?, completion: (String, String) -> Unit) {
        AsyncTask.execute {
            exportLogTask(context, filename, maxSize, completion)
        }
    }

    private fun exportLogTask(context: Context, filename: String, maxSize: Long?, completion: (String, String) -> Unit) {
        // Overwrites any earlier export of the same name.
        val stream = context.openFileOutput(filename, Context.MODE_PRIVATE)
        val writer = OutputStreamWriter(stream, Charsets.UTF_8)
        writer.append(deviceInfo)

        for (item in allItems) {
            // The message already starts with its timestamp and tag, as built by logInternal.
            val timestamp = item.third
            val entry = item.second
            // The leading newline, the 24-character timestamp and the following space fill offsets
            // 0 to 25, so offset 26 lands just after that space; messages are at least 25
            // characters, keeping the offset valid.
            val logLine = StringBuilder("\n$timestamp\n")
            // Break the line right after the timestamp
            logLine.insert(26, "\n")

            if (entry is UuidLoggerEntry) {
                // Inserted at the same offset, so it sits before the newline just added and stays
                // on the timestamp line; the first six characters of the pakm text are dropped.
                logLine.insert(26, "PAKM: ..." + entry.pakm.toString().drop(6).uppercase(Locale.US))

                if (entry is EncryptedLoggerValues) {
                    logLine.append("encr: ${formatHexGroups(entry.encryptedValue)}\n")

                    logLine.append(entry.details.joinToString("") {
                        "     ${it.first}: ${it.second}\n"
                    })
                }
            }

            writer.append(logLine)
        }

        writer.close()
        stream.close()

        var outFilename: String

        // With a limit, the archive is rebuilt from ever shorter text while too big; without one
        // it is compressed once.
        if (maxSize != null) {
            val inStream = context.openFileInput(filename)
            val size = inStream.channel.size()
            inStream.close()
            outFilename = compressFile(context, filename, filename)
            val outStream = context.openFileInput(outFilename)
            var outSize = outStream.channel.size()
            outStream.close()

            var limit = 0L

            // Cut more of the oldest text each round until the archive fits
            while (outSize > maxSize) {
                val tempName = "temp_$filename"
                // The cut grows each round by six bytes of text per byte of excess, at least 1024;
                // e.g. a 12 MiB archive against a 10 MiB limit cuts 12 MiB of text.
                limit += max((outSize - maxSize) * 6, 1024L)
                // Always trims the full export, keeping its newest end.
                trimFile(context, filename, tempName, size - limit)

                outFilename = compressFile(context, tempName, filename)
                // outFilename now names the temp-based archive, whose entry still carries the
                // export name.
                context.deleteFile(tempName)
                val compressedStream = context.openFileInput(outFilename)
                outSize = compressedStream.channel.size()
                compressedStream.close()
            }
        } else {
            outFilename = compressFile(context, filename, filename)
        }

        // Completion, including any activity it starts, runs on the main thread.
        Handler(Looper.getMainLooper()).post {
            completion(outFilename, "application/zip")
        }
    }

    /**
     * E.g. 0a1b2c3d4e becomes 0A1B2C3D 4E.
     */
    private fun formatHexGroups(hex: String): String {
        return hex.uppercase(Locale.US).chunked(8).joinToString(" ")
    }

    fun logFormatted(tag: String?, format: String, vararg values: Any?) {
        logInternal(tag, null, LogFilter.none, format, *values)
    }

    /**
     * Builds the message here so its timestamp is the call time, not the later write time;
     * String.format uses the default locale.
     */
    fun logInternal(tag: String?, entry: LoggerEntry?, filter: LogFilter, format: String, vararg values: Any?) {
        val additionalText = if (tag != null) " $tag" else ""
        val time = LocalDateTime.now()
        val timeString = time.format(timestampFormat)
        val v = String.format(format, *values)
        // Shape is the timestamp, a space and the tag if given, then a space and the formatted
        // text.
        val message = "$timeString" +
                "$additionalText $v"

        val logger = this

        Handler(Looper.getMainLooper()).post {
            notifyListeners(logger, filter, entry, message, time)
        }
    }

    /**
     * Defaults export to log.txt with a 10485760-byte limit; null maxSize skips trimming.
     */
    fun shareLog(
        context: Context,
        filename: String = "log.txt",
        fileProvider: String,
        maxSize: Long? = 10L * 1024 * 1024
    ) {
        // fileProvider must be an authority able to serve the app's private files directory, where
        // the archive lives.
        exportLog(context, filename, maxSize) { resultFile, resultType ->
            val uri = FileProvider.getUriForFile(
                context,
                fileProvider,
                context.getFileStreamPath(resultFile)
            )

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = resultType
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "PAK log")
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            context.startActivity(Intent.createChooser(shareIntent, "Share using"))
        }
    }

}
