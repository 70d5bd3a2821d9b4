/*
 * Payment module. InitPay loads a product and DLC catalogue from JSON and marks checkout started.
 * Queries filter that catalogue, and purchases open the checkout screen on the activity held by
 * Ego. Every outcome goes to the BaseService callbacks of the TapTapService singleton rather than
 * being returned. Purchases are checked against the catalogue first, and only DLC purchases are
 * appended to a JSON list in SharedPreferences, which RestorePurchase hands back unchanged.
 */
package com.gardazo.main.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardazo.main.BaseService;
import com.gardazo.main.Ego;
import com.gardazo.main.TapTapService;
import com.gardazo.main.manager.SingletonManager;
import com.gardazo.main.utils.LogUtils;
import com.gardazo.main.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taptap.payment.checkout.api.TapImageEngine;
import com.taptap.payment.checkout.api.TapTapCheckOut;
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams;
import com.taptap.payment.checkout.initializer.TapCheckoutStarter;
import com.taptap.payment.protocol.bean.TapPaymentResponseCode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TapTap 支付模块
 * 负责：商品目录、商品与 DLC 查询、通过 TapTapCheckOut 购买，以及 DLC 的保存与恢复
 */
public class TapTapPayModule {
    private static final String KEY_DLC_PURCHASES = "dlc_purchases";

    static class Product {
        String productId;
        String name;
        String price;
    }

    static class Catalogue {
        List<Product> products = new ArrayList<>();
        List<Product> dlcs = new ArrayList<>();
    }

    /**
     * Parsed from the buy request; transactionId is filled in after a successful checkout, and the
     * whole object is then sent back as JSON.
     */
    static class Purchase {
        String productId;
        String orderId;
        String transactionId;
    }

    private final Gson gson = new Gson();
    /**
     * Empty until InitPay, so queries made earlier return [] and every buy fails as an unknown
     * product.
     */
    private Catalogue catalogue = new Catalogue();

    /** Loads a method's icon off the main thread; the checkout screen sets it on the main thread. */
    private final TapImageEngine imageEngine = (url, callback) -> new Thread(() -> {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // A stream that does not decode to a bitmap produces no callback; each icon load runs
            // on its own new thread.
            if (bitmap != null) callback.invoke(bitmap);
        } catch (IOException e) {
            LogUtils.e("icon load failed: " + url);
        }
    }).start();

    BaseService getService() {
        return SingletonManager.getInstance(TapTapService.class);
    }

    /**
     * settingsJSON: {"products":[{"productId","name","price"}],"dlcs":[...]}
     */
    public void InitPay(String settingsJSON) {
        // Replaces the whole catalogue; a list absent from the JSON stays an empty list, since
        // Gson runs Catalogue's no-argument constructor.
        catalogue = gson.fromJson(settingsJSON, Catalogue.class);
        TapCheckoutStarter.start();
    }

    /** request: JSON array of product ids */
    public void RequestProducts(String request) {
        // Matches follow catalogue order. Example: with gems then coins listed,
        // ["coins","gems","chapter2"] yields [gems, coins] and drops chapter2, which is only a
        // DLC.
        getService().ProductsCallback(gson.toJson(select(catalogue.products, request)));
    }

    public void RequestDLCProducts(String request) {
        getService().ProductsCallback(gson.toJson(select(catalogue.dlcs, request)));
    }

    /** productJsonStr: {"productId","orderId"} */
    public void BuyProduct(String productJsonStr) {
        buy(productJsonStr, catalogue.products, "product");
    }

    public void BuyDLC(String productJsonStr) {
        buy(productJsonStr, catalogue.dlcs, "dlc");
    }

    public void RestorePurchase() {
        // Returns the stored JSON as is, or [] when no DLC has been kept.
        getService().RestoreCallback(SpUtil.getInstance().getString(KEY_DLC_PURCHASES, "[]"));
    }

    private List<Product> select(List<Product> products, String request) {
        return select(products, gson.<List<String>>fromJson(request, new TypeToken<List<String>>() {}.getType()));
    }

    private List<Product> select(List<Product> products, List<String> ids) {
        List<Product> selected = new ArrayList<>();
        for (Product product : products) {
            // One linear contains per product; repeated ids do not duplicate a product.
            if (ids.contains(product.productId)) selected.add(product);
        }
        return selected;
    }

    private void buy(String productJsonStr, List<Product> products, String businessType) {
        Purchase purchase = gson.fromJson(productJsonStr, Purchase.class);
        // The id must be in the list for this kind of purchase, so a DLC id sent to BuyProduct
        // fails here without opening checkout.
        if (select(products, Collections.singletonList(purchase.productId)).isEmpty()) {
            getService().BuyCallbackFail("unknown product: " + purchase.productId);
            return;
        }
        // The caller's orderId becomes referenceOrderId, and businessType is either product or
        // dlc.
        TapTapCheckOut checkOut = new TapTapCheckOut.Builder()
                .params(new TapTapCheckOutParams(purchase.orderId, businessType))
                .imageEngine(imageEngine)
                .build();
        if (checkOut == null) {
            getService().BuyCallbackFail("checkout not initialized");
            return;
        }
        // Opens the screen on the activity last set in Ego; the outcome arrives in this lambda.
        checkOut.open(Ego.getActivity(), (result, transaction) -> {
            if (result.getResponseCode() != TapPaymentResponseCode.OK) {
                getService().BuyCallbackFail(result.getResponseCode() + ": " + result.getDebugMessage());
                return;
            }
            purchase.transactionId = transaction.getTransactionId();
            // Only DLC is persisted, and before the success callback, so a restore issued from
            // that callback already sees it.
            if ("dlc".equals(businessType)) keepDlc(purchase);
            getService().BuyCallbackSuccess(gson.toJson(purchase));
        });
    }

    private void keepDlc(Purchase purchase) {
        // Read-modify-write of the stored array; buying the same DLC twice adds a second entry.
        List<Purchase> kept = gson.fromJson(SpUtil.getInstance().getString(KEY_DLC_PURCHASES, "[]"),
                new TypeToken<List<Purchase>>() {}.getType());
        kept.add(purchase);
        SpUtil.getInstance().putString(KEY_DLC_PURCHASES, gson.toJson(kept));
    }
}
