/*
 * Holds a process-wide Retrofit instance and its v4 service, built over an OkHttp client that logs
 * to file. setBaseUrl must be called before any request method, because retrofit and service are
 * lateinit and every request delegates to service. A call made earlier throws
 * UninitializedPropertyAccessException. Calling setBaseUrl again rebuilds both, so later requests
 * go to the new URL.
 */
package com.evdarix.networking.v4.api.client

import com.evdarix.networking.v4.api.service.APIV4Service
import com.evdarix.networking.v4.model.dto.auth.AuthenticateMemberV4Params
import com.evdarix.networking.v4.model.dto.base.NetworkResponseV4
import com.evdarix.networking.v4.model.dto.base.RequestParamsV4
import com.evdarix.networking.v4.model.dto.catalog.CatalogV4Params
import com.evdarix.networking.v4.model.dto.issue.IssueV4Response
import com.evdarix.networking.v4.model.dto.member.AuthenticateMemberResponseV4
import com.evdarix.networking.v4.model.dto.rights.CompiledRightsV4Params
import com.evdarix.networking.v4.model.dto.rights.RightsV4Params
import com.evdarix.networking.v4.model.dto.rights.RightsV4Response
import com.evdarix.networking.v4.model.dto.term.TermV4Response
import com.evdarix.networking.v4.model.dto.title.TitleV4Response
import com.evdarix.networking.v5.api.interceptor.LoggingIntoFileInterceptor
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object APIV4RestClient {
    /**
     * Assigned only by setBaseUrl in this object.
     */
    lateinit var retrofit: Retrofit
    lateinit var service: APIV4Service

    /**
     * The base URL comes from the app's settings (ApiConfiguration); both the Retrofit and its
     * service are rebuilt for it.
     */
    fun setBaseUrl(url: String) {
        // Connect and read timeouts are 30 seconds each.
        retrofit = createRetrofit(url, 30, 30)
        service = retrofit.create(APIV4Service::class.java)
    }

    /**
     * The default client is built only when the caller passes none; a caller's own client keeps
     * its own timeouts, and the two timeout arguments are then ignored.
     */
    fun createRetrofit(url: String, connectTimeoutInSec: Long, readTimeoutInSec: Long,
                       okHttpClient: OkHttpClient = createHttpClient(connectTimeoutInSec, readTimeoutInSec)): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(url)
        builder.client(okHttpClient)
        builder.apply {
            // The RxJava2 adapter lets service methods return Single, and Gson maps the JSON
            // bodies to the response classes.
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
            }
        return builder.build()
    }

    fun createHttpClient(connectTimeoutInSec: Long, readTimeoutInSec: Long): OkHttpClient {
        val client = OkHttpClient.Builder()
        // Logs at BASIC level through the file-logging interceptor.
        val loggingInterceptor = LoggingIntoFileInterceptor(LoggingIntoFileInterceptor.Level.BASIC)
        client.addInterceptor(loggingInterceptor)
        // The write timeout reuses readTimeoutInSec, so through setBaseUrl all three timeouts are
        // 30 seconds.
        client.writeTimeout(readTimeoutInSec, TimeUnit.SECONDS)
            .connectTimeout(connectTimeoutInSec, TimeUnit.SECONDS)
            .readTimeout(readTimeoutInSec, TimeUnit.SECONDS)
        return client.build()
    }

    /**
     * Each request method returns the service's Single, and Retrofit sends the call only when it
     * is subscribed.
     */
    fun authenticateMember(params: RequestParamsV4<AuthenticateMemberV4Params>): Single<NetworkResponseV4<AuthenticateMemberResponseV4>> = service.authenticateMember(params)

    fun getCompiledRights(params: RequestParamsV4<CompiledRightsV4Params>): Single<NetworkResponseV4<List<TitleV4Response>>> = service.getCompiledRights(params)

    fun getRights(params: RequestParamsV4<RightsV4Params>): Single<NetworkResponseV4<List<RightsV4Response>>> = service.getRights(params)

    fun getCatalog(params: RequestParamsV4<CatalogV4Params>): Single<NetworkResponseV4<List<TitleV4Response>>> = service.getCatalog(params)

    /**
     * getTerms and getIssues take the same CatalogV4Params as getCatalog.
     */
    fun getTerms(params: RequestParamsV4<CatalogV4Params>): Single<NetworkResponseV4<List<TermV4Response>>> = service.getTerms(params)

    fun getIssues(params: RequestParamsV4<CatalogV4Params>): Single<NetworkResponseV4<List<IssueV4Response>>> = service.getIssues(params)
}
