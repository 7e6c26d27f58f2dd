/*
 * Follows a shared session. It takes the code from the arguments and attaches one child listener
 * to livedata/<code> in the realtime database. Every added sample is prepended to the item list
 * and pushed into the activity-scoped LiveGraphViewModel as signal, link speed and both pings. The
 * listener is attached at the end of onViewCreated, after the list adapter exists, and removed in
 * onDestroyView. Change, removal and move events are only logged.
 */
package ua.com.weldemex.wifiheatmap.ui.liveshare;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import adapters.LiveItemAdapter;

import app.databinding.FragmentLiveViewBinding;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseError;

import ua.com.weldemex.wifiheatmap.R;
import ui.charts.HomePagerAdapter;

import wifi.heatmap.viewmodel.LiveGraphViewModel;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.w3c.dom.Comment;

public class LiveView extends Fragment {


    /**
     * LiveLanding writes the code under this key, and onCreate reads it back.
     */
    public static String SHARE_CODE_KEY = "theid";
    WifiInfoViewModel viewModel;
    private FirebaseAuth auth;
    LiveGraphViewModel dataViewModel;
    String tag = "readLive";
    FragmentLiveViewBinding binding;
    LiveItemAdapter itemAdapter;
    /**
     * Handed to the adapter; the listener adds to it and then notifies the adapter.
     */
    List<LiveDataItem> items = new ArrayList<>();
    /**
     * Becomes null if arguments lack the key. Subscribing is then skipped, and the title shows
     * "null".
     */
    String shareCode = "1226";
    DatabaseReference database;
    private FragmentStateAdapter pagerAdapter;
    private long lastTimestamp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shareCode = getArguments().getString(SHARE_CODE_KEY);
        }
        // Scoped to the activity, so its graph data outlives this view; subscribeToShare clears it
        // for that reason.
        dataViewModel = new ViewModelProvider(requireActivity()).get(LiveGraphViewModel.class);
        auth = FirebaseAuth.getInstance();
        viewModel = new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class);
        database = FirebaseDatabase.getInstance().getReference();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLiveViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the next view subscribes again and is sent every stored sample anew
        if (shareCode != null && shareCode.length() > 0)
            database.child("livedata").child(shareCode).removeEventListener(childListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        onUserReady(auth.getCurrentUser());
    }

    private void onUserReady(FirebaseUser currentUser) {

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pagerAdapter = new HomePagerAdapter(requireActivity());
        binding.viewPager.setAdapter(pagerAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.rvlist.setLayoutManager(layoutManager);
        itemAdapter = new LiveItemAdapter(items);
        binding.rvlist.setAdapter(itemAdapter);

        // Throws if the activity has no support action bar.
        Objects.requireNonNull(((AppCompatActivity) requireActivity()).getSupportActionBar())
                .setTitle(shareCode + "");
        dataViewModel.getChanged().observe(getViewLifecycleOwner(), LiveView::onLiveDataChanged);
        // Tab 0 is labelled graphs and every other position items.
        new TabLayoutMediator(binding.tabs, binding.viewPager, this::configureTab).attach();


        // Must run after the adapter is created, because subscribing notifies it.
        subscribeToShare(shareCode);
    }

    private static void onLiveDataChanged(Boolean aBoolean) {


    }


    private void configureTab(@NonNull TabLayout.Tab tab, int pos) {
        switch (pos) {
            case 0:
                tab.setText(getResources().getString(R.string.graphs));
                break;
            default:
                tab.setText(getResources().getString(R.string.items));
                break;
        }
    }


    void subscribeToShare(String key) {
        // The check uses the shareCode field, not the key argument; the two are the same only
        // because onViewCreated passes shareCode.
        if (shareCode == null || shareCode.length() == 0)
            return;

        // Child events are delivered for existing children as well as new ones, so all stored
        // samples are loaded first and then new ones follow. What an earlier view or session
        // loaded into the list and the activity-scoped graph data is cleared first, so samples
        // are neither shown twice nor mixed with another share's.
        items.clear();
        itemAdapter.notifyDataSetChanged();
        dataViewModel.clearAll();
        // Built from a fresh reference, while onDestroyView removes the listener using the
        // database field. Both resolve to the same livedata/<code> path of the default instance.
        FirebaseDatabase.getInstance().getReference().child("livedata")
                .child(key)
                .addChildEventListener(childListener);

    }

    void computeElapsedSeconds() {
        try {
            long now = System.currentTimeMillis();
            long elapsedSeconds = (now - lastTimestamp) / 1000;
        } catch (Exception e) {
        }

    }


    /**
     * A single instance created with the fragment; removeEventListener matches it only because
     * this same object was added.
     */
    ChildEventListener childListener = new ChildEventListener() {


        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {
            Log.d(tag, "onChildAdded:" + snapshot.getKey());

            // Maps the child's fields through the no-argument constructor and setters; null means
            // the child had no value.
            LiveDataItem item = snapshot.getValue(LiveDataItem.class);

            if (item != null) {
                // newest items are shown first
                items.add(0, item);
                itemAdapter.notifyItemInserted(0);
                // Scrolls to the top so the newly prepended sample is visible.
                binding.rvlist.smoothScrollToPosition(0);
                lastTimestamp = item.getTimestamp();
                computeElapsedSeconds();
                dataViewModel.addItem(0, item);
                dataViewModel.insertItem(0, item);

                // Feeds each graph from the fields LiveShare filled: rssi as signal, link speed as
                // mcs, gateway ping as ping0 and internet ping as ping1.
                dataViewModel.addSignal(item.getSignal());
                dataViewModel.addLinkSpeed(item.getMcs());
                dataViewModel.addGatewayPing(item.getPing0());
                dataViewModel.addInternetPing(item.getPing1());
            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {
            Log.d(tag, "onChildChanged:" + snapshot.getKey());
        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot snapshot) {
            Log.d(tag, "onChildRemoved:" + snapshot.getKey());

            String commentKey = snapshot.getKey();
        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {
            Log.d(tag, "onChildMoved:" + snapshot.getKey());

            Comment movedComment = snapshot.getValue(Comment.class);
            String commentKey = snapshot.getKey();
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            // Logs only: no retry is made, and what was already loaded stays on screen.
            Log.w(tag, "postComments:onCancelled", error.toException());
        }
    };


}
