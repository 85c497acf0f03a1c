/*
 * Immutable value that pairs a payee name and an enrollment status with the
 * EBillEnrollmentDataContainer whose tokens make up the form. It is passed as one argument to
 * EBillEnrollmentController.createView, and all three fields are set once in the constructor.
 */
package com.banking.bankinglibrary.billpay;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;

/**
 * Presentation data for the eBill enrollment form.
 */
public class BillPayEBillEnrollmentData {

    private final String payeeName;
    private final EBillEnrollmentDataContainer enrollmentDataContainer;
    /**
     * Stored without checks, so any string or null is accepted here.
     */
    private final String status;

    /**
     * @param payeeName Name of the payee shown on the form
     * @param enrollmentDataContainer Form template tokens
     * @param status Enrollment status, such as COMPLETE, IN_PROCESS or ERROR
     */
    public BillPayEBillEnrollmentData( String payeeName, EBillEnrollmentDataContainer enrollmentDataContainer, String status ) {
        this.payeeName = payeeName;
        this.enrollmentDataContainer = enrollmentDataContainer;
        this.status = status;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public EBillEnrollmentDataContainer getEnrollmentDataContainer() {
        return enrollmentDataContainer;
    }

    public String getStatus() {
        return status;
    }
}
