/*
 * Mutable holder pairing a payment type string with a certificate id; both are set at construction
 * and can be replaced through the setters, which accept any value, including null.
 */
package com.galvovex.lib_pay.bean;

public class PaySuccessEvent {
    //支付类型
    private String payType;
    private String certificateId;

    public PaySuccessEvent(String payType, String certificateId) {
        this.payType = payType;
        this.certificateId = certificateId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }
}
