// Parts of the merged class ShapeItem (ShapeItem.kt) that belong to libraries and could compile only against
// their internals: AppCompat's menu presenter callback on its delegate (h.E_2), Glide's integer option key
// updater (y1.g_2, kind 3), AndroidX core's ContentInfoCompat wrapper (M.f_2, kind 5), WorkManager's Room
// schema (create and validate, D0/s0/y0 TableInfo) and Play Billing's alternative-billing result in
// ProxyBillingActivityV2 (e.b_2). They stay out of the build (see README, kept-out list); the app's own
// members stay in ShapeItem.kt. What follows is the moved code, as it stood there.
package app.ui

import android.content.ClipData
import android.os.ResultReceiver
import android.view.ContentInfo
import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zze
import java.nio.Buffer
import java.security.MessageDigest
import android.app.Activity
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.HashSet

// The supertypes that these members implement:
//     y1.g_2, M.f_2, MenuPresenter.Callback, e.b_2
class ShapeItem(var value: Any?, val kind: Int) {
    /**
     * Wraps a platform ContentInfo with kind 5. Each accessor below casts value back to
     * ContentInfo, so calling one on an item built with another value throws ClassCastException.
     * toString checks kind 5 before its cast and falls back for other kinds.
     */
    constructor(info: ContentInfo) : this(info, 5)

    /**
     * Called when a sub-menu opens. value must hold an h.E_2, and the window callback is read from
     * its v field. When a callback is set, it is told that the menu opened. The result is true
     * even when no callback exists, so the presenter treats the sub-menu as handled in both cases.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val callback: Window.Callback? = (value as h.E_2).v.callback
        if (callback != null) {
            // 108 is the support action bar feature id
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    /**
     * Called when the menu closes. It hands the menu to o on the same h.E_2 held in value. The z
     * flag is not passed on.
     */
    override fun onCloseMenu(menu: MenuBuilder, z: Boolean) {
        (value as h.E_2).o(menu)
    }

    /**
     * Feeds an integer option into a digest. The parameter value is backquoted because it shadows
     * the field; it is the option's setting, and the field value is a shared ByteBuffer. A null
     * setting adds nothing to the digest. Otherwise the key bytes go in first, then the buffer's
     * backing array after the int has been written at index 0. Example: a setting of 7 in a
     * four-byte buffer in big-endian order adds the bytes 00 00 00 07 after the key.
     */
    override fun c(key: ByteArray?, `value`: Any?, digest: MessageDigest) {
        val integer = value as Int?
        if (integer != null) {
            // Once a setting is present the key is required; a null key here throws
            // NullPointerException.
            digest.update(key!!)
            val buffer = this.value as ByteBuffer
            // Every call on this item reuses the same buffer. The position reset, the write and
            // the read of its array therefore happen under its lock; without the lock two threads
            // could interleave and each hash the other's integer.
            synchronized(buffer) {
                (buffer as Buffer).position(0)
                // array() returns the whole backing array, so any bytes past the first four also
                // enter the digest.
                digest.update(buffer.putInt(integer).array())
            }
        }
    }

    /**
     * The source of the wrapped content, read from the ContentInfo in value.
     */
    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    /**
     * b returns the ContentInfo's flags unchanged.
     */
    override fun b(): Int {
        return (value as ContentInfo).flags
    }

    /**
     * a returns the clip that carries the content items.
     */
    override fun a(): ClipData {
        return (value as ContentInfo).clip
    }

    /**
     * g hands back the wrapped ContentInfo object itself.
     */
    override fun g(): ContentInfo {
        return (value as ContentInfo)
    }

    /**
     * For kind 5 this prints the ContentInfo inside ContentInfoCompat{ }. Any other kind falls
     * back to Any.toString, which gives the class name and hash code.
     */
    override fun toString(): String {
        return if (kind == 5) {
            "ContentInfoCompat{" + (value as ContentInfo) + "}"
        } else super.toString()
    }

    companion object {
        /**
         * Runs each statement through db.h in the order shown. Every statement uses IF NOT EXISTS
         * or INSERT OR REPLACE, so running it on a database that already has the schema only
         * rewrites the master row. Dependency is created before WorkSpec even though it references
         * it. SQLite checks a foreign key's parent table when the key is enforced, not when the
         * table is created, so this order is accepted.
         */
        @JvmStatic
        fun createTables(db: D0.c_2) {
            db.h("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.h("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            db.h("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            db.h("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            db.h("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            db.h("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            db.h("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.h("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            db.h("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.h("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.h("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            db.h("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.h("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            // room_master_table keeps one row, which holds the schema's identity hash.
            db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // On a rerun, INSERT OR REPLACE overwrites the row with the same id instead of failing
            // on the primary key, so the table keeps a single row.
            db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + "c103703e120ae8cc73c9248622f3cd1e" + "')")
        }

        /**
         * Checks seven tables in this order: Dependency, WorkSpec, WorkTag, SystemIdInfo,
         * WorkName, WorkProgress, Preference. For each table it builds the expected columns keyed
         * by name, the foreign keys and the indexes, and combines them with y0.i. It then compares
         * the result by equals with what y0.i.a returns for db and the table name. The first
         * mismatch ends the check with an s0.C holding a message and false; if all seven match,
         * the result is s0.C(null, true).
         */
        @JvmStatic
        fun validateSchema(db: D0.c_2): s0.C {
            val hashMap = HashMap<String, y0.f_2>(2)
            hashMap["work_spec_id"] = y0.f_2(1, "work_spec_id", "TEXT", null, true, 1)
            hashMap["prerequisite_id"] = y0.f_2(2, "prerequisite_id", "TEXT", null, true, 1)
            // Both foreign keys point at WorkSpec with CASCADE for update and delete, mirroring
            // the two FOREIGN KEY clauses in the Dependency statement of createTables.
            val hashSet = HashSet<y0.g_2?>(2)
            hashSet.add(y0.g_2("WorkSpec", "CASCADE", listOf(*arrayOf("work_spec_id")), "CASCADE", listOf(*arrayOf(""))))
            hashSet.add(y0.g_2("WorkSpec", "CASCADE", listOf(*arrayOf("prerequisite_id")), "CASCADE", listOf(*arrayOf(""))))
            val hashSet2 = HashSet<y0.h_2?>(2)
            // Same index names and columns as the two indexes that createTables puts on
            // Dependency.
            hashSet2.add(y0.h_2("index_Dependency_work_spec_id", listOf(*arrayOf("work_spec_id"))))
            hashSet2.add(y0.h_2("index_Dependency_prerequisite_id", listOf(*arrayOf("prerequisite_id"))))
            val dependencyExpected = y0.i("Dependency", hashMap, hashSet, hashSet2)
            val dependencyFound = y0.i.a(db, "Dependency")
            // A mismatch returns at once, and the later tables are not checked.
            return if (dependencyExpected != dependencyFound) {
                // The message names the table and its model class and prints both values, Expected
                // first, so a log shows what differs.
                s0.C(
                    "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n$dependencyExpected\n Found:\n$dependencyFound",
                    false
                )
            } else {
                // One entry for each of the 25 columns in the WorkSpec statement of createTables.
                // The three entries with false as the fifth argument are input_merger_class_name,
                // required_network_type and content_uri_triggers, the three columns that statement
                // leaves without NOT NULL.
                val hashMap2 = HashMap<String, y0.f_2>(25)
                hashMap2[""] = y0.f_2(1, "", "TEXT", null, true, 1)
                hashMap2["state"] = y0.f_2(0, "state", "INTEGER", null, true, 1)
                hashMap2["worker_class_name"] = y0.f_2(0, "worker_class_name", "TEXT", null, true, 1)
                hashMap2["input_merger_class_name"] = y0.f_2(0, "input_merger_class_name", "TEXT", null, false, 1)
                hashMap2["input"] = y0.f_2(0, "input", "BLOB", null, true, 1)
                hashMap2["output"] = y0.f_2(0, "output", "BLOB", null, true, 1)
                hashMap2["initial_delay"] = y0.f_2(0, "initial_delay", "INTEGER", null, true, 1)
                hashMap2["interval_duration"] = y0.f_2(0, "interval_duration", "INTEGER", null, true, 1)
                hashMap2["flex_duration"] = y0.f_2(0, "flex_duration", "INTEGER", null, true, 1)
                hashMap2["run_attempt_count"] = y0.f_2(0, "run_attempt_count", "INTEGER", null, true, 1)
                hashMap2["backoff_policy"] = y0.f_2(0, "backoff_policy", "INTEGER", null, true, 1)
                hashMap2["backoff_delay_duration"] = y0.f_2(0, "backoff_delay_duration", "INTEGER", null, true, 1)
                hashMap2["period_start_time"] = y0.f_2(0, "period_start_time", "INTEGER", null, true, 1)
                hashMap2["minimum_retention_duration"] = y0.f_2(0, "minimum_retention_duration", "INTEGER", null, true, 1)
                hashMap2["schedule_requested_at"] = y0.f_2(0, "schedule_requested_at", "INTEGER", null, true, 1)
                hashMap2["run_in_foreground"] = y0.f_2(0, "run_in_foreground", "INTEGER", null, true, 1)
                hashMap2["out_of_quota_policy"] = y0.f_2(0, "out_of_quota_policy", "INTEGER", null, true, 1)
                hashMap2["required_network_type"] = y0.f_2(0, "required_network_type", "INTEGER", null, false, 1)
                hashMap2["requires_charging"] = y0.f_2(0, "requires_charging", "INTEGER", null, true, 1)
                hashMap2["requires_device_idle"] = y0.f_2(0, "requires_device_idle", "INTEGER", null, true, 1)
                hashMap2["requires_battery_not_low"] = y0.f_2(0, "requires_battery_not_low", "INTEGER", null, true, 1)
                hashMap2["requires_storage_not_low"] = y0.f_2(0, "requires_storage_not_low", "INTEGER", null, true, 1)
                hashMap2["trigger_content_update_delay"] = y0.f_2(0, "trigger_content_update_delay", "INTEGER", null, true, 1)
                hashMap2["trigger_max_content_delay"] = y0.f_2(0, "trigger_max_content_delay", "INTEGER", null, true, 1)
                hashMap2["content_uri_triggers"] = y0.f_2(0, "content_uri_triggers", "BLOB", null, false, 1)
                // WorkSpec declares no foreign keys, so its set is empty; it does have the two
                // indexes that createTables creates.
                val hashSet3 = HashSet<y0.g_2?>(0)
                val hashSet4 = HashSet<y0.h_2?>(2)
                hashSet4.add(y0.h_2("index_WorkSpec_schedule_requested_at", listOf(*arrayOf("schedule_requested_at"))))
                hashSet4.add(y0.h_2("index_WorkSpec_period_start_time", listOf(*arrayOf("period_start_time"))))
                val workSpecExpected = y0.i("WorkSpec", hashMap2, hashSet3, hashSet4)
                val workSpecFound = y0.i.a(db, "WorkSpec")
                if (workSpecExpected != workSpecFound) {
                    return s0.C(
                        "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n$workSpecExpected\n Found:\n$workSpecFound",
                        false
                    )
                }
                // WorkTag has tag and work_spec_id columns, one cascading foreign key to WorkSpec
                // and one index on work_spec_id.
                val hashMap3 = HashMap<String, y0.f_2>(2)
                hashMap3["tag"] = y0.f_2(1, "tag", "TEXT", null, true, 1)
                hashMap3["work_spec_id"] = y0.f_2(2, "work_spec_id", "TEXT", null, true, 1)
                val hashSet5 = HashSet<y0.g_2?>(1)
                hashSet5.add(y0.g_2("WorkSpec", "CASCADE", listOf(*arrayOf("work_spec_id")), "CASCADE", listOf(*arrayOf(""))))
                val hashSet6 = HashSet<y0.h_2?>(1)
                hashSet6.add(y0.h_2("index_WorkTag_work_spec_id", listOf(*arrayOf("work_spec_id"))))
                val workTagExpected = y0.i("WorkTag", hashMap3, hashSet5, hashSet6)
                val workTagFound = y0.i.a(db, "WorkTag")
                if (workTagExpected != workTagFound) {
                    return s0.C(
                        "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n$workTagExpected\n Found:\n$workTagFound",
                        false
                    )
                }
                // SystemIdInfo has a foreign key but no index, so an empty index set is passed
                // inline.
                val hashMap4 = HashMap<String, y0.f_2>(2)
                hashMap4["work_spec_id"] = y0.f_2(1, "work_spec_id", "TEXT", null, true, 1)
                hashMap4["system_id"] = y0.f_2(0, "system_id", "INTEGER", null, true, 1)
                val hashSet7 = HashSet<y0.g_2?>(1)
                hashSet7.add(y0.g_2("WorkSpec", "CASCADE", listOf(*arrayOf("work_spec_id")), "CASCADE", listOf(*arrayOf(""))))
                val systemIdExpected = y0.i("SystemIdInfo", hashMap4, hashSet7, HashSet<y0.h_2?>(0))
                val systemIdFound = y0.i.a(db, "SystemIdInfo")
                if (systemIdExpected != systemIdFound) {
                    return s0.C(
                        "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n$systemIdExpected\n Found:\n$systemIdFound",
                        false
                    )
                }
                // WorkName mirrors WorkTag, with name in place of tag.
                val hashMap5 = HashMap<String, y0.f_2>(2)
                hashMap5["name"] = y0.f_2(1, "name", "TEXT", null, true, 1)
                hashMap5["work_spec_id"] = y0.f_2(2, "work_spec_id", "TEXT", null, true, 1)
                val hashSet8 = HashSet<y0.g_2?>(1)
                hashSet8.add(y0.g_2("WorkSpec", "CASCADE", listOf(*arrayOf("work_spec_id")), "CASCADE", listOf(*arrayOf(""))))
                val hashSet9 = HashSet<y0.h_2?>(1)
                hashSet9.add(y0.h_2("index_WorkName_work_spec_id", listOf(*arrayOf("work_spec_id"))))
                val workNameExpected = y0.i("WorkName", hashMap5, hashSet8, hashSet9)
                val workNameFound = y0.i.a(db, "WorkName")
                if (workNameExpected != workNameFound) {
                    return s0.C(
                        "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n$workNameExpected\n Found:\n$workNameFound",
                        false
                    )
                }
                // Like SystemIdInfo, WorkProgress has one foreign key and no index.
                val hashMap6 = HashMap<String, y0.f_2>(2)
                hashMap6["work_spec_id"] = y0.f_2(1, "work_spec_id", "TEXT", null, true, 1)
                hashMap6["progress"] = y0.f_2(0, "progress", "BLOB", null, true, 1)
                val hashSet10 = HashSet<y0.g_2?>(1)
                hashSet10.add(y0.g_2("WorkSpec", "CASCADE", listOf(*arrayOf("work_spec_id")), "CASCADE", listOf(*arrayOf(""))))
                val workProgressExpected = y0.i("WorkProgress", hashMap6, hashSet10, HashSet<y0.h_2?>(0))
                val workProgressFound = y0.i.a(db, "WorkProgress")
                if (workProgressExpected != workProgressFound) {
                    return s0.C(
                        "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n$workProgressExpected\n Found:\n$workProgressFound",
                        false
                    )
                }
                // Preference has neither foreign keys nor indexes. long_value is this table's only
                // column given false as the fifth argument, matching its lack of NOT NULL.
                val hashMap7 = HashMap<String, y0.f_2>(2)
                hashMap7["key"] = y0.f_2(1, "key", "TEXT", null, true, 1)
                hashMap7["long_value"] = y0.f_2(0, "long_value", "INTEGER", null, false, 1)
                val preferenceExpected = y0.i("Preference", hashMap7, HashSet<y0.g_2?>(0), HashSet<y0.h_2?>(0))
                val preferenceFound = y0.i.a(db, "Preference")
                // This if-expression is the last expression of the else block, so its value
                // becomes the method's result through the outer return. The method succeeds only
                // when Preference also matches.
                if (preferenceExpected == preferenceFound) s0.C(null, true) else s0.C(
                    "Preference(androidx.work.impl.model.Preference).\n Expected:\n$preferenceExpected\n Found:\n$preferenceFound",
                    false
                )
            }
        }
    }

    /**
     * Receives the result of the alternative-billing-only dialog. o must be an e.a_2 whose b field
     * holds the Intent, possibly null, and whose a field holds the activity result code. value
     * must be the ProxyBillingActivityV2 that received it. The billing response code is read
     * through the a field of what zze.zzf returns for that intent.
     */
    override fun d(o: Any?) {
        val result = o as e.a_2
        val activity = value as ProxyBillingActivityV2
        val intent = result.b
        val resultCode = zze.zzf(intent, "ProxyBillingActivityV2").a

        // Pass the result back to the result receiver
        val receiver: ResultReceiver? = activity.H
        // When the activity holds no receiver in H, the result is not forwarded, but logging and
        // finishing still happen. A null intent sends null extras.
        if (receiver != null) {
            receiver.send(
                resultCode,
                intent?.extras
            )
        }

        val resultCode2 = result.a
        // Logs when either side reports a problem. Example: a cancelled dialog gives result code
        // 0, which differs from RESULT_OK (-1), so it is logged even when the response code is 0.
        if (resultCode2 != Activity.RESULT_OK || resultCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode2 + " and billing's responseCode: " + resultCode
            )
        }

        // Finishes the proxy activity on every path that reaches here, whether or not a receiver
        // was told.
        activity.finish()
    }

}
