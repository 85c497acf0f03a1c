/*
 * Mutable bean tree that runs EBillEnrollmentData to Token to Value, built with no-arg
 * constructors and setters. The tests build a template by setting tokenId and displayLabel, and
 * they read a submission back through tokenId and the first responseValue entry.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import java.util.List;

/**
 * eBill enrollment data: the form template tokens, or the submitted form values.
 */
public class EBillEnrollmentData {

    /**
     * Null until setTokens is called. The list is stored as given, so later changes to it show
     * through.
     */
    private List<Token> tokens;

    public List<Token> getTokens() {
        return tokens;
    }

    public void setTokens( List<Token> tokens ) {
        this.tokens = tokens;
    }

    /**
     * A named piece of the form: its display label, or the values the user entered.
     */
    public static class Token {

        private String tokenId;
        private String displayLabel;
        /**
         * A list, so one token can carry more than one value; it is null until set.
         */
        private List<Value> responseValue;

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId( String tokenId ) {
            this.tokenId = tokenId;
        }

        public String getDisplayLabel() {
            return displayLabel;
        }

        public void setDisplayLabel( String displayLabel ) {
            this.displayLabel = displayLabel;
        }

        public List<Value> getResponseValue() {
            return responseValue;
        }

        public void setResponseValue( List<Value> responseValue ) {
            this.responseValue = responseValue;
        }
    }

    /**
     * A single value of a token.
     */
    public static class Value {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue( String value ) {
            this.value = value;
        }
    }
}
