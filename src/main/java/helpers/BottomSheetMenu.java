package helpers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ua.com.weldemex.wifiheatmap.R;

/**
 * The project view's action sheet: each choice closes the sheet and reports its action code to
 * the listener (1 share, 3 spot size, 4 continue measuring, 5 rename, 6 measure again, 7 delete,
 * 10 save to cloud).
 */
public class BottomSheetMenu extends BottomSheetDialogFragment {

    public interface OnActionSelectedListener {
        void onActionSelected(Integer action);
    }

    private OnActionSelectedListener listener;

    /**
     * The system uses this constructor to re-create the sheet; the listener then stays null until
     * onAttach finds one.
     */
    public BottomSheetMenu() {
    }

    public BottomSheetMenu(OnActionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // After a re-creation the sheet reports to the activity that shows it.
        if (listener == null && context instanceof OnActionSelectedListener) {
            listener = (OnActionSelectedListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_menu, container, false);
        v.findViewById(R.id.menu_share).setOnClickListener(b -> select(1));
        v.findViewById(R.id.menu_spot_size).setOnClickListener(b -> select(3));
        v.findViewById(R.id.menu_continue).setOnClickListener(b -> select(4));
        v.findViewById(R.id.menu_rename).setOnClickListener(b -> select(5));
        v.findViewById(R.id.menu_remeasure).setOnClickListener(b -> select(6));
        v.findViewById(R.id.menu_delete).setOnClickListener(b -> select(7));
        v.findViewById(R.id.menu_cloud_save).setOnClickListener(b -> select(10));
        return v;
    }

    private void select(int action) {
        // The sheet is always dismissed before the listener runs, even when there is no listener.
        dismiss();
        // With no listener a choice only closes the sheet.
        if (listener != null) {
            listener.onActionSelected(action);
        }
    }
}
