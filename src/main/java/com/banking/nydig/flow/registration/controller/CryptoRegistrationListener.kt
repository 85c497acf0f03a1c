/*
 * Requests from the registration form; CryptoRegistrationController handles both and ends with a
 * result.
 */
package com.banking.nydig.flow.registration.controller

/** Receives the crypto registration form's requests. */
interface CryptoRegistrationListener {
    fun onSignupRequested()

    fun showDeclinePrompt(header: String, text: String, button: String)
}
