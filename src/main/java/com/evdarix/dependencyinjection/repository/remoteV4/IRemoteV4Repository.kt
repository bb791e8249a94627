/*
 * Remote calls to the V4 API. Each takes the API configuration and the library context and returns
 * one response as a Single: compiled rights per title, the member's rights, or member
 * authentication from a login with an optional password.
 */
package com.evdarix.dependencyinjection.repository.remoteV4

import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.networking.v4.configuration.IApiV4Configuration
import com.evdarix.networking.v4.model.dto.member.AuthenticateMemberResponseV4
import com.evdarix.networking.v4.model.dto.rights.RightsV4Response
import com.evdarix.networking.v4.model.dto.title.TitleV4Response
import io.reactivex.Single

interface IRemoteV4Repository {
    fun getCompiledRights(apiConfiguration: IApiV4Configuration, kcContext: KCContext): Single<List<TitleV4Response>>

    fun getUserRights(apiConfiguration: IApiV4Configuration, kcContext: KCContext): Single<List<RightsV4Response>>

    fun authenticateMember(apiConfiguration: IApiV4Configuration, login: String, password: String?, kcContext: KCContext): Single<AuthenticateMemberResponseV4>
}
