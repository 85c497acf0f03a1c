/*
 * Process-wide static slots for the enrollment data container and the script URL. Each setter
 * replaces the previous value, and both read null until set. The tests fill both in every setUp,
 * because static state outlives a single test.
 */
package com.banking.bankinglibrary.utils;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;

import java.net.URL;

/**
 * Holds the current eBill enrollment data and the eBill script URL, which the app sets.
 */
public class EBillEnrollmentProvider {

    private static EBillEnrollmentDataContainer eBillEnrollmentDataContainer;
    private static URL eBillScriptUrl;

    public static EBillEnrollmentDataContainer getEBillEnrollmentDataContainer() {
        return eBillEnrollmentDataContainer;
    }

    public static void setEBillEnrollmentDataContainer( EBillEnrollmentDataContainer container ) {
        eBillEnrollmentDataContainer = container;
    }

    public static URL getEBillScriptUrl() {
        return eBillScriptUrl;
    }

    public static void setEBillScriptUrl( URL url ) {
        eBillScriptUrl = url;
    }
}
