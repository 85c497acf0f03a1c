/*
 * Lookup for the enrollment form layout: a LinearLayout root with a WebView and an IFSButton, each
 * resolved once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.IFSButton;

/**
 * View binding for res/layout/ebill_enrollment_form.xml.
 */
public final class EBillEnrollmentFormBinding {

    private final LinearLayout rootView;

    public final WebView webView;

    public final IFSButton actionButton;

    private EBillEnrollmentFormBinding( LinearLayout rootView ) {
        this.rootView = rootView;
        this.webView = rootView.findViewById( R.id.webView );
        this.actionButton = rootView.findViewById( R.id.actionButton );
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static EBillEnrollmentFormBinding inflate( LayoutInflater inflater ) {
        // With a null parent, the root's own layout_ attributes are ignored until it is added
        // somewhere. The cast requires the layout root to be a LinearLayout, or a
        // ClassCastException follows.
        View root = inflater.inflate( R.layout.ebill_enrollment_form, null, false );
        return new EBillEnrollmentFormBinding( (LinearLayout) root );
    }
}
