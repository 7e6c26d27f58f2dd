/*
 * Lists saved heatmap projects as cards and lets the user open, edit, rename or delete them. Each
 * private app file whose name contains "png" becomes one card. The card shows the same-named "thb"
 * file as a thumbnail and the size of the "mcs" list as a measurement count. Each card gets a
 * generated view id, kept in ProjectIDs beside its file name in projectNames. The long-press menu
 * items carry that id, and onContextItemSelected maps it back to the file name. Deleting or
 * renaming acts on every file sharing the project's base name and then recreates the activity, and
 * onResume rebuilds the list on each return.
 */
package ua.com.weldemex.wifiheatmap;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import app.heatmap.DialogHelper;
import app.heatmap.TextFormatter;
import app.heatmap.WifiUiUtils;
import ua.com.weldemex.wifiheatmap.util.FileNameUtils;
import ua.com.weldemex.wifiheatmap.util.ModalBottomSheetFragment;

public class Activity_ProjectSelector extends AppCompatActivity {

    /**
     * Parallel to ProjectIDs: the entry at index i is the file name of the card whose view id is
     * at index i there. Both lists are appended together in refreshProjectList and read together
     * in onContextItemSelected.
     */
    public ArrayList<String> projectNames = new ArrayList<>();
    public ArrayList<Integer> ProjectIDs = new ArrayList<>();


    /**
     * Deletes every private file named "<project name>.<suffix>", so one project's image,
     * thumbnail and measurement files go together while other projects keep theirs.
     */
    private void confirmDelete(Context context,String filename){


        DialogHelper.showAlertFromContext(context, null, "Delete project?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String project_name = TextFormatter.replaceSuffix(filename, null);

                        // An empty project name is skipped, so a nameless card deletes nothing.
                        if (project_name != null && !project_name.equals("")){
                            for (String fileName : context.fileList()) {
                                // The dot after the name limits the match to one project: for
                                // "home", the files "home.png" and "home.thb" match but
                                // "homework.png" does not.
                                if (fileName.startsWith(project_name + ".")) {
                                    Log.v("test", "REM" + fileName);
                                    context.deleteFile(fileName);
                                }
                            }
                            Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();
                            // Recreating the activity runs onResume again, which rebuilds the
                            // cards from the files that remain, so the deleted card disappears.
                            recreate();
                        }
                    }
                });

    }

    private void onArDialogConfirm(DialogInterface dialog, int which){
        openWifiVrStore();
    }

    /**
     * Bound to the AR banner in onCreate. Only the action button has a listener here, and it leads
     * to openWifiVrStore.
     */
    public void ARClick(View view) {
        final String actionButtonCaption = getString(R.string.get_it);
        final String description = getString(R.string.augmented_desc);
        DialogHelper.showConfirm(this,
                view.getContext().getString(R.string.cancel),
                actionButtonCaption,
                description,
                (dialog, which) -> onArDialogConfirm(dialog, which), null);
    }

    public void openWifiVrStore(){
        final String vrAppPackage = "com.example.arcompanion";
        try {
            // The market: URI opens the store app. If no activity can handle it, startActivity
            // throws ActivityNotFoundException and the web page of the same listing is opened
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+vrAppPackage)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+vrAppPackage)));
        }
    }


    public LinearLayout projectList;

    void refreshProjectList(Context context){

        Long timeStart = TimingUtils.startTimer();
        // Old cards are removed first, so calling this on every onResume does not stack duplicate
        // cards.
        projectList.removeAllViews();
        for (String path : this.fileList()){
            // Any file name containing "png" in any letter case counts as a project, and the whole
            // card is built from that name.
            if (path.toLowerCase().contains("png")) {

                LinearLayout.LayoutParams projectMargin = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT ,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                LinearLayout projectLayout = new LinearLayout(this);
                projectLayout.setOrientation(LinearLayout.HORIZONTAL);
                projectMargin.setMargins(8,8,8,8);
                projectLayout.setLayoutParams(projectMargin);
                projectLayout.setPadding(5,5,5,10);
                projectLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_white));
                projectLayout.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.main_nav_view_bg));
                projectLayout.setElevation(8);

                ImageView projectPreview = new ImageView(this);
                // The thumbnail is read from the file with the same base name and suffix "thb";
                // the measurement count below comes from the "mcs" file in the same way.
                Bitmap drawablePreviewImage = FileListStore.loadBitmap(this, TextFormatter.replaceSuffix(path, "thb"), true);

                projectPreview.setImageBitmap(drawablePreviewImage);
                projectPreview.setScaleType(ImageView.ScaleType.FIT_START);
                projectPreview.setAdjustViewBounds(true);

                Typeface typeface = ResourcesCompat.getFont(this, R.font.poppins);
                int _8dp = (int) WifiUiUtils.dpToPx(8, this);
                int _4dp = (int) WifiUiUtils.dpToPx(4, this);

                LinearLayout.LayoutParams projectPreviewParams = new LinearLayout.LayoutParams(
                         ViewGroup.LayoutParams.MATCH_PARENT,
                         ViewGroup.LayoutParams.WRAP_CONTENT,
                        (float) 0.6);
                projectPreview.setLayoutParams(projectPreviewParams);
                projectPreview.setPadding(_8dp, _8dp, _8dp, _8dp);


                LinearLayout projectInfo = new LinearLayout(this);
                projectInfo.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams projectInfoParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        (float) 0.4);
                projectInfo.setLayoutParams(projectInfoParams);

                projectInfo.setGravity(Gravity.RIGHT);

                TextView projectName = new TextView(this);
                projectName.setText(FileNameUtils.getDisplayName(path));

                LinearLayout.LayoutParams projectNameParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT ,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        (float) 0.5);
                projectName.setLayoutParams(projectNameParams);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, and getDimension already returns pixels,
                // so the sp dimension is not scaled a second time.
                projectName.setTextSize(0, getResources().getDimension(R.dimen.dimen_16sp));
                projectName.setTypeface(typeface, Typeface.BOLD);
                // The top padding is 2 × 8 dp + 4 dp = 20 dp, which pushes the name down from the
                // card's top edge.
                projectName.setPadding(0,_8dp * 2  + _4dp, 0, 0);
                projectName.setTextColor(ContextCompat.getColor(context, R.color.textonblack));


                TextView projectStats = new TextView(this);
                ArrayList<Integer> measurings = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(path, "mcs"));
                // If the loader returns null, the stats line is left without text instead of
                // showing a count.
                if (measurings != null) {
                    // Locale.US keeps the digits in ASCII, so twelve measurements show as the
                    // label followed by " 12".
                    projectStats.setText(String.format(Locale.US, "%s %d", getString(R.string.measurings), measurings.size()));
                }

                LinearLayout.LayoutParams projectStatsParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        (float) 0.5);
                projectStats.setLayoutParams(projectStatsParams);
                projectStats.setTextSize(0, getResources().getDimension(R.dimen.dimen_14sp));
                projectStats.setPadding(0,_4dp, 0, 0);
                projectStats.setTypeface(typeface, Typeface.NORMAL);
                projectStats.setTextColor(ContextCompat.getColor(context, R.color.graphcolorcaption));

                projectInfo.addView(projectName);
                projectInfo.addView(projectStats);

                projectLayout.addView(projectPreview);
                projectLayout.addView(projectInfo);

                // Each new card is inserted at index 0, above the earlier ones, so the list shows
                // the files in reverse of fileList order.
                projectList.addView(projectLayout, 0);
                projectLayout.setLongClickable(true);

                // onCreateContextMenu uses this id as the item id of every menu entry. That is how
                // a chosen entry is traced back to this card's file name through ProjectIDs and
                // projectNames.
                int projectID =  View.generateViewId();
                projectLayout.setId(projectID);

                registerForContextMenu(projectLayout);
                projectNames.add(path);
                ProjectIDs.add(projectID);


                // path is the loop variable captured for each card, so each card opens its own
                // file.
                projectLayout.setOnClickListener(view -> onProjectClicked(path, view));
            }
        }

        TimingUtils.stopTimer(timeStart);
        // No child after the loop means no file matched. The empty-state views replace the list,
        // the fab view is hidden and the noprojectinlist button is shown; both of these open the
        // same bottom sheet.
        if (projectList.getChildCount() == 0){
            View spacerEmpty = new View(this);
            TextView noProjectsTV = new TextView(this);
            TextView noProjectsTV2 = new TextView(this);

            LinearLayout.LayoutParams spacerEmptyParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT ,  200, 0.5F);
            spacerEmpty.setLayoutParams(spacerEmptyParams);

            LinearLayout.LayoutParams noProjectParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT ,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0.5F);
            noProjectsTV.setLayoutParams(noProjectParams);
            noProjectsTV.setText(R.string.noprojectsyet);
            noProjectsTV.setTextSize(0, getResources().getDimension((R.dimen.interference_big)));
            noProjectsTV.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            projectList.addView(spacerEmpty);
            projectList.addView(noProjectsTV);
            projectList.addView(noProjectsTV2);

            Button addProjectBtn = findViewById(R.id.noprojectinlist);
            addProjectBtn.setVisibility(View.VISIBLE);
            View addProjectBtnOld = findViewById(R.id.fab);
            addProjectBtnOld.setVisibility(View.INVISIBLE);

            addProjectBtn.setOnClickListener(view -> onAddProjectClicked(view));
        }
    }

    /**
     * The clicked view is not used; the captured file name alone decides what opens.
     */
    private void onProjectClicked(String filename, View view){
        openHeatmap(filename);
    }

    private void onAddProjectClicked(View view){
        ModalBottomSheetFragment modalBottomSheet = new ModalBottomSheetFragment();
        modalBottomSheet.show(getSupportFragmentManager(), "ModalBottomSheet");
    }

    public void openHeatmap(String filename){

        Intent intent = new Intent(this, Activity_ProjectView.class);
        // Activity_ProjectView receives the full file name, suffix included, under the "filename"
        // extra.
        intent.putExtra("filename", filename);
        startActivity(intent);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Titles are compared by their text, as set in onCreateContextMenu.
        String title = String.valueOf(item.getTitle());
        if (title.equals(getResources().getString(R.string.delete))){
            // All menu entries carry the card's id, so the title picks the action and the id picks
            // the project. indexOf returns -1 for an id not in ProjectIDs, and get(-1) throws, so
            // the id must belong to a card built by refreshProjectList.
            int index = ProjectIDs.indexOf(item.getItemId());
            confirmDelete(this,projectNames.get(index));
        } else if (title.equals(getResources().getString(R.string.rename))){
            int index = ProjectIDs.indexOf(item.getItemId());
            String filename = projectNames.get(index);
            Toast.makeText(getApplicationContext(),
                    item.getItemId() + "//" + filename
                    , Toast.LENGTH_SHORT).show();
            renameProject(this,filename);
        } else if (title.equals(getResources().getString(R.string.view_heatmap))){
            int index = ProjectIDs.indexOf(item.getItemId());
            openHeatmap(projectNames.get(index));
    } else if (title.equals(getResources().getString(R.string.edit))){
            int index = ProjectIDs.indexOf(item.getItemId());
            openEditor(projectNames.get(index));
        } else {
            // For a title not handled here, false lets normal context-menu processing go on.
            return false;
        }
        return true;
    }

    private void openEditor(String filename){
        Intent intent = new Intent(this,Activity_indoor.class);
        intent.putExtra("mode", "created_plan");
        intent.putExtra("uri_string", filename);
        intent.putExtra("demo", 0);
        // This second "mode" replaces "created_plan" set above, so the editor receives
        // "continue_heatmap".
        intent.putExtra("mode", "continue_heatmap");
        startActivity(intent);
        // finish removes the selector, so leaving the editor does not come back to this instance.
        finish();
    }

    /**
     * Renames every private file of the project ("<name>.<suffix>") to the typed name plus that
     * file's own extension. Dots are removed from the name so it cannot add a second extension.
     * An empty name keeps the old one, and the name of another project is refused.
     */
    private void renameProject(Context context, String filename){

        final EditText edittext = new EditText(context);
        // The hint shows the current name without dots, cleaned the same way as the typed name.
        String new_and_old_name = TextFormatter.replaceSuffix(filename, "");
        edittext.setHint(Objects.requireNonNull(new_and_old_name).replace(".",""));
        // A one-element array lets the inner listener store the typed name through a final
        // captured variable.
        final String[] newnamemask = {""};

        DialogHelper.showInputDialog(this, getString(R.string.select_new_filename), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                newnamemask[0] = edittext.getText().toString().replace(".","");
                Log.v("test", "NFM" + newnamemask[0]);
                String project_name = TextFormatter.replaceSuffix(filename, null);
                // An empty entry, or one equal to the current name, ends without renaming
                // anything.
                if (newnamemask[0].isEmpty() || newnamemask[0].equals(project_name)) return;
                // A project is recognized by its png file, so a clash is checked only against
                // "<new name>.png".
                if (Arrays.asList(context.fileList()).contains(newnamemask[0] + ".png")) {
                    Toast.makeText(context, "Invalid filename", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each matching file keeps the extension getExtension returns, so "home.png" and
                // "home.thb" become "office.png" and "office.thb" when "home" is renamed to
                // "office". A file that fails to rename shows a toast, and the loop goes on with
                // the rest.
                for (String fileName : context.fileList()){
                    if (project_name != null && fileName.startsWith(project_name + ".")){
                        Log.v("test", "REN" + fileName);
                        String extension = FileNameUtils.getExtension(fileName);
                        File ren_file = context.getFileStreamPath(fileName);
                        try {
                            File ren_file_to = context.getFileStreamPath(newnamemask[0] + "." + extension);
                            Log.v("test", "REN TO" + newnamemask[0] + "." + extension);
                            if (!ren_file.renameTo(ren_file_to)) {
                                Toast.makeText(context, "Invalid filename", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex){
                            Toast.makeText(context, "Invalid filename", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The activity is recreated so the cards are rebuilt from the renamed files.
                recreate();
            }
        }, edittext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menuloader_projectselector);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        projectList = findViewById(R.id.linear_list);
        // The banner tap goes to ARClick, which offers the store page.
        findViewById(R.id.ar_wifi_banner).setOnClickListener(this::ARClick);

        // menu related part
        ((TextView) findViewById(R.id.tv_navview_ver_name)).setText("Version: 5.0.3" + "\n" + "Build: 126");

        View psmenu = findViewById(R.id.ivpsprefs);
        DrawerLayout psdrawer = findViewById(R.id.main_drawer_layout);
        NavigationView pssetdrawer = findViewById(R.id.main_nav_view);
        psmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psdrawer.openDrawer(GravityCompat.START);
            }
        });
        // The drawer is passed along so the handler can close it after any item.
        pssetdrawer.setNavigationItemSelectedListener(item -> onDrawerItemSelected(psdrawer, item));
        // menu related part

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModalBottomSheetFragment modalBottomSheet = new ModalBottomSheetFragment();
                modalBottomSheet.show(getSupportFragmentManager(), "ModalBottomSheet");
            }
        });

    }

    private boolean onDrawerItemSelected(DrawerLayout drawer, MenuItem item) {
        int itemId = item.getItemId();
        // nav_7, nav_9, nav_10 and nav_11 open NewSettingsActivity with modes 1, 2, 3 and 4 in
        // that order. Ids not listed only close the drawer.
        switch (itemId) {
            case R.id.nav_7:
                Intent prefs7 = new Intent (this, NewSettingsActivity.class);
                prefs7.putExtra("mode", 1);
                startActivity(prefs7);
                break;
            case R.id.nav_9:
                Intent prefs9 = new Intent (this, NewSettingsActivity.class);
                prefs9.putExtra("mode", 2);
                startActivity(prefs9);
                break;
            case R.id.nav_10:
                Intent prefs10 = new Intent (this, NewSettingsActivity.class);
                prefs10.putExtra("mode", 3);
                startActivity(prefs10);
                break;
            case R.id.nav_11:
                Intent prefs11 = new Intent (this, NewSettingsActivity.class);
                prefs11.putExtra("mode", 4);
                startActivity(prefs11);
                break;
            case R.id.core_menu_ads:
                // Activity_preferences shows the purchase screen (purchase_Fragment) in its mode 1.
                startActivity(new Intent(this, Activity_preferences.class).putExtra("mode", 1));
                break;
            case R.id.core_menu_mainscreen:
                // Works like the back button and leaves this screen.
                onBackPressed();
                break;
            default:
                break;
        }
        drawer.closeDrawers();
        // Returning false means the tapped item is not shown as selected in the NavigationView.
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // All four entries use the long-pressed card's id as their item id and differ only by
        // title, which onContextItemSelected compares.
        menu.add(0, v.getId(), 0, getResources().getString(R.string.view_heatmap));
        menu.add(0, v.getId(), 0, getResources().getString(R.string.edit));
        menu.add(0, v.getId(), 0, getResources().getString(R.string.rename));
        menu.add(0, v.getId(), 0, getResources().getString(R.string.delete));
    }

    @Override
    protected void onResume() {
        // The cards are rebuilt on every resume, so changes made in other screens show when the
        // user comes back.
        refreshProjectList(getApplicationContext());
        super.onResume();
    }

}
