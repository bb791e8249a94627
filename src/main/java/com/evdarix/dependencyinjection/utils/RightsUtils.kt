/*
 * Converts API right responses into KCRight store objects, one per response and in the same order,
 * stamping each with the given account id. Issue number fields are converted with toInt, and null
 * values stay null.
 */
package com.evdarix.dependencyinjection.utils

import com.evdarix.lib.mlkc.model.KCRight
import com.evdarix.networking.v5.model.dto.rights.RightResponse

internal object RightsUtils {

    fun toDaoList(responseList: List<RightResponse>, accountMid: String? = null): List<KCRight> {
        return responseList.map { response ->
            toDao(response, accountMid)
        }
    }

    fun toDao(response: RightResponse, accountMid: String? = null): KCRight {
        return KCRight().apply {
            mid = response.id
            // The qualifier is needed because the parameter of the same name shadows the property
            // inside apply.
            this@apply.accountMid = accountMid
            issueMid = response.issueMid
            titleMid = response.titleMid
            versionMid = response.versionMid
            issueDate = response.issueDate
            issueDateEnd = response.issueDateEnd
            issueDateStart = response.issueDateStart
            issueNumber = response.issueNumber?.toInt()
            issueNumberEnd = response.issueNumberEnd?.toInt()
            issueNumberStart = response.issueNumberStart?.toInt()
        }
    }
}
