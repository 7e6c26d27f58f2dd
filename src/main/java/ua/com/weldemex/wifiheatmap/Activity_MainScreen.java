package ua.com.weldemex.wifiheatmap;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;
import androidx.room.Room;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import store.ProductIds;
import ua.com.weldemex.wifiheatmap.ui.main.purchase_Fragment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.databinding.MainDrawerBinding;
import app.heatmap.AdsRemovalPrefs;
import app.heatmap.AppRater;
import app.heatmap.LocationPermissions;
import app.heatmap.SignalLevels;
import app.heatmap.TextFormatter;
import app.heatmap.WifiUiUtils;
import ua.com.weldemex.wifiheatmap.room.AppDatabase;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;
import ua.com.weldemex.wifiheatmap.ui.main.MainScrollingFragment_header;
import wifi.heatmap.viewmodel.NetworkEntry;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

/**
 * The main screen: a drawer, a toolbar and the navigation host of every in-app screen. It reads
 * the device's Wi-Fi state every second and feeds it to the activity-scoped WifiInfoViewModel,
 * and pings the gateway and the internet host from the settings.
 */
public class Activity_MainScreen extends AppCompatActivity implements MainScrollingFragment_header.HeaderListener,
        purchase_Fragment.PurchaseLauncher {

    /** Colours collapse to three levels when set; pref "palette", default true. */
    public static boolean paletteEnabled = true;

    /** The gateway of the connected network, as the device reports it. */
    private static String pingTarget = "";
    /**
     * Set only by updateShowAds.
     */
    private static boolean showAds = true;
    private static AppDatabase database;

    static final long SAMPLE_PERIOD_MS = 1000;
    /** Pings counted for the packet loss. */
    static final int LOSS_WINDOW = 20;
    static final int PING_TIMEOUT_MS = 1000;

    MainDrawerBinding binding;
    NavController navController;
    AppBarConfiguration appBarConfiguration;
    WifiInfoViewModel viewModel;
    BillingClient billingClient;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService pinger = Executors.newSingleThreadExecutor();
    /**
     * Used only on the main thread, inside the posted ping result.
     */
    private final ArrayList<Boolean> pingReplies = new ArrayList<>();
    /**
     * Main-thread flag: at most one gateway/internet ping pair is in flight.
     */
    private boolean pingRunning = false;

    /** Ticks every SAMPLE_PERIOD_MS off the main thread; each tick reads the device on the main thread. */
    private final ScheduledExecutorService sampler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> sampling;

    /** The app's Room database, opened by the first main screen; some DAO calls run on the UI thread. */
    public static AppDatabase getDatabase() {
        // Null until the first onCreate.
        return database;
    }

    public static String getPingTarget() {
        // "" until DHCP info has been read.
        return pingTarget;
    }

    public static boolean shouldShowAds() {
        return showAds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paletteEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("palette", true);
        // The database is built once per process and shared by later instances. Main-thread
        // queries are allowed because some DAO calls run on the UI thread.
        if (database == null) {
            database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "heatmap_database")
                    .allowMainThreadQueries().build();
        }
        viewModel = new ViewModelProvider(this).get(WifiInfoViewModel.class);
        // The latency card names the ping target when the navigation host creates its view.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // readDhcp writes to viewModel, so it must come after the ViewModelProvider call.
            readDhcp(wifiManager.getDhcpInfo());
        }

        binding = MainDrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.fcm.toolbar);

        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHost.getNavController();
        // These top-level destinations show the drawer icon instead of an up arrow.
        appBarConfiguration = new AppBarConfiguration.Builder(R.id.mainScrollingFragment,
                R.id.projectListContainerFragment, R.id.spectrumFragment, R.id.purchase_Fragment)
                .setOpenableLayout(binding.drawerLayout).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        binding.mainNavView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        try {
            binding.tvNavviewVerName.setText("Version: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            binding.tvNavviewVerName.setText("");
        }

        setupBilling();
        AppRater.maybeShowRatingDialog(this);
        // Only on the first creation, so a re-creation does not insert the project a second time.
        if (savedInstanceState == null) {
            openCreatedPlan(getIntent());
        }
        if (!LocationPermissions.hasLocationPermission(this)) {
            LocationPermissions.requestLocationPermission(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paletteEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("palette", true);
        updateShowAds();
        // Ticks run on the sampler thread and post to the main thread. The first tick comes
        // without delay.
        sampling = sampler.scheduleAtFixedRate(() -> handler.post(() -> {
            if (!isFinishing()) {
                readWifiState();
            }
        }), 0, SAMPLE_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onPause() {
        if (sampling != null) {
            // cancel(false) stops future ticks. A tick already posted to the handler can still run
            // after onPause.
            sampling.cancel(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Shut-down executors cannot restart. Posted ping results check isDestroyed before
        // touching the view model.
        sampler.shutdownNow();
        pinger.shutdownNow();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    /** The drawer: screens go through the navigation graph, settings through NewSettingsActivity. */
    private boolean onDrawerItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_7 || itemId == R.id.nav_9 || itemId == R.id.nav_10 || itemId == R.id.nav_11) {
            Intent prefs = new Intent(this, NewSettingsActivity.class);
            // nav_7 gives mode 1, nav_9 gives 2, nav_10 gives 3 and nav_11 gives 4.
            prefs.putExtra("mode", itemId == R.id.nav_7 ? 1 : itemId == R.id.nav_9 ? 2 : itemId == R.id.nav_10 ? 3 : 4);
            startActivity(prefs);
        } else if (itemId == R.id.core_menu_ads) {
            navController.navigate(R.id.purchase_Fragment);
        } else if (itemId == R.id.core_menu_mainscreen) {
            // false keeps the main screen itself and pops only what is above it.
            navController.popBackStack(R.id.mainScrollingFragment, false);
        } else {
            NavigationUI.onNavDestinationSelected(item, navController);
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * A plan drawn in DrawActivity ("mode" "created_plan", "uri_string") becomes the plan of a new
     * indoor project, which opens for scale calibration.
     */
    void openCreatedPlan(Intent intent) {
        if (intent == null || !"created_plan".equals(intent.getStringExtra("mode"))) {
            return;
        }
        // The new project is named with the project string followed by 0. toIntExact throws if the
        // row id does not fit in an int.
        long id = database.getProjectItemDao().insertProject(
                new Project_item(getString(R.string.project) + 0, System.currentTimeMillis(), 0));
        // DrawActivity names a file in the app's private files; the plan screens load a path.
        String plan = intent.getStringExtra("uri_string");
        // A relative name is resolved in the app's private files directory. An absolute path is
        // kept as it is.
        if (plan != null && !plan.startsWith("/")) {
            plan = getFileStreamPath(plan).getAbsolutePath();
        }
        database.getProjectItemDao().updateFilename(Math.toIntExact(id), plan);
        Bundle bundle = new Bundle();
        bundle.putInt("id", Math.toIntExact(id));
        bundle.putString("img", plan);
        navController.navigate(R.id.indoor_view_zoomscale, bundle);
    }

    /**
     * 3, the header's "more" button, takes the home screen on to live sharing, its one onward
     * action.
     */
    @Override
    public int onNavigate(int menuItem) {
        // Other values, and 3 on other screens, are only handed back.
        if (menuItem == 3 && navController.getCurrentDestination() != null
                && navController.getCurrentDestination().getId() == R.id.mainScrollingFragment) {
            navController.navigate(R.id.action_mainScrollingFragment_to_liveLanding);
        }
        return menuItem;
    }

    void updateShowAds() {
        ArrayList<String> purchased = viewModel.getRssiSeries().getValue();
        // Ads show only when that list is null or empty and AdsRemovalPrefs does not report them
        // removed.
        showAds = (purchased == null || purchased.isEmpty()) && !AdsRemovalPrefs.isAdsRemoved(this);
        viewModel.setShowAds(showAds);
    }

    /** Buys a product whose details the store gave (see setupBilling); the answer comes to onPurchasesUpdated. */
    @Override
    public String launchPurchase(String productId) {
        // products is null until the store answers the details query. Null means no purchase flow
        // started.
        List<ProductDetails> products = viewModel.getPurchases().getValue();
        if (billingClient == null || products == null) {
            return null;
        }
        for (ProductDetails product : products) {
            if (product.getProductId().equals(productId)) {
                ArrayList<BillingFlowParams.ProductDetailsParams> params = new ArrayList<>();
                params.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build());
                billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(params).build());
                // The id means the flow was launched, not that the product was bought.
                return productId;
            }
        }
        return null;
    }

    /**
     * Connects to Play Billing: the details (prices) of ProductIds go to the view model's purchases,
     * the products the user owns to addPurchase.
     */
    void setupBilling() {
        billingClient = BillingClient.newBuilder(this).setListener(this::onPurchasesUpdated)
                .enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // After a failed setup, products and owned items stay unset until the next
                // onCreate.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (String productId : ProductIds.getSkus()) {
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP).build());
                }
                billingClient.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                        (result, details) -> viewModel.setPurchases(details));
                // Items bought earlier are read right after setup, so they count without a new
                // purchase.
                addPurchases(billingClient.queryPurchases(BillingClient.ProductType.INAPP).getPurchasesList());
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed results change nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            addPurchases(purchases);
        }
    }

    private void addPurchases(List<Purchase> purchases) {
        // Billing callbacks may arrive off the main thread; the view model updates run on the UI
        // thread.
        runOnUiThread(() -> {
            for (Purchase purchase : purchases) {
                for (String productId : purchase.getProducts()) {
                    viewModel.addPurchase(productId);
                }
            }
            updateShowAds();
        });
    }

    /** Reads the connected network, its DHCP info and the scan results, and feeds the view model. */
    void readWifiState() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The interference card shows the state set last: a missing permission outranks location
        // being off.
        boolean permitted = LocationPermissions.hasLocationPermission(this);
        if (permitted) {
            viewModel.setScanning(true);
            viewModel.setVisible(LocationPermissions.isLocationEnabled(this));
        } else {
            viewModel.setVisible(LocationPermissions.isLocationEnabled(this));
            viewModel.setScanning(false);
        }
        if (wifiManager == null) {
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        // Without permission an empty list stands in for the scan, so no networks are listed.
        List<ScanResult> scan = viewModel.getScanning().getValue() ? wifiManager.getScanResults() : new ArrayList<>();
        viewModel.setWifiInfo(info);
        viewModel.setDhcpInfo(dhcp);
        viewModel.setScanResults(scan);
        // The gateway changes with the network, so each tick refreshes the ping target.
        readDhcp(dhcp);
        if (info == null) {
            return;
        }
        // A disconnected reading (RSSI -127, no BSSID, unknown link speed) goes on as the
        // placeholders that the cards show empty.
        int linkSpeed = Math.max(info.getLinkSpeed(), 0);
        viewModel.setIpAddress(TextFormatter.formatIpAddress(info.getIpAddress()));
        viewModel.setNetworkName(TextFormatter.trimQuotes(info.getSSID()));
        // 02:00:00:00:00:00 is the placeholder BSSID Android itself reports when the real one is
        // hidden.
        viewModel.setBssid(info.getBSSID() == null ? "02:00:00:00:00:00" : info.getBSSID());
        viewModel.setFrequency(info.getFrequency());
        viewModel.setChannelNumber(channelOf(info.getFrequency()));
        viewModel.setLinkSpeed(linkSpeed);
        viewModel.addRssiPoint(info.getRssi());
        viewModel.addLinkSpeedPoint(linkSpeed);

        ScanResult own = null;
        for (ScanResult result : scan) {
            // equalsIgnoreCase returns false for a null BSSID, so a disconnected reading matches
            // nothing. The last match wins.
            if (result.BSSID != null && result.BSSID.equalsIgnoreCase(info.getBSSID())) {
                own = result;
            }
        }
        // For example, "5180 MHz, [WPA2-PSK-CCMP][ESS]".
        viewModel.setSecurityType(own == null ? "" : String.format(Locale.getDefault(), "%d MHz, %s",
                own.frequency, own.capabilities));
        // The list is rebuilt from scratch on every tick.
        viewModel.clearNetworks();
        for (NetworkEntry entry : interferingNetworks(info, own, scan)) {
            viewModel.addNetwork(entry);
        }
        // Pings run only while connected, since -127 is the disconnected RSSI.
        if (info.getRssi() > -127) {
            startPings();
        }
    }

    /** The gateway becomes the ping target; it, the DNS address and the netmask go to the view model. */
    private void readDhcp(DhcpInfo dhcp) {
        if (dhcp != null) {
            pingTarget = TextFormatter.formatIpAddress(dhcp.gateway);
            viewModel.setGateway(pingTarget);
            viewModel.setDnsAddress(TextFormatter.formatIpAddress(dhcp.dns1));
            viewModel.setNetmask(TextFormatter.formatIpAddress(dhcp.netmask));
        }
    }

    /** The channel of a 2.4 or 5 GHz centre frequency; the spectrum maps its networks with it too. */
    public static int channelOf(int frequency) {
        // Anything above 3000 MHz takes the 5 GHz formula: (5180 - 5000) / 5 = 36.
        return frequency > 3000 ? (frequency - 5000) / 5 : WifiUiUtils.channelForFrequency(frequency);
    }

    /**
     * The other networks whose channel overlaps the connected one's, by centre frequency and
     * channel width (SignalLevels.rangesOverlap).
     */
    static ArrayList<NetworkEntry> interferingNetworks(WifiInfo info, ScanResult own, List<ScanResult> scan) {
        ArrayList<NetworkEntry> result = new ArrayList<>();
        // Without its own scan entry, a width of 0 is passed.
        int ownWidth = own == null ? 0 : own.channelWidth;
        for (ScanResult other : scan) {
            // Entries without a BSSID and the connected AP are skipped. Another AP with the same
            // SSID still counts.
            if (other.BSSID == null || other.BSSID.equalsIgnoreCase(info.getBSSID())) {
                continue;
            }
            if (SignalLevels.rangesOverlap(info.getFrequency(), ownWidth, other.frequency, other.channelWidth, 0)) {
                // Every entry is added with active false.
                result.add(new NetworkEntry(other.SSID, other.level, channelOf(other.frequency), false));
            }
        }
        return result;
    }

    /** One ping to the gateway and one to the internet host, measured off the main thread. */
    private void startPings() {
        // One second is shorter than a ping pair can take (two 1 s timeouts plus name lookups), so
        // ticks skip while a pair runs.
        if (pingRunning) {
            return;
        }
        pingRunning = true;
        // Both targets are read on the main thread before the work is handed off.
        final String gateway = pingTarget;
        final String internet = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("ping_internet_hostaddr", "8.8.8.8");
        pinger.execute(() -> {
            // The two pings run one after the other, so a pair can take more than 2 s.
            final double gatewayMs = ping(gateway);
            final double internetMs = ping(internet);
            handler.post(() -> {
                // The flag is reset first, so a later tick can start a new pair.
                pingRunning = false;
                if (isDestroyed()) {
                    return;
                }
                if (gatewayMs >= 0) {
                    viewModel.addGatewayPing(gatewayMs);
                }
                if (internetMs >= 0) {
                    viewModel.addInternetPing(internetMs);
                }
                // Packet loss counts only the internet host's answers.
                viewModel.setPacketLoss(packetLoss(pingReplies, internetMs >= 0));
            });
        });
    }

    /** The round trip in ms, or -1 when the host does not answer within the timeout. */
    static double ping(String host) {
        // An empty target, such as before DHCP has been read, counts as a lost reply.
        if (host == null || host.isEmpty()) {
            return -1;
        }
        try {
            InetAddress address = InetAddress.getByName(host);
            // The clock starts after the name lookup, so only the reachability check is timed.
            long start = System.nanoTime();
            if (!address.isReachable(PING_TIMEOUT_MS)) {
                return -1;
            }
            return (System.nanoTime() - start) / 1_000_000.0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Adds one reply to the window of the last LOSS_WINDOW pings and returns the lost share. */
    static String packetLoss(ArrayList<Boolean> replies, boolean answered) {
        replies.add(answered);
        // Only the last LOSS_WINDOW replies count; the oldest is dropped.
        if (replies.size() > LOSS_WINDOW) {
            replies.remove(0);
        }
        int lost = 0;
        for (Boolean reply : replies) {
            if (!reply) {
                lost++;
            }
        }
        // Integer division rounds down: 3 lost of 20 gives 15%, 1 lost of 3 gives 33%.
        return String.format(Locale.getDefault(), "%d%% packet loss", lost * 100 / replies.size());
    }
}
