/*
 * Robolectric tests for EBillEnrollmentWebController. Each test opens the form through createView
 * and fakes the end of the page load. It then drives the action button, the JavaScript callbacks
 * and bridge, the link override or buildHtml, and checks listener events and view state. The
 * listener records completions and validation errors in events and keeps the last submitted data.
 */
package com.banking.bankinglibrary.billpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;
import com.banking.bankinglibrary.utils.EBillEnrollmentProvider;
import com.banking.bankinglibrary.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith( RobolectricTestRunner.class )
public class EBillEnrollmentWebControllerTest {

    /**
     * Listener calls in arrival order; JUnit builds a new test instance per method, so each test
     * starts empty.
     */
    private final List<String> events = new ArrayList<>();
    private EBillEnrollmentData submitted;
    /**
     * This field holds the listener strongly, so the WeakReference given to the controller is not
     * cleared during a test.
     */
    private final EBillEnrollmentListener listener = new EBillEnrollmentListener() {
        @Override public void onComplete() { events.add( "complete" ); }
        @Override public void onSubmit( EBillEnrollmentData data ) { submitted = data; }
        @Override public void onValidationError() { events.add( "validationError" ); }
    };

    private EBillEnrollmentWebController controller;
    private EBillEnrollmentDataContainer container;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Utils.init( RuntimeEnvironment.getApplication() );
        container = new EBillEnrollmentDataContainer();
        EBillEnrollmentData data = new EBillEnrollmentData();
        data.setTokens( Arrays.asList( token( "head", "<style>p{}</style>" ), token( "body", "<p id=\"payeeNameSpan1\"></p>" ) ) );
        container.setEBillEnrollmentData( data );
        // The provider is static, so both values are rewritten here before each test; a test that
        // clears the script URL cannot leak into the next one.
        EBillEnrollmentProvider.setEBillEnrollmentDataContainer( container );
        EBillEnrollmentProvider.setEBillScriptUrl( new URL( "https://ebill.example/form.js" ) );
        controller = new EBillEnrollmentWebController( new WeakReference<>( listener ) );
        activity = Robolectric.buildActivity( Activity.class ).setup().get();
    }

    private static EBillEnrollmentData.Token token( String id, String label ) {
        EBillEnrollmentData.Token token = new EBillEnrollmentData.Token();
        token.setTokenId( id );
        token.setDisplayLabel( label );
        return token;
    }

    /** Opens the form for the status and lets the page finish loading. */
    private WebView open( String status ) {
        // Each call builds a new view on the same controller, and button() reads the latest
        // binding.
        View root = controller.createView( activity, new BillPayEBillEnrollmentData( "Acme", container, status ) );
        WebView webView = root.findViewById( R.id.webView );
        // The action button must stay hidden until the page has finished loading.
        assertEquals( View.GONE, button().getVisibility() );
        // Robolectric does not render pages, so the load-finished callback is called by hand.
        shadowOf( webView ).getWebViewClient().onPageFinished( webView, "about:blank" );
        return webView;
    }

    private IFSButton button() {
        return controller.binding.actionButton;
    }

    @Test
    public void openShowsThePageAndThenSubmit() {
        WebView webView = open( null );

        // The page is loaded as Base64 data, so it is decoded before matching.
        ShadowWebView.LoadData load = shadowOf( webView ).getLastLoadData();
        String html = new String( Base64.decode( load.data, Base64.DEFAULT ) );
        // Expected head: a base tag that points links at the parent, then the head token's label,
        // then a script tag for the provider URL. The body token's label appears as it is.
        assertTrue( html.contains( "<head><base target=\"_parent\"><style>p{}</style><script type=\"text/javascript\" src=\"https://ebill.example/form.js\"></script></head>" ) );
        assertTrue( html.contains( "<p id=\"payeeNameSpan1\"></p>" ) );
        // The payee name reaches the page through a script assignment, not through the markup.
        assertTrue( html.contains( "getElementById(\"payeeNameSpan6\").innerHTML=\"Acme\"" ) );
        // A null status gives a visible Submit button.
        assertEquals( View.VISIBLE, button().getVisibility() );
        assertEquals( "Submit", button().getText().toString() );
    }

    @Test
    public void statusChoosesTheButton() {
        // Lower-case in_process still maps to Done, and an unrecognised status such as FAILED
        // falls back to Submit.
        String[][] cases = { { "COMPLETE", "Done" }, { "in_process", "Done" }, { "ERROR", "OK" }, { "FAILED", "Submit" } };
        for( String[] c : cases ) {
            open( c[0] );
            assertEquals( c[0], c[1], button().getText().toString() );
        }
    }

    @Test
    public void submitReportsValidationErrorsAndTheFilledPairs() {
        WebView webView = open( "" );
        ShadowWebView shadow = shadowOf( webView );

        // A click runs handleSubmit() in the page. A result of "true" reports nothing, while the
        // JSON null result reports a validation error.
        button().performClick();
        assertEquals( "handleSubmit()", shadow.getLastEvaluatedJavascript() );
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue( "true" );
        assertTrue( events.isEmpty() );
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue( "null" );
        assertEquals( Arrays.asList( "validationError" ), events );

        EBillEnrollmentWebController.JavascriptBridge bridge =
                (EBillEnrollmentWebController.JavascriptBridge) shadow.getJavascriptInterface( "JavaScriptSubmissionHandler" );
        // Worked example: three entries go in. zip has an empty value and the third has no label,
        // so only acct survives, with its label as tokenId and its value as the first
        // responseValue.
        bridge.onSubmit( "[{\"label\":\"acct\",\"value\":\"123\"},{\"label\":\"zip\",\"value\":\"\"},{\"value\":\"x\"}]" );
        assertEquals( 1, submitted.getTokens().size() );
        assertEquals( "acct", submitted.getTokens().get( 0 ).getTokenId() );
        assertEquals( "123", submitted.getTokens().get( 0 ).getResponseValue().get( 0 ).getValue() );
    }

    @Test
    public void doneAndOkComplete() {
        // Done and OK both report completion without submitting, so two clicks give two complete
        // events.
        open( "COMPLETE" );
        button().performClick();
        open( "ERROR" );
        button().performClick();
        assertEquals( Arrays.asList( "complete", "complete" ), events );
    }

    @Test
    public void linkOpensAnAppOrSaysNoneCan() {
        WebView webView = open( "" );
        Uri uri = Uri.parse( "https://payee.example/terms" );
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return uri; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return null; }
        };

        // The override returns true in both cases, so the WebView never navigates by itself.
        assertTrue( shadowOf( webView ).getWebViewClient().shouldOverrideUrlLoading( webView, request ) );
        // With no app able to view the URL, a toast appears and no activity starts.
        assertEquals( activity.getString( R.string.supported_applications_not_found ), ShadowToast.getTextOfLatestToast() );
        assertNull( shadowOf( activity ).getNextStartedActivity() );

        ComponentName browser = new ComponentName( "org.example.browser", "org.example.browser.Main" );
        shadowOf( activity.getPackageManager() ).addActivityIfNotPresent( browser );
        // An activity needs CATEGORY_DEFAULT to match an implicit startActivity intent.
        IntentFilter filter = new IntentFilter( Intent.ACTION_VIEW );
        filter.addDataScheme( "https" );
        filter.addCategory( Intent.CATEGORY_DEFAULT );
        shadowOf( activity.getPackageManager() ).addIntentFilterForActivity( browser, filter );

        assertTrue( shadowOf( webView ).getWebViewClient().shouldOverrideUrlLoading( webView, request ) );
        Intent started = shadowOf( activity ).getNextStartedActivity();
        assertEquals( uri, started.getData() );
        // The started intent carries the URI and FLAG_ACTIVITY_NEW_TASK alone.
        assertEquals( Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() );
    }

    @Test
    public void buildHtmlEscapesThePayeeAndLeavesMissingPartsEmpty() throws Exception {
        // A null script URL must leave out the script tag.
        EBillEnrollmentProvider.setEBillScriptUrl( null );
        EBillEnrollmentDataContainer noTokens = new EBillEnrollmentDataContainer();
        noTokens.setEBillEnrollmentData( new EBillEnrollmentData() );
        noTokens.getEBillEnrollmentData().setTokens( new ArrayList<>() );

        // The input is O'Neil & "Co" <b> followed by a backslash and a newline.
        String html = controller.buildHtml( "O'Neil & \"Co\" <b>\\\n", noTokens );

        // HTML entities replace ' & " < >, the backslash is doubled and the newline becomes the
        // two characters \n, so the value stays one valid JavaScript string.
        assertTrue( html.contains( "innerHTML=\"O&#39;Neil &amp; &quot;Co&quot; &lt;b&gt;\\\\\\n\";" ) );
        // An empty token list leaves only the base tag in the head.
        assertTrue( html.contains( "<head><base target=\"_parent\"></head>" ) );
        assertFalse( html.contains( "src=" ) );
    }
}
