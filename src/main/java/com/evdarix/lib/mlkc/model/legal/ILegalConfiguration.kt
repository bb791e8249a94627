/*
 * Four getters, one per legal page, each implemented by the app.
 */
package com.evdarix.lib.mlkc.model.legal

/**
 * The URLs of the legal pages; null when the app has none.
 */
interface ILegalConfiguration {
    fun legalNoticeUrl(): String?
    fun privacyPolicyUrl(): String?
    fun termsOfSaleUrl(): String?
    fun termsOfUseUrl(): String?
}
