package app.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.Vibrator
import android.os.VibratorManager
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.v_2
import androidx.activity.w_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.s_2
import api.ApiClient
import api.ConnectionFailedListener
import api.ConnectionListener
import clients.ClientSettings
import com.google.android.gms.internal.ads.gG
import com.google.android.gms.internal.ads.wd
import com.google.android.material.snackbar.SnackbarContentLayout
import app.training.DeferredCallback
import app.training.HideOnClickListener
import app.training.TrainingDatabaseHelper
import compat.TypefaceFiles
import connection.ConnectionCallbacks
import deferred.DeferredJob
import edgeeffect.EdgeEffectApi31
import edgeeffect.EdgeEffectPre31
import features.Feature
import features.FeatureFlag
import features.FeatureFlags
import features.FeatureRegistry
import features.RegisteredFeature
import fontres.FontFamilyEntry
import fonts.FontInfo
import futures.FutureCompleter
import futures.FutureState
import futures.ListenableFutureImpl
import navigation.NavEntry
import navigation.NavGraphSteps
import navigation.NavNode
import navigation.NavigatorName
import navigation.NavigatorRegistry
import platform.ApiLevels
import prefs.PrefsName
import recycler.RecyclerLayoutManager
import recycler.RecyclerState
import result.ActivityContext
import service.ServiceProvider
import snackbar.BarRecord
import snackbar.MessageBar
import strings.StringFormat
import vibration.VibrationPattern
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.Field
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random
import kotlin.reflect.KClass

abstract class AppHelpers : ServiceProvider {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(variant: Int)

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var instantAppCache: Boolean? = null

        @JvmField
        var cachedField: Field? = null

        @JvmField
        var cachedFieldFetched: Boolean = false

        @JvmField
        var cachedClass: Class<*>? = null

        @JvmField
        var cachedClassFetched: Boolean = false

        @JvmField
        var secondCachedField: Field? = null

        @JvmField
        var secondCachedFieldFetched: Boolean = false

        @JvmField
        var thirdCachedField: Field? = null

        @JvmField
        var thirdCachedFieldFetched: Boolean = false

        // Closes a section opened by beginParcelSection. The length slot sits four bytes before
        // offset and receives end minus offset. The cursor then returns to end so later writes
        // append. Example: offset 108 and a 12-byte payload give end 120, so 12 is written at 104.
        @JvmStatic
        fun endParcelSection(parcel: Parcel, offset: Int) {
            val end = parcel.dataPosition()
            parcel.setDataPosition(offset - Int.SIZE_BYTES)
            parcel.writeInt(end - offset)
            parcel.setDataPosition(end)
        }

        // Opens a section. It writes the type tag with the upper 16 bits forced to ones, then a
        // zero placeholder for the length, and returns the position just after that placeholder.
        // Pass the returned value unchanged to endParcelSection.
        @JvmStatic
        fun beginParcelSection(parcel: Parcel, type: Int): Int {
            val id = 0xFFFF0000.toInt()
            // type should fit in the low 16 bits. Any higher bit is swallowed by the OR with the
            // all-ones mask.
            parcel.writeInt(type or id)
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        // Resolves attrResId against the Animation_Activity style and returns -1 when it has no
        // resource value. The array must be recycled after the read.
        @JvmStatic
        fun getThemeResourceId(mContext: Context, attrResId: Int): Int {
            val attrs = mContext.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attrResId))
            val resId = attrs.getResourceId(0, -1)
            attrs.recycle()
            return resId
        }

        // Shows a MessageBar tinted by the message prefix: fatal, error, warning, otherwise dark
        // gray. The prefix is matched case-insensitively. Throws IllegalArgumentException when no
        // CoordinatorLayout or FrameLayout sits above parentView.
        @JvmStatic
        fun showSnackbar(parentView: View, text: String) {
            val context = parentView.context
            val settingsPrefs = context.getSharedPreferences(PrefsName.forContext(context), Context.MODE_PRIVATE)
            val fontSizeDelta = settingsPrefs.getInt("FONT_SIZE_DELTA", 0)
            val finalBar = GradientDrawable()
            finalBar.cornerRadius = 8f
            if (text.lowercase(Locale.ROOT).startsWith("fatal")) {
                finalBar.setColor(Color.argb(255, 139, 0, 139))
            } else if (text.lowercase(Locale.ROOT).startsWith("error")) {
                finalBar.setColor(Color.argb(255, 139, 0, 0))
            } else if (text.lowercase(Locale.ROOT).startsWith("warning")) {
                finalBar.setColor(Color.argb(255, 0, 0, 139))
            } else {
                finalBar.setColor(Color.DKGRAY)
            }
            // Duration is 99 ms per character but never below 2999 ms. 40 characters give 3960 ms,
            // and 10 characters give 2999 ms.
            val animationDuration = max(2999, (text.length * 99))
            val barAttributes = MessageBar.ATTRS
            // Walk up the hierarchy to find a parent that can host the bar
            var view: View? = parentView
            var group: ViewGroup? = null
            // The walk stops at the first CoordinatorLayout or at the window content FrameLayout.
            // Any other FrameLayout is only remembered, so the outermost one passed is used if
            // neither appears.
            do {
                if (view is CoordinatorLayout) {
                    group = view
                    break
                }
                if (view is FrameLayout) {
                    if (view.id == android.R.id.content) {
                        group = view
                        break
                    }
                    group = view
                }
                val parent = view?.parent
                view = if (parent is View) parent else null
            } while (view != null)
            if (group == null) {
                throw IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view."
                )
            }
            val barContext = group.context
            val inflater = LayoutInflater.from(barContext)
            val array = barContext.obtainStyledAttributes(barAttributes)
            val resourceId = array.getResourceId(0, -1)
            val resourceId1 = array.getResourceId(1, -1)
            array.recycle()
            // The layout is chosen by whether both theme attributes in MessageBar.ATTRS resolve.
            val layout = inflater.inflate(
                if (resourceId != -1 && resourceId1 != -1) 2131492961 else 2131492902,
                group,
                false
            ) as SnackbarContentLayout
            val snackbar = MessageBar(barContext, group, layout, layout)
            (snackbar.view.getChildAt(0) as SnackbarContentLayout).messageView.setText(text)
            snackbar.duration = animationDuration
            val tv: TextView = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
            // Text grows 3 px per FONT_SIZE_DELTA step on top of the dimension. A delta of 2 adds
            // 6 px, and a negative delta shrinks it.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (parentView.resources.getDimension(R.dimen.text_view_text_size) + (fontSizeDelta * 3f)))
            tv.setTextColor(Color.WHITE)
            tv.maxLines = 9
            snackbar.view.background = finalBar
            snackbar.view.minimumWidth = 19
            snackbar.view.setPadding(19, 0, 19, 0)
            snackbar.view.textAlignment = View.TEXT_ALIGNMENT_CENTER
            snackbar.view.setOnClickListener(HideOnClickListener())
            // Hand the bar to the shared manager, updating or queueing its record
            val manager = wd.g()
            var timeout = snackbar.duration
            // -2 is passed on unchanged. Other durations go through gG.c with the accessibility
            // manager only on API 29 and up.
            if (timeout == -2) {
                timeout = -2
            } else if (Build.VERSION.SDK_INT >= 29) {
                timeout = gG.c(snackbar.accessibilityManager, timeout)
            }
            val callback = snackbar.managerCallback
            // All record reads and replacements below happen under manager.i, so k and l are
            // changed together.
            synchronized(manager.i) {
                // When manager.h accepts the callback, the record in k gets the new timeout, and
                // its pending handler messages are removed before it is passed to manager.p.
                if (manager.h(callback)) {
                    val current = manager.k as BarRecord
                    current.duration = timeout
                    (manager.j as Handler).removeCallbacksAndMessages(current)
                    manager.p(manager.k as BarRecord)
                } else {
                    // Otherwise the record in l is reused if it already holds this callback, or
                    // replaced if not. k is then cleared and manager.q called, unless
                    // manager.c(current, 4) returns true.
                    val next = manager.l as BarRecord?
                    if (next != null && next.callbackRef.get() === callback) {
                        (manager.l as BarRecord).duration = timeout
                    } else {
                        manager.l = BarRecord(timeout, callback)
                    }
                    val current = manager.k as BarRecord?
                    if (current == null || !manager.c(current, 4)) {
                        manager.k = null
                        manager.q()
                    }
                }
            }
        }

        // Adapts a DeferredJob to a ListenableFutureImpl completed by DeferredCallback. If
        // registering the completion handler throws, the future fails with that exception instead
        // of the call throwing.
        @JvmStatic
        fun asListenableFuture(deferred: DeferredJob): ListenableFutureImpl {
            val completer = FutureCompleter()
            completer.cancellationState = FutureState()
            val future = ListenableFutureImpl(completer)
            completer.future = future
            completer.tag = StringFormat::class.java
            try {
                deferred.invokeOnCompletion(false, true, DeferredCallback(completer, 4, deferred))
                // The tag switches from the class to the string label only after registration
                // succeeds.
                completer.tag = "Deferred.asListenableFuture"
            } catch (e: Exception) {
                future.delegate.setException(e)
            }
            return future
        }

        @JvmStatic
        fun showAdmobIfDue(view: View) {
            val context = view.context
            val settingsPrefs = context.getSharedPreferences(PrefsName.forContext(context), Context.MODE_PRIVATE)
            // A fresh threshold is drawn on every call: 60 to 90 whole minutes, i.e. 3,600,000 to
            // 5,400,000 ms.
            val admobDuration = (60..90).random() * (60 * 1000)  // minutes in milliseconds
            val currentTime = Date().time  // in milliseconds
            // A missing ADMOB_DATE reads as 0, so the first call is always due.
            if ((currentTime - settingsPrefs.getLong("ADMOB_DATE", 0)) > admobDuration) {
                var proceed = settingsPrefs.edit()
                proceed.putBoolean("ADMOB_VISIBLE", true)
                proceed.apply()
                // Storing 0 keeps every later call due until a real time is stored in ADMOB_DATE.
                // The two apply() calls each commit asynchronously.
                proceed = settingsPrefs.edit()
                proceed.putLong("ADMOB_DATE", 0)
                proceed.apply()
            }
        }

        // 0 is InputType.TYPE_NULL, meaning no input type is set.
        @JvmStatic
        fun hasInputType(editText: EditText): Boolean {
            return editText.inputType != 0
        }

        // Trims s, appends a space and 98 dashes, and cuts the result to exactly 98 characters.
        // "Loss" gives "Loss " plus 93 dashes. Input of 98 or more characters is truncated and
        // gets no dashes.
        @JvmStatic
        fun padDashLineOnMainView(s: String): String {
            val padString = " " + "-".repeat(98)
            return (s.trim() + padString).take(98)
        }

        // Re-encodes the text in charsetName. If the bytes start with that charset's byte-order
        // mark, they are decoded again without it. Only these five exact names are checked, and
        // any other name returns the input unchanged. An unknown charset name throws from
        // Charset.forName.
        @JvmStatic
        fun decodeWithBomCheck(
            outputTextString: String,
            charsetName: String
        ): String {
            var finalNNStructureOutputString: String = outputTextString
            val bytesToDecode: ByteArray = outputTextString.toByteArray(Charset.forName(charsetName))
            if (charsetName == "UTF-8" &&
                bytesToDecode.take(3) == listOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte())
            ) {
                finalNNStructureOutputString = String(bytesToDecode.drop(3).toByteArray(), Charset.forName(charsetName))
            } else if (charsetName == "UTF-16BE" &&
                bytesToDecode.take(2) == listOf(0xFE.toByte(), 0xFF.toByte())) {
                finalNNStructureOutputString = String(bytesToDecode.drop(2).toByteArray(), Charset.forName(charsetName))
            } else if (charsetName == "UTF-16LE" &&
                bytesToDecode.take(2) == listOf(0xFF.toByte(), 0xFE.toByte())) {
                finalNNStructureOutputString = String(bytesToDecode.drop(2).toByteArray(), Charset.forName(charsetName))
            } else if (charsetName == "UTF-32BE" &&
                bytesToDecode.take(4) == listOf(
                    0.toByte(), 0.toByte(), 0xFE.toByte(), 0xFF.toByte()
                )
            ) {
                finalNNStructureOutputString = String(bytesToDecode.drop(4).toByteArray(), Charset.forName(charsetName))
            } else if (charsetName == "UTF-32LE" &&
                bytesToDecode.take(4) == listOf(
                    0xFF.toByte(), 0xFE.toByte(), 0.toByte(), 0.toByte()
                )
            ) {
                finalNNStructureOutputString = String(bytesToDecode.drop(4).toByteArray(), Charset.forName(charsetName))
            }
            return finalNNStructureOutputString
        }

        @JvmStatic
        fun setTintColor(drawable: Drawable, color: Int) {
            drawable.setTint(color)
        }

        @JvmStatic
        fun collapseWhitespace(preNNInput: String): String {
            var postNNInput = preNNInput.trim()
            while (postNNInput.contains("  ")) {
                postNNInput = postNNInput.replace("  ", " ")
            }
            while (postNNInput.contains("\u3000\u3000")) {
                postNNInput = postNNInput.replace("\u3000\u3000", "\u3000")
            }
            while (postNNInput.contains(" \u3000")) {
                postNNInput = postNNInput.replace(" \u3000", " ")
            }
            while (postNNInput.contains("\u3000 ")) {
                postNNInput = postNNInput.replace("\u3000 ", " ")
            }
            // This pass runs again because the mixed-pair passes can leave two adjacent ASCII
            // spaces.
            while (postNNInput.contains("  ")) {
                postNNInput = postNNInput.replace("  ", " ")
            }
            return postNNInput
        }

        // Cuts at the last dot, so "a.b.csv" gives "a.b". A name without a dot throws
        // StringIndexOutOfBoundsException.
        @JvmStatic
        fun removeFileExtension(fileName: String): String {
            return fileName.substring(0, fileName.lastIndexOf("."))
        }

        // Same 98-character line as padDashLineOnMainView, followed by the platform line
        // separator.
        @JvmStatic
        fun padDashLineWithNewline(s: String): String {
            val padString = " " + "-".repeat(98)
            return (s.trim() + padString).take(98) + System.getProperty("line.separator")
        }

        // Changes the color only in night mode, keeping hue and saturation. Full brightness (1)
        // becomes 0, so white turns black. Any other brightness is set to luminanceNightDelta,
        // e.g. 0.5 becomes 0.25 with the default.
        @JvmStatic
        fun adjustColorForNightMode(
            targetColor: Int,
            res: Resources,
            luminanceNightDelta: Float
        ): Int {
            val returnColor: Int = if (res.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES) {
                val hsv = FloatArray(3)
                Color.colorToHSV(targetColor, hsv)
                if (hsv[2] == 1f) hsv[2] = 0f else hsv[2] = luminanceNightDelta
                Color.HSVToColor(hsv)
            } else {
                targetColor
            }
            return returnColor
        }

        @JvmStatic
        fun adjustColorForNightDefault(targetColor: Int, res: Resources): Int {
            return adjustColorForNightMode(targetColor, res, 0.25f)
        }

        // skipCheck ignores the VIBRATION_CHECK preference, which defaults to true. Nothing
        // happens without a vibrator. Before API 31, a plain 99 ms vibration is used.
        @JvmStatic
        fun vibrate(context: Context, skipCheck: Boolean) {
            val settingsPrefs = context.getSharedPreferences(PrefsName.forContext(context), Context.MODE_PRIVATE)
            val isVibrationChecked = if (skipCheck) true else settingsPrefs.getBoolean("VIBRATION_CHECK", true)
            val isVibratorPresent: Boolean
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
                    vibrator.vibrate(VibrationPattern.defaultEffect())
                } else {
                    val vibrator = @Suppress("DEPRECATION") context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(99)
                }
            }
        }

        // Appends the text as UTF-8, creating the file if needed. use closes the stream even if
        // write throws.
        @JvmStatic
        fun appendTextToFile(fileContext: File, text: String) {
            val textByteArray: ByteArray = text.toByteArray()
            FileOutputStream(fileContext, true).use {
                it.write(textByteArray)
            }
        }

        // For null, this and the other section writers below write nothing at all, not even a
        // header, so the field is simply absent from the parcel.
        @JvmStatic
        fun writeStringSection(parcel: Parcel, type: Int, value: String?) {
            if (value == null) {
                return
            }
            val offset: Int = beginParcelSection(parcel, type)
            parcel.writeString(value)
            endParcelSection(parcel, offset)
        }

        // Falls back to the app's own package name when the resource id is not found.
        @JvmStatic
        fun getResourcePackageName2(context: Context): String {
            try {
                return context.resources.getResourcePackageName(
                    2131886137
                )
            } catch (e: Resources.NotFoundException) {
                // Fall back to the app's package
            }
            return context.packageName
        }

        @JvmStatic
        fun writeBundleSection(parcel: Parcel, type: Int, map: Bundle?) {
            if (map == null) {
                return
            }
            val offset: Int = beginParcelSection(parcel, type)
            parcel.writeBundle(map)
            endParcelSection(parcel, offset)
        }

        @JvmStatic
        fun writeByteArraySection(parcel: Parcel, type: Int, byteArray: ByteArray?) {
            if (byteArray == null) {
                return
            }
            val offset: Int = beginParcelSection(parcel, type)
            parcel.writeByteArray(byteArray)
            endParcelSection(parcel, offset)
        }

        @JvmStatic
        fun writeBinderSection(parcel: Parcel, type: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            val offset: Int = beginParcelSection(parcel, type)
            parcel.writeStrongBinder(binder)
            endParcelSection(parcel, offset)
        }

        @JvmStatic
        fun writeParcelableSection(
            parcel: Parcel,
            type: Int,
            value: Parcelable?,
            parcelableFlags: Int
        ) {
            if (value == null) {
                return
            }
            val offset: Int = beginParcelSection(parcel, type)
            value.writeToParcel(parcel, parcelableFlags)
            endParcelSection(parcel, offset)
        }

        @JvmStatic
        fun writeStringArraySection(
            parcel: Parcel,
            type: Int,
            value: Array<String>?
        ) {
            if (value == null) {
                return
            }
            val offset: Int = beginParcelSection(parcel, type)
            parcel.writeStringArray(value)
            endParcelSection(parcel, offset)
        }

        @JvmStatic
        fun writeStringListSection(
            parcel: Parcel,
            type: Int,
            value: MutableList<String>?
        ) {
            if (value == null) {
                return
            }
            val offset: Int = beginParcelSection(parcel, type)
            parcel.writeStringList(value)
            endParcelSection(parcel, offset)
        }

        // Writes the count, then for each element either 0 for null or a size-prefixed payload.
        @JvmStatic
        fun writeParcelableArraySection(
            parcel: Parcel,
            type: Int,
            value: Array<Parcelable?>?,
            parcelableFlags: Int
        ) {
            if (value == null) {
                return
            }
            val offset: Int = beginParcelSection(parcel, type)
            var N: Int = value.size
            parcel.writeInt(N)
            for (i in 0..<N) {
                val item: Parcelable? = value.get(i)
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    // The 1 written here is a placeholder. After the item writes itself, it is
                    // overwritten with the payload size, e.g. 16 for a 16-byte item.
                    val delimiterPos: Int = parcel.dataPosition()
                    parcel.writeInt(1)
                    val startPos: Int = parcel.dataPosition()
                    item.writeToParcel(parcel, parcelableFlags)
                    val endPos: Int = parcel.dataPosition()
                    parcel.setDataPosition(delimiterPos)
                    parcel.writeInt(endPos - startPos)
                    parcel.setDataPosition(endPos)
                }
            }
            endParcelSection(parcel, offset)
        }

        // Same layout as writeParcelableArraySection, but every item is written with flags 0.
        @JvmStatic
        fun writeParcelableListSection(
            parcel: Parcel,
            type: Int,
            list: MutableList<Parcelable?>?
        ) {
            if (list == null) {
                return
            }
            val offset: Int = beginParcelSection(parcel, type)
            var N = list.size
            parcel.writeInt(N)
            var i = 0
            while (i < N) {
                val item = list[i]
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    val delimiterPos: Int = parcel.dataPosition()
                    parcel.writeInt(1)
                    val startPos: Int = parcel.dataPosition()
                    item.writeToParcel(parcel, 0)
                    val endPos: Int = parcel.dataPosition()
                    parcel.setDataPosition(delimiterPos)
                    parcel.writeInt(endPos - startPos)
                    parcel.setDataPosition(endPos)
                }
                ++i
            }
            endParcelSection(parcel, offset)
        }

        // Packs two 16-bit halves into one int, with high in the upper half and low in the lower.
        // Example: low 3 and high 2 give 0x00020003 (131075). low must be in 0..65535, because a
        // negative low sets every upper bit and hides high.
        @JvmStatic
        fun writePackedInts(parcel: Parcel, low: Int, high: Int) {
            parcel.writeInt(low or (high shl Short.SIZE_BITS))
        }

        // Encodes the fixed text in encoding. When hasBOM is true and the name is one of the five
        // listed, that charset's byte-order mark is prepended before decoding. Every other case
        // returns the fixed text as is.
        @JvmStatic
        fun decodeBytesStripBom(encoding: String, hasBOM: Boolean) : String {
            val bytesToDecode: ByteArray = "Neural Network for Numerics"
                .toByteArray(Charset.forName(encoding))
            var returnString: String = "Neural Network for Numerics"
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

        // Maps a plain or -BOM encoding name to its shared "X/X-BOM" label. For example,
        // "UTF-16LE" and "UTF-16LE-BOM" both give "UTF-16LE/UTF-16LE-BOM". Unlisted names pass
        // through.
        @JvmStatic
        fun normalizeEncodingName(name: String): String {
            val outputName: String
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

        // Produces a file base name. Reserved path characters become "_", whitespace collapses,
        // the length is cut to 244 bytes, and one .db, .csv or .txt suffix is dropped
        // (case-insensitive). An empty result becomes "TD" plus a yyyyMMddHHmmss timestamp.
        // Example: "a/b:c.TXT" gives "a_b_c".
        @JvmStatic
        fun sanitizeFileName(nnStringFileName: String): String {
            var finalFileName: String = nnStringFileName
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
                finalFileName = finalFileName.take(finalFileName.length - 1).trim()
            }
            // The suffix check runs after shortening, so a suffix cut by the byte limit is not
            // removed.
            if (finalFileName.lowercase(Locale.ROOT).endsWith(".db")) {
                finalFileName = removeFileExtension(finalFileName).trim()  // remove the .db file extension
            } else if (finalFileName.lowercase(Locale.ROOT).endsWith(".csv")) {
                finalFileName = removeFileExtension(finalFileName).trim()  // remove the .csv file extension
            } else if (finalFileName.lowercase(Locale.ROOT).endsWith(".txt")) {
                finalFileName = removeFileExtension(finalFileName).trim()  // remove the .txt file extension
            }
            if (finalFileName.length == 0) {
                // SimpleDateFormat here uses the default locale and time zone.
                finalFileName = "TD" + SimpleDateFormat("yyyyMMddHHmmss").format(Date())
            }
            return finalFileName
        }

        // Opens nn4nDatabase.db (version 1) and looks in sqlite_master for a table with this exact
        // name, passed as a bound argument. The cursor and the database are both closed by use
        // before the helper itself closes.
        @JvmStatic
        fun tableExists(mContext: Context?, tableNameDB: String) : Boolean{
            val tableExistsQuery = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?"
            val trainingDatabaseHelper = TrainingDatabaseHelper(mContext, "nn4nDatabase.db", null, 1)
            val db: SQLiteDatabase = trainingDatabaseHelper.readableDatabase
            val tableExists = db.use {
                val cursor: Cursor = db.rawQuery(tableExistsQuery, arrayOf(tableNameDB))
                val count: Int = cursor.use {
                    cursor.moveToFirst()
                    val countString: String = cursor.getString(0)
                    countString.toInt()
                }
                count == 1
            }
            trainingDatabaseHelper.close()
            return tableExists
        }

        // Emits one BIT column per list element, named Column000, Column001 and so on. Two
        // elements give "CREATE TABLE t (_id INTEGER PRIMARY KEY, Column000 BIT, Column001 BIT)".
        // dbTableName is inserted as written, unquoted. %03d pads to three digits only, so the
        // 1001st column is Column1000.
        @JvmStatic
        fun buildBitTableSql(dbTableName: String, list: List<*>) : String {
            var tableSQLCreateStatement: StringBuilder = StringBuilder()
                .append("CREATE TABLE $dbTableName (_id INTEGER PRIMARY KEY")
            var index: Int = 0
            for (i in list) {
                tableSQLCreateStatement.append(", Column" + String.format("%03d", index) + " BIT")
                ++index
            }
            tableSQLCreateStatement.append(")")
            var returnString = tableSQLCreateStatement.toString()
            return returnString
        }

        // Same pattern with INTEGER columns. A null list throws NullPointerException.
        @JvmStatic
        fun buildIntegerTableSql(dbTableName: String, attributeNames : List<Any?>?) : String {
            var tableSQLCreateStatement: StringBuilder = StringBuilder()
                .append("CREATE TABLE $dbTableName (_id INTEGER PRIMARY KEY")
            var index: Int = 0
            for (i in attributeNames!!) {
                tableSQLCreateStatement.append(", Column" + String.format("%03d", index) + " INTEGER")
                ++index
            }
            tableSQLCreateStatement.append(")")
            var returnString = tableSQLCreateStatement.toString()
            return returnString
        }

        // Same pattern with REAL columns.
        @JvmStatic
        fun buildRealTableSql(dbTableName: String, list: List<*>) : String {
            var tableSQLCreateStatement: StringBuilder = StringBuilder()
                .append("CREATE TABLE $dbTableName (_id INTEGER PRIMARY KEY")
            var index: Int = 0
            for (i in list) {
                tableSQLCreateStatement.append(", Column" + String.format("%03d", index) + " REAL")
                ++index
            }
            tableSQLCreateStatement.append(")")
            var returnString = tableSQLCreateStatement.toString()
            return returnString
        }

        // Same pattern with TEXT columns.
        @JvmStatic
        fun buildTextTableSql(dbTableName: String, list: List<*>) : String {
            var tableSQLCreateStatement: StringBuilder = StringBuilder()
                .append("CREATE TABLE $dbTableName (_id INTEGER PRIMARY KEY")
            var index: Int = 0
            for (i in list) {
                tableSQLCreateStatement.append(", Column" + String.format("%03d", index) + " TEXT")
                ++index
            }
            tableSQLCreateStatement.append(")")
            var returnString = tableSQLCreateStatement.toString()
            return returnString
        }

        // Builds an INSERT that always uses _id 1 and names Column000 upward in list order,
        // matching the table builders. Each value must be a Number and is truncated by toInt(), so
        // 2.9 is stored as 2. A null list throws.
        @JvmStatic
        fun buildInsertIntSql(
            dbTableName: String,
            attributeValues : List<Any?>?
        ) : String {
            var insertSQlStatement: StringBuilder = StringBuilder()
                .append("INSERT INTO $dbTableName (_id")
            var index: Int = 0
            for (i in attributeValues!!) {
                insertSQlStatement.append(", Column" + String.format("%03d", index))
                ++index
            }
            insertSQlStatement.append(") VALUES (" + 1)
            for (i in attributeValues) {
                insertSQlStatement.append(", " + (i as Number).toInt().toString()).toString()
            }
            insertSQlStatement.append(")")
            val returnString = insertSQlStatement.toString()
            return returnString
        }

        // Like buildInsertIntSql, but _id comes from keyInt and values are written with
        // Double.toString: 0.5 gives "0.5" and 1e-5 gives "1.0E-5".
        @JvmStatic
        fun buildInsertDoubleSql(
            dbTableName: String,
            list: List<*>,
            keyInt: Int
        ) : String {
            var insertSQlStatement: StringBuilder = StringBuilder()
                .append("INSERT INTO $dbTableName (_id")
            var index: Int = 0
            for (i in list) {
                insertSQlStatement.append(", Column" + String.format("%03d", index))
                ++index
            }
            insertSQlStatement.append(") VALUES (" + keyInt.toString())
            for (i in list) {
                insertSQlStatement.append(", " + (i as Number).toDouble().toString()).toString()
            }
            insertSQlStatement.append(")")
            var returnString = insertSQlStatement.toString()
            return returnString
        }

        // Values must be Booleans and are written as 1 or 0. _id is always 1.
        @JvmStatic
        fun buildInsertBooleanSql(
            dbTableName: String,
            list: List<*>
        ) : String{
            var insertSQlStatement: StringBuilder = StringBuilder()
                .append("INSERT INTO $dbTableName (_id")
            var index: Int = 0
            for (i in list) {
                insertSQlStatement.append(", Column" + String.format("%03d", index))
                ++index
            }
            insertSQlStatement.append(") VALUES (" + 1)
            for (i in list) {
                insertSQlStatement.append(", " + (if ((i as Boolean) == true) 1.toString() else
                    0.toString()))
            }
            insertSQlStatement.append(")")
            var returnString = insertSQlStatement.toString()
            return returnString
        }

        // Each value must be a String. It is wrapped in double quotes with inner double quotes
        // doubled, so a"b becomes "a""b". _id is always 1.
        @JvmStatic
        fun buildStringInsertSql(
            dbTableName: String,
            list: List<*>
        ) : String{
            var insertSQlStatement: StringBuilder = StringBuilder()
                .append("INSERT INTO $dbTableName (_id")
            var index: Int = 0
            for (i in list) {
                insertSQlStatement.append(", Column" + String.format("%03d", index))
                ++index
            }
            insertSQlStatement.append(") VALUES (" + 1)
            for (i in list) {
                insertSQlStatement.append(
                    ", \"" +
                            (i as String).replace("\"", "\"\"") + "\""
                )
            }
            insertSQlStatement.append(")")
            var returnString = insertSQlStatement.toString()
            return returnString
        }

        // Joins five layer labels into a compact form. Only the input, first hidden and output
        // labels must contain "Neuron"; otherwise the result is "-". Example: "4 Neurons", "8
        // Neurons", "", "", "1 Neuron" gives "4-8-1".
        @JvmStatic
        fun buildStructureString(
            inputLayer: String,
            hiddenLayer1: String,
            hiddenLayer2: String,
            hiddenLayer3: String,
            outputLayer: String
        ): String {
            if (inputLayer.contains("Neuron") &&
                hiddenLayer1.contains("Neuron") &&
                outputLayer.contains("Neuron")) {
                // Order matters here. Every lowercase "s" is removed before "(Regression)" and
                // "(Classification)" are inserted, since both contain "s". R and C are replaced
                // anywhere in the string. Dash runs collapse longest first, so the empty hidden
                // layers' "---" becomes one dash.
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

        // Turns a structure string back into layer sizes. All tokens but the last are input and
        // hidden layers. The last hidden size is repeated twice, the list is cut to four, and the
        // output size is appended. "4-8-1" gives [4, 8, 8, 8, 1], "4-8-6-5-1" gives [4, 8, 6, 5,
        // 1], and "4-1" gives only [4, 4, 4, 1].
        @JvmStatic
        fun parseStructureString(nnStructureString: String): IntArray {
            // At least two numeric tokens are required. A single token makes last() throw
            // NoSuchElementException, and a non-number throws NumberFormatException.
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

        // Empty layouts or a null view give 0. Without the smooth scrollbar, the result is the
        // inclusive item count between the two views, so positions 3 and 7 give 5. With it, the
        // result is helper.b(range2Start) minus helper.e(range1Start), capped at helper.l().
        @JvmStatic
        fun countItemsBetween(
            state: RecyclerState,
            helper: androidx.emoji2.text.h_2,
            range1Start: View?,
            range2Start: View?,
            layoutManager: RecyclerLayoutManager,
            smoothScrollbarEnabled: Boolean
        ): Int {
            if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0
                || range1Start == null || range2Start == null
            ) {
                return 0
            }
            if (!smoothScrollbarEnabled) {
                return Math.abs(
                    RecyclerLayoutManager.getPosition(range1Start)
                            - RecyclerLayoutManager.getPosition(range2Start)
                ) + 1
            }

            val measuredSize: Int = helper.b(range2Start) -
                    helper.e(range1Start)
            val totalSpace: Int = helper.l()
            return java.lang.Math.min(totalSpace, measuredSize)
        }

        @JvmStatic
        fun computeScrollOffset(
            state: RecyclerState,
            helper: androidx.emoji2.text.h_2,
            startChild: View?,
            endChild: View?,
            layoutManager: RecyclerLayoutManager,
            smoothScrollbarEnabled: Boolean,
            reverseLayout: Boolean
        ): Int {
            if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0
                || startChild == null || endChild == null
            ) {
                return 0
            }
            val minPosition = min(
                RecyclerLayoutManager.getPosition(startChild),
                RecyclerLayoutManager.getPosition(endChild)
            )
            val maxPosition = max(
                RecyclerLayoutManager.getPosition(startChild),
                RecyclerLayoutManager.getPosition(endChild)
            )
            // Counts the rows above the first visible one; a reverse layout counts them from the
            // end. 100 items with visible positions 10..14 give 10 normally and 85 reversed.
            val itemsBefore = if (reverseLayout) {
                max(0, state.getItemCount() - maxPosition - 1)
            } else {
                max(0, minPosition)
            }
            if (!smoothScrollbarEnabled) {
                return itemsBefore
            }
            val laidOutArea: Int = abs(
                helper.b(endChild) -
                        helper.e(startChild)
            )
            val itemRange: Int = abs(
                RecyclerLayoutManager.getPosition(startChild) -
                        RecyclerLayoutManager.getPosition(endChild)
            ) + 1
            // Average row size comes from the visible span. 500 px over 5 rows is 100 px, so 10
            // rows before give 1000, plus helper.k() minus helper.e(startChild).
            val avgSizePerRow = laidOutArea.toFloat() / itemRange
            return java.lang.Math.round(
                itemsBefore * avgSizePerRow + (helper.k() -
                        helper.e(startChild))
            )
        }

        @JvmStatic
        fun computeScrollExtent(
            state: RecyclerState,
            helper: androidx.emoji2.text.h_2,
            startChild: View?,
            endChild: View?,
            layoutManager: RecyclerLayoutManager,
            smoothScrollbarEnabled: Boolean
        ): Int {
            if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0
                || startChild == null || endChild == null
            ) {
                return 0
            }
            // Without the smooth scrollbar, the extent is the item count. With it, the visible
            // span is scaled to the whole list: 500 px over 5 rows with 100 items gives 10000.
            if (!smoothScrollbarEnabled) {
                return state.getItemCount()
            }
            val laidOutArea: Int = helper.b(endChild) -
                    helper.e(startChild)
            val itemRange: Int = abs(
                RecyclerLayoutManager.getPosition(startChild) -
                        RecyclerLayoutManager.getPosition(endChild)
            ) + 1
            return (laidOutArea.toFloat() / itemRange * state.getItemCount()).toInt()
        }

        // Before API 31 there is no stored distance, so 0 is reported.
        @JvmStatic
        fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float {
            var returnVar: Float = 0f
            if (Build.VERSION.SDK_INT >= 31) {
                returnVar = EdgeEffectApi31.getDistance(edgeEffect)
            }
            return returnVar
        }

        @JvmStatic
        fun onPullEdgeEffect(
            edgeEffect: EdgeEffect,
            deltaDistance: Float,
            displacement: Float
        ): Float {
            // Before API 31 the pull is applied, but the full deltaDistance is reported back.
            var returnVar: Float = deltaDistance
            if (Build.VERSION.SDK_INT >= 31) {
                returnVar = EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement)
            } else {
                EdgeEffectPre31.onPull(edgeEffect, deltaDistance, displacement)
            }
            return returnVar
        }

        @JvmStatic
        fun addBackCallback(
            dispatcher: v_2,
            owner: s_2?,
            callback: (w_2) -> Unit
        ) {
            val returnCallback = w_2(true, callback)
            if (owner != null) {
                dispatcher.a(owner, returnCallback)
            } else {
                dispatcher.b(returnCallback)
            }
        }

        // Follows NavGraphSteps.nextStartNode until it yields null and returns the last node
        // reached. Throws ClassCastException if that node is not a NavNode.
        @JvmStatic
        fun lastOf(navEntry: NavEntry): NavNode =
            generateSequence(navEntry, NavGraphSteps.nextStartNode).last() as NavNode

        // Caches the result per application context object, compared with ===. The method is
        // synchronized on the companion, so concurrent callers compute one at a time.
        @JvmStatic
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val isInstantApp: Boolean
            if (appContext != null && instantAppCache != null &&
                appContext === applicationContext
            ) {
                return instantAppCache as Boolean
            }
            // The cache is cleared before recomputing, so a throw leaves no stale answer for the
            // new context.
            instantAppCache = null
            if (ApiLevels.isAtLeastO()) {
                isInstantApp = applicationContext.packageManager.isInstantApp
            } else {
                // Before Android O, the presence of the instant-apps runtime class on the class
                // loader is taken as the answer.
                isInstantApp = try {
                    context.classLoader.loadClass(
                        "com.google.android.instantapps.supervisor.InstantAppsRuntime"
                    )
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
            }
            instantAppCache = isInstantApp
            appContext = applicationContext
            return isInstantApp
        }

        // Reads the NavigatorName annotation once per class and caches the value in
        // NavigatorRegistry.annotationNames. A missing or empty name throws
        // IllegalArgumentException, and nothing is cached.
        @JvmStatic
        fun getNavigatorName(navigatorClass: Class<*>): String {
            val navigatorMap = NavigatorRegistry.annotationNames
            var name = navigatorMap.get(navigatorClass)
            if (name == null) {
                val annotation = navigatorClass.getAnnotation(NavigatorName::class.java)
                name = annotation?.value
                if (name == null || name.length <= 0) {
                    throw IllegalArgumentException(
                        "No @Navigator.Name annotation found for " +
                                navigatorClass.simpleName
                    )
                }
                navigatorMap.put(navigatorClass, name)
            }
            return name
        }

        // Returns a value in range with both ends included. An empty range throws.
        @JvmStatic
        fun nextRandomInt(random: Random, range: IntRange): Int {
            if (range.isEmpty())
                throw IllegalArgumentException("Cannot get random in empty range: $range")

            // nextInt's upper bound is exclusive, so last + 1 is used while it cannot overflow.
            // With last at Int.MAX_VALUE, the range shifts down by one and the result up by one:
            // 5..Int.MAX_VALUE draws nextInt(4, Int.MAX_VALUE) + 1. The full Int range takes any
            // nextInt().
            return if (range.last < Int.MAX_VALUE) {
                Random.nextInt(range.first, range.last + 1)
            } else if (range.first > Int.MIN_VALUE) {
                Random.nextInt(range.first - 1, range.last) + 1
            } else {
                Random.nextInt()
            }
        }

        // Matches flags by name against FeatureFlag.allFlags, and an unknown name throws
        // RuntimeException. Returns true if any matching flag is supported by the framework or by
        // the WebView.
        @JvmStatic
        fun isFeatureEnabled(feature1: String): Boolean {
            val registeredFeature: RegisteredFeature = FeatureRegistry.defaultFeature
            val features: Collection<Feature> = Collections.unmodifiableSet(FeatureFlag.allFlags)
            val foundFeatures: MutableSet<Feature> = HashSet()
            for (feature2 in features) {
                if ((feature2 as FeatureFlag).name == feature1) {
                    foundFeatures.add(feature2)
                }
            }
            if (foundFeatures.isEmpty()) {
                throw RuntimeException("Unknown feature $feature1")
            }
            for (found in foundFeatures) {
                if ((found as FeatureFlag).isSupportedByFramework()) {
                    return true
                } else if (found.isSupportedByWebView()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun toJavaClass(receiver: KClass<*>): Class<*> =
            (receiver as ClassBasedDeclarationContainer).jClass

        // Maps a primitive class to its wrapper, e.g. Int::class gives java.lang.Integer rather
        // than int. Non-primitive classes are returned as is.
        @JvmStatic
        fun toBoxedJavaClass(receiver: KClass<*>): Class<*> {
            val javaClass = (receiver as ClassBasedDeclarationContainer).jClass
            if (!javaClass.isPrimitive) return javaClass
            return when (javaClass.name) {
                "boolean" -> java.lang.Boolean::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "short" -> java.lang.Short::class.java
                "int" -> java.lang.Integer::class.java
                "float" -> java.lang.Float::class.java
                "long" -> java.lang.Long::class.java
                "double" -> java.lang.Double::class.java
                "void" -> java.lang.Void::class.java
                else -> javaClass
            }
        }

        @JvmStatic
        fun createLazy(mode: LazyThreadSafetyMode, initializer: () -> Any?): Lazy<Any?> =
            lazy(mode, initializer)

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            val list = Collections.singletonList(element)
            return list
        }

        // Puts each pair with its typed Bundle setter, and the first matching branch wins. A
        // String goes through putCharSequence, and an array goes through the array branch, never
        // the Serializable one. null is stored with putString. Unsupported types throw
        // IllegalArgumentException naming the key.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun createBundle(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for ((key, value) in pairs) {
                when (value) {
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        val componentType = value.javaClass.componentType!!
                        // String is tested before CharSequence so String arrays keep
                        // putStringArray. Arrays of other Serializable types are stored whole as
                        // one Serializable.
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(componentType)) {
                                val canonicalName = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $canonicalName for key \"$key\""
                                )
                            }
                            bundle.putSerializable(key, value as Serializable)
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        val canonicalName = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        // Supports only the listed primitives, String and ByteArray, and null maps to putNull.
        // Anything else, including Char, throws IllegalArgumentException naming the key.
        @JvmStatic
        fun createContentValues(vararg pairs: Pair<String, Any?>): ContentValues {
            val values = ContentValues(pairs.size)
            for ((key, value) in pairs) {
                when (value) {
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
                        val canonicalName = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                    }
                }
            }
            return values
        }
    }

    /**
     * Picks the font closest to weight 400 (regular) or 700 (bold). Score is twice the weight gap
     * plus 1 for an italic mismatch. For bold upright, 800 upright scores 200 and beats 600 italic
     * at 201. Ties keep the earlier font, and an empty array gives null.
     */
    open fun matchFontWeight(fonts: Array<FontInfo>, style: Int): FontInfo? {
        val targetWeight = if (style and Typeface.BOLD == 0) 400 else 700
        val targetItalic = style and Typeface.ITALIC != 0
        var bestMatch: FontInfo? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            var score = abs(font.weight - targetWeight) * 2 +
                    if (font.italic == targetItalic) 0 else 1
            if (bestMatch == null || bestScore > score) {
                bestMatch = font
                bestScore = score
            }
        }
        return bestMatch
    }

    open fun getClientSettings(activityContext: ActivityContext, anyObject: Any?): FeatureFlags? {
        return null
    }

    override fun onStart() {}

    override fun onStop() {}

    /**
     * Both listeners are cast to ConnectionCallbacks and must implement it, or a
     * ClassCastException is thrown. buildClient throws unless overridden.
     */
    open fun createClient(
        context: Context,
        looper: Looper,
        anyObjectOne: ClientSettings,
        anyObjectTwo: Any?,
        anyObjectThree: ConnectionListener,
        anyObjectFour: ConnectionFailedListener,
    ): ApiClient {
        return buildClient(
            context,
            looper,
            anyObjectOne,
            anyObjectTwo,
            anyObjectThree as ConnectionCallbacks,
            anyObjectFour as ConnectionCallbacks
        )
    }

    open fun buildClient(
        context: Context,
        looper: Looper,
        anyObjectOne: ClientSettings,
        anyObjectTwo: Any?,
        anyObjectThree: ConnectionCallbacks,
        anyObjectFour: ConnectionCallbacks
    ): ApiClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    open fun createFromFontInfoWithFallback(
        context: Context?,
        typefaceList: List<*>,
        style: Int
    ): Typeface? {
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Copies the stream to a temp file and loads the typeface from it. The temp file is deleted in
     * finally on every path, including the early null return. A missing temp file, a failed copy
     * or a RuntimeException gives null.
     */
    open fun createFromInputStream(context: Context?, inputStream: InputStream?): Typeface? {
        val tempFile: File = TypefaceFiles.getTempFile(context) ?: return null
        return try {
            if (!TypefaceFiles.copyToFile(tempFile, inputStream)) {
                return null
            }
            Typeface.createFromFile(tempFile.path)
        } catch (e: RuntimeException) {
            null
        } finally {
            tempFile.delete()
        }
    }

    /**
     * Same temp-file flow for a font resource id.
     */
    open fun createFromResourcesFontFile(
        context: Context?,
        resources: Resources,
        id: Int,
        path: String,
        cookie: Int
    ): Typeface? {
        val tmpFile = TypefaceFiles.getTempFile(context) ?: return null
        return try {
            if (!TypefaceFiles.copyResourceToFile(tmpFile, resources, id)) {
                return null
            }
            Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            null
        } finally {
            tmpFile.delete()
        }
    }

    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>;

    abstract fun isEnabled(): Boolean;

    abstract fun onError(error: Throwable);

    abstract fun onServiceReady(service: wd);

    abstract fun parseResult(requestCode: Int, data: Intent?): Any;

    abstract fun setAllCaps(allCaps: Boolean);

    abstract fun setEnabled(enabled: Boolean);

    abstract fun wrapTransformationMethod(transformation: TransformationMethod?): TransformationMethod?;

    abstract fun createFromFontFamily(context: Context?, family: FontFamilyEntry, resources: Resources, id: Int): Typeface?;

    abstract fun createFromFontInfo(context: Context?, fonts: Array<FontInfo>, style: Int): Typeface?

    abstract fun createIntent(context: ActivityContext, anyObject: Any?): Intent;

}
