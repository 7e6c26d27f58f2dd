package ua.com.weldemex.wifiheatmap.rvitems;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
//for recycler view. List of projects
public class rvProjectItem {

    /**
     * A single static list shared by the whole process. Entries stay in it until something removes
     * them.
     */
    public static final List<Object> ITEMS = new ArrayList<>();

}
