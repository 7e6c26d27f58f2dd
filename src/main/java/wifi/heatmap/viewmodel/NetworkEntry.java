/*
 * Holds one network's SSID, level, channel and active flag, all set at construction;
 * WifiInfoViewModel gathers these in its list through addNetwork.
 */
package wifi.heatmap.viewmodel;

public class NetworkEntry {

    private final String ssid;
    private final Integer level;
    private final Integer channel;
    private Boolean active;

    public NetworkEntry(String ssid, Integer level, Integer channel, Boolean active){

        this.ssid = ssid;
        this.level = level;
        this.channel = channel;
        this.active = active;

    }

    public Boolean getActive() {
        return active;
    }

    public Integer getChannel() {
        return channel;
    }

    public Integer getLevel() {
        return level;
    }

    public String getSsid() {
        return ssid;
    }

}
