// Parts of the merged class ProviderFactory (ProviderFactory.kt) that belong to a library and could compile
// only against its internals: AndroidX SQLite's reflective look-ups of the framework database's thread
// session and its beginTransaction method (kinds 1 and 2, cached through ReflectionCache/LazyValue). They stay
// out of the build (see README, kept-out list); the app's own kinds stay in ProviderFactory.kt. What follows
// is the moved code, as it stood there.
package app.clicks

import app.db.ReflectionCache
import app.lazy.LazyValue
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import java.lang.reflect.Method

/**
 * Each kind looks up one reflected Method. Every failure yields null rather than an exception.
 */
class ProviderFactory(
    @JvmField val caseIndex: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when(this.caseIndex) {
            1 -> {
                var threadSessionMethod: Method? = null
                try {
                    // getThreadSession is private, so it has to be made accessible. If it is
                    // missing or refused, the catch returns null.
                    val declaredMethod = SQLiteDatabase::class.java
                        .getDeclaredMethod("getThreadSession")
                    declaredMethod.isAccessible = true
                    threadSessionMethod = declaredMethod
                    threadSessionMethod
                } catch (e: Throwable) {
                    threadSessionMethod
                }
            }
            2 -> {
                var beginTransactionMethod: Method? = null
                try {
                    // Depends on kind 1's cached result. Without a thread-session method, this
                    // kind gives null as well.
                    val sessionInstance = (ReflectionCache.threadSessionMethod as LazyValue).value as Method?
                    if (sessionInstance != null) {
                        // The return type of getThreadSession is the session class.
                        // beginTransaction is looked up there as (int, listener, int,
                        // CancellationSignal).
                        val className = sessionInstance.returnType
                        if (className != null) {
                            beginTransactionMethod = className.getDeclaredMethod(
                                "beginTransaction",
                                Integer.TYPE,
                                SQLiteTransactionListener::class.java,
                                Integer.TYPE,
                                CancellationSignal::class.java,
                            )
                        }
                    }
                    // Null unless every step above succeeded.
                    beginTransactionMethod
                } catch (e: Throwable) {
                    beginTransactionMethod
                }
            }
            else -> null
        }
    }
}
