package com.banking.bankinglibrary.billpay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Presents the eBill enrollment form.
 */
public interface EBillEnrollmentController {

    /**
     * Creates the view that shows the enrollment form for the given data.
     */
    View createView( Activity activity, BillPayEBillEnrollmentData presentationData );

    /**
     * Restores the state that saveState stored.
     */
    void onCreate( Activity activity, Bundle savedInstanceState );

    /**
     * @return State to hand back to onCreate, or null.
     */
    Bundle saveState();
}
