package app.data

import app.files.AppFileManager
import com.belralin.app.db.entity.WorkEntity
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.Date

/**
 * The saved works of "My works": kept in a JSON file under the app's files dir (the app's Room table is not
 * part of this build), newest update first when listed.
 */
class WorkDao(private val file: File) {

    /**
     * In-memory copy of the JSON file, filled once by load(). Every change writes the whole list
     * back to the file.
     */
    private val works = ArrayList<WorkEntity>()
    // Times as millis: callers give java.sql.Date, whose default JSON text reads back as no java.util.Date.
    private val gson = AppFileManager.gson.newBuilder()
        .registerTypeHierarchyAdapter(Date::class.java, JsonSerializer<Date> { d, _, _ -> JsonPrimitive(d.time) })
        .registerTypeHierarchyAdapter(Date::class.java, JsonDeserializer { j, _, _ -> Date(j.asLong) })
        .create()
    private var loaded = false

    @Synchronized
    fun insert(entity: WorkEntity): Long {
        load()
        // A new id is one more than the largest stored id, and a null id counts as 0. With ids 3
        // and 7 stored, the next id is 8. If the top id is deleted, it is handed out again.
        val id = (works.maxOfOrNull { it.id ?: 0 } ?: 0) + 1
        entity.id = id
        works.add(entity)
        save()
        return id.toLong()
    }

    fun insertWork(entity: WorkEntity): Long = insert(entity)

    @Synchronized
    fun update(entity: WorkEntity) {
        load()
        // An entity whose id matches no stored work is ignored, and nothing is written.
        val index = works.indexOfFirst { it.id == entity.id }
        if (index >= 0) {
            works[index] = entity
            save()
        }
    }

    @Synchronized
    fun delete(entity: WorkEntity) {
        load()
        if (works.removeAll { it.id == entity.id }) {
            save()
        }
    }

    @Synchronized
    fun getWork(id: Int): WorkEntity? {
        load()
        return works.firstOrNull { it.id == id }
    }

    @Synchronized
    fun getAll(): List<WorkEntity> {
        load()
        // Returns a sorted copy, newest updateTime first, with null times last. The stored list
        // keeps insertion order.
        return works.sortedByDescending { it.updateTime }
    }

    private fun load() {
        // The file is read only on first access. Later calls use the in-memory list, so outside
        // edits to the file are not seen.
        if (loaded) return
        loaded = true
        if (file.exists()) {
            val type = object : TypeToken<List<WorkEntity>>() {}.type
            val list: List<WorkEntity>? = gson.fromJson(file.readText(), type)
            // An empty file parses to null, which leaves the list empty.
            if (list != null) works.addAll(list)
        }
    }

    private fun save() {
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(works))
    }
}
