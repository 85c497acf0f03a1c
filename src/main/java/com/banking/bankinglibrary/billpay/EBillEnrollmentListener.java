package com.banking.bankinglibrary.billpay;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;

/**
 * An interface for classes that want to be notified of paperless billing
 * lifecycle events e.g EBill Enrollment complete.
 */
public interface EBillEnrollmentListener {

    /**
     * EBill enrollment flow is completed
     *
     */
    void onComplete();

    /**
     * Sent when the enrollment form is submitted
     *
     * @param eBillEnrollmentData Enrollment form data
     */
    void onSubmit(EBillEnrollmentData eBillEnrollmentData);

    /**
     * When there is a validation error on the client side
     */
    void onValidationError();
}
