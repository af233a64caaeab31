// Library part of app/netconfig/UserEarnedRewardListener.kt, set aside verbatim (not compiled; listed in
// build/kept-out.txt). These members implemented, under one merged class, interfaces of libraries that aren't
// served or on their internals:
//   construct   Gson ConstructorConstructor's default-constructor lambdas (com.google.gson.internal.ObjectConstructor;
//               the shrunk ConstructorConstructor.a/b/c/h/j/l/p/r/t aren't Gson's public API)
//   extract     Firebase LibraryVersionComponent.VersionExtractor (FirebaseCommonRegistrar; Firebase isn't served)
//   onNewPurchases  AppsFlyer purchase connector's PurchaseClient.SubscriptionPurchaseEventDataSource and
//               InAppPurchaseEventDataSource (extra event data under hidden keys; the connector isn't served)
//   then        Firebase Remote Config's SuccessContinuation steps (FirebaseRemoteConfig/ConfigFetchHandler internals)
// Imports the part used: android.content.Context, com.appsflyer.api.PurchaseClient,
// com.google.android.gms.tasks.{SuccessContinuation,Task}, com.google.firebase.*, com.google.gson.internal.*,
// java.util.HashMap.

// In class UserEarnedRewardListener:
    override fun construct(): Any {
        // mode picks which of Gson's default constructors this instance stands for; every mode
        // outside 11 to 18 falls through to t().
        return when (mode) {
            11 -> ConstructorConstructor.p()
            12 -> ConstructorConstructor.c()
            13 -> ConstructorConstructor.j()
            14 -> ConstructorConstructor.a()
            15 -> ConstructorConstructor.h()
            16 -> ConstructorConstructor.b()
            17 -> ConstructorConstructor.l()
            18 -> ConstructorConstructor.r()
            else -> ConstructorConstructor.t()
        }
    }

    override fun extract(context: Context): String {
        // Modes 4 to 6 pick their own version extractor; every other mode uses a(context).
        return when (mode) {
            4 -> FirebaseCommonRegistrar.c(context)
            5 -> FirebaseCommonRegistrar.b(context)
            6 -> FirebaseCommonRegistrar.d(context)
            else -> FirebaseCommonRegistrar.a(context)
        }
    }

    override fun onNewPurchases(purchases: List<*>): Map<String, Any> {
        // Both branches return a new map with one entry built from decoded strings; the purchases
        // list is never read, so an empty list gives the same result.
        when (mode) {
            20 -> {
                val map = HashMap<String, Any>()
                map.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                return map
            }

            else -> {
                val map = HashMap<String, Any>()
                map.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                return map
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        // The casts throw ClassCastException if result is not the type the mode expects: modes 8
        // and the default take a FetchResponse, mode 9 a ConfigContainer.
        return when (mode) {
            8 -> FirebaseRemoteConfig.g(result as ConfigFetchHandler.FetchResponse) as Task<Any?>
            9 -> FirebaseRemoteConfig.d(result as ConfigContainer) as Task<Any?>
            else -> FirebaseRemoteConfig.f(result as ConfigFetchHandler.FetchResponse) as Task<Any?>
        }
    }
