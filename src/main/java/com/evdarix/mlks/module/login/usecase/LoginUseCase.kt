/*
 * Signs a member in on V4 or V5 as a Completable chain, and exposes the member repository's stream
 * of connection changes. Each step starts only after the one before completes. Only the final
 * rights step may fail without failing the sign-in.
 */
package com.evdarix.mlks.module.login.usecase

import com.evdarix.dependencyinjection.repository.remoteV4.RemoteV4Repository
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.dependencies.repository.member.IMemberRepository
import com.evdarix.lib.mlkc.dependencies.repository.rights.IRightsRepository
import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.networking.v4.configuration.IApiV4Configuration
import com.evdarix.networking.v5.repository.ICredentialsRepository
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Signs a member in with login and password, on the V4 or the V5 API. The member is saved as the
 * connected member, then its rights are refreshed; a rights failure leaves the member signed in.
 */
class LoginUseCase(
    private val credentialsRepository: ICredentialsRepository,
    private val memberRepository: IMemberRepository,
    private val rightsRepository: IRightsRepository
) {

    /**
     * The connected member on each change, or a member without mid when none is.
     */
    fun observeOnConnectionChanges(): Observable<KCMember> = memberRepository.observeOnConnectionChanges()

    /**
     * V4: the member database checks the login; the member keeps its password (encrypted), which
     * the V4 rights calls send, so they are asked for once the member is saved.
     */
    fun loginMemberV4(apiConfiguration: IApiV4Configuration, kcContext: KCContext, login: String, password: String): Completable =
        RemoteV4Repository.authenticateMember(apiConfiguration, login, password, kcContext)
            .flatMapCompletable { response ->
                val member = KCMember()
                // The member is built from the V4 response, with the typed login and the password
                // encrypted with the Android context.
                member.mid = response.mid
                member.login = login
                member.encryptPassword(kcContext.androidContext, password)
                KCMember.setInfo(member, response.info)
                memberRepository.setAuthenticatedMember(member)
            }
            .andThen(Completable.defer { rightsRepository.refreshCompiledRights() }.onErrorComplete())

    /**
     * V5 legacy login: the member's tokens are saved, the member is read from them.
     */
    fun loginMemberV5(login: String, password: String): Completable =
        credentialsRepository.loginMemberV5(login, password, credentialsRepository.generateState())
            .andThen(memberRepository.invalidate())
            .andThen(memberRepository.refreshMember())
            .andThen(rightsRepository.invalidate())
            .andThen(rightsRepository.refreshRights().onErrorComplete())
}
