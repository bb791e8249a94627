/*
 * Holds an entry's type, mutable index, optional extra string, title and icon resource ids and a
 * selectable flag; hasIcon and hasTitle test those ids for null.
 */
package com.evdarix.mlks.config.menu

data class KSMenuItem(val type: KSMenuTypeItem,
                      var index: Int,
                      var extra: String? = null,
                      var titleResId: Int? = null,
                      var iconResId:Int? = null,
                      var isSelectable:Boolean = true){
    fun hasIcon(): Boolean {
        return iconResId != null
    }
    fun hasTitle(): Boolean {
        return titleResId != null
    }
}
