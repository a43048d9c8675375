/*
 * Finds the home screen's views under the root of layout activity_main. The class
 * com.test.firemsg.databinding.MainActivityBinding has the same simple name but belongs to layout
 * main_activity. DataBinderMapperImpl picks between the two by layout id.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.test.firemsg.R;

/**
 * Binding for layout activity_main (the home screen).
 */
public class MainActivityBinding extends ViewDataBinding {

    public final LinearLayout topBar;
    public final LinearLayout bottomMenu;
    public final RelativeLayout contentLayout;
    /**
     * The view with this id must be a RoundedImageView, or this assignment throws
     * ClassCastException.
     */
    public final RoundedImageView discView;
    public final RecyclerView musicList;
    public final LinearLayout headerLayout;
    public final RadioGroup tabGroup;

    public MainActivityBinding(View root) {
        super(root);
        topBar = root.findViewById(R.id.topBar);
        bottomMenu = root.findViewById(R.id.bottomMenu);
        contentLayout = root.findViewById(R.id.contentLayout);
        discView = root.findViewById(R.id.discView);
        musicList = root.findViewById(R.id.musicList);
        headerLayout = root.findViewById(R.id.headerLayout);
        tabGroup = root.findViewById(R.id.tabGroup);
    }
}
