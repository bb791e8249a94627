/*
 * Mail login row model: four switches for the form's parts, plus login and reset listeners that
 * stay null until assigned.
 */
package com.evdarix.mlks.module.login.models

data class LoginMailItemModel(
    val isDescriptionEnabled: Boolean,
    val isIdentifierEnabled: Boolean,
    val isPasswordEnabled: Boolean,
    val isResetPasswordEnabled: Boolean,
    var loginClickListener: ((email: String, password: String) -> Unit)? = null,
    var resetPasswordClickListener: ((email: String) -> Unit)? = null
) : LoginItemModel()
