/*
 * Holds a list of outdoor points and an enabled flag, both given starting values with setValue, so
 * the constructor must run on the main thread.
 */
package wifi.heatmap.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ua.com.weldemex.wifiheatmap.room.items.wifiDataOutdoor;

public class OutdoorViewModel extends ViewModel {

    private final MutableLiveData<List<wifiDataOutdoor>> outdoorPoints;
    private final MutableLiveData<Boolean> enabled;

    public OutdoorViewModel() {

        outdoorPoints = new MutableLiveData<>();
        outdoorPoints.setValue(new ArrayList<>());
        enabled = new MutableLiveData<>();
        enabled.setValue(false);

    }

    /**
     * The list is changed in place with no new LiveData value, so observers get no callback. The
     * index must be from 0 to the list size.
     */
    public void addOutdoorPoint(int index, wifiDataOutdoor point) {

        Objects.requireNonNull(outdoorPoints.getValue()).add(index, point);

    }

    public LiveData<List<wifiDataOutdoor>> getOutdoorPoints() { return outdoorPoints; }

    public LiveData<Boolean> getEnabled() { return enabled; }

    public void setOutdoorPoints(List<wifiDataOutdoor> points) { outdoorPoints.postValue(points); }

    /**
     * Uses setValue, so call it only on the main thread; setOutdoorPoints posts instead and can be
     * called from any thread.
     */
    public void setEnabled(boolean enabled) { this.enabled.setValue(enabled); }

}
