/*
 * Retrofit endpoints of the V4 API; each returns an RxJava Single of the response envelope, whose
 * payload type differs per call. The paths are relative, so they resolve against the base URL of
 * the Retrofit instance that creates the service.
 */
package com.evdarix.networking.v4.api.service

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
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * V4 JSON-RPC 2.0: each call posts its envelope to its own path.
 */
interface APIV4Service {

    /**
     * Authenticates a member; the envelope wraps the member data.
     */
    @POST("members/authenticate")
    fun authenticateMember(@Body params: RequestParamsV4<AuthenticateMemberV4Params>): Single<NetworkResponseV4<AuthenticateMemberResponseV4>>

    /**
     * Compiled rights come back as a tree of titles, the same shape the catalog returns.
     */
    @POST("rights/compiled")
    fun getCompiledRights(@Body params: RequestParamsV4<CompiledRightsV4Params>): Single<NetworkResponseV4<List<TitleV4Response>>>

    /**
     * Raw rights, one element per right, unlike the title tree of compiled rights.
     */
    @POST("rights")
    fun getRights(@Body params: RequestParamsV4<RightsV4Params>): Single<NetworkResponseV4<List<RightsV4Response>>>

    /**
     * Catalog, terms and issues all send CatalogV4Params, so the same auth, point of sale and
     * device fields accompany each.
     */
    @POST("catalog")
    fun getCatalog(@Body params: RequestParamsV4<CatalogV4Params>): Single<NetworkResponseV4<List<TitleV4Response>>>

    @POST("terms")
    fun getTerms(@Body params: RequestParamsV4<CatalogV4Params>): Single<NetworkResponseV4<List<TermV4Response>>>

    /**
     * Setting version and limit in the params narrows the listing to one version's newest issues.
     */
    @POST("issues")
    fun getIssues(@Body params: RequestParamsV4<CatalogV4Params>): Single<NetworkResponseV4<List<IssueV4Response>>>
}
