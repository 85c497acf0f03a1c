/*
 * Drives CryptoRegistrationController as a Robolectric activity started with a
 * RegistrationWidgetModel in MODEL_EXTRA, then works it through its views. The activity shows the
 * model's texts, turning HTML links into clickable spans, and enables sign-up only for one pair of
 * answers. Sign-up finishes with RESULT_OK, while decline goes through a confirmation dialog to
 * RESULT_CANCELED. Links open the phone dialer or NydigWebViewController.
 */
package com.banking.nydig.flow.registration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.branding.BrandingColorDefaults;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel;
import com.banking.nydig.flow.webview.controller.NydigWebViewController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith( RobolectricTestRunner.class )
public class CryptoRegistrationControllerTest {

    /**
     * Link texts are HTML: a tel: link in the age subtext and https links elsewhere. The short
     * disclaimer ends with a space so that it joins the expand link as "Short disclaimer. More".
     */
    private static final RegistrationWidgetModel MODEL = new RegistrationWidgetModel(
            "Buy and sell bitcoin", "Are you 18 or older?", "Call <a href=\"tel:5551234\">us</a>", "You must be 18.",
            "Are you subject to backup withholding?", "See the <a href=\"https://irs.example/bw\">IRS</a>", "Not while withheld.",
            "Yes", "No", "<a href=\"https://bank.example/learn\">Learn more</a>", "Terms apply.",
            "Short disclaimer. ", "More", "The long disclaimer.", "Sign up", "No thanks",
            "Leave?", "You can sign up later.", "Leave" );

    private Activity activity;

    @Before
    public void setUp() {
        Utils.init( RuntimeEnvironment.getApplication() );
    }

    /**
     * setup() runs the activity through create, start and resume, so views and listeners exist
     * before a case touches them. A null model is put as the extra too.
     */
    private void start( RegistrationWidgetModel model ) {
        Intent intent = new Intent( RuntimeEnvironment.getApplication(), CryptoRegistrationController.class );
        intent.putExtra( CryptoRegistrationController.MODEL_EXTRA, model );
        activity = Robolectric.buildActivity( CryptoRegistrationController.class, intent ).setup().get();
    }

    private <T extends View> T view( int id ) {
        return activity.findViewById( id );
    }

    private String text( int id ) {
        return ( (TextView) view( id ) ).getText().toString();
    }

    private void check( int id ) {
        view( id ).performClick();
    }

    /**
     * Calls onClick on the first ClickableSpan directly instead of simulating a touch, so only the
     * first link in a text is reachable this way.
     */
    private static void tapLink( TextView text ) {
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans( 0, spanned.length(), ClickableSpan.class )[0].onClick( text );
    }

    @Test
    public void showsTheModelWithSignupDisabled() {
        start( MODEL );

        assertEquals( "Buy and sell bitcoin", text( R.id.headerSubtext ) );
        // The HTML in the age subtext is shown as plain text, and the header background is the
        // primary branding color.
        assertEquals( BrandingColorDefaults.getPrimaryColor(), ( (ColorDrawable) view( R.id.header ).getBackground() ).getColor() );
        assertEquals( "Are you 18 or older?", text( R.id.ageQuestion ) );
        assertEquals( "Call us", text( R.id.ageQuestionSubtext ) );
        assertEquals( "Sign up", text( R.id.signupButton ) );
        // Sign-up starts disabled because neither question is answered.
        assertFalse( view( R.id.signupButton ).isEnabled() );
    }

    @Test
    public void signupNeedsAgeYesAndWithholdingNo() {
        start( MODEL );

        // Sign-up needs age Yes and withholding No together. Each wrong answer disables it again
        // and shows that question's warning text and indicator, and correcting the answer hides
        // them.
        check( R.id.backupWithholdingNoOption );
        assertFalse( view( R.id.signupButton ).isEnabled() );
        check( R.id.ageYesOption );
        assertTrue( view( R.id.signupButton ).isEnabled() );

        check( R.id.ageNoOption );
        assertFalse( view( R.id.signupButton ).isEnabled() );
        assertEquals( View.VISIBLE, view( R.id.ageWarningText ).getVisibility() );
        assertEquals( View.VISIBLE, view( R.id.ageWarningIndicator ).getVisibility() );

        check( R.id.ageYesOption );
        assertEquals( View.GONE, view( R.id.ageWarningText ).getVisibility() );
        check( R.id.backupWithholdingYesOption );
        assertFalse( view( R.id.signupButton ).isEnabled() );
        assertEquals( View.VISIBLE, view( R.id.backupWithholdingWarningText ).getVisibility() );
        assertEquals( View.VISIBLE, view( R.id.backupWithholdingWarningIndicator ).getVisibility() );
        check( R.id.backupWithholdingNoOption );
        assertTrue( view( R.id.signupButton ).isEnabled() );
        assertEquals( View.GONE, view( R.id.backupWithholdingWarningIndicator ).getVisibility() );
    }

    @Test
    public void signupEndsWithOk() {
        start( MODEL );
        check( R.id.ageYesOption );
        check( R.id.backupWithholdingNoOption );

        check( R.id.signupButton );

        // Sign-up sets RESULT_OK and finishes the activity.
        assertEquals( Activity.RESULT_OK, shadowOf( activity ).getResultCode() );
        assertTrue( activity.isFinishing() );
    }

    @Test
    public void declinePromptsAndEndsCanceled() {
        start( MODEL );

        // Decline does not finish right away. It opens an AlertDialog with the model's leave
        // texts.
        check( R.id.declineButton );
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals( "Leave?", shadowOf( dialog ).getTitle().toString() );
        assertEquals( "You can sign up later.", shadowOf( dialog ).getMessage().toString() );
        assertEquals( "Leave", dialog.getButton( AlertDialog.BUTTON_POSITIVE ).getText().toString() );
        dialog.getButton( AlertDialog.BUTTON_POSITIVE ).performClick();
        // AlertDialog buttons deliver clicks through a Handler message, so the main looper must
        // run before the result can be read.
        shadowOf( Looper.getMainLooper() ).idle();

        assertEquals( Activity.RESULT_CANCELED, shadowOf( activity ).getResultCode() );
        assertTrue( activity.isFinishing() );
    }

    @Test
    public void declineWithoutModelPromptsWithEmptyTexts() {
        // With no model the dialog still opens, showing an empty title and button text.
        start( null );

        check( R.id.declineButton );

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals( "", shadowOf( dialog ).getTitle().toString() );
        assertEquals( "", dialog.getButton( AlertDialog.BUTTON_POSITIVE ).getText().toString() );
    }

    @Test
    public void expandLinkShowsTheLongDisclaimer() {
        start( MODEL );
        TextView disclaimer = view( R.id.signupDisclaimer );
        assertEquals( "Short disclaimer. More", disclaimer.getText().toString() );

        // Tapping the expand link replaces the whole disclaimer with the long text.
        tapLink( disclaimer );

        assertEquals( "The long disclaimer.", disclaimer.getText().toString() );
    }

    @Test
    public void linksOpenTheDialerOrTheWebView() {
        start( MODEL );

        // A tel: link starts ACTION_VIEW with that URI.
        tapLink( view( R.id.ageQuestionSubtext ) );
        Intent dial = shadowOf( activity ).getNextStartedActivity();
        assertEquals( Intent.ACTION_VIEW, dial.getAction() );
        assertEquals( "tel:5551234", dial.getDataString() );

        // An https link instead starts NydigWebViewController, with the address in the URL extra.
        tapLink( view( R.id.learnMoreText ) );
        Intent web = shadowOf( activity ).getNextStartedActivity();
        assertEquals( NydigWebViewController.class.getName(), web.getComponent().getClassName() );
        assertEquals( "https://bank.example/learn", web.getStringExtra( "URL" ) );

        // Starting that activity from the captured intent gives a WebView as the first child of
        // the content, and it has loaded the address.
        Activity page = Robolectric.buildActivity( NydigWebViewController.class, web ).setup().get();
        WebView webView = (WebView) ( (ViewGroup) page.findViewById( android.R.id.content ) ).getChildAt( 0 );
        assertEquals( "https://bank.example/learn", shadowOf( webView ).getLastLoadedUrl() );
    }
}
