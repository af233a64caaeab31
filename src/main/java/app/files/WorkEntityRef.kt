/*
 * Holds a WorkEntity and compares by the entity's own equals and hashCode, so two refs to equal
 * entities are interchangeable in hash collections.
 */
package app.files

import com.belralin.app.db.entity.WorkEntity
import strings.StringDecoder

class WorkEntityRef(val entity: WorkEntity) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Other wrapper classes are rejected here even when they hold an equal entity.
        if (other !is WorkEntityRef) return false

        return entity == other.entity
    }

    override fun hashCode(): Int {
        return entity.hashCode()
    }

    override fun toString(): String {
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$entity)"
    }
}
