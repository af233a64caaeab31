/*
 * Builds or returns one of several objects, picked by caseIndex. It works as a Function0 so it can
 * be passed to lazy, as RecyclerFragment does with index 0. The object is then built on first
 * access and cached by the Lazy. The return type is Any?, so callers must cast to the type their
 * index produces. Some branches make adapters with ViewBinderFactory click handlers. Others return
 * services such as MMKV, the update manager or a Retrofit FaceApi, and the rest only run a side
 * effect and return Unit.
 */
package app.clicks

import adapter.AdapterItem
import adapter.AdapterItemSource
import adapter.StyleAdapter
import app.basic.dispatch.AppUpdateHelper
import app.collage.listeners.ViewBinderFactory
import app.netconfig.ApiConfig
import app.ui.dialog.FaceSampleAdapter
import strings.StringDecoder
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import com.belralin.app.basic.AndroidApplication
import com.belralin.app.basic.utils.KMV
import com.belralin.app.net.api.FaceApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.os.Build
import android.os.Environment

class ProviderFactory(
    @JvmField val caseIndex: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when(this.caseIndex) {
            0 -> {
                // RecyclerFragment later replaces this onItemClick with ActionDispatcher(fragment,
                // 0), so the ViewBinderFactory(26) handler applies only until then.
                val listener = StyleAdapter(AdapterItemSource(1)).apply { onItemClick = ViewBinderFactory(26) }
                val result = listener
                result
            }
            // The manager is built from the application-wide context rather than from any
            // activity.
            3 -> AppUpdateManagerFactory.create(AndroidApplication.appContext)
            4 -> MMKV.defaultMMKV()
            5 -> {
                val baseUrl = ApiConfig.baseUrl
                val client = ApiConfig.createHttpClient()
                // With HTML escaping turned off, characters such as <, > and & are written as they
                // are into request JSON.
                val gson = GsonBuilder().disableHtmlEscaping().create()
                // Retrofit's build() throws IllegalArgumentException unless the base URL ends with
                // a slash. Each call builds a new client stack and FaceApi proxy.
                val retrofit = Retrofit.Builder().client(client).addConverterFactory(GsonConverterFactory.create(gson)).baseUrl(baseUrl).build().create(FaceApi::class.java)
                val result = retrofit
                result
            }
            6 -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            7 -> true
            8 -> {
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 34) arrayOf<String>()
                else if (sdk >= 33) arrayOf<String>()
                else arrayOf<String>()
            }
            9 -> Unit
            10 -> {
                // A true flag is saved under the decoded key. It persists across launches.
                KMV.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                Unit
            }
            11 -> AdapterItem(AdapterItemSource(0)).apply { onItemClick = ViewBinderFactory(25) }
            12 -> {
                // Cases 12 to 15 all run the same completion call.
                AppUpdateHelper.completeFlexibleUpdate()
                Unit
            }
            13 -> {
                AppUpdateHelper.completeFlexibleUpdate()
                Unit
            }
            14 -> {
                AppUpdateHelper.completeFlexibleUpdate()
                Unit
            }
            15 -> {
                AppUpdateHelper.completeFlexibleUpdate()
                Unit
            }
            16 -> Unit
            17 -> Unit
            // Index 18 and any unlisted index both return a new FaceSampleAdapter, one instance
            // per call.
            18 -> FaceSampleAdapter()
            else -> FaceSampleAdapter()
        }
    }

}
