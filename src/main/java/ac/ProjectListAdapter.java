/*
 * Binds Project_item rows from a caller-owned list into ProjectListItemBinding views. On each bind
 * it queries the database for the point count and decodes a downscaled plan image for the
 * thumbnail. Row taps and popup-menu choices go to two optional listeners, which may be set at any
 * time; while a listener is unset its events do nothing. Positions passed to listeners are read
 * from the holder when the tap happens, not captured at bind time.
 */
package ac;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import app.databinding.ProjectListItemBinding;
import app.heatmap.TextFormatter;

import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.AppDatabase;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;

/**
 * Rows of the project list: thumbnail of the plan, name, creation date and the number of points
 * stored for the project. The list belongs to the caller, who must notify after changing it.
 * A tap on a row opens the project; the row's menu offers the actions 0 - view, 1 - edit (indoor
 * only), 2 - rename, 3 - delete.
 */
public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjectHolder> {

    /**
     * These constants serve as both the item id and the order of each popup entry, so the action
     * the listener receives is always one of these values.
     */
    public static final int ACTION_VIEW = 0;
    public static final int ACTION_EDIT = 1;
    public static final int ACTION_RENAME = 2;
    public static final int ACTION_DELETE = 3;

    /** Longest side of a thumbnail in pixels, before the view scales it. */
    static final int THUMBNAIL_SIZE = 128;

    public interface OnProjectClickListener {
        void onProjectClick(int position, Project_item projectItem);
    }

    public interface OnProjectActionListener {
        void onProjectAction(int position, Project_item projectItem, int action);
    }

    public static class ProjectHolder extends RecyclerView.ViewHolder {
        public final ProjectListItemBinding binding;

        public ProjectHolder(ProjectListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<Project_item> projects;
    private final AppDatabase database;
    private OnProjectClickListener clickListener;
    private OnProjectActionListener actionListener;

    public ProjectListAdapter(List<Project_item> projects, AppDatabase database) {
        this.projects = projects;
        this.database = database;
    }

    public void setOnProjectClickListener(OnProjectClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnProjectActionListener(OnProjectActionListener listener) {
        this.actionListener = listener;
    }

    @NonNull
    @Override
    public ProjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        return new ProjectHolder(ProjectListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectHolder holder, int position) {
        Project_item project = projects.get(position);
        Context context = holder.itemView.getContext();
        holder.binding.projectName.setText(project.name);
        holder.binding.projectDate.setText(TextFormatter.formatDateTime(project.created_at));
        // Shows the measurings label, a colon and the count, and that count costs a database query
        // on every bind.
        holder.binding.projectPoints.setText(context.getString(R.string.measurings) + ": " + countPoints(project));

        // A holder may be recycled, so both branches set the image and a row never keeps another
        // project's thumbnail. Type 1 falls back to the location icon and any other type to the
        // floor-plan drawing.
        Bitmap thumbnail = loadThumbnail(context, project.filename);
        if (thumbnail != null) {
            holder.binding.projectThumbnail.setImageBitmap(thumbnail);
        } else {
            holder.binding.projectThumbnail.setImageResource(project.type == 1 ? R.drawable.ic_location : R.drawable.floorplan);
        }

        // Listeners are replaced on every bind, so a recycled holder never keeps the handlers of
        // its previous project.
        holder.itemView.setOnClickListener(v -> onRowClicked(holder));
        holder.binding.projectMenu.setOnClickListener(v -> showActions(holder, v));
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /** The samples stored for the project: outdoor ones for type 1, indoor ones otherwise. */
    int countPoints(Project_item project) {
        // Type 1 projects keep their samples in the outdoor table and every other type in the
        // indoor table. Both are looked up by theKey, and the whole result list is loaded only to
        // take its size.
        if (project.type == 1) {
            return database.getWifiDataOutdoorDao().getOutdoorDataByProject(project.theKey).size();
        }
        return database.getWifiDataIndoorDao().getIndoorDataByProject(project.theKey).size();
    }

    private void onRowClicked(ProjectHolder holder) {
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION means the row is being removed or is not yet laid out, so the tap is dropped
        // rather than indexing the list with -1.
        if (clickListener != null && position != RecyclerView.NO_POSITION) {
            clickListener.onProjectClick(position, projects.get(position));
        }
    }

    private void showActions(ProjectHolder holder, View anchor) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The menu callback reports the project and the position read here, at the moment the menu
        // opened.
        Project_item project = projects.get(position);
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        popup.getMenu().add(Menu.NONE, ACTION_VIEW, ACTION_VIEW, R.string.view_heatmap);
        // Edit is added only for type 0, so other types get just view, rename and delete.
        if (project.type == 0) {
            popup.getMenu().add(Menu.NONE, ACTION_EDIT, ACTION_EDIT, R.string.edit);
        }
        popup.getMenu().add(Menu.NONE, ACTION_RENAME, ACTION_RENAME, R.string.rename);
        popup.getMenu().add(Menu.NONE, ACTION_DELETE, ACTION_DELETE, R.string.delete);
        popup.setOnMenuItemClickListener(item -> {
            if (actionListener != null) {
                actionListener.onProjectAction(position, project, item.getItemId());
            }
            // Returning true marks the click as handled, whether or not a listener is set.
            return true;
        });
        popup.show();
    }

    /**
     * The plan image of the project scaled down to about THUMBNAIL_SIZE, or null when the project
     * has no plan or it can't be read. The filename is a file path or a content/file URI.
     */
    static Bitmap loadThumbnail(Context context, String filename) {
        if (filename == null || filename.isEmpty()) {
            return null;
        }
        try {
            // The first pass decodes only the header, which gives the dimensions without
            // allocating any pixels.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Each pass opens its own stream because a decode consumes it; try-with-resources
            // closes both streams.
            try (InputStream in = open(context, filename)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // A file that doesn't decode as an image leaves non-positive sizes, so it yields null
            // just like a missing plan.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the power-of-two sample size while the halved longest side still reaches
            // THUMBNAIL_SIZE. For a 1000x600 image, 500 and 250 pass, giving 4, and 125 fails, so
            // the result is 250x150. An image whose longest side is under 256 keeps a sample size
            // of 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = open(context, filename)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static InputStream open(Context context, String filename) throws Exception {
        // A plain path parses with no scheme and is opened directly. A file: URI is opened by its
        // path part, and any other scheme, such as content:, goes through the ContentResolver.
        Uri uri = Uri.parse(filename);
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getScheme() == null ? filename : uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
