/*
 * Walks through three features of the library in one Robolectric run and prints what each shows:
 * branding colors with a server theme, the eBill enrollment web form, and the crypto registration
 * screen. Utils.init comes first. The branding and eBill data are set globally before the views
 * that read them are created.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.billpay.BillPayEBillEnrollmentData;
import com.banking.bankinglibrary.billpay.EBillEnrollmentListener;
import com.banking.bankinglibrary.billpay.EBillEnrollmentWebController;
import com.banking.bankinglibrary.branding.BrandingManager;
import com.banking.bankinglibrary.branding.BrandingTheme;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BrandingConfiguration;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;
import com.banking.bankinglibrary.utils.EBillEnrollmentProvider;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.models.response.MUIBrandingResponseModel;
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController;
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Arrays;

/** What an app does with the library, printing what each step shows. */
@RunWith( RobolectricTestRunner.class )
public class LibraryExample {

    /**
     * Kept in a field because the controller receives it only through a WeakReference, and a
     * listener held nowhere else could be collected before the controller calls it.
     */
    private final EBillEnrollmentListener listener = new EBillEnrollmentListener() {
        @Override public void onComplete() { System.out.println( "eBill: complete" ); }
        @Override public void onSubmit( EBillEnrollmentData data ) { System.out.println( "eBill: submitted " + data.getTokens().size() + " values" ); }
        @Override public void onValidationError() { System.out.println( "eBill: validation error" ); }
    };

    @Test
    public void run() throws Exception {
        Utils.init( RuntimeEnvironment.getApplication() );
        Gson gson = new Gson();

        // buttonIsSecondaryColor makes branded buttons use #F2A900 with black text.
        BrandingManager.getInstance().applyConfiguration( gson.fromJson( "{\"primaryColor\":{\"value\":\"#0A5FA3\"},"
                + "\"primaryTextColor\":{\"value\":\"#FFFFFF\"},\"secondaryColor\":{\"value\":\"#F2A900\"},"
                + "\"secondaryTextColor\":{\"value\":\"#000000\"},\"headerColor\":{\"value\":\"#063B66\"},"
                + "\"headerTextColor\":{\"value\":\"#FFFFFF\"},\"buttonIsSecondaryColor\":true}", BrandingConfiguration.class ) );
        // Secondary alpha 0.9 gives 229.5, read as 229 (0xE5) because the theme drops the
        // fraction. The heading stack resolves to the bundled fonts/gelasio.ttf.
        BrandingTheme theme = new BrandingTheme( gson.fromJson( "{\"colors\":{\"primary\":{\"main\":\"#0A5FA3\"},"
                + "\"secondary\":{\"main\":\"rgba(242, 169, 0, 0.9)\"}},\"fonts\":{\"heading\":\"Georgia, serif\"}}",
                MUIBrandingResponseModel.ColorSchemes.Theme.class ) );
        // %08X prints the full ARGB int, alpha included, as eight hex digits.
        System.out.printf( "theme: primary #%08X, secondary #%08X, button #%08X, heading font %s%n",
                theme.getPrimaryPalette().getMain(), theme.getSecondaryPalette().getMain(),
                theme.getButtonBackgroundColor(), theme.getHeadingFontFamily() );

        EBillEnrollmentData.Token body = new EBillEnrollmentData.Token();
        body.setTokenId( "body" );
        body.setDisplayLabel( "<p>Enroll with <span id=\"payeeNameSpan1\"></span></p>" );
        EBillEnrollmentData data = new EBillEnrollmentData();
        data.setTokens( Arrays.asList( body ) );
        EBillEnrollmentDataContainer container = new EBillEnrollmentDataContainer();
        container.setEBillEnrollmentData( data );
        // The container and script URL go to EBillEnrollmentProvider before the controller builds
        // its view.
        EBillEnrollmentProvider.setEBillEnrollmentDataContainer( container );
        EBillEnrollmentProvider.setEBillScriptUrl( new URL( "https://ebill.example/form.js" ) );

        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        EBillEnrollmentWebController controller = new EBillEnrollmentWebController( new WeakReference<>( listener ) );
        // The view must be set as content before findViewById can reach R.id.webView.
        activity.setContentView( controller.createView( activity, new BillPayEBillEnrollmentData( "Acme Power", container, "COMPLETE" ) ) );
        WebView webView = activity.findViewById( R.id.webView );
        // Robolectric's WebView fires no page callbacks, so onPageFinished is called by hand on
        // the controller's client.
        shadowOf( webView ).getWebViewClient().onPageFinished( webView, "about:blank" );
        System.out.println( "eBill: button shows " + controller.binding.actionButton.getText() );
        controller.binding.actionButton.performClick();

        // Only the texts this run needs are given. The others are null, and the disclaimer parts
        // are empty strings.
        RegistrationWidgetModel model = new RegistrationWidgetModel( "Buy and sell bitcoin", "Are you 18 or older?", null, null,
                "Are you subject to backup withholding?", null, null, "Yes", "No", null, null, "", "", null, "Sign up",
                "No thanks", null, null, null );
        Intent intent = new Intent( activity, CryptoRegistrationController.class ).putExtra( CryptoRegistrationController.MODEL_EXTRA, model );
        Activity registration = Robolectric.buildActivity( CryptoRegistrationController.class, intent ).setup().get();
        // Age Yes with withholding No is the one combination that enables sign-up, so this prints
        // true and the click ends with RESULT_OK.
        registration.findViewById( R.id.ageYesOption ).performClick();
        registration.findViewById( R.id.backupWithholdingNoOption ).performClick();
        System.out.println( "crypto: sign-up enabled " + registration.findViewById( R.id.signupButton ).isEnabled() );
        registration.findViewById( R.id.signupButton ).performClick();
        System.out.println( "crypto: result code " + shadowOf( registration ).getResultCode()
                + ( shadowOf( registration ).getResultCode() == Activity.RESULT_OK ? " (RESULT_OK)" : "" ) );
    }
}
