/*
 * Plain data for one home menu entry; entries are selectable unless told otherwise.
 */
package com.evdarix.mlks.module.home.models

import com.evdarix.mlks.config.menu.KSMenuTypeItem

data class HomeMenuItemModel(
    val type: KSMenuTypeItem,
    var titleResId: Int,
    var iconResId: Int,
    val extra: String? = null,
    val isSelectable: Boolean = true)
