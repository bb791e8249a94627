/*
 * Binds the email and password login form: item data switches the description, identifier and
 * password fields and the reset button on or off. The submit and reset clicks read the typed text
 * from this holder's edit texts at click time and pass it to the listeners held in the data.
 */
package com.evdarix.mlks.module.login.items

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.evdarix.mlks.R

class LoginMailItem(itemView: View) : LoginAdapter.ViewHolder(itemView) {

    val descriptionView: TextView = itemView.findViewById(R.id.account_login_description)
    val identifierLayout: TextInputLayout = itemView.findViewById(R.id.account_login_id_input_layout)
    val emailEditText: EditText = itemView.findViewById(R.id.login_mail_email_edit_text)
    val passwordLayout: TextInputLayout = itemView.findViewById(R.id.account_login_password_input_layout)
    val passwordEditText: EditText = itemView.findViewById(R.id.login_mail_password_edit_text)
    val submitButton: Button = itemView.findViewById(R.id.login_mail_submit_button)
    val resetPasswordButton: Button = itemView.findViewById(R.id.login_mail_reset_password_button)

    override fun bind(data: LoginAdapter.ItemData) {
        data as Data
        descriptionView.visibility = if (data.isDescriptionEnabled) View.VISIBLE else View.GONE
        identifierLayout.visibility = if (data.isIdentifierEnabled) View.VISIBLE else View.GONE
        passwordLayout.visibility = if (data.isPasswordEnabled) View.VISIBLE else View.GONE
        // Set on every bind, so it replaces the listener from the holder's previous item.
        submitButton.setOnClickListener { onSubmitClick(this, data, it) }

        if (data.isResetPasswordVisible) {
            resetPasswordButton.visibility = View.VISIBLE
            resetPasswordButton.setOnClickListener { onResetPasswordClick(this, data, it) }
        } else {
            // The hidden button keeps any click listener an earlier bind gave it.
            resetPasswordButton.visibility = View.GONE
        }
    }

    class Data(
        val isDescriptionEnabled: Boolean,
        val isIdentifierEnabled: Boolean,
        val isPasswordEnabled: Boolean,
        val isResetPasswordVisible: Boolean,
        val loginClickListener: (email: String, password: String) -> Unit,
        val resetPasswordClickListener: ((email: String) -> Unit)?
    ) : LoginAdapter.ItemData(R.layout.login_mail_view)

    companion object {
        @JvmStatic
        fun onSubmitClick(item: LoginMailItem, data: LoginAdapter.ItemData, view: View) {
            // The email is read even when the identifier field is hidden.
            val email = item.emailEditText.text.toString()
            // With the password field disabled, the listener gets an empty string as the password,
            // whatever the hidden field holds.
            val password = data.let {
                if ((it as Data).isPasswordEnabled) item.passwordEditText.text.toString() else ""
            }
            (data as Data).loginClickListener(email, password)
        }

        @JvmStatic
        fun onResetPasswordClick(item: LoginMailItem, data: LoginAdapter.ItemData, view: View) {
            val email = item.emailEditText.text.toString()
            (data as Data).resetPasswordClickListener?.let { it(email) }
        }
    }
}
