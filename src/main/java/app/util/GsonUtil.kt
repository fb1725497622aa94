package app.util

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.lang.reflect.Type

object GsonUtil {

    private val gson = Gson()

    /**
     * Null for a null value.
     */
    @JvmStatic
    fun toJson(src: Any?): String? = if (src == null) null else gson.toJson(src)

    /**
     * Null for null, empty or malformed JSON.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = fromJson(json, clazz as Type)

    /**
     * For generic types, e.g. `object : TypeToken<List<X>>() {}.type`. Null for null, empty or
     * malformed JSON.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }
}
