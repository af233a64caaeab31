package app.files

import com.google.gson.reflect.TypeToken

/** Helper subclass to pass a List<Any> type to Gson. */
class ObjectListTypeToken : TypeToken<List<Any?>?>()
