/*
 * Runs a screen with three choices: a premium purchase, an ad-removal purchase, and watching a
 * rewarded ad. Owned purchases and product prices arrive from the activity-scoped
 * WifiInfoViewModel; owned options are disabled and price labels are filled in. Tapping an option
 * selects only that option and relabels the buy button. The buy button either passes a product id
 * to the host activity through PurchaseLauncher or plays the rewarded ad. The ad is loaded in
 * onViewCreated, and its option stays disabled until loading succeeds; earning the reward records
 * ad removal in AdsRemovalPrefs and in the view model.
 */
package ua.com.weldemex.wifiheatmap.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.ProductDetails;

import app.databinding.FragmentDonateBinding;
import app.heatmap.AdsRemovalPrefs;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import ua.com.weldemex.wifiheatmap.R;

public class purchase_Fragment extends Fragment {

    /**
     * Implemented by the host activity, which onAttach casts to this type, so that the actual
     * purchase flow is delegated; the returned string is not used here.
     */
    public interface PurchaseLauncher {
        String launchPurchase(String productId);
    }

    FragmentDonateBinding binding;
    WifiInfoViewModel purchaseViewModel;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show, so
     * showRewardedAd only plays an ad that was loaded and not yet used.
     */
    private RewardedAd rewardedAd;

   /**
    * Set in onAttach from the host activity; onBuyClicked calls it with a fixed product id.
    */
   public PurchaseLauncher purchaseLauncher;

   private final String adUnitId ="ca-app-pub-0000000000000000/0000000000";
    private final String adTag = "adstag";

    /**
     * Determines which of the user's inapp item purchases are active and updates
     * the purchase buttons on the screen.
     */
    private void showOwnedPurchases(ArrayList purchases) {
        // Entries are matched by substring, so a product id or one of its item aliases marks the
        // option owned; the list is cast unchecked to strings, so a non-string element throws
        // ClassCastException here.
        for (String purchase : (ArrayList<String>) purchases) {
            if (purchase.contains("com.ua.weldemex.wifiheatmap.removeads")
                    ||purchase.contains("com.ua.weldemex.wifiheatmap.item1")) {

                // A disabled option no longer reacts to clicks, so an owned product cannot be
                // selected and bought again; the price label is hidden and the purchased label
                // shown instead.
                binding.removeAdsOption.setEnabled(false);
                binding.removeAdsPurchasedText.setText(R.string.purchased);
                binding.removeAdsPurchasedText.setVisibility(View.VISIBLE);

                binding.removeAdsPriceText.setVisibility(View.INVISIBLE);

            }
            if (purchase.contains("com.ua.weldemex.wifiheatmap.premium")
                    || purchase.contains("com.ua.weldemex.wifiheatmap.item2")
                    || purchase.contains("com.ua.weldemex.wifiheatmap.item3")) {
                binding.premiumOption.setEnabled(false);
                binding.premiumPurchasedText.setText(R.string.purchased);
                binding.premiumPurchasedText.setVisibility(View.VISIBLE);

                binding.premiumPriceText.setVisibility(View.INVISIBLE);

            }
        }
    }


    /**
     * Fills the two price labels from product details. Products without a one-time offer are
     * skipped, and ids are compared exactly, unlike the substring match in showOwnedPurchases.
     */
    private void showPrices(List data) {

        for (ProductDetails order : (List<ProductDetails>) data) {
            if(order.getOneTimePurchaseOfferDetails() !=null) {
                if (order.getProductId().equals(
                        "com.ua.weldemex.wifiheatmap.removeads")) {
                    String price = order.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    binding.removeAdsPriceText.setText(price);
                }

                if (order.getProductId().equals(
                        "com.ua.weldemex.wifiheatmap.premium")) {
                    String price = order.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    binding.premiumPriceText.setText(price);
                }
            }
        }
    }


    /**
     * The three options act as a single-choice group: selecting one clears the other two and
     * enables the buy button. The button label is the buy text and this option's current price
     * text joined by a space, e.g. "Buy" and "$2.99" give "Buy $2.99". Clicking an option that is
     * already selected does nothing.
     */
    private void selectPremiumOption(View v){
        if(!v.isSelected()) {
            binding.watchAdOption.setSelected(false);
            binding.removeAdsOption.setSelected(false);
            binding.premiumOption.setSelected(true);
            binding.buyButton.setEnabled(true);
            binding.buyButton.setText(MessageFormat.format("{0} {1}", getString(R.string.buy),binding.premiumPriceText.getText().toString() ));
        }
    }

    /**
     * Follows the same single-choice rule as selectPremiumOption, but labels the button with the
     * ad-removal price.
     */
    private void selectRemoveAdsOption(View v){
        if(!v.isSelected()) {
            binding.watchAdOption.setSelected(false);
            binding.premiumOption.setSelected(false);
            binding.removeAdsOption.setSelected(true);
            binding.buyButton.setEnabled(true);
            binding.buyButton.setText(MessageFormat.format("{0} {1}", getString(R.string.buy),binding.removeAdsPriceText.getText().toString() ));

        }
    }

    /**
     * Follows the same single-choice rule, but the button shows the watch-ad text instead of a
     * price.
     */
    private void selectWatchAdOption(View v){
        if(!v.isSelected()) {
            binding.premiumOption.setSelected(false);
            binding.removeAdsOption.setSelected(false);
            binding.watchAdOption.setSelected(true);
            binding.buyButton.setEnabled(true);
            binding.buyButton.setText(R.string.watchshortad );
        }
    }

    /**
     * Each option is tested separately, but the select methods keep at most one option selected,
     * so one click runs at most one action; with none selected, nothing happens.
     */
    private void onBuyClicked(View v){
        if(binding.premiumOption.isSelected()) {
            purchaseLauncher.launchPurchase("com.ua.weldemex.wifiheatmap.premium");
        }
        if(binding.removeAdsOption.isSelected()) {
            purchaseLauncher.launchPurchase("com.ua.weldemex.wifiheatmap.removeads");
        }

        if(binding.watchAdOption.isSelected()) {

            showRewardedAd(requireActivity(),requireContext());
        }
    }

    /**
     * Called by the ad SDK when the user earns the reward. Ad removal is stored through
     * AdsRemovalPrefs and also published through the shared view model.
     */
    private void onRewardEarned(Context context, RewardItem rewardItem) {
        Log.d("TAG", "The user earned the reward.");
        rewardItem.getType();
        rewardItem.getAmount();

        AdsRemovalPrefs.markAdsRemoved(context);
        purchaseViewModel.setShowAds(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDonateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to the activity, so its data is shared with other fragments of
        // that activity. The observers are tied to the view lifecycle and stop when the view is
        // destroyed.
        purchaseViewModel = new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class);
        // Owned product strings arrive on getRssiSeries and product details on getPurchases; the
        // casts in the two handlers rely on those element types.
        purchaseViewModel.getRssiSeries().observe(getViewLifecycleOwner(), this::showOwnedPurchases);
        purchaseViewModel.getPurchases().observe(getViewLifecycleOwner(), this::showPrices);

        // Disable the button.
        binding.watchAdOption.setEnabled(false);
        // The option is dimmed as well as disabled until a rewarded ad is loaded. onAdLoaded
        // restores full opacity; if the load fails, the option stays dimmed and disabled.
        binding.watchAdOption.setAlpha(.7f);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading runs once each time the view is created; the loaded ad is kept in rewardedAd for
        // showRewardedAd.
        RewardedAd.load(
                requireContext(),
                adUnitId,
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        binding.watchAdOption.setEnabled(true);
                        binding.watchAdOption.setAlpha(1.0f);
                        Log.d(adTag, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(adTag, loadAdError.getMessage());
                        rewardedAd = null;

                    }
                });


        binding.premiumOption.setOnClickListener(v -> selectPremiumOption(v));
        binding.removeAdsOption.setOnClickListener(v -> selectRemoveAdsOption(v));
        binding.watchAdOption.setOnClickListener(v -> selectWatchAdOption(v));

        binding.buyButton.setOnClickListener(v -> onBuyClicked(v));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // The host activity must implement PurchaseLauncher; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        purchaseLauncher = ((PurchaseLauncher) requireActivity());

    }


    /**
     * Plays the loaded ad over the given activity and passes the reward to onRewardEarned with the
     * given context. If no ad is held (still loading, failed, or already used), only a log line is
     * written.
     */
    void showRewardedAd(Activity activity ,Context context) {

        if (rewardedAd != null) {
            // The full-screen callback is set before show so that both dismissal and a failure to
            // show clear rewardedAd; the only load call is in onViewCreated.
            rewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // The reference is cleared so the ad is not shown a second time.
                            rewardedAd = null;
                            Log.d(adTag, "Ad was dismissed.");
                        }


                        @Override
                        public void onAdFailedToShowFullScreenContent( AdError adError) {
                            // Called when fullscreen content failed to show.
                            // The reference is cleared so the ad is not shown a second time.
                            rewardedAd = null;
                            Log.d(adTag, "Ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(adTag, "Ad was shown");
                        }
                    });
        }

        if (rewardedAd != null) {
            rewardedAd.show(
                   activity,
                    rewardItem -> {onRewardEarned(context,rewardItem );
                    });
        } else {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

}
