/*
 * Declares the Retrofit suspend endpoints of the image service and the payload classes sent to it.
 * Every call passes app, ver and os query values, POST calls send an ImageParam body, and each
 * result comes wrapped in a typed Response.
 */
package com.belralin.app.net.api

import androidx.annotation.Keep
import com.belralin.app.basic.model.Style
import com.belralin.app.basic.model.StyleGroups
import com.belralin.app.net.entity.ImageParam
import com.belralin.app.net.entity.Response
import com.belralin.app.net.entity.ResultTask
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FaceApi {

    /**
     * Posts the image parameters and gets back a Response whose data is a plain string.
     */
    @POST("api/v1/img_lock")
    suspend fun lockImage(
        @Query("app") app: String,
        @Query("ver") ver: String,
        @Query("os") os: String,
        @Body param: ImageParam
    ): Response<String>

    @POST("api/v2/template")
    suspend fun fetchTemplates(
        @Query("app") app: String,
        @Query("ver") ver: String,
        @Query("os") os: String,
        @Body param: ImageParam
    ): Response<ArrayList<Style>>

    /**
     * Returns a ResultTask, the same type fetchImageResult returns, so both replies can be read
     * alike.
     */
    @POST("api/v1/img_task")
    suspend fun submitImageTask(
        @Query("app") app: String,
        @Query("ver") ver: String,
        @Query("os") os: String,
        @Body param: ImageParam
    ): Response<ResultTask>

    /**
     * The only GET call, so lang travels as a query value in place of a body.
     */
    @GET("api/v2/get_theme")
    suspend fun fetchThemes(@Query("app") app: String,
                            @Query("ver") ver: String,
                            @Query("os") os: String,
                            @Query("lang") lang: String,): Response<StyleGroups>

    @POST("api/v1/img_result")
    suspend fun fetchImageResult(
        @Query("app") app: String,
        @Query("ver") ver: String,
        @Query("os") os: String,
        @Body param: ImageParam
    ): Response<ResultTask>

    /**
     * Keep stops shrinking from renaming fields, so names such as taskid and img_key stay as
     * written.
     */
    @Keep
    data class ResultParam(
        var id: String,
        var taskid: String,
        var extra: Extra
    )

    @Keep
    data class TaskParam(
        var id: String,
        var taskid: String,
        var extra: ExtraEmpty,
        var src: String,
        var dst: String
    )

    @Keep
    data class Extra(
        var img_key: String
    )

    /**
     * Has no fields, so extra holds an empty object.
     */
    @Keep
    class ExtraEmpty

    @Keep
    data class VerifyParam(
        var id: String,
        var extra: VerifyExtra
    )

    @Keep
    data class VerifyExtra(
        var src: String
    )
}
