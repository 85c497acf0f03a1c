/*
 * Activity that reads a RegistrationWidgetModel from its launching Intent, hands itself to a
 * CryptoRegistrationView and binds the model to it. It turns the two listener calls into an
 * activity result.
 */
package com.banking.nydig.flow.registration.controller

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.registration.view.CryptoRegistrationView

/**
 * Shows the crypto registration form for the RegistrationWidgetModel in its Intent under
 * MODEL_EXTRA. Ends with RESULT_OK on sign-up and RESULT_CANCELED on decline.
 */
class CryptoRegistrationController : Activity(), CryptoRegistrationListener {

    companion object {
        const val MODEL_EXTRA = "MODEL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives a null model, which goes on to bindModel as it is. An extra of
        // another Serializable type throws ClassCastException.
        @Suppress("DEPRECATION")
        val model = intent.getSerializableExtra(MODEL_EXTRA) as RegistrationWidgetModel?
        val view = CryptoRegistrationView(this)
        view.setUpView(this)
        view.bindModel(model)
        setContentView(view)
    }

    override fun onSignupRequested() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Only the dialog's button ends the activity; dismissing the dialog any other way leaves the
     * form open.
     */
    override fun showDeclinePrompt(header: String, text: String, button: String) {
        AlertDialog.Builder(this)
            .setTitle(header)
            .setMessage(text)
            .setPositiveButton(button) { _, _ ->
                setResult(RESULT_CANCELED)
                finish()
            }
            .show()
    }
}
