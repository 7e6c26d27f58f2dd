// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase. No purchase exists unless a
// test makes one and hands it to BillingClient.setOwnedPurchasesForTest.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    private final String originalJson;
    private final String signature;

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    /** The product bought: the "productId" of the purchase's JSON (none when the JSON names none). */
    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(originalJson);
            // Reads only "productId", while the real class also takes a "productIds" array when
            // the JSON has one.
            if (json.has("productId")) {
                products.add(json.getString("productId"));
            }
        } catch (JSONException e) {
            // Not a purchase record: it names no product.
        }
        return products;
    }

    /** Answer of BillingClient.queryPurchases: the result and the owned purchases. */
    public static class PurchasesResult {

        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
