/*
 * Carries the full List<MyTemplateInfo> type so Gson can deserialize arrays into it.
 */
package app.files

import com.google.gson.reflect.TypeToken
import com.belralin.app.storage.MyTemplateInfo

class MyTemplateListToken: TypeToken<List<MyTemplateInfo>>()
