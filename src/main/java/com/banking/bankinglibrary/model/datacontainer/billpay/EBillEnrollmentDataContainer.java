/*
 * Mutable wrapper around one EBillEnrollmentData. EBillEnrollmentProvider stores it and
 * BillPayEBillEnrollmentData carries it; the data is null until set.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * Holds the eBill enrollment data.
 */
public class EBillEnrollmentDataContainer {

    private EBillEnrollmentData eBillEnrollmentData;

    public EBillEnrollmentData getEBillEnrollmentData() {
        return eBillEnrollmentData;
    }

    public void setEBillEnrollmentData( EBillEnrollmentData eBillEnrollmentData ) {
        this.eBillEnrollmentData = eBillEnrollmentData;
    }
}
