/*
 * A set of static helpers used across the app. They cover user feedback (Snackbars, vibration,
 * night-mode colours), cleanup of text and file names, byte-order marks for Unicode charsets, and
 * SQL text for numbered-column SQLite tables. Several helpers read the default SharedPreferences
 * (FONT_SIZE_DELTA, VIBRATION_CHECK, ADMOB_DATE), so they share state with any code that writes
 * those keys. The CREATE TABLE and INSERT builders name columns only by position (Column000,
 * Column001, …), so a table built from a list of N items matches an insert built from a list of
 * the same length.
 */
package app.utils

import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import app.training.DatabaseHelper
import app.training.HideOnClickListener
import selvevel.inagakih.nn4n.R
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.math.max

class AppHelpers {
    companion object {
        // Shows a Snackbar tinted by the message prefix: fatal, error, warning, otherwise dark
        // gray. The prefix is matched case-insensitively. Throws IllegalArgumentException when no
        // CoordinatorLayout or FrameLayout sits above parentView.
        @JvmStatic
        fun showSnackbar(parentView: View, text: String) {
            val context = parentView.context
            val settingsPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            // Each step of this preference adds 3 px to the Snackbar text size below; the default
            // 0 leaves the base dimension unchanged.
            val fontSizeDelta = settingsPrefs.getInt("FONT_SIZE_DELTA", 0)
            val snackbarBackground = GradientDrawable()
            snackbarBackground.cornerRadius = 8f
            // Lowercasing with Locale.ROOT keeps the prefix test stable in locales whose case
            // rules differ, such as Turkish dotted and dotless i.
            if (text.lowercase(Locale.ROOT).startsWith("fatal")) {
                snackbarBackground.setColor(Color.argb(255, 139, 0, 139))
            } else if (text.lowercase(Locale.ROOT).startsWith("error")) {
                snackbarBackground.setColor(Color.argb(255, 139, 0, 0))
            } else if (text.lowercase(Locale.ROOT).startsWith("warning")) {
                snackbarBackground.setColor(Color.argb(255, 0, 0, 139))
            } else {
                snackbarBackground.setColor(Color.DKGRAY)
            }
            // Allows 99 ms per character with a floor of 2999 ms: a 20-character message gets 2999
            // ms (1980 is below the floor), and a 50-character one gets 4950 ms. A positive value
            // passed to Snackbar.make is used as a custom duration in milliseconds.
            val durationMs = max(2999, (text.length * 99))
            val snackbar = Snackbar.make(parentView, text, durationMs)
            // Looks up the text view inside the Material Snackbar layout by its library id so its
            // size, colour and line limit can be changed.
            val textView: TextView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it twice; with a delta of 2, for example, 6 px are added.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (parentView.resources.getDimension(R.dimen.text_view_text_size) + (fontSizeDelta * 3f)))
            textView.setTextColor(Color.WHITE)
            // Up to nine lines are shown; long messages also get the longer durations computed
            // above.
            textView.maxLines = 9
            snackbar.view.background = snackbarBackground
            snackbar.view.minimumWidth = 19
            snackbar.view.setPadding(19, 0, 19, 0)
            snackbar.view.textAlignment = View.TEXT_ALIGNMENT_CENTER
            // A click on the bar is handled by HideOnClickListener.
            snackbar.view.setOnClickListener(HideOnClickListener())
            snackbar.show()
        }

        /**
         * Runs only when more than a random 60–90 minutes have passed since the time stored under
         * ADMOB_DATE. It sets ADMOB_VISIBLE to true and stores 0 in ADMOB_DATE. Because the stored
         * time becomes 0, later calls pass the check again until some other code writes a new
         * timestamp. A missing key also reads as 0, so the first call ever passes.
         */
        @JvmStatic
        fun showAdmobIfDue(view: View) {
            val context = view.context
            val settingsPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            // A new interval is drawn on each call; for example, 75 minutes gives 4,500,000 ms.
            // The largest value, 5,400,000, fits in an Int.
            val admobDuration = (60..90).random() * (60 * 1000)  // minutes in milliseconds
            val currentTime = Date().time  // in milliseconds
            if ((currentTime - settingsPrefs.getLong("ADMOB_DATE", 0)) > admobDuration) {
                var editor = settingsPrefs.edit()
                editor.putBoolean("ADMOB_VISIBLE", true)
                editor.apply()
                editor = settingsPrefs.edit()
                editor.putLong("ADMOB_DATE", 0)
                editor.apply()
            }
        }

        /**
         * Trims s, adds a space and 98 dashes, and keeps the first 98 characters. "abc" becomes
         * "abc " followed by 94 dashes; input of 98 or more characters is cut and gets no dashes.
         */
        @JvmStatic
        fun padDashLineOnMainView(s: String): String {
            val padString = " " + "-".repeat(98)
            return (s.trim() + padString).take(98)
        }

        @JvmStatic
        fun decodeWithBomCheck(
            text: String,
            charsetName: String
        ): String {
            var decodedText: String = text
            // Re-encodes the string in the named charset so its leading bytes can be compared with
            // that charset's byte-order mark. Charset.forName throws for an unknown name.
            val bytesToDecode: ByteArray = text.toByteArray(Charset.forName(charsetName))
            if (charsetName == "UTF-8" &&
                bytesToDecode.take(3) == listOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte())
            ) {
                decodedText = String(bytesToDecode.drop(3).toByteArray(), Charset.forName(charsetName))
            } else if (charsetName == "UTF-16BE" &&
                bytesToDecode.take(2) == listOf(0xFE.toByte(), 0xFF.toByte())) {
                decodedText = String(bytesToDecode.drop(2).toByteArray(), Charset.forName(charsetName))
            } else if (charsetName == "UTF-16LE" &&
                bytesToDecode.take(2) == listOf(0xFF.toByte(), 0xFE.toByte())) {
                decodedText = String(bytesToDecode.drop(2).toByteArray(), Charset.forName(charsetName))
            } else if (charsetName == "UTF-32BE" &&
                bytesToDecode.take(4) == listOf(
                    0.toByte(), 0.toByte(), 0xFE.toByte(), 0xFF.toByte()
                )
            ) {
                decodedText = String(bytesToDecode.drop(4).toByteArray(), Charset.forName(charsetName))
            } else if (charsetName == "UTF-32LE" &&
                bytesToDecode.take(4) == listOf(
                    0xFF.toByte(), 0xFE.toByte(), 0.toByte(), 0.toByte()
                )
            ) {
                decodedText = String(bytesToDecode.drop(4).toByteArray(), Charset.forName(charsetName))
            }
            return decodedText
        }

        @JvmStatic
        fun collapseWhitespace(text: String): String {
            // Each loop repeats until no pair is left, because one replace pass only halves a run:
            // four spaces become two, then one.
            var collapsed = text.trim()
            while (collapsed.contains("  ")) {
                collapsed = collapsed.replace("  ", " ")
            }
            // Runs of ideographic spaces (U+3000) shrink to one; the next two loops turn any
            // adjacent ASCII/ideographic pair into a single ASCII space.
            while (collapsed.contains("\u3000\u3000")) {
                collapsed = collapsed.replace("\u3000\u3000", "\u3000")
            }
            while (collapsed.contains(" \u3000")) {
                collapsed = collapsed.replace(" \u3000", " ")
            }
            while (collapsed.contains("\u3000 ")) {
                collapsed = collapsed.replace("\u3000 ", " ")
            }
            while (collapsed.contains("  ")) {
                collapsed = collapsed.replace("  ", " ")
            }
            return collapsed
        }

        @JvmStatic
        fun removeFileExtension(fileName: String): String {
            // Cuts at the last dot, so "report.v2.csv" gives "report.v2". The name must contain a
            // dot: without one, lastIndexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            return fileName.substring(0, fileName.lastIndexOf("."))
        }

        @JvmStatic
        fun padDashLineWithNewline(s: String): String {
            val padString = " " + "-".repeat(98)
            // Same padding as padDashLineOnMainView, followed by the platform line separator.
            return (s.trim() + padString).take(98) + System.getProperty("line.separator")
        }

        @JvmStatic
        fun adjustColorForNightMode(
            targetColor: Int,
            res: Resources,
            luminanceNightDelta: Float
        ): Int {
            // uiMode also carries the UI-type bits, so only the night bits are masked out and
            // compared.
            val returnColor: Int = if (res.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES) {
                val hsv = FloatArray(3)
                Color.colorToHSV(targetColor, hsv)
                // Only brightness changes; hue and saturation stay. A colour at full brightness
                // (white, for example) becomes black, and any other colour gets brightness
                // luminanceNightDelta. HSVToColor without an alpha argument returns an opaque
                // colour, so any transparency in targetColor is dropped.
                if (hsv[2] == 1f) hsv[2] = 0f else hsv[2] = luminanceNightDelta
                Color.HSVToColor(hsv)
            } else {
                targetColor
            }
            return returnColor
        }

        @JvmStatic
        fun adjustColorForNightDefault(targetColor: Int, res: Resources): Int {
            // Uses 0.25 as the night brightness; a mid grey at brightness 0.5, for example,
            // becomes 0.25 in night mode.
            return adjustColorForNightMode(targetColor, res, 0.25f)
        }

        @JvmStatic
        fun vibrate(context: Context, skipCheck: Boolean) {
            val settingsPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            // skipCheck forces a vibration regardless of the user's VIBRATION_CHECK setting, which
            // itself defaults to on.
            val isVibrationChecked = if (skipCheck) true else settingsPrefs.getBoolean("VIBRATION_CHECK", true)
            val isVibratorPresent: Boolean
            // From API 31 (S) the vibrator comes from VibratorManager; older releases use the
            // deprecated VIBRATOR_SERVICE. The same split is repeated below for the actual pulse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                val vibrator = vibratorManager.defaultVibrator
                isVibratorPresent = vibrator.hasVibrator()
            } else {
                val vibrator = @Suppress("DEPRECATION") context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                isVibratorPresent = vibrator.hasVibrator()
            }
            if (isVibrationChecked && isVibratorPresent) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    val vibrator = vibratorManager.defaultVibrator
                    // A single 99 ms pulse at the device's default strength. The platform requires
                    // the VIBRATE permission for these calls.
                    vibrator.vibrate(VibrationEffect.createOneShot(99, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    val vibrator = @Suppress("DEPRECATION") context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(99)
                }
            }
        }

        @JvmStatic
        fun appendTextToFile(file: File, text: String) {
            // toByteArray without a charset encodes in UTF-8, and no byte-order mark is written.
            val textByteArray: ByteArray = text.toByteArray()
            // The true flag opens the file in append mode, creating it if absent; use closes the
            // stream even when write throws.
            FileOutputStream(file, true).use {
                it.write(textByteArray)
            }
        }

        @JvmStatic
        fun titleWithBom(encoding: String, hasBOM: Boolean) : String {
            // The title is encoded before any name check, so an unknown encoding name throws here
            // even when hasBOM is false.
            val bytesToDecode: ByteArray = "Neural Network for Numerics"
                .toByteArray(Charset.forName(encoding))
            var returnString: String = "Neural Network for Numerics"
            // Each branch puts the encoding's byte-order mark in front of the encoded title and
            // decodes the whole array with the same charset, so the returned string can begin with
            // the BOM character. Unmatched names, or hasBOM false, return the plain title.
            if (hasBOM == true && encoding == "UTF-8") {
                returnString = String(
                    listOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()).toByteArray() + bytesToDecode,
                    Charset.forName(encoding))
            } else if (hasBOM == true && encoding == "UTF-16BE") {
                returnString = String(
                    listOf(0xFE.toByte(), 0xFF.toByte()).toByteArray() + bytesToDecode,
                    Charset.forName(encoding))
            } else if (hasBOM == true && encoding == "UTF-16LE") {
                returnString = String(
                    listOf(0xFF.toByte(), 0xFE.toByte()).toByteArray() + bytesToDecode,
                    Charset.forName(encoding))
            } else if (hasBOM == true && encoding == "UTF-32BE") {
                returnString = String(
                    listOf(0.toByte(), 0.toByte(), 0xFE.toByte(), 0xFF.toByte()).toByteArray() + bytesToDecode,
                    Charset.forName(encoding))
            } else if (hasBOM == true && encoding == "UTF-32LE") {
                returnString = String(
                    listOf(0xFF.toByte(), 0xFE.toByte(), 0.toByte(), 0.toByte()).toByteArray() + bytesToDecode,
                    Charset.forName(encoding))
            }
            return returnString
        }

        @JvmStatic
        fun normalizeEncodingName(name: String): String {
            val outputName: String
            // Each supported UTF name, with or without "-BOM", maps to a combined "X/X-BOM" label;
            // for example, "UTF-16LE-BOM" gives "UTF-16LE/UTF-16LE-BOM". Other names, such as
            // "ISO-8859-1", pass through unchanged.
            when (name) {
                "UTF-8" -> outputName = "UTF-8/UTF-8-BOM"
                "UTF-8-BOM" -> outputName = "UTF-8/UTF-8-BOM"
                "UTF-16BE-BOM" -> outputName = "UTF-16BE/UTF-16BE-BOM"
                "UTF-16LE-BOM" -> outputName = "UTF-16LE/UTF-16LE-BOM"
                "UTF-16BE" -> outputName = "UTF-16BE/UTF-16BE-BOM"
                "UTF-16LE" -> outputName = "UTF-16LE/UTF-16LE-BOM"
                "UTF-32BE-BOM" -> outputName = "UTF-32BE/UTF-32BE-BOM"
                "UTF-32LE-BOM" -> outputName = "UTF-32LE/UTF-32LE-BOM"
                "UTF-32BE" -> outputName = "UTF-32BE/UTF-32BE-BOM"
                "UTF-32LE" -> outputName = "UTF-32LE/UTF-32LE-BOM"
                else -> outputName = name
            }
            return outputName
        }

        @JvmStatic
        fun sanitizeFileName(fileName: String): String {
            var finalFileName: String = fileName
            // Each character in \ / : * ? " < > | becomes an underscore; whitespace is then
            // collapsed by collapseWhitespace.
            finalFileName = finalFileName.replace("\\", "_")
            finalFileName = finalFileName.replace("/", "_")
            finalFileName = finalFileName.replace(":", "_")
            finalFileName = finalFileName.replace("*", "_")
            finalFileName = finalFileName.replace("?", "_")
            finalFileName = finalFileName.replace("\"", "_")
            finalFileName = finalFileName.replace("<", "_")
            finalFileName = finalFileName.replace(">", "_")
            finalFileName = finalFileName.replace("|", "_")
            finalFileName = collapseWhitespace(finalFileName)
            // Shorten the name until it fits in 244 bytes
            while (finalFileName.length > 0 && finalFileName.toByteArray().size > 244) {
                // The limit is measured in UTF-8 bytes, not characters, so multi-byte text is cut
                // sooner: 100 three-byte CJK characters (300 bytes) shrink to 81 (243 bytes).
                // Trimming after each cut stops a trailing space from remaining.
                finalFileName = finalFileName.take(finalFileName.length - 1).trim()
            }
            // The check is case-insensitive, and only one extension is removed, so "data.csv.TXT"
            // becomes "data.csv". Length is capped first, so a cut can remove an extension before
            // this check.
            if (finalFileName.lowercase(Locale.ROOT).endsWith(".db")) {
                finalFileName = removeFileExtension(finalFileName).trim()  // remove the .db file extension
            } else if (finalFileName.lowercase(Locale.ROOT).endsWith(".csv")) {
                finalFileName = removeFileExtension(finalFileName).trim()  // remove the .csv file extension
            } else if (finalFileName.lowercase(Locale.ROOT).endsWith(".txt")) {
                finalFileName = removeFileExtension(finalFileName).trim()  // remove the .txt file extension
            }
            if (finalFileName.length == 0) {
                // An empty result, from empty or all-forbidden input, gets "TD" plus a 14-digit
                // timestamp formatted in the default locale.
                finalFileName = "TD" + SimpleDateFormat("yyyyMMddHHmmss").format(Date())
            }
            return finalFileName
        }

        @JvmStatic
        fun tableExists(context: Context?, tableName: String) : Boolean{
            // The name is bound as a parameter instead of being spliced into the SQL; the count of
            // matching rows in sqlite_master becomes the answer.
            val tableExistsQuery = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?"
            // Opens the app database file nn4nDatabase.db at version 1; the database and then the
            // helper are closed before returning.
            val trainingDatabaseHelper = DatabaseHelper(context, "nn4nDatabase.db", null, 1)
            val db: SQLiteDatabase = trainingDatabaseHelper.readableDatabase
            val tableExists = db.use {
                val cursor: Cursor = db.rawQuery(tableExistsQuery, arrayOf(tableName))
                val count: Int = cursor.use {
                    // COUNT(*) always yields exactly one row, so moveToFirst lands on it; the
                    // count is read as text and parsed.
                    cursor.moveToFirst()
                    val countString: String = cursor.getString(0)
                    countString.toInt()
                }
                count == 1
            }
            trainingDatabaseHelper.close()
            return tableExists
        }

        @JvmStatic
        fun buildBitTableSql(dbTableName: String, list: List<*>) : String {
            // Adds one BIT column per list element and ignores the element values, so only the
            // list size matters. A two-item list gives "CREATE TABLE t (_id INTEGER PRIMARY KEY,
            // Column000 BIT, Column001 BIT)". The table name is inserted as given.
            var tableSQLCreateStatement: StringBuilder = StringBuilder()
                .append("CREATE TABLE $dbTableName (_id INTEGER PRIMARY KEY")
            var index: Int = 0
            for (i in list) {
                // Locale.US keeps the zero-padded digits ASCII; past 999 the name widens to
                // Column1000.
                tableSQLCreateStatement.append(", Column" + String.format(Locale.US, "%03d", index) + " BIT")
                ++index
            }
            tableSQLCreateStatement.append(")")
            var returnString = tableSQLCreateStatement.toString()
            return returnString
        }

        @JvmStatic
        fun buildIntegerTableSql(dbTableName: String, attributeNames : List<Any?>?) : String {
            var tableSQLCreateStatement: StringBuilder = StringBuilder()
                .append("CREATE TABLE $dbTableName (_id INTEGER PRIMARY KEY")
            var index: Int = 0
            // Same layout with INTEGER columns; a null list throws NullPointerException here.
            for (i in attributeNames!!) {
                tableSQLCreateStatement.append(", Column" + String.format(Locale.US, "%03d", index) + " INTEGER")
                ++index
            }
            tableSQLCreateStatement.append(")")
            var returnString = tableSQLCreateStatement.toString()
            return returnString
        }

        @JvmStatic
        fun buildRealTableSql(dbTableName: String, list: List<*>) : String {
            var tableSQLCreateStatement: StringBuilder = StringBuilder()
                .append("CREATE TABLE $dbTableName (_id INTEGER PRIMARY KEY")
            var index: Int = 0
            for (i in list) {
                // Same layout with REAL columns.
                tableSQLCreateStatement.append(", Column" + String.format(Locale.US, "%03d", index) + " REAL")
                ++index
            }
            tableSQLCreateStatement.append(")")
            var returnString = tableSQLCreateStatement.toString()
            return returnString
        }

        @JvmStatic
        fun buildTextTableSql(dbTableName: String, list: List<*>) : String {
            var tableSQLCreateStatement: StringBuilder = StringBuilder()
                .append("CREATE TABLE $dbTableName (_id INTEGER PRIMARY KEY")
            var index: Int = 0
            for (i in list) {
                // Same layout with TEXT columns.
                tableSQLCreateStatement.append(", Column" + String.format(Locale.US, "%03d", index) + " TEXT")
                ++index
            }
            tableSQLCreateStatement.append(")")
            var returnString = tableSQLCreateStatement.toString()
            return returnString
        }

        @JvmStatic
        fun buildInsertIntSql(
            dbTableName: String,
            attributeValues : List<Any?>?
        ) : String {
            var insertSqlStatement: StringBuilder = StringBuilder()
                .append("INSERT INTO $dbTableName (_id")
            var index: Int = 0
            for (i in attributeValues!!) {
                insertSqlStatement.append(", Column" + String.format(Locale.US, "%03d", index))
                ++index
            }
            // _id is fixed at 1, so a second insert built this way into the same table collides
            // with the primary key.
            insertSqlStatement.append(") VALUES (" + 1)
            for (i in attributeValues) {
                // Each value is cast to Number and truncated to Int, so 3.9 is written as 3; a
                // non-numeric or null element throws. The trailing toString result is discarded.
                insertSqlStatement.append(", " + (i as Number).toInt().toString()).toString()
            }
            insertSqlStatement.append(")")
            val returnString = insertSqlStatement.toString()
            return returnString
        }

        @JvmStatic
        fun buildInsertDoubleSql(
            dbTableName: String,
            list: List<*>,
            keyInt: Int
        ) : String {
            var insertSqlStatement: StringBuilder = StringBuilder()
                .append("INSERT INTO $dbTableName (_id")
            var index: Int = 0
            for (i in list) {
                insertSqlStatement.append(", Column" + String.format(Locale.US, "%03d", index))
                ++index
            }
            // The caller supplies _id here, so several rows can be written. Values are written as
            // Kotlin Double text, such as 0.5 or 1.0E-5, which SQLite reads as real literals.
            insertSqlStatement.append(") VALUES (" + keyInt.toString())
            for (i in list) {
                insertSqlStatement.append(", " + (i as Number).toDouble().toString()).toString()
            }
            insertSqlStatement.append(")")
            var returnString = insertSqlStatement.toString()
            return returnString
        }

        @JvmStatic
        fun buildInsertBooleanSql(
            dbTableName: String,
            list: List<*>
        ) : String{
            var insertSqlStatement: StringBuilder = StringBuilder()
                .append("INSERT INTO $dbTableName (_id")
            var index: Int = 0
            for (i in list) {
                insertSqlStatement.append(", Column" + String.format(Locale.US, "%03d", index))
                ++index
            }
            insertSqlStatement.append(") VALUES (" + 1)
            for (i in list) {
                // Each element must be a Boolean, or the cast throws; true is written as 1 and
                // false as 0, with _id fixed at 1.
                insertSqlStatement.append(", " + (if ((i as Boolean) == true) 1.toString() else
                    0.toString()))
            }
            insertSqlStatement.append(")")
            var returnString = insertSqlStatement.toString()
            return returnString
        }

        @JvmStatic
        fun buildStringInsertSql(
            dbTableName: String,
            list: List<*>
        ) : String{
            var insertSqlStatement: StringBuilder = StringBuilder()
                .append("INSERT INTO $dbTableName (_id")
            var index: Int = 0
            for (i in list) {
                insertSqlStatement.append(", Column" + String.format(Locale.US, "%03d", index))
                ++index
            }
            insertSqlStatement.append(") VALUES (" + 1)
            for (i in list) {
                // Each element must be a String; it is wrapped in double quotes with inner quotes
                // doubled, so he said "hi" becomes "he said ""hi""".
                insertSqlStatement.append(
                    ", \"" +
                            (i as String).replace("\"", "\"\"") + "\""
                )
            }
            insertSqlStatement.append(")")
            var returnString = insertSqlStatement.toString()
            return returnString
        }

        @JvmStatic
        fun buildStructureString(
            inputLayer: String,
            hiddenLayer1: String,
            hiddenLayer2: String,
            hiddenLayer3: String,
            outputLayer: String
        ): String {
            // Needs "Neuron" in the input, first hidden and output labels; otherwise "-" is
            // returned.
            if (inputLayer.contains("Neuron") &&
                hiddenLayer1.contains("Neuron") &&
                outputLayer.contains("Neuron")) {
                // Every lowercase s is removed before R and C are expanded, so the inserted words
                // keep their letters. The dash rules then collapse the separators left by empty
                // hidden layers: "4 Neurons", "8 Neurons", "", "", "2 Neurons" gives "4-8-2".
                return "$inputLayer-$hiddenLayer1-$hiddenLayer2-$hiddenLayer3-$outputLayer"
                    .replace(" Neuron", "")
                    .replace("s", "")
                    .replace("R", "(Regression)")
                    .replace("C", "(Classification)")
                    .replace("----", "-")
                    .replace("---", "-")
                    .replace("--", "-")
            } else {
                return "-"
            }
        }

        @JvmStatic
        fun parseStructureString(nnStructureString: String): IntArray {
            // Only a trailing "(Regression)" or "(Classification)" is removed; the rest must be
            // dash-separated integers.
            val structureString =
                nnStructureString.removeSuffix("(Regression)").removeSuffix("(Classification)")
            // Pad the hidden layers with the last one, keep four layers, then append the output layer
            val structureInts = structureString
                .split("-")
                .dropLast(1)
                .asSequence()
                .plus(
                    structureString
                        .split("-")
                        .dropLast(1)
                        .last()
                )
                .plus(
                    structureString
                        .split("-")
                        .dropLast(1)
                        .last()
                )
                .take(4)
                .plus(mutableListOf(structureString.split("-").last()))
                .map { it.toInt() }
                .toList()
            return structureInts.toIntArray()
        }

        @JvmStatic
        fun addBackCallback(
            dispatcher: OnBackPressedDispatcher,
            owner: LifecycleOwner?,
            callback: (OnBackPressedCallback) -> Unit
        ) {
            // The callback starts enabled. With a LifecycleOwner it is active only while that
            // owner is started and is removed when it is destroyed. The lambda receives the
            // callback itself so it can disable or remove it.
            dispatcher.addCallback(owner, true, callback)
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            // The list is fixed at one element, which may be null; add or remove throws
            // UnsupportedOperationException.
            val list = Collections.singletonList(element)
            return list
        }

        @JvmStatic
        fun createContentValues(vararg pairs: Pair<String, Any?>): ContentValues {
            // The pair count is used as initial capacity; a repeated key keeps the last value put.
            val values = ContentValues(pairs.size)
            for ((key, value) in pairs) {
                when (value) {
                    // Null is handled first because none of the is-checks below match null.
                    null -> values.putNull(key)
                    is String -> values.put(key, value)
                    is Int -> values.put(key, value)
                    is Long -> values.put(key, value)
                    is Boolean -> values.put(key, value)
                    is Float -> values.put(key, value)
                    is Double -> values.put(key, value)
                    is ByteArray -> values.put(key, value)
                    is Byte -> values.put(key, value)
                    is Short -> values.put(key, value)
                    else -> {
                        // Any other type, such as a Char or a List, is rejected, and the message
                        // names its class and key.
                        val canonicalName = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                    }
                }
            }
            return values
        }
    }
}
