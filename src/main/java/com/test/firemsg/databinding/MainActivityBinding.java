/*
 * Finds the views of layout main_activity under its root. This class has the same simple name as
 * binding.MainActivityBinding, which belongs to layout activity_main, so an import must name the
 * right package.
 */
package com.test.firemsg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.test.firemsg.R;

/**
 * Binding for layout main_activity (the favourites screen).
 */
public class MainActivityBinding extends ViewDataBinding {

    public final LinearLayout topBar;
    public final LinearLayout bottomPanel;
    public final LinearLayout sidePanel;
    public final LinearLayout header;
    /**
     * The view with this id must be a RoundedImageView, or this assignment throws
     * ClassCastException.
     */
    public final RoundedImageView discImage;
    public final RecyclerView recyclerView;
    /**
     * The RadioGroup is exposed whole; reading which button is checked is left to the screen's
     * code.
     */
    public final RadioGroup modeGroup;

    public MainActivityBinding(View root) {
        super(root);
        topBar = root.findViewById(R.id.topBar);
        bottomPanel = root.findViewById(R.id.bottomPanel);
        sidePanel = root.findViewById(R.id.sidePanel);
        header = root.findViewById(R.id.header);
        discImage = root.findViewById(R.id.discImage);
        recyclerView = root.findViewById(R.id.recyclerView);
        modeGroup = root.findViewById(R.id.modeGroup);
    }
}
