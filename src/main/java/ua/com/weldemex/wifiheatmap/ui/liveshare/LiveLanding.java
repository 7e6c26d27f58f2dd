/*
 * Reads a share code from the text field and opens the viewer with it. The code can come from the
 * keyboard's done or enter action or from tapping the view card. When the code is exactly four
 * characters, it is put in a Bundle under LiveView's key and the viewer is opened; otherwise an
 * error is shown on the field. The share card uses a separate navigation action with no arguments.
 * The Firebase handles and the view model are set up in onCreate, but navigation depends only on
 * the binding.
 */
package ua.com.weldemex.wifiheatmap.ui.liveshare;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.databinding.FragmentLiveLandingBinding;
import app.heatmap.RandomCodes;
import ua.com.weldemex.wifiheatmap.R;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

import java.util.ArrayList;

/**
 * Entry screen for live sharing: a four-character code opens the viewer, and the share card opens
 * the share screen with no code.
 */
public class LiveLanding extends Fragment {

    WifiInfoViewModel viewModel;
    private FirebaseAuth auth;
    String tag = "readLive";
    String deviceId = RandomCodes.randomCode();
    String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
    FragmentLiveLandingBinding binding;
    ArrayList<String> interferingList = new ArrayList<>();

    /**
     * Default code, replaced in onCreate whenever the fragment has arguments.
     */
    String shareCode = "1226";
    String shareCodeKey = "theid";
    DatabaseReference database;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but lack the "theid" key, getString returns null and shareCode
            // becomes null.
            shareCode = getArguments().getString(shareCodeKey);
        }
        auth = FirebaseAuth.getInstance();
        viewModel = new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class);


        database = FirebaseDatabase.getInstance().getReference();


    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLiveLandingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the signed-in user, which is null when nobody is signed in; onUserReady ignores
        // it either way.
        onUserReady(auth.getCurrentUser());
    }

    private void onUserReady(FirebaseUser currentUser) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.editTextTextPersonName.setOnEditorActionListener(this::onEditorAction);
        binding.cvView.setOnClickListener(this::onSubmitClicked);
        binding.cvShare.setOnClickListener(this::onShareClicked);

    }

    private void onShareClicked(View view) {
        Navigation.findNavController(binding.getRoot()).navigate(R.id.action_liveLanding_to_liveView);
    }

    private void onSubmitClicked(View v) {
        submitCode(binding.editTextTextPersonName.getText().toString());
    }

    /**
     * Returning true consumes the action so the field does no default handling; false lets other
     * keys pass through.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Soft-keyboard actions arrive with a null event. Hardware keys send both a down and an up
        // event, so acting only on down submits once per press.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            // With a null event every IME action submits, not only DONE.
            if (actionId == EditorInfo.IME_ACTION_DONE || event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                v.clearFocus();
                // Hides the keyboard before navigating, so it does not stay over the next screen.
                InputMethodManager in = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(binding.editTextTextPersonName.getWindowToken(), 0);
                submitCode(v.getText().toString());
                return true;
            }
            return false;
        }
        return false;
    }

    // share codes are exactly four characters long
    void submitCode(String s) {
        // Only the length is checked. "ab12" passes, while "123" and "12345" get the error; a null
        // field text cannot reach here from the callers.
        if (s == null || s.length() != 4) {
            binding.editTextTextPersonName.setError(getString(R.string.ask_to_share_code_withyou));
        } else {

            Bundle bundle = new Bundle();
            // Uses the key that LiveView reads in onCreate, so the code reaches the viewer.
            bundle.putString(LiveView.SHARE_CODE_KEY, s);
            Navigation.findNavController(binding.getRoot())
                    .navigate(R.id.action_liveLanding_to_liveView2, bundle);
        }

    }


}
