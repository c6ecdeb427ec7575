/*
 * ApiModule implements it through Retrofit.create; the two methods share one GET shape and differ
 * only in name, so which check runs depends on the URL passed.
 */
package ru.cydarex.qrsend.api

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Ticket checks. Each call takes the whole relative URL (path and query) and answers with the
 * Response itself, so every HTTP status reaches the subscriber's success branch.
 */
interface MainService {
    @GET
    fun sendQR(@Url url: String): Observable<Response<String>>

    @GET
    fun sendCode(@Url url: String): Observable<Response<String>>
}
