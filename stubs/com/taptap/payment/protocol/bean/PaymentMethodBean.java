package com.taptap.payment.protocol.bean;

/** Stand-in for TapTap's payment method bean, which can't be had here. */
public class PaymentMethodBean {
    private final String method;
    private final String provider;
    private final String icon;

    public PaymentMethodBean(String method, String provider, String icon) {
        this.method = method;
        this.provider = provider;
        this.icon = icon;
    }

    public String getMethod() {
        return method;
    }

    public String getProvider() {
        return provider;
    }

    public String getIcon() {
        return icon;
    }
}
