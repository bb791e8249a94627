/*
 * Link row model; the click action defaults to doing nothing.
 */
package com.evdarix.mlks.module.login.models

data class LoginLinkItemModel(
    val description: String?,
    val buttonText: String,
    var buttonClickListener: () -> Unit = {}
) : LoginItemModel()
