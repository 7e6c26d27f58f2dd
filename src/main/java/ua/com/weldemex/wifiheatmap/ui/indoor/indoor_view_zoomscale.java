/*
 * Fragment that gets a floor plan for a project, lets the user size a scale bar against it, and
 * saves the resulting pixels-per-metre scale before moving on to the indoor survey screen. The
 * plan comes either from the "img" argument, loaded on a worker thread, or from a media-store
 * pick. A picked plan falls back to a bundled drawable if picking fails. Either way the bitmap
 * goes through the shared IndoorViewModel, whose heatmap LiveData the view observes to show it.
 * Picked images are also written to a project file on a worker thread, which fills imagePath for
 * the continue step.
 */
package ua.com.weldemex.wifiheatmap.ui.indoor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.heatmap.BitmapFiles;
import app.heatmap.DialogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import wifi.heatmap.viewmodel.IndoorViewModel;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.AppDatabase;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;

import app.draw.HeatmapRenderer;

import app.databinding.FragmentIndoorPreloaderBinding;

import storage.ProjectDbUtils;

public class indoor_view_zoomscale extends Fragment {
    FragmentIndoorPreloaderBinding binding;
    AppDatabase database;
    List<wifiDataIndoor> wifiDataList = new ArrayList<>();
    Bitmap bitmap;

    private int projectId = 0;

    private String imagePath;

    /**
     * Factor in the pixels-per-metre formula in onContinueClicked; the 0.3f literal is widened to
     * double.
     */
    double ratio = 0.3f; //ZOOM MUST BE UPDATED ACCORDING TO THIS

    /**
     * Longest side limit handed to BitmapFiles.scaleBitmap for picked images; URL-loaded images
     * are not scaled here.
     */
    public static int maxImageSize = 1500;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        database = Activity_MainScreen.getDatabase();
        viewModel = new ViewModelProvider(requireActivity()).get(IndoorViewModel.class);

        if(getArguments()!=null) {
            projectId = getArguments().getInt("id");
            // An id of 0, or no arguments at all, means no project, so no image is loaded or
            // picked.
            if (projectId != 0){
                //if image for this project already given
                String floorplanURL = getArguments().getString("img");
                // A null or empty "img" argument leads to the picker instead of a download.
                if(floorplanURL!=null && !floorplanURL.equals("")) {
                    // The Glide load blocks on get(), so it runs on its own thread rather than the
                    // main thread.
                    new Thread(()-> loadImageFromUrl(floorplanURL)).start();
                } else{
                    pickImage();
                }

                Log.v("theProjectID is:", "" + projectId);

            }
        }
    }

    private IndoorViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentIndoorPreloaderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The point count is written for this project on every pause, read from the project's
        // stored points, so returning here from the survey keeps its count.
        if (wifiDataList != null && database!=null){
            wifiDataList = database.getWifiDataIndoorDao().getIndoorDataByProject(projectId);
            ProjectDbUtils.saveMeasuresCount(wifiDataList.size(),projectId, database);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, while
        // the ViewModel, scoped to the activity, keeps the last bitmap for a recreated view.
        viewModel.getHeatmap().observe(getViewLifecycleOwner(), bit -> {showBitmap(bit);});
        binding.buttonStart.setOnClickListener(this::onContinueClicked);
        binding.fabMinus.setOnClickListener(this::onZoomOutClicked);
        binding.fabPlus.setOnClickListener(this::onZoomInClicked);

        // The provider is tied to the view lifecycle at RESUMED, so the info item is only shown
        // while this screen is resumed and is dropped with the view.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public boolean onMenuItemSelected( MenuItem menuItem) {
                // Menu clicks are ignored unless the fragment is added.
                if(!isAdded()){
                    return false;
                }
                if (menuItem.getItemId() == R.id.detailsmenu) {
                    DialogHelper.showInfo(requireContext(), getString(R.string.scale_description));
                    return true;
                }
                return false;
            }

            @Override
            public void onCreateMenu( Menu menu, MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.toolbar_menu_infoitem, menu);
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED );
    }

    private void showBitmap(Bitmap bitmap){
        // A null bitmap is ignored, so the field keeps the previous image and continue stays
        // blocked until one arrives.
        if(bitmap!=null) {
            this.bitmap = bitmap;
            binding.imgPlanDrawing.setImageBitmap(bitmap);
            binding.imgPlanDrawing.setAlpha(0.6f);
        }
    }

    //give the result of the scalebar here:
    private void onContinueClicked(View v){
        // Without a shown plan there is nothing to measure against, so the tap does nothing.
        if(bitmap == null) return;
        // The plan width is divided by the current zoom and truncated, then multiplied by the
        // scale bar's width as a share of the plan view's width, by ratio, and halved before a
        // final truncation. Example: width 1500 at zoom 1.0 gives 1500; a 300 px bar in a 1000 px
        // view gives 0.3; 1500 × 0.3 × 0.3 / 2 = 67.5, stored as 67.
        int pixelsPerMetre = (int) ((int) (bitmap.getWidth() / binding.imgPlanDrawing.getCurrentZoom()) *
                (1.0*binding.imageView34.getWidth()/ binding.imgPlanDrawing.getWidth() )*ratio
        /2);

        ProjectDbUtils.saveScale(pixelsPerMetre, projectId, database);
        Bundle bundle = new Bundle();
        bundle.putInt("id", projectId);
        bundle.putInt("zoom", pixelsPerMetre);
        bundle.putString("img", imagePath);

        FirebaseCrashlytics fc = FirebaseCrashlytics.getInstance();
        fc.setCustomKey("img", ""+imagePath);
        // imagePath is only set by saveImageToProject, which runs for picked or fallback images
        // and not for URL-loaded ones. So a plan that came from the argument, or a save not yet
        // finished, reaches this branch. The Crashlytics keys record which path was taken.
        if(imagePath==null){ //fall back to the argument when the image has not been saved yet
            fc.setCustomKey("bundle_toString", bundle.toString());
            if(getArguments()!=null){
                fc.setCustomKey("getArguments()!=null", true);
                String img = getArguments().getString("img");
                // With neither a saved path nor an argument image, the next screen would get no
                // image, so the user is sent back instead.
                if(img==null){
                    fc.setCustomKey("if (img==null) - navigating UP", true);
                    Navigation.findNavController(v).navigateUp();
                    return;
                }
                bundle.putString("img",img);
                fc.setCustomKey("getArguments().getStringIMG", ""+getArguments().getString("img"));
            }
        }
        Navigation.findNavController(v)
                .navigate(R.id.action_indoor_view_zoomscale_to_indoor, bundle);
    }


    private void onZoomOutClicked(View v){
        // The factors 0.9 and 1.1 resize the scale bar view; its width feeds the pixels-per-metre
        // formula, so each tap changes the saved scale.
        HeatmapRenderer.scaleViewSize(binding.imageView34, 0.9);
    }

    private void onZoomInClicked(View v){
        HeatmapRenderer.scaleViewSize(binding.imageView34, 1.1);
    }


    /**
     * Registered as a field initializer, so the launcher exists before onCreate, where pickImage
     * may be called.
     */
    ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onImagePicked);

    private void onImagePicked(ActivityResult result){
        // An OK result with no Intent data does nothing. Every other failure, including cancel, a
        // missing Uri or a read error, shows the bundled floor plan.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    Bitmap image = null;
                    // try-with-resources closes the content stream after decoding, also when
                    // decoding or scaling throws.
                    try (InputStream imageStream = requireContext().getContentResolver().openInputStream(selectedImage)) {
                        image = BitmapFactory.decodeStream(imageStream);
                        displayImage(BitmapFiles.scaleBitmap(image, maxImageSize));
                    } catch (IOException e) {
                        e.printStackTrace();
                        displayImage(null);
                    }
                } else {
                    displayImage(null);
                }
            }
        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
            displayImage(null);
        }else{
            displayImage(null);
        }
    }

    public void pickImage() {
        // let the user choose an image from the media store
        Intent pickImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickImage.setType("image/*");
        Log.v("imagpicker", "going to OG"); //DEBUG
        pickImageLauncher.launch(pickImage);
    }
    void displayImage(Bitmap bitmap) {
        if(bitmap==null) {
            // Falls back to the bundled floor plan drawable, so a project always ends up with some
            // image.
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.floorplan);
        }
        viewModel.postHeatmap(bitmap);
        // The parameter is reassigned above, so the lambda needs this effectively final copy.
        Bitmap finalBitmap = bitmap;
        // File and database writes run on a separate thread to keep them off the caller's thread.
        new Thread(() -> saveImageToProject(finalBitmap)).start();
    }

    private void loadImageFromUrl(String url){
        Bitmap b;
        try {
            b = Glide.with(requireContext())
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get();
            viewModel.postHeatmap(b);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // pickImage launches an activity-result launcher, so it is sent back to the UI thread
            // from this worker thread, and only while the fragment is attached.
            android.app.Activity activity = getActivity();
            // A failed download falls back to letting the user pick an image.
            if (activity != null) activity.runOnUiThread(() -> { if (isAdded()) pickImage(); });
        }



    }

    private void saveImageToProject(Bitmap bitmap){
        // This runs on a worker thread. A missing database is fetched again, and the save is
        // silently skipped if that throws or still yields null.
        if(database==null){
            try {
                database = Activity_MainScreen.getDatabase();
            } catch (Exception e){
                return;
            }
            if(database==null){
                return;
            }
        }


        // The file name is the project string resource, then the project id, then ".png", so each
        // project reuses one file name.
        Uri imageUri = BitmapFiles.saveBitmap(bitmap,
                getResources().getString(R.string.project) + projectId + ".png",requireContext());



        // A null Uri leaves both imagePath and the project row unchanged, so onContinueClicked
        // falls back to the argument image.
        if(imageUri!=null) {
            imagePath=imageUri.getPath();
            database.getProjectItemDao().updateFilename(projectId, imageUri.getPath());
        }
    }
}
