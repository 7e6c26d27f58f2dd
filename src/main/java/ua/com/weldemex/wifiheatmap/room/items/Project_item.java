/*
 * Holds one project's stored fields for Room: name, type, timestamps, plan file name, spot scale,
 * a whitelist of network names, a measure count and coordinates. Instances are Serializable, and
 * other code reads and writes the public fields directly.
 */
package ua.com.weldemex.wifiheatmap.room.items;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;

//Project (table) for room
public class Project_item implements Serializable {

    @ColumnInfo(name= "id")public int id;
    @ColumnInfo(name= "filename")public String filename;
    @ColumnInfo(name= "address")public String address;
    @ColumnInfo(name= "updated_at")public long updated_at;
    @ColumnInfo(name= "created_at")public long created_at;
    @ColumnInfo(name= "name")public String name;
    /**
     * When this is nonzero, the indoor screen uses it instead of its zoom argument as the spot
     * radius.
     */
    @ColumnInfo(name= "scale")public int scale;
    @ColumnInfo(name= "type")public int type;
    @ColumnInfo(name = "interfering_whitelist") public ArrayList<String> interfering_whitelist;
    @ColumnInfo(name= "measures_count")public int measures_count;
    @ColumnInfo(name= "lat")public double lat;
    @ColumnInfo(name= "lng")public double lng;

    /**
     * Room's autoGenerate treats 0 as unset and assigns a new key on insert; the constructor
     * leaves it at 0.
     */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name= "theKey") public int theKey;

    /**
     * Sets updated_at equal to created_at and starts with an empty file name and an empty
     * whitelist, so neither field is null.
     */
    public Project_item(String name, long created_at, int type) {
        this.name = name;
        this.type = type;
        this.updated_at = created_at;
        this.created_at = created_at;
        this.filename="";
        this.interfering_whitelist = new ArrayList<String>();
    }
}
