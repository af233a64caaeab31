package app.photoselector.bridge

import android.app.Activity
import android.net.Uri
import android.os.Trace
import android.widget.Toast

import androidx.lifecycle.I_2
import androidx.lifecycle.m_2

import com.appsflyer.AFLogger
import com.bumptech.glide.d_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.firebase.installations.FirebaseInstallations
import com.belralin.app.basic.activity.MyTemplateActivity
import com.belralin.app.basic.activity.MyWorkActivity
import com.belralin.app.basic.activity.PhotoShareActivity
import com.belralin.app.basic.widget.StrokeTextView
import com.belralin.app.editor.feature.text.PhotoEditText

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.Locale
import java.util.function.Consumer

import app.dispatch.DispatchTask
import app.editor.callback.BottomSheetAction
import app.files.JsonSupport
import app.files.MyTemplateListToken
import app.ui.PurchaseResultConsumer
import app.text.editor.LayoutListener
import app.text.editor.TextEditDialog
import app.ui.dialog.PromptDialogFragment
import config.AppSettings
import core.AppContext
import core.StreamHelper
import emoji.FontMetadataLoader
import events.ActivityRef
import fontfile.FontFileUtils
import host.CheckListener
import host.FullyDrawnTracker
import metadata.EmojiMetadata
import screens.MessageTask
import strictmode.StrictModeViolation
import trace.TraceHelper
import typeface.TypefaceHelper
import strings.StringDecoder
import work.DeferredAction

// Runnable whose action is chosen by [kind]; [target] is the object the action works on.
class TaskRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {

    constructor(message: String, violation: StrictModeViolation) : this(violation, 9)

    override fun run() {
        when (kind) {
            0 -> DeferredUpdate.execute(target as DeferredUpdate)
            1 -> (target as () -> Any?).invoke()
            2 -> {
                val dialog = target as TextEditDialog
                if (dialog.isAdded) {
                    (dialog.binding.editText as PhotoEditText).requestFocus()
                    dialog.inputMethodManager.showSoftInput(dialog.binding.editText as PhotoEditText, 1)
                }
            }
            3 -> {
                val dialog = (target as LayoutListener).dialog as TextEditDialog
                dialog.inputMethodManager.showSoftInput(dialog.binding.editText as PhotoEditText, 1)
            }
            4 -> {
                val context = (target as BottomSheetAction).context
                Toast.makeText(context.applicationContext, context.getString(2131886354), 1).show()
            }
            5 -> {
                val loader = target as FontMetadataLoader
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.fetchFont()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val fonts = arrayOf(fontInfo)
                        TraceHelper.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            TypefaceHelper.impl.l(loader.context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = FontFileUtils.mapFile(loader.context, fontInfo.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, FontFileUtils.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(loader.lock) {
                        loader.callback?.R(metadata)
                    }
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.Q(e)
                    }
                    loader.cleanUp()
                }
            }
            6 -> {
                val owner = target as I_2
                val registry = owner.f
                if (owner.b == 0) {
                    owner.c = true
                    registry.e(m_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.e(m_2.ON_STOP)
                    owner.d = true
                }
            }
            7 -> {
                val listener = target as CheckListener
                val pending = listener.pending
                if (pending != null) {
                    pending.run()
                    listener.pending = null
                }
            }
            8 -> FullyDrawnTracker.report(target as FullyDrawnTracker)
            9 -> throw target as StrictModeViolation
            10 -> StreamHelper.process(target as ByteArrayInputStream)
            11 -> (target as DeferredAction).perform()
            12 -> AFLogger.b(target as Function1<*, *>)
            13 -> WorkInitializer.b(target as WorkInitializer)
            14 -> FirebaseInstallations.d(target as FirebaseInstallations)
            15 -> {
                val activity = target as MyTemplateActivity
                val applicationContext = activity.applicationContext
                val settingsTag = AppSettings.currentTag()
                val assetName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                var json = ""
                try {
                    val stream = AppContext.get().assets.open(assetName)
                    var bytes: ByteArray? = null
                    if (stream != null) {
                        var output: ByteArrayOutputStream? = null
                        try {
                            val buffer = ByteArrayOutputStream()
                            val chunk = ByteArray(8192)
                            while (true) {
                                val read = stream.read(chunk, 0, 8192)
                                if (read == -1) {
                                    break
                                }
                                buffer.write(chunk, 0, read)
                            }
                            output = buffer
                        } catch (e: IOException) {
                        } finally {
                            try {
                                stream.close()
                            } catch (e: IOException) {
                            }
                        }
                        bytes = output?.toByteArray()
                    }
                    if (bytes != null) {
                        json = String(bytes)
                    }
                } catch (e: IOException) {
                }
                val type: Type = MyTemplateListToken().type
                val list = JsonSupport.gson().fromJson<List<Any?>>(json, type)!!
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                list.size
                activity.runOnUiThread(DispatchTask(26, activity, list))
            }
            16 -> {
                val activity: Activity = target as MyWorkActivity
                val list = d_2.c.d()
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                list.size
                activity.runOnUiThread(DispatchTask(27, activity, list))
            }
            17 -> {
                val activity = (target as ActivityRef).activity as MyWorkActivity
                val message = activity.getString(2131886192)
                if (!activity.isFinishing) {
                    activity.runOnUiThread(MessageTask(activity, message, 1))
                }
            }
            18 -> {
                val activity = target as PhotoShareActivity
                val uri: Uri? = d_2.j(activity, activity.shareSource)
                activity.runOnUiThread(DispatchTask(29, activity, uri))
            }
            19 -> (target as Consumer<String>).accept(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            20 -> (target as PurchaseResultConsumer).accept(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            else -> {
                val dialog = target as PromptDialogFragment
                val binding = dialog.binding!!
                if ((binding.messageView as StrokeTextView).lineCount > 1) {
                    val text = String.format(Locale.getDefault(), dialog.getString(2131886334), dialog.displayValue)
                    (dialog.binding!!.messageView as StrokeTextView).text = text
                }
            }
        }
    }

}
