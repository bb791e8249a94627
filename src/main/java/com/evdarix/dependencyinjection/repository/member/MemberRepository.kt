/*
 * Joins the member store, the credentials repository and the date manager. Reads and saves go
 * straight to the store, refreshMember decodes the member token into a KCMember, and logout
 * recompiles the rights after deleting the member.
 */
package com.evdarix.dependencyinjection.repository.member

import android.util.Base64
import com.evdarix.dependencyinjection.manager.KCRightManager
import com.evdarix.lib.mlkc.dependencies.managers.device.IDateManager
import com.evdarix.lib.mlkc.dependencies.repository.member.IMemberRepository
import com.evdarix.lib.mlkc.dependencies.stores.member.IMemberStore
import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.networking.v5.repository.ICredentialsRepository
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import org.json.JSONObject

/**
 * The connected member, kept by the member store. A V5 member is known by its member token, whose
 * claims (sub, login) name it.
 */
class MemberRepository(
    private val memberStore: IMemberStore,
    private val credentialsRepository: ICredentialsRepository,
    private val dateManager: IDateManager
) : IMemberRepository {

    override fun getAuthenticatedMember(): Maybe<KCMember> = memberStore.connectedMember

    /**
     * A null member deletes the connected member instead of saving one.
     */
    override fun setAuthenticatedMember(member: KCMember?): Completable =
        member?.let { memberStore.saveConnectedMember(it) } ?: memberStore.deleteConnectedMember()

    override fun observeOnConnectionChanges(): Observable<KCMember> = memberStore.observeOnConnectedMemberChanges()

    /**
     * When the refresh time has come, the member of the member token becomes the connected member;
     * without a member token nothing changes.
     */
    override fun refreshMember(): Completable = Completable.defer {
        // When isAfterCurrentDate holds for the store's refreshAt, the refresh is skipped and
        // completes at once.
        if (dateManager.isAfterCurrentDate(memberStore.refreshAt)) {
            Completable.complete()
        } else {
            // A token is decoded and saved as the connected member; an exception thrown while
            // decoding fails the returned Completable.
            credentialsRepository.memberToken.flatMapCompletable { memberStore.saveConnectedMember(memberFromToken(it)) }
        }
    }

    private fun memberFromToken(token: String): KCMember {
        // The token is read as a JWT: its second dot-separated part is URL-safe Base64 without
        // padding and decodes to the claims JSON. A token with no dot throws
        // IndexOutOfBoundsException, and invalid JSON or a missing sub throws JSONException.
        val claims = JSONObject(String(Base64.decode(token.split(".")[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        return KCMember().apply {
            mid = claims.getString("sub")
            // optString gives an empty login when the claim is absent, whereas sub is required.
            login = claims.optString("login")
        }
    }

    /**
     * The member and its rights go; the issues' rights are compiled again without them.
     */
    override fun logout(): Completable = memberStore.deleteConnectedMember()
        .andThen(Completable.fromAction { KCRightManager.compileRights(null, null) })

    /**
     * Only the update and sync times are removed; the connected member itself stays stored.
     */
    override fun invalidate(): Completable = Completable.fromAction {
        memberStore.deleteLastUpdateAt()
        memberStore.deleteLastSyncAt()
    }
}
