package com.taptap.payment.protocol;

import com.taptap.payment.protocol.bean.PaymentMethodBean;
import com.taptap.payment.protocol.bean.TapTapTransaction;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for TapTap's payment server, which can't be had here: an order is paid only once markPaid was called for it. */
public class TapPaymentServer {
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    public static List<PaymentMethodBean> getPaymentMethods(String orderId) {
        return List.of(new PaymentMethodBean("balance", "taptap", null),
                new PaymentMethodBean("alipay", "alipay", null));
    }

    public static TapTapTransaction createTransaction(String orderId, PaymentMethodBean method) {
        return new TapTapTransaction(UUID.randomUUID().toString());
    }

    public static boolean isPaid(String orderId) {
        return orderId != null && PAID.contains(orderId);
    }

    public static void markPaid(String orderId) {
        PAID.add(orderId);
    }
}
