// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient (not served by Maven
// Central). There is no Play Store behind it: the connection always sets up, and the user owns nothing
// unless a test's own call to setOwnedPurchasesForTest says so, a product has details (a price) only when a
// test's own call to setProductPriceForTest gives it one, and every purchase flow ends cancelled by the user.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Formatted prices per product id; filled only by tests. */
    private static final Map<String, String> productPrices = new HashMap<>();

    /** Purchases owned per product type ("inapp", "subs"); filled only by tests. */
    private static final Map<String, List<Purchase>> ownedPurchases = new HashMap<>();

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Test hook: the purchases the user owns of the given product type (null or empty: none). */
    public static void setOwnedPurchasesForTest(String productType, List<Purchase> purchases) {
        synchronized (ownedPurchases) {
            if (purchases == null) {
                ownedPurchases.remove(productType);
            } else {
                ownedPurchases.put(productType, new ArrayList<>(purchases));
            }
        }
    }

    /** Test hook: the formatted price the store gives the product (null: the store knows no such product). */
    public static void setProductPriceForTest(String productId, String formattedPrice) {
        synchronized (productPrices) {
            if (formattedPrice == null) {
                productPrices.remove(productId);
            } else {
                productPrices.put(productId, formattedPrice);
            }
        }
    }

    /** Sets up the connection and reports the result to the listener on the main looper. */
    public void startConnection(BillingClientStateListener listener) {
        // Always succeeds and never calls onBillingServiceDisconnected, while the real client
        // binds to the Play Store service and can report a failed or lost connection.
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(0)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases;
        synchronized (ownedPurchases) {
            List<Purchase> owned = ownedPurchases.get(skuType);
            purchases = owned == null ? new ArrayList<>() : new ArrayList<>(owned);
        }
        return new Purchase.PurchasesResult(new BillingResult(0), purchases);
    }

    /** The details of the asked products that have a price; the answer comes on the main looper. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        synchronized (productPrices) {
            // Each product's type is ignored here, while the real client looks products up under
            // their given type.
            for (String productId : params.getProductIds()) {
                String price = productPrices.get(productId);
                if (price != null) {
                    details.add(new ProductDetails(productId, price));
                }
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    /**
     * Shows no payment sheet: the flow starts and the user leaves it unpaid, so the purchases listener
     * hears USER_CANCELED with no purchases (on the main looper) and nothing becomes owned.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (purchasesUpdatedListener != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public static final class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases are always accepted here: nothing to switch on. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
