/*
 * Hosts the floor-plan drawing screen: a DrawView2 with a dashed grid image behind it, and buttons
 * that cycle the draw mode and stroke color, undo, redo and save. Saving takes the view's bitmap,
 * writes it and a thumbnail to app-private storage on a worker thread, then returns to the UI
 * thread to show a confirm dialog whose OK opens the main screen with the file name and finishes
 * this activity. The chosen color lives in currentColor and survives recreation through the
 * instance-state bundle. The grid bitmap is built once, after the first layout pass, when the grid
 * view's measured size is known.
 */
package app.draw;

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
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.heatmap.DialogHelper;
import app.heatmap.TextFormatter;

import java.io.File;
import java.io.FileOutputStream;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.DrawView2;
import helpers.Tooltip;

public class DrawActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Static, so the value outlives this activity instance; button_mode cycles it 0, 1, 2 and back
     * to 0, starting from 1.
     */
    public static int drawMode=1;
    public static Boolean redoPending=false;
    /**
     * Stays 0 until the first color press; 0 is not in button_colour's cycle, so the first press
     * selects gray, and onRestoreInstanceState reads 0 as no color chosen.
     */
    private int currentColor;
    private ImageView gridImage;

    /**
     * Checks the app-private files directory, where openFileOutput writes; with no application
     * context it reports false, so the save path treats the name as free.
     */
    private boolean fileExists(String name) {
        if(getApplicationContext() != null) {
            File file = getApplicationContext().getFileStreamPath(name);
            return file.exists();
        }
        return false;
    }

    /**
     * Draws dashed black lines every gridSpacing pixels in both directions. Sizes of zero or
     * less become 800 so a view that is not yet measured still gets a grid; gridSpacing must be
     * positive or the loops never end.
     */
    private Bitmap createGridBitmap(int width, int height, int gridSpacing) {
        if (width <=0) width=800;
        if (height <=0) height=800;
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setStrokeWidth(1);
        p.setStyle(Paint.Style.STROKE);
        // Each dash is 10 pixels drawn followed by 20 pixels of gap.
        p.setPathEffect(new DashPathEffect(new float[] {10, 20}, 0));
        Bitmap bitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        // With width 800 and spacing 150, vertical lines fall at x = 0, 150, 300, 450, 600 and
        // 750, six in all; the same loop shape follows for rows.
        for (int x = 0; x < width; x += gridSpacing)
        {
            canvas.drawLine(x, 0, x, height, p);
        }
        for (int y = 0; y < height; y += gridSpacing)
        {
            canvas.drawLine(0, y, width, y, p);
        }
        return bitmap;
    }

    /**
     * Ignores the dialog and the button index and only passes the saved file name on.
     */
    private void onSavePromptOk(String uriString, DialogInterface dialog, int which) {
        openMainScreen(uriString);
    }



    /**
     * Runs off the UI thread. An existing file is never overwritten, and the prompt is shown
     * whether the save worked or was skipped; a failed save shows its error instead.
     */
    private void saveBitmapFiles(String filename, Bitmap bitmap) {
            if (!fileExists(filename) && getApplicationContext() != null) {
                try {
                    FileOutputStream outStream = getApplicationContext().openFileOutput(filename, MODE_PRIVATE);
                    // PNG is lossless, so the quality value 80 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
                    outStream.close();
                    Log.v("test", "Saving image DONE: " + filename);
                    // Thumbnails keep the aspect ratio with the longer side at 250: 1000x500
                    // becomes 250x125 and 300x600 becomes 125x250, with integer division
                    // truncating the shorter side.
                    int thumbSize = 250;
                    int origWidth = bitmap.getWidth();
                    int origHeight = bitmap.getHeight();
                    int newWidth;
                    int newHeight;

                    if (origWidth > thumbSize || origHeight > thumbSize) {
                        if (origWidth > origHeight) {
                            newWidth = thumbSize;
                            newHeight = origHeight * thumbSize / origWidth;
                        } else {
                            newHeight = thumbSize;
                            newWidth = origWidth * thumbSize / origHeight;
                        }
                    } else {
                        // An image no larger than 250 on either side is stretched to a 250x250
                        // square rather than kept at its own size.
                        newWidth = thumbSize;
                        newHeight = thumbSize;
                    }

                    Bitmap new_bm = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                    // The thumbnail name comes from TextFormatter.replaceSuffix with "thb"; it is
                    // written only when the full image was written first in this same call.
                    FileOutputStream outStream2 = getApplicationContext().openFileOutput(TextFormatter.replaceSuffix(filename, "thb"), MODE_PRIVATE);
                    new_bm.compress(Bitmap.CompressFormat.PNG, 80, outStream2);
                    outStream2.close();
                } catch (Exception e) {
                    // no prompt, so the main screen is not opened with a missing or partial file
                    runOnUiThread(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show());
                    return;
                }
            } else Log.v("filelog", "Skipped saving" + filename);
        // Dialogs must be created on the UI thread, and this method runs on the worker thread
        // started by saveBitmapAsync.
        runOnUiThread(() -> showSavedPrompt(filename));
    }

    private void saveBitmapAsync(Bitmap bitmap, String filename) {
        // Each save starts a fresh thread; nothing stops two saves running at once, though a
        // timestamped name that already exists is skipped.
        new Thread(() -> saveBitmapFiles(filename, bitmap)).start();
    }

    private void showSavedPrompt(final String uriString) {
        DialogHelper.showConfirm(this, "OK",
                getApplicationContext().getString(R.string.create_heatmap),
                getApplicationContext().getString(R.string.image_saved),
                (dialog, which) -> onSavePromptOk(uriString, dialog, which), null);
    }

    /**
     * On the save path uriString is the bare file name, such as the timestamp plus ".png", not a
     * full URI; finish() takes this screen off the back stack, so Back from the main screen does
     * not return to the drawing.
     */
    public void openMainScreen(String uriString) {

        Intent intent = new Intent(DrawActivity.this, Activity_MainScreen.class);
        intent.putExtra("mode", "created_plan");
        intent.putExtra("uri_string", uriString);
        intent.putExtra("demo", 0);

        Log.v("test", "URI is: " + uriString);
        startActivity(intent);
        finish();
    }

    public void showHelpTips(View fabMode, View fabColor, View fabUndo, View fabSave) {
        // Returns only when all four views are null; if just some are null, showTip still receives
        // the null view.
        if(fabMode==null && fabColor ==null && fabUndo ==null && fabSave ==null) return;
        // Each tip's click handler shows the next one, so the tips appear one at a time, and the
        // chain advances only when the user clicks the current tip.
        showTip(fabMode, "Draw mode", new Tooltip.Listener() {
            @Override
            public void onTipClick(View view) {
                showTip(fabColor, "Select color", new Tooltip.Listener() {
                    @Override
                    public void onTipClick(View view) {
                        showTip(fabUndo, "Undo", new Tooltip.Listener() {
                            @Override
                            public void onTipClick(View view) {
                                showTip(fabSave, "Save&start measuring", new Tooltip.Listener() {
                                    @Override
                                    public void onTipClick(View view) {
                                        // last tip of the sequence
                                    }
                                });
                            }
                        });
                    }
                });
            }
            });
    }

    /**
     * The listener may be null, as the long-press handlers in onCreate pass it; the tip sits above
     * the view and hides when clicked.
     */
    void showTip(View onView, String tip, Tooltip.Listener listener) {
        Tooltip.on(this, onView)
               .autoHide(false, 1000)
                .clickToHide(true)
                .corner(30)
                .position(Tooltip.Position.TOP).text(tip)
                .listener(listener)
                .show();
    }

    public void button_colour(View view) {
        FloatingActionButton fabColor = (FloatingActionButton) view;
        DrawView2 dv = findViewById(R.id.view_draw);

        // The cycle is gray, black, red, green, blue, yellow, then back to gray; yellow, and any
        // color outside the chain such as the initial 0, falls to the else branch and gives gray.
        if (this.currentColor == Color.BLACK) {
            dv.setColor(Color.RED);
            this.currentColor = Color.RED;
        } else if (this.currentColor == Color.BLUE) {
            dv.setColor(Color.YELLOW);
            this.currentColor = Color.YELLOW;
        } else if (this.currentColor == Color.GREEN) {
            dv.setColor(Color.BLUE);
            this.currentColor = Color.BLUE;
        } else if (this.currentColor == Color.GRAY) {
            dv.setColor(Color.BLACK);
            this.currentColor = Color.BLACK;
        } else if (this.currentColor == Color.RED) {
            dv.setColor(Color.GREEN);
            this.currentColor = Color.GREEN;
        } else {
            dv.setColor(Color.GRAY);
            this.currentColor = Color.GRAY;
        }
        // SRC_IN keeps the icon's shape and replaces its pixels with the chosen color, so the
        // button shows the current stroke color.
        fabColor.getDrawable().setColorFilter(this.currentColor, PorterDuff.Mode.SRC_IN);
    }

    public void button_mode(View view) {
        FloatingActionButton fabMode= (FloatingActionButton) view;
        // After each press the icon shows the newly selected mode; any value other than 0 or 1,
        // including one set elsewhere through the static field, resets to 0.
        if (drawMode==0) {
            drawMode=1;
            fabMode.setImageResource(R.drawable.ic_multiline_chart_white_24px);
        } else
            if (drawMode==1) {
                drawMode=2;
                fabMode.setImageResource(R.drawable.ic_crop_din_white_24px);
        } else {
                drawMode=0;
                fabMode.setImageResource(R.drawable.ic_border_all_white_24px);
        }
    }

    public void button_redo(View view) {
        DrawView2 dv= findViewById(R.id.view_draw);
        dv.redo();
        // The redo button is shown or hidden from the view's state after every undo or redo, so it
        // is visible only while canRedo holds.
        updateRedoVisibility(dv.canRedo());
    }

    public void button_save(View view) {
        DrawView2 dv = findViewById(R.id.view_draw);
        // The name is a timestamp plus ".png"; if a file with that name already exists, nothing is
        // written but the saved prompt still appears.
        saveBitmapAsync(dv.getBitmap(), TextFormatter.currentTimestamp() + ".png");
    }

    public void button_undo(View view) {
        DrawView2 dv=findViewById(R.id.view_draw);
        dv.undo();
        updateRedoVisibility(dv.canRedo());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        // Runs on every creation, including recreation after a rotation, so the info dialog shows
        // again each time.
        DialogHelper.showInfo(this,
                getString(R.string.draw_floorplan));
        findViewById(R.id.drawFabColor).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showTip(view, "Select color", null);
                // Returning true consumes the long press, so releasing it does not also click.
                return true;
            }
        });
        findViewById(R.id.drawFabMode).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showTip(view, "Drawing mode: walls/details/custom", null);
                return true;
            }
        });
        findViewById(R.id.drawFabSave).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showTip(view, "Save drawing", null);
                return true;
            }
        });
        findViewById(R.id.drawFabUndo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showTip(view, "Undo", null);
                return true;
            }
        });

        gridImage=findViewById(R.id.imagegrid);

        final ViewGroup fr=findViewById(R.id.activity_draw);
        // A final array lets the anonymous listener below store the measured size, since a
        // captured local variable cannot be reassigned.
        final int[] imageview_dim=new int[2];
        final ViewTreeObserver vto = fr.getViewTreeObserver();
        // Before the first layout pass the grid view's measured size is still 0; waiting for a
        // global layout gives real dimensions, and createGridBitmap falls back to 800 if they are
        // still 0.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageview_dim[0]= gridImage.getMeasuredWidth();
                imageview_dim[1]= gridImage.getMeasuredHeight();
                Log.v("test", " MW"+imageview_dim[0]+"/"+imageview_dim[1]);
                gridImage.setImageBitmap(createGridBitmap(imageview_dim[0],imageview_dim[1],150));
                ViewTreeObserver obs = fr.getViewTreeObserver();
                // Removing the listener at once means the grid is drawn only once, not again on
                // every later layout change.
                obs.removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void onHelpClick(View v) {
        showHelpTips(findViewById(R.id.drawFabMode), findViewById(R.id.drawFabColor), findViewById(R.id.drawFabUndo), findViewById(R.id.drawFabSave));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the color saved in onSaveInstanceState, then applies it to both the button tint
        // and the drawing view; 0 means none was picked yet, so both keep their first grey.
        currentColor=savedInstanceState.getInt("currentcolor");
        if (currentColor == 0) return;

        ((ImageView) findViewById(R.id.button_colour)).setImageTintList(ColorStateList.valueOf(currentColor));

        ((DrawView2)findViewById(R.id.view_draw)).setColor(currentColor);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        DrawView2 dv=findViewById(R.id.view_draw);
        // The stroke colors are stored under "colors" next to currentColor; putSerializable
        // requires the value from getStrokeColors to be Serializable.
        outState.putInt("currentcolor", currentColor);
        outState.putSerializable("colors", dv.getStrokeColors());
        super.onSaveInstanceState(outState);
    }

    void updateRedoVisibility(Boolean isAvailable) {
        View v=findViewById(R.id.drawFabRedo);
        // A null isAvailable throws a NullPointerException when unboxed; GONE also frees the
        // button's layout space, and bringToFront draws it above its overlapping siblings.
        if(isAvailable) {
            v.setVisibility(View.VISIBLE);
            v.bringToFront();
        }
        else v.setVisibility(View.GONE);
    }

}
