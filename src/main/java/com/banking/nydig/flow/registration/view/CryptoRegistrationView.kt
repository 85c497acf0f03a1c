/*
 * Renders a crypto registration form from a RegistrationWidgetModel: a header, age and
 * backup-withholding yes/no questions, decline and signup buttons, and a disclaimer that expands
 * when tapped. Call setUpView before the user can tap a button, since both button handlers read
 * the lateinit controllerListener. bindModel fills every text, installs the listeners and leaves
 * signup disabled. The two radio handlers each check the other group, so signup is enabled only
 * when age is yes and withholding is no. Styled texts receive this view as their
 * ActionLinkHandler, and openLink starts either a dial/view intent or NydigWebViewController.
 */
package com.banking.nydig.flow.registration.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.banking.bankinglibrary.branding.BrandingButtonStyle
import com.banking.bankinglibrary.branding.BrandingColorDefaults
import com.banking.bankinglibrary.utils.ActionLinkHandler
import com.banking.bankinglibrary.utils.ErrorLogger
import com.banking.bankinglibrary.utils.style
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.registration.controller.CryptoRegistrationListener
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.webview.controller.NydigWebViewController
import databinding.CryptoRegistrationBinding

class CryptoRegistrationView : RelativeLayout, ActionLinkHandler {
    /**
     * Assigned in every constructor; inflating with attachToParent true adds the layout's children
     * directly to this RelativeLayout.
     */
    private var binding: CryptoRegistrationBinding

    /**
     * Set by setUpView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var controllerListener: CryptoRegistrationListener

    /**
     * Stays null until bindModel runs; every read falls back to null or an empty string.
     */
    private var widgetModel: RegistrationWidgetModel? = null

    /**
     * All three constructors inflate the same layout, so this view works from code and from XML.
     */
    constructor(context: Context) : super(context) {
        binding = CryptoRegistrationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = CryptoRegistrationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = CryptoRegistrationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun onSignupClicked(view: View) {
        controllerListener.onSignupRequested()
    }

    /**
     * Ignores its arguments and reads the checked states directly. For example, age yes with
     * withholding no enables signup; age no disables it and shows the warning, whatever
     * withholding says.
     */
    private fun onAgeOptionChanged(group: RadioGroup, checkedId: Int) {
        if (binding.ageYesOption.isChecked) {
            binding.ageWarningText.visibility = View.GONE
            binding.ageWarningIndicator.visibility = View.GONE
            if (binding.backupWithholdingNoOption.isChecked) {
                enableSignupButton()
            }
        } else {
            disableSignupButton()
            binding.ageWarningText.visibility = View.VISIBLE
            binding.ageWarningIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * Mirror of onAgeOptionChanged: withholding yes always blocks signup, and withholding no
     * enables it only if age yes is also checked.
     */
    private fun onBackupWithholdingOptionChanged(group: RadioGroup, checkedId: Int) {
        if (binding.backupWithholdingYesOption.isChecked) {
            disableSignupButton()
            binding.backupWithholdingWarningText.visibility = View.VISIBLE
            binding.backupWithholdingWarningIndicator.visibility = View.VISIBLE
        } else {
            binding.backupWithholdingWarningText.visibility = View.GONE
            binding.backupWithholdingWarningIndicator.visibility = View.GONE
            if (binding.ageYesOption.isChecked) {
                enableSignupButton()
            }
        }
    }

    /**
     * When no model is bound, the prompt gets three empty strings instead of null.
     */
    private fun onDeclineClicked(view: View) {
        controllerListener.showDeclinePrompt(
                widgetModel?.declinePromptHeader ?: "",
                widgetModel?.declinePromptText ?: "",
                widgetModel?.declinePromptButton ?: ""
        )
    }

    fun disableSignupButton() {
        binding.signupButton.disable()
    }

    fun enableSignupButton() {
        binding.signupButton.enable()
    }

    /**
     * Signup is disabled on every call and is re-enabled only when a later radio change satisfies
     * both questions.
     */
    fun bindModel(model: RegistrationWidgetModel?) {
        widgetModel = model

        // Header
        binding.header.setBackgroundColor(BrandingColorDefaults.getPrimaryColor())
        binding.headerSubtext.setText(widgetModel?.subtext)

        // Buttons
        disableSignupButton()
        bindDeclineButton()
        binding.signupButton.setText(widgetModel?.signupButton)
        binding.signupButton.setOnClickListener { view -> onSignupClicked(view) }
        binding.signupButton.applyStyle(BrandingButtonStyle.PRIMARY)

        // Age Question
        binding.ageQuestion.setText(widgetModel?.ageQuestion)
        binding.ageQuestionSubtext.setText(widgetModel?.ageSubtext)
        // Passing this lets links in the styled text reach openLink, because this view implements
        // ActionLinkHandler.
        binding.ageQuestionSubtext.style(this)
        binding.ageWarningText.setText(widgetModel?.ageWarningText)
        binding.ageWarningText.style(this, isNew = true)
        binding.ageYesOption.setText(widgetModel?.yesLabel)
        binding.ageNoOption.setText(widgetModel?.noLabel)
        // Setting the listener again on a rebind replaces the previous one, so each group keeps a
        // single handler.
        binding.ageRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onAgeOptionChanged(
                    group,
                    checkedId
            )
        }

        // Backup Withholding
        binding.backupWithholdingQuestion.setText(widgetModel?.backupWithholdingQuestion)
        binding.backupWithholdingSubtext.setText(widgetModel?.backupWithholdingSubtext)
        binding.backupWithholdingSubtext.style(this)
        binding.backupWithholdingWarningText.setText(widgetModel?.backupWithholdingWarningText)
        binding.backupWithholdingWarningText.style(this, isNew = true)
        binding.backupWithholdingYesOption.setText(widgetModel?.yesLabel)
        binding.backupWithholdingNoOption.setText(widgetModel?.noLabel)
        binding.backupWithholdingRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onBackupWithholdingOptionChanged(
                    group,
                    checkedId
            )
        }

        // Footer
        binding.learnMoreText.setText(widgetModel?.learnMoreText)
        binding.learnMoreText.style(this)
        binding.termsText.setText(widgetModel?.footerText)
        binding.termsText.style(this)
        bindSignupDisclaimer()
    }

    fun bindDeclineButton() {
        binding.declineButton.setText(widgetModel?.declineButton)
        binding.declineButton.applyStyle(BrandingButtonStyle.PRIMARY)
        binding.declineButton.setOnClickListener { view -> onDeclineClicked(view) }
    }

    fun bindSignupDisclaimer() {
        binding.signupDisclaimer.style(this, isExpandable = true)

        if (widgetModel != null) {
            // The short text and the link text are joined, and only the link part becomes
            // clickable. For example, "Fees apply. " (12 chars) plus "More" gives a span from 12
            // to 16. The !! below means signupDisclaimerShort must be non-null.
            val text = "${widgetModel?.signupDisclaimerShort}${widgetModel?.signupDisclaimerExpandLink}"

            val start = widgetModel?.signupDisclaimerShort!!.length
            val end = text.length

            // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
            binding.signupDisclaimer.movementMethod = LinkMovementMethod.getInstance()
            binding.signupDisclaimer.setText(text, TextView.BufferType.SPANNABLE)
            // This cast holds because the text was just set with BufferType.SPANNABLE.
            val spannableString = binding.signupDisclaimer.text as Spannable
            // Tapping the expand link replaces the short disclaimer with the long one
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    // The long text is set without a span, so the expand link disappears after one
                    // tap.
                    binding.signupDisclaimer.setText(widgetModel?.signupDisclaimerLong)
                }
            }
            spannableString.setSpan(
                    clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * A tel: link goes to a plain ACTION_VIEW intent, and anything else opens in
     * NydigWebViewController with the action as its "URL" extra. Any exception, such as having no
     * activity for the intent, is logged and swallowed.
     */
    override fun openLink(action: String) {
        try {
            if (action.contains("tel:")) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action)))
            } else {
                val intent = Intent(context, NydigWebViewController::class.java)
                intent.putExtra("URL", action)
                context.startActivity(intent)
            }
        } catch (ex: Exception) {
            ErrorLogger.d(ex, "There was an error parsing hyperlinks. Action is not an URL")
        }
    }

    /**
     * Stores the controller as the listener that receives signup and decline events.
     */
    fun setUpView(controller: CryptoRegistrationController) {
        controllerListener = controller
    }
}
