/*
 * Lets the user draw a floor plan over a dashed grid, save it as a PNG plus a thumbnail in
 * app-private storage, and then hand it to the indoor measuring screen. Button handlers cycle the
 * drawing colour and mode, and pass undo and redo to the drawing view, whose result decides
 * whether the redo button shows. Saving takes a snapshot of the view and writes both files on a
 * background thread. It then returns to the UI thread for either the error toast or the confirm
 * dialog, and confirming starts Activity_indoor and closes this screen. The help button starts a
 * chain of tooltips driven by the DrawHelp listener classes.
 */
package ua.com.weldemex.wifiheatmap;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.FileOutputStream;
import java.io.IOException;

import app.heatmap.DialogHelper;
import app.heatmap.TextFormatter;
import helpers.Tooltip;

public class Activity_draw extends AppCompatActivity {

    /**
     * Static, so the chosen mode outlives this activity instance; button_mode cycles it 0, 1, 2
     * and back to 0.
     */
    public static int drawMode = 1;
    public static Boolean flagSet = Boolean.FALSE;

    private ImageView imageGrid;
    /**
     * Holds the colour last sent to the drawing view. It starts at Color.GRAY, which equals the
     * GREY constant in button_colour, so the first tap selects black; it is saved and restored
     * across recreation.
     */
    private int currentColor = Color.GRAY;

    //Check if existing file exist
    private boolean fileExist(String fileName){
        // Without a context there is no files directory to check, so the name is reported as
        // absent.
        if( getApplicationContext()!=null) {
            return getApplicationContext().getFileStreamPath(fileName).exists();
        }
        else { return false;}
    }

    private Bitmap createGridBitmap(int width, int height, int step) {
        // A size of zero or less, as before the view is laid out, falls back to 800 pixels.
        if (width <= 0) {
            width = 800;
        }
        if (height <= 0) {
            height = 800;
        }

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        // Dashes are 10 pixels drawn and 20 pixels skipped.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));



        Bitmap gridBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gridBitmap);

        // Lines start at 0 and repeat every step pixels, so step must be positive; with width 1080
        // and step 150, vertical lines fall at 0, 150, and so on up to 1050.
        for (int x = 0; x < width; x += step) {
            canvas.drawLine(x, 0, x, height, paint);
        }
        for (int y = 0; y < height; y += step) {
            canvas.drawLine(0, y, width, y, paint);
        }


        return gridBitmap;
    }

    private void openSavedPlan(String fileName, DialogInterface dialog, int which){
        // The dialog and button index are not needed; only the file name is passed on.
        openIndoorPlan(fileName);
    }

    private void showSavedDialog(String fileName){
        // Confirming the dialog opens the file that was just saved on the indoor screen.
        DialogHelper.showConfirm(this,
                "OK",
                getApplicationContext().getString(R.string.create_heatmap),
                getApplicationContext().getString(R.string.image_saved),
                (dialog, which) -> openSavedPlan(fileName, dialog, which), null);
    }

    /**
     * Runs on a worker thread. It writes the PNG and then a thumbnail named with the "thb" suffix,
     * and shows the dialog when they were written or the file was already there; a failed write
     * shows an error instead.
     */
    private void saveBitmapFiles(String newName, Bitmap bitmap) {
        // An existing file with the same name is left untouched and still counts as saved, so the
        // dialog appears below as well.
        if (!fileExist(newName) && getApplicationContext() != null) {
            try {
                FileOutputStream out = getApplicationContext().openFileOutput(newName, Context.MODE_PRIVATE);
                // compress reports a failed write (e.g. storage full) by returning false.
                boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.close();
                Log.v("test", "Saving image DONE: " + newName);

                int thumbWidth;
                int thumbHeight;
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                int thbSize = 250;
                // If either side is over 250 pixels, the image is scaled so its longer side
                // becomes 250 and the ratio is kept: 1000x600 gives 250x150 (600*250/1000).
                // Smaller images get a fixed 250x250 thumbnail.
                if (imageWidth > thbSize || imageHeight > thbSize) {
                    if (imageWidth > imageHeight) {
                        thumbWidth = thbSize;
                        thumbHeight = imageHeight * thbSize / imageWidth;
                    } else {
                        thumbHeight = thbSize;
                        thumbWidth = imageWidth * thbSize / imageHeight;
                    }
                } else {
                    thumbWidth = thbSize;
                    thumbHeight = thbSize;
                }

                Bitmap bmThumb = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, false);
                out = getApplicationContext().openFileOutput(TextFormatter.replaceSuffix(newName, "thb"), Context.MODE_PRIVATE);
                // The && keeps any earlier failure, so written ends false if either compress
                // failed.
                written = bmThumb.compress(Bitmap.CompressFormat.PNG, 80, out) && written;
                out.close();
                // Turning a failed compress into an exception sends it down the same error path as
                // I/O errors.
                if (!written) {
                    throw new IOException("Writing " + newName + " failed");
                }
            } catch (Exception e) {
                // The toast and dialog are posted to the UI thread because this method runs on the
                // worker thread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Error saving image!", Toast.LENGTH_LONG).show());
                return;
            }
        } else {
            Log.v("filelog", "Skipped saving" + newName);
        }
        // Reached after a successful write or a skipped one, never after the error return.
        runOnUiThread(() -> showSavedDialog(newName));
    }

    private void saveBitmapAsync(final Bitmap bitmap, final String newName) {
        // PNG compression and file writes run off the UI thread, and saveBitmapFiles posts its
        // results back.
        final Thread thread = new Thread(() -> saveBitmapFiles(newName, bitmap));
        thread.start();
    }

    public void showHelp(View modeView, View colorView, View undoView, View saveView) {

        // The tooltip chain starts only if at least one button view was found. It begins at the
        // mode button, and then DrawHelpStart, DrawHelpUndo and DrawHelpSave show the colour, undo
        // and save tooltips in turn as each one hides.
        if (modeView != null || colorView != null || undoView != null || saveView != null) {
            showTooltip(modeView, "Draw mode", new DrawHelpStart(this, colorView, undoView, saveView));
        }
    }

    void showTooltip(View v, String text, Tooltip.HideListener l) {
        // The listener l runs when the tooltip hides, which is how the help sequence moves on;
        // passing null shows a single tooltip with no follow-up.
        Tooltip.on(this, v)
                .autoHide( false,
                    1000L
                )
            .clickToHide(true)
            .distance(30)
            .position(Tooltip.Position.TOP)
            .text(text)
            .onHide(l)
            .show();
    }

    public void button_colour(View v) {
        ImageButton button = (FloatingActionButton) v;

        DrawView2 view = findViewById(R.id.view_draw);
        final int BLUE = 0xFF0000FF;
        final int GREY = 0xFF888888;
        final int RED = 0xFFFF0000;
        final int GREEN = 0xFF00FF00;
        final int YELLOW = 0xFFFFFF00;
        final int BLACK = 0xFF000000;
        // Each tap moves one step through grey, black, red, green, blue, yellow. Yellow and any
        // colour not listed fall to the default and restart at grey.
        switch (currentColor) {
            case BLACK:
                view.setColor(RED);
                currentColor = RED;
                break;
            case BLUE:
                view.setColor(YELLOW);
                currentColor = YELLOW;
                break;
            case GREEN:
                view.setColor(BLUE);
                currentColor = BLUE;
                break;
            case GREY:
                view.setColor(BLACK);
                currentColor = BLACK;
                break;
            case RED:
                view.setColor(GREEN);
                currentColor = GREEN;
                break;
            default:
                view.setColor(GREY);
                currentColor = GREY;

        }
        // SRC_IN recolours the button icon to the selected colour while keeping its shape.
        button.getDrawable().setColorFilter(currentColor, PorterDuff.Mode.SRC_IN);
    }

    public void button_mode(View v) {
        FloatingActionButton button = (FloatingActionButton) v;

        // Any value other than 0 or 1 resets the mode to 0.
        if (drawMode == 0) {
            drawMode = 1;
            button.setImageResource(R.drawable.ic_multiline_chart_white_24px);
        } else if (drawMode == 1) {
            drawMode = 2;
            button.setImageResource(R.drawable.ic_crop_din_white_24px);
        } else {
            drawMode = 0;
            button.setImageResource(R.drawable.ic_border_all_white_24px);
        }
    }

    public void button_redo(View v) {
        DrawView2 view = findViewById(R.id.view_draw);
        view.redo();
        // Redo shows only while the view has steps left to redo, so its visibility is refreshed
        // after every redo and undo.
        updateRedoVisibility(view.canRedo());
    }

    public void button_save(View v) {
        DrawView2 view = findViewById(R.id.view_draw);
        // get bitmap
        Bitmap snapshot = view.getBitmap();
        // The ".png" extension is added here. TextFormatter.replaceSuffix later derives the thumbnail
        // name from it.
        String newName = TextFormatter.currentTimestamp() + ".png";
        // Names come from timestamps, so saves made at different times get separate files, and a
        // name that already exists is not rewritten.
        saveBitmapAsync(snapshot, newName);
    }

    public void button_undo(View v) {
        DrawView2 view = findViewById(R.id.view_draw);
        view.undo();
        updateRedoVisibility(view.canRedo());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        String header = getString(R.string.draw_floorplan);
        DialogHelper.showInfo(this, header);

        // Long-pressing a button shows its label as a one-off tooltip; returning false leaves the
        // long press unconsumed.
        findViewById(R.id.drawFabColor).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String text = "Select color";
                showTooltip(v,text,null);
                return false;
            }
        });

        findViewById(R.id.drawFabMode).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String text = "Drawing mode: walls/details/custom";
                showTooltip(v,text,null);
                return false;
            }
        });
        findViewById(R.id.drawFabSave).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String text = "Save drawing";
                showTooltip(v,text,null);
                return false;
            }
        });
        findViewById(R.id.drawFabUndo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String text = "Undo";
                showTooltip(v,text,null);
                return false;
            }
        });

        imageGrid = findViewById(R.id.imagegrid);

        final ViewGroup rootLayout = findViewById(R.id.activity_draw);
        ViewTreeObserver treeObserver = rootLayout.getViewTreeObserver();

        // The listener below stores the measured size in this array.
        int[] gridSize = new int[2];
        // Measured sizes are zero until layout, so the grid is built in a global-layout callback.
        // The callback removes itself after the first pass, so the bitmap is created only once.
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                gridSize[0] = imageGrid.getMeasuredWidth();
                gridSize[1] = imageGrid.getMeasuredHeight();
                Log.v("test"," MW" + gridSize[0]+"/"+gridSize[1]);
                // Grid lines are 150 pixels apart.
                imageGrid.setImageBitmap(createGridBitmap(gridSize[0],gridSize[1],150));

                ViewTreeObserver obs = rootLayout.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);

            }
        });
    }

    /** Called when the user taps the help button */
    public void onHelpClick (View v)
    {
        View modeView = findViewById(R.id.drawFabMode);
        View colorView = findViewById(R.id.drawFabColor);
        View undoView = findViewById(R.id.drawFabUndo);
        View saveView = findViewById(R.id.drawFabSave);

        showHelp(modeView,colorView,undoView,saveView);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Only the colour is restored here. It is applied to both the colour button tint and the
        // drawing view so the two agree after recreation.
        currentColor = savedInstanceState.getInt("currentcolor");
        ImageView imageView = findViewById(R.id.button_colour);
        imageView.setImageTintList(ColorStateList.valueOf(currentColor));

        // get view
        DrawView2 view = findViewById(R.id.view_draw);
        view.setColor(currentColor);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        DrawView2 view = findViewById(R.id.view_draw);

        // Save current state
        outState.putInt("currentcolor",currentColor);
        // putSerializable requires the stroke colours object returned by the view to be
        // Serializable.
        outState.putSerializable("colors",view.getStrokeColors());

        super.onSaveInstanceState(outState);
    }

    void updateRedoVisibility(Boolean canRedo) {
        View redoControl = findViewById(R.id.drawFabRedo);
        if ( canRedo ) {
            redoControl.setVisibility(View.VISIBLE);
            // bringToFront raises the button above overlapping siblings so it stays visible once
            // shown.
            redoControl.bringToFront();
        } else {
            redoControl.setVisibility(View.GONE);
        }
    }

    public void openIndoorPlan(String fileName){
        Intent intent = new Intent(Activity_draw.this,Activity_indoor.class);
        // The extras tell Activity_indoor to load a plan created here; uri_string carries the
        // internal file name rather than a full URI.
        intent.putExtra("mode","created_plan");
        intent.putExtra("uri_string",fileName);
        intent.putExtra("demo",0);
        Log.v("test","URI is: " + fileName);
        startActivity(intent);
        // Finishing removes the drawing screen, so back does not return to it.
        finish();
    }
}
