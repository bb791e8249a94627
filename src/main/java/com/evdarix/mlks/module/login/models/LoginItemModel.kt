package com.evdarix.mlks.module.login.models

/**
 * An entry of the account screen: a section title, the mail form or a link.
 */
abstract class LoginItemModel
