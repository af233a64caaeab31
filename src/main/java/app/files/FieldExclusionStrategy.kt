/*
 * Tells Gson to skip every field annotated with BitmapViewHolder, while no whole class is ever
 * skipped.
 */
package app.files

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class FieldExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.getAnnotation(BitmapViewHolder::class.java) != null
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
}
