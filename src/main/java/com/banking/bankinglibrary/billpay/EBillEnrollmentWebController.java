package com.banking.bankinglibrary.billpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;
import com.banking.bankinglibrary.utils.EBillEnrollmentProvider;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import databinding.EBillEnrollmentFormBinding;

/**
 * Presents the content to enroll with the eBill service
 */
public class EBillEnrollmentWebController implements EBillEnrollmentController {

    /**
     * Presentation data to display.  Saving & restoring isn't supported.
     */
    public BillPayEBillEnrollmentData billPayData;

    /**
     * Listener notified of enrollment events.
     */
    public final WeakReference<EBillEnrollmentListener> callbackRef;

    /**
     * View binding to the UI for this fragment.
     */
    public EBillEnrollmentFormBinding binding;

    /**
     * Creates the controller with the given listener.
     */
    public EBillEnrollmentWebController( WeakReference<EBillEnrollmentListener> callback ) {
        // Only a weak reference is held, so every notification first checks whether the listener
        // has been cleared and silently skips it if so.
        callbackRef = callback;
    }

    @Override
    @SuppressWarnings( "deprecation" )
    @SuppressLint( "SetJavaScriptEnabled" )
    public View createView( Activity activity, BillPayEBillEnrollmentData presentationData ) {

        // The Activity parameter serves only as the Context for inflation.
        LayoutInflater layoutInflater = LayoutInflater.from( activity );

        // Save the presentation data for later use.
        setBillPayData( presentationData );

        // Create the view
        binding = EBillEnrollmentFormBinding.inflate( layoutInflater);

        // Configure the web view
        WebView webView = binding.webView;
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls( false );

        // Data is inline, not from a web site.
        webSettings.setLoadsImagesAutomatically( true );
        // JavaScript is required both for handleSubmit() on submit and for the bridge below.
        webSettings.setJavaScriptEnabled( true );
        // The page script must call this exact name to reach JavascriptBridge; only its
        // @JavascriptInterface methods are visible to the page.
        webView.addJavascriptInterface( new JavascriptBridge(), "JavaScriptSubmissionHandler" );

        // Load the content into a view and display it.
        String base64EncodedData = Base64.encodeToString( buildHtml( presentationData.getPayeeName(), presentationData.getEnrollmentDataContainer() ).getBytes(), Base64.DEFAULT );
        // Base64 keeps characters such as '#' and '%' in the HTML from being read as URL syntax by
        // loadData.
        webView.loadData( base64EncodedData, "text/html", "base64" );
        // This client's onPageFinished is what reveals the action button, and it sends every link
        // the page follows to an external app.
        webView.setWebViewClient( new EnrollmentWebViewClient() );

        return binding.getRoot();

    }

    /**
     * Nothing to restore, since saveState never stores anything.
     */
    @Override
    public void onCreate( Activity activity, Bundle savedInstanceState ) { }

    @Override
    public Bundle saveState() { return null; }

    /**
     * Notification of when the complete button is clicked.  Works whether enrollment is completed, or if eBill is already enrolled for the biller.
     *
     * @param view View in which complete was clicked.
     */
    private void onCompleteClicked( View view ) {
        EBillEnrollmentListener listener = callbackRef.get();
        if( listener != null ){
            listener.onComplete();
        }
    }

    /**
     * Notification of when the submit button is clicked.
     *
     * @param view View in which submit was clicked.
     */
    private void onSubmitClicked( View view ) {

        // Call JavaScript to see if there are validation errors
        binding.webView.evaluateJavascript( "handleSubmit()", result -> onValidationResult(result) );

    }

    /**
     * Creates a handler to send clicks to when complete is clicked.
     * @return View's on click listener to handle the click.
     */
    public final View.OnClickListener createCompleteClickListener() {
        return view -> onCompleteClicked( view );
    }

    /**
     * Creates a handler to send clicks to when submit is clicked.
     * @return View's on click listener to handle the click.
     */
    public final View.OnClickListener createSubmitClickListener() {
        return view -> onSubmitClicked( view );
    }

    /**
     * callback for validation result
     * @param result Result of the handleSubmit() script
     */
    private void onValidationResult(String result){
            // evaluateJavascript hands back the script result JSON-encoded, so a null or undefined
            // return from handleSubmit() arrives as the string "null" and counts as a validation
            // failure. Any other result does nothing here; the form data comes through
            // JavascriptBridge.onSubmit instead.
            if( result != null && result.equalsIgnoreCase( "null" )){
                //validation error
                EBillEnrollmentListener listener = callbackRef.get();
                if(listener != null){
                    listener.onValidationError();
                }
            }
    }

    /**
     * Fetches the presentation data associated with the content.
     * @return Presentation data or null if not yet set.
     */
    public final BillPayEBillEnrollmentData getBillPayData() {
        return billPayData;
    }

    /**
     * Retrieves the status of the eBill enrollment data.
     *
     * @return Status of the eBill enrollment data, or an empty string if no data is set.
     */
    public final String getStatus() {
        BillPayEBillEnrollmentData data = getBillPayData();
        // An empty status sends updateButton to its submit branch.
        return data != null ? data.getStatus() : "";
    }

    /**
     * Constructs the HTML to display.
     *
     * @param payeeName Name of the payee to include on the enrollment form
     * @param data Data to display
     * @return Valid, fully formed HTML
     */
    public final String buildHtml( String payeeName, EBillEnrollmentDataContainer data ) {

        // Initialize the display.
        payeeName = escapePayeeName( payeeName );
        // The script tag goes into the head after the "head" token content. The assembled page
        // then fills any element with id payeeNameSpan1 to payeeNameSpan6 with the escaped payee
        // name.
        String scriptTag = getScriptTag();
        String headContent = "";
        String bodyContent = "";

        // Find the parts of the HTML template
        for( EBillEnrollmentData.Token token : data.getEBillEnrollmentData().getTokens() ) {
            // Tokens with id "head" supply head markup and "body" supplies body markup. If an id
            // repeats, the last token wins; if it is missing, that part stays empty.
            if( token.getTokenId().equals( "head" ) ) {
                headContent = token.getDisplayLabel();
            }
            else if( token.getTokenId().equals( "body" ) ) {
                bodyContent = token.getDisplayLabel();
            }
        }

        // Assemble all of the pieces into a single string for display
        return "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n" +
                "<html><head><base target=\"_parent\">" + headContent + scriptTag + "</head>\n" +
                "<body style=\"overflow-x:hidden;padding:10px 0px 10px 0px;\">\n" + bodyContent + "\n" +
                "<script type=\"text/javascript\">\n" +
                "if(document.getElementById(\"payeeNameSpan1\")!=null){document.getElementById(\"payeeNameSpan1\").innerHTML=\"" + payeeName + "\";}\n" +
                "if(document.getElementById(\"payeeNameSpan2\")!=null){document.getElementById(\"payeeNameSpan2\").innerHTML=\"" + payeeName + "\";}\n" +
                "if(document.getElementById(\"payeeNameSpan3\")!=null){document.getElementById(\"payeeNameSpan3\").innerHTML=\"" + payeeName + "\";}\n" +
                "if(document.getElementById(\"payeeNameSpan4\")!=null){document.getElementById(\"payeeNameSpan4\").innerHTML=\"" + payeeName + "\";}\n" +
                "if(document.getElementById(\"payeeNameSpan5\")!=null){document.getElementById(\"payeeNameSpan5\").innerHTML=\"" + payeeName + "\";}\n" +
                "if(document.getElementById(\"payeeNameSpan6\")!=null){document.getElementById(\"payeeNameSpan6\").innerHTML=\"" + payeeName + "\";}\n" +
                "</script>" +
                "</body></html>";
    }

    /**
     * Escapes the payee name so it can be placed inside a JavaScript string that is assigned to innerHTML.
     */
    private static String escapePayeeName( String payeeName ) {
        // htmlEncode runs first, so the name lands in innerHTML as text, and quotes become
        // entities that cannot end the JavaScript string literal. Backslashes are doubled before
        // newline and U+2028/U+2029 escapes add new ones, which keeps those from being doubled.
        // Example: O'Neil & Co becomes O&#39;Neil &amp; Co. A null name is shown as the text
        // "null".
        return TextUtils.htmlEncode( String.valueOf( payeeName ) )
                .replace( "\\", "\\\\" )
                .replace( "\n", "\\n" )
                .replace( "\r", "\\r" )
                .replace( "\u2028", "\\u2028" )
                .replace( "\u2029", "\\u2029" );
    }

    /**
     * Retrieves the script data for the page.
     * @return Script data for the page, if any.  Note that no empty <script> tags are included.
     */
    public final String getScriptTag(){
        URL url = EBillEnrollmentProvider.getEBillScriptUrl();
        // Anything missing or not a valid URL yields an empty string rather than an empty script
        // element.
        if( url != null && URLUtil.isValidUrl( url.toString() ) ) {
            return "<script type=\"text/javascript\" src=\"" + url + "\"></script>";
        }
        return "";
    }

    /**
     * Sets the presentation data associated with the content.
     * @param billPayData the presentation data to set
     */
    public final void setBillPayData( BillPayEBillEnrollmentData billPayData ) {
        this.billPayData = billPayData;
    }

    /**
     * Updates the button based on the status of the eBill enrollment.
     */
    public final void updateButton() {

        // Configure the UI to show the button
        IFSButton button = binding.actionButton;
        // The button stays hidden until the page has loaded, because this runs from
        // onPageFinished.
        button.setVisibility( View.VISIBLE );
        String status = getStatus();

        // When completed or in process, the button is a complete button.
        if( "COMPLETE".equalsIgnoreCase( status ) || "IN_PROCESS".equalsIgnoreCase( status ) ) {
            button.setText( Utils.getString(R.string.ebill_enrollment_form_done_button_label ) );
            button.setOnClickListener( createCompleteClickListener() );
        }
        else if( "ERROR".equalsIgnoreCase( status ) ) {
            button.setText( Utils.getString(R.string.ebill_enrollment_form_ok_button_label ) );
            button.setOnClickListener( createCompleteClickListener() );
        }
        // In other cases, the button is a submit button, either because it hasn't been selected yet or because previously failed
        else {
            button.setText( Utils.getString(R.string.ebill_enrollment_form_submit_button_label ) );
            button.setOnClickListener( createSubmitClickListener() );
        }

    }

    /**
     * Class web view client
     */
    public class EnrollmentWebViewClient extends WebViewClient {
        /**
         * Constructor
         */
        public EnrollmentWebViewClient(){}

        /**
         * Always returns true, so the WebView never leaves the enrollment form.
         */
        @Override
        public boolean shouldOverrideUrlLoading( WebView view, WebResourceRequest request ) {

            // Look for an intent associated with viewing the given URL
            Context context = view.getContext();
            Intent intent = new Intent( Intent.ACTION_VIEW, request.getUrl() );

            // If we found an intent to handle the URL, use that
            if( intent.resolveActivity( context.getPackageManager() ) != null ) {

                // Create a new task instead of keeping ourselves around as a way to go back.
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                context.startActivity( intent );
            }
            // In all other cases, notify the user there's nowhere to go.
            else {
                Snackbar.make( view, R.string.supported_applications_not_found, Snackbar.LENGTH_SHORT ).show();
            }

            // No matter what, we've handled the event, so the web view won't handle it for us.
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Once we load the page, display the button
            updateButton();

        }

    }

    /**
     * Bridge between the view & the embedded HTML.
     */
    @SuppressWarnings( "unused" )
    public class JavascriptBridge {

        /**
         * Notification of when the submit is called.
         */
        @JavascriptInterface
        public void onSubmit( String data ) {


            // Notify the listener of the submitted form data
            EBillEnrollmentListener listener = callbackRef.get();
            // JavascriptInterface methods run on a WebView background thread, so the listener's
            // onSubmit is not called on the UI thread.
            if( listener != null ) {
                listener.onSubmit( buildEnrollmentData( data ) );
            }

        }

        /**
         * Notification of when validation has failed on the client.  Validation failures are reported through the result of the submit script.
         */
        @JavascriptInterface
        public void onValidationError() {
        }

    }

    /**
     * Raw token data, in a format more readily consumable by a JSON parser.
     */
    public static class RawToken {
        /**
         * The JSON keys "label" and "value" are bound to these fields.
         */
        @SerializedName( "label" )
        String label;

        @SerializedName( "value" )
        String value;
    }

    /**
     * Parses the submitted form data into enrollment data.
     *
     * @param enrollmentData JSON array of label/value pairs from the form.
     * @return Enrollment data holding the submitted tokens.
     */
    public final EBillEnrollmentData buildEnrollmentData( String enrollmentData ) {
        // The parsed tokens replace the tokens on the object the provider returns, and that same
        // object is returned. Gson gives null for null or empty input, which toTokens turns into
        // an empty list; malformed JSON throws.
        EBillEnrollmentData eBillEnrollmentData = EBillEnrollmentProvider.getEBillEnrollmentDataContainer().getEBillEnrollmentData();
        eBillEnrollmentData.setTokens( toTokens(new GsonBuilder().create().fromJson( enrollmentData, RawToken[].class ) ));
        return eBillEnrollmentData;
    }


    /**
     * Converts the given raw tokens into tokens to return to the EBill enrollment data, which unfortunately uses a different object type.
     *
     * @param rawTokens Tokens from the JS code.
     * @return Tokens in the right format
     */
    public final List<EBillEnrollmentData.Token> toTokens( RawToken[] rawTokens) {

        List<EBillEnrollmentData.Token> tokens = new ArrayList<>();

        if( rawTokens != null ) {
            for( RawToken rawToken : rawTokens ) {
                // Pairs with an empty label or value are dropped. Example:
                // [{"label":"acct","value":"123"},{"label":"zip","value":""}] yields one token,
                // acct, holding the single value 123.
                if( !TextUtils.isEmpty( rawToken.label ) && ! TextUtils.isEmpty( rawToken.value ) ) {
                    EBillEnrollmentData.Value value = new EBillEnrollmentData.Value();
                    value.setValue( rawToken.value );
                    ArrayList<EBillEnrollmentData.Value> rawValues = new ArrayList<>();
                    rawValues.add( value );
                    EBillEnrollmentData.Token token = new EBillEnrollmentData.Token();
                    token.setTokenId( rawToken.label );
                    token.setResponseValue( rawValues );
                    tokens.add( token );
                }
            }
        }

        return tokens;

    }

}
