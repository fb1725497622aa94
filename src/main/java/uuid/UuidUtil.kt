package uuid

import android.content.Context
import java.util.UUID

object UuidUtil {

    /**
     * A random id made on first use and kept in the device preferences (machine.ini), so it stays
     * the same until the app's data is cleared.
     */
    @JvmStatic
    fun getUuid(context: Context): String {
        val prefs = context.getSharedPreferences("machine.ini", Context.MODE_PRIVATE)
        return prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("uuid", it).apply()
        }
    }
}
