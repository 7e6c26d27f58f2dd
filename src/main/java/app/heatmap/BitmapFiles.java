/*
 * Shrinks bitmaps to a maximum side and stores them as PNG files in the app's private storage.
 * saveBitmap checks fileExists first and never overwrites, writes through openFileOutput, then
 * returns the Uri that fileUri builds; both helpers resolve the name with getFileStreamPath.
 */
package app.heatmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapFiles {

    static boolean fileExists(String fileName, Context context) {

        File myFile;
        try {
            myFile = context.getFileStreamPath(fileName);
            boolean result;
            if (myFile.exists()) {
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (Exception e) {
            return false;
        }
    }


    static Uri fileUri(String fileName, Context context){

        File myFile;
        try{
            myFile = context.getFileStreamPath(fileName);
            return Uri.fromFile(myFile);
        }catch (Exception e){
            return null;
        }

    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int size){
        Bitmap scaled = null;
        try{
            // The longer side is fit to size and the other keeps the aspect ratio, truncated:
            // 1000x400 at size 500 becomes 500x200. Bitmaps already within size, or any exception,
            // return the input unchanged.
            if (bitmap.getHeight() >= bitmap.getWidth()) {
                if (bitmap.getHeight() <= size) {
                    return bitmap;
                }
                int scaledWidth = (int)(size * ((double) bitmap.getWidth() / bitmap.getHeight()));
                scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, size, false);
            } else {
                if (bitmap.getWidth() <= size) {
                    return bitmap;
                }
                int scaledHeight = (int)(size * ((double) bitmap.getHeight() / bitmap.getWidth()));
                scaled = Bitmap.createScaledBitmap(bitmap, size, scaledHeight,false);
            }
            return scaled;
        }catch(Exception e){
            return bitmap;
        }

    }
    public static Uri saveBitmap(Bitmap bitmap, String fileName, Context context) {
        // A name that already exists returns null, the same result as a failed write.
        if (fileExists(fileName, context) || context == null) {
            return null;
        }

            try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {


                // PNG is lossless, so the quality argument 90 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                Log.v("test", "Saving image DONE: " + fileName);
                return fileUri(fileName, context);
            } catch (Exception e) {
                return null;
            }

    }


}
