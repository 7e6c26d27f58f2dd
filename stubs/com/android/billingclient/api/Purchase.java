// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase. No purchase exists unless a
// test makes one and hands it to BillingClient.setOwnedPurchasesForTest.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    private final String originalJson;
    private final String signature;

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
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
