/*
 * Holds indoor points and a heatmap bitmap as LiveData. The list starts empty and the heatmap
 * starts null. addIndoorPoint changes the list in place, while setIndoorPoints posts a whole
 * replacement list.
 */
package wifi.heatmap.viewmodel;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;

public class IndoorViewModel extends ViewModel {

    private final MutableLiveData<List<wifiDataIndoor>> indoorPoints;
    private final MutableLiveData<Bitmap> heatmap;
    private final MutableLiveData<Boolean> enabled;

    public IndoorViewModel() {

        indoorPoints = new MutableLiveData<>();
        indoorPoints.setValue(new ArrayList<>());
        enabled = new MutableLiveData<>();
        enabled.setValue(false);
        heatmap = new MutableLiveData<>();
        heatmap.setValue(null);

    }

    /**
     * The list is changed in place and no new LiveData value is set, so observers of indoorPoints
     * get no callback. The index must be from 0 to the list size, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public void addIndoorPoint(int index, wifiDataIndoor point) {

        Objects.requireNonNull(indoorPoints.getValue()).add(index, point);

    }

    public LiveData<Bitmap> getHeatmap() { return heatmap; }

    public LiveData<List<wifiDataIndoor>> getIndoorPoints() { return indoorPoints; }

    public void setIndoorPoints(List<wifiDataIndoor> points) { indoorPoints.postValue(points); }

    public void setHeatmap(Bitmap bitmap) {

        heatmap.setValue(bitmap);
    }

    /**
     * postValue lets a background thread publish the bitmap; setHeatmap uses setValue and must run
     * on the main thread.
     */
    public void postHeatmap(Bitmap bitmap) {

        if (heatmap == null) return;

        heatmap.postValue(bitmap);
    }

}
