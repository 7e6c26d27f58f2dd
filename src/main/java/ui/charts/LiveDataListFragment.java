/*
 * Shows the view model's live items in a RecyclerView laid out in reverse, so item 0 sits at the
 * bottom. The activity-scoped LiveGraphViewModel is shared with GraphsFragment, and the adapter is
 * built from the current item list. Each emission of the changed flag resets the adapter offset
 * and may jump the list back to item 0.
 */
package ui.charts;

import adapters.LiveItemAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.databinding.FragmentLiveShareViewContent1Binding;

import ua.com.weldemex.wifiheatmap.ui.liveshare.LiveDataItem;

import wifi.heatmap.viewmodel.LiveGraphViewModel;

public class LiveDataListFragment extends Fragment {

    LiveItemAdapter adapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    FragmentLiveShareViewContent1Binding binding;
    private String mParam1;
    private String mParam2;
    LiveGraphViewModel viewModel;


    List<LiveDataItem> items = new ArrayList<>();

    /**
     * Called by the live items observer; it only replaces the items field, while the adapter keeps
     * the list object it was given in onViewCreated.
     */
    private void setItems(List <LiveDataItem> items){
    this.items = items;
    }

    public LiveDataListFragment() {
    }

    /**
     * Only a true flag acts. If the first visible position is below 3, including -1 for an empty
     * list, the view stays where it is. From 3 to 9 it jumps to item 0, and at 10 or more it
     * stays, so position 5 jumps and 12 does not. A null flag fails on unboxing and is caught.
     */
    private void scrollIfNeeded(LinearLayoutManager layoutManager, Boolean changed){
        try {
            if (changed) {
                adapter.setOffset(0);
                int curPosition = layoutManager.findFirstVisibleItemPosition();
                Log.v("scrollerview", curPosition + "pos");
                if(curPosition<3) return;
                if(curPosition < 10) {
                    binding.rvlist.scrollToPosition(0);
                }
            }
        } catch (Exception e){

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLiveShareViewContent1Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(LiveGraphViewModel.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.rvlist.setLayoutManager(linearLayoutManager);
        // Reverse layout puts position 0 at the bottom, so scrolling to position 0 shows the
        // bottom end of the list.
        linearLayoutManager.setReverseLayout(true);

        viewModel.getLiveItems().observe(getViewLifecycleOwner(), liveDataItems -> setItems(liveDataItems));

        adapter = new LiveItemAdapter(viewModel.getLiveItems().getValue());

        binding.rvlist.setAdapter(adapter);

        viewModel.getChanged().observe(getViewLifecycleOwner(), changed -> scrollIfNeeded(linearLayoutManager, changed));


    }
}
