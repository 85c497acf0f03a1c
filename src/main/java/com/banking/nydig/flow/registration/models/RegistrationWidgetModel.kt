package com.banking.nydig.flow.registration.models

import java.io.Serializable

/** Texts of the crypto registration form. Texts that take links are HTML. */
data class RegistrationWidgetModel(
    val subtext: String? = null,
    val ageQuestion: String? = null,
    val ageSubtext: String? = null,
    val ageWarningText: String? = null,
    val backupWithholdingQuestion: String? = null,
    val backupWithholdingSubtext: String? = null,
    val backupWithholdingWarningText: String? = null,
    val yesLabel: String? = null,
    val noLabel: String? = null,
    val learnMoreText: String? = null,
    val footerText: String? = null,
    val signupDisclaimerShort: String? = null,
    val signupDisclaimerExpandLink: String? = null,
    val signupDisclaimerLong: String? = null,
    val signupButton: String? = null,
    val declineButton: String? = null,
    val declinePromptHeader: String? = null,
    val declinePromptText: String? = null,
    val declinePromptButton: String? = null
) : Serializable
