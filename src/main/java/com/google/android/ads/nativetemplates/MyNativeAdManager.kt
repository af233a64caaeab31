/*
 * Tracks native ads per ad unit id in two maps: a placeholder sits in loadingAds from the start of
 * a request until the loader reports success or failure, and a loaded ad then sits in readyAds
 * until a caller takes it. load and loadIfNoCached start requests, the query methods read the two
 * maps, and the take methods remove from readyAds so a later load can request that unit again.
 * Listeners registered per ad unit id are called from the load callbacks after the maps have been
 * updated. An ad unit holds at most one entry across both maps, since load refuses to start while
 * either map has it.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.belralin.app.mhelper.MHelper
import futures.ResultFuture
import java.util.concurrent.TimeUnit

object MyNativeAdManager {

    /**
     * Placeholders created by load; each one's loadingFuture is completed with true or false when
     * its request ends.
     */
    private val loadingAds: MutableMap<String, MyNativeAd> = mutableMapOf()
    private val readyAds: MutableMap<String, MyNativeAd> = mutableMapOf()
    private val allListeners: MutableMap<String, MutableList<MyNativeAdListener>> = mutableMapOf()

    fun isLoading(adUnitId: String): Boolean {
        return loadingAds.containsKey(adUnitId)
    }

    fun isLoaded(adUnitId: String): Boolean {
        return readyAds.containsKey(adUnitId)
    }

    fun isAnyLoaded(adUnitIds: List<String>): Boolean {
        for (id in adUnitIds) {
            if (readyAds.containsKey(id)) {
                return true
            }
        }
        return false
    }
    fun isAnyLoading(adUnitIds: List<String>): Boolean {
        for (id in adUnitIds) {
            if (loadingAds.containsKey(id)) {
                return true
            }
        }
        return false
    }

    /**
     * Duplicate ids are dropped through toSet, which keeps first-seen order; for example
     * ["a","b","a"] with only "a" ready yields a single ad.
     */
    fun getReadyAds(adUnitIds: Array<String>): List<MyNativeAd> {
        val uniqueIds = adUnitIds.toSet()
        return uniqueIds.filter { readyAds.containsKey(it) }.map { readyAds[it]!! }
    }

    fun getReadyAd(adUnit: String): MyNativeAd? {
        if (readyAds.containsKey(adUnit)) {
            return readyAds[adUnit]
        } else return null
    }

    /**
     * Returns the ad and removes it from readyAds, so isLoaded turns false and load may request
     * this unit again.
     */
    fun getAndTakeReadyAd(adUnit: String): MyNativeAd? {
        if (readyAds.containsKey(adUnit)) {
            val ad = readyAds[adUnit]
            takeReadyAd(adUnit)
            return ad
        } else return null
    }

    /**
     * Scans in list order, so earlier ids win when several are ready.
     */
    fun getAnyReadyAd(adUnitIds: List<String>): MyNativeAd? {
        for (id in adUnitIds) {
            if (readyAds.containsKey(id)) {
                return readyAds[id]
            }
        }
        return null
    }

    fun takeReadyAd(adUnit: String) {
        readyAds.remove(adUnit)
    }

    /**
     * Collects the loadingFuture of every listed id that is loading or ready and waits on their
     * combination for at most maxTimeWaitMs; ids found in neither map add nothing.
     */
    fun waitReadyAds(
        adUnitIds: List<String>,
        maxTimeWaitMs: Long
    ) {
        val mutex = mutableListOf<ResultFuture<Boolean>>()
        for (id in adUnitIds) {
            if (loadingAds.containsKey(id)) {
                mutex.add(loadingAds[id]!!.loadingFuture)
            }
            if (readyAds.containsKey(id)) {
                mutex.add(readyAds[id]!!.loadingFuture)
            }
        }
        ResultFuture.all(*mutex.toTypedArray()).get(maxTimeWaitMs, TimeUnit.MILLISECONDS)
    }

    /**
     * Skips loading as soon as any id in caches has a ready ad; with null caches the request
     * always goes on to load and its own checks.
     */
    fun loadIfNoCached(context: Context, adUnitId: String, caches: Array<String>?) {
        if (caches != null) {
            for (key in caches) {
                if (readyAds.containsKey(key)) {
                    return
                }
            }
        }
        this.load(context, adUnitId)
    }

    /**
     * Removing before adding keeps a single copy and moves the listener to the end of the
     * notification order.
     */
    fun registerListener(adUnitId: String, listener: MyNativeAdListener) {
        val currentList: MutableList<MyNativeAdListener>
        if (!allListeners.containsKey(adUnitId)) {
            currentList = mutableListOf()
            allListeners[adUnitId] = currentList
        } else {
            currentList = allListeners[adUnitId]!!
            currentList.remove(listener)// keep each listener only once
        }
        currentList.add(listener)
    }

    /**
     * Removes the listener from every ad unit's list; lists left empty stay in the map.
     */
    fun unregisterListener(listener: MyNativeAdListener) {
        allListeners.forEach { adUnit: String, listeners: MutableList<MyNativeAdListener> ->
            listeners.removeIf { it == listener }
        }
    }

    fun load(context: Context, adUnitId: String) {
        if (!AdController.get().isAdEnabled) {
            return
        }

        if (loadingAds.containsKey(adUnitId) || readyAds.containsKey(adUnitId)) {
// the loading process already started or the ad is ready
            return
        }
        val adLoader = AdLoader
            .Builder(context, adUnitId)
            .forNativeAd { nativeAd: NativeAd ->
                MHelper.doWriteStamp(adUnitId, nativeAd)
                MHelper.cntJack(adUnitId)
                // the loaded ad moves from the loading placeholder to the ready ads
                if (loadingAds.containsKey(adUnitId)) {
                    val ndAd = loadingAds.remove(adUnitId)!!
                    ndAd.nativeAd = nativeAd
                    // Completing the future before notifying releases any waitReadyAds caller, and
                    // listeners then find the ad already in readyAds.
                    ndAd.loadingFuture.complete(true)
                    readyAds[adUnitId] = ndAd
                    allListeners[adUnitId]?.forEach {
                        it.onLoaded(ndAd)
                    }
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    if (loadingAds.containsKey(adUnitId)) {
                        // On failure the placeholder is dropped without entering readyAds, so the
                        // unit can be loaded again; its future completes with false.
                        val ndAd = loadingAds.remove(adUnitId)!!
                        ndAd.loadingFuture.complete(false)
                        allListeners[adUnitId]?.forEach {
                            it.onLoadFailure(ndAd)
                        }
                    }
                }

                override fun onAdClicked() {
                }

                override fun onAdLoaded() {
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder().setVideoOptions(
                    VideoOptions.Builder()
                        .setStartMuted(true)
                        .build()
                )
                    .build()
            )
            .build()

        /**
         * create a fake ad for loading mark
         * */
        val loadingItem = MyNativeAd(adUnitId)
        // The placeholder is stored before loadAd so the callbacks above can find it, and so a
        // second load call for this id returns early.
        loadingAds[adUnitId] = loadingItem

        adLoader.loadAd(AdRequest.Builder().build())
    }

}
