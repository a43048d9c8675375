/*
 * Finds the views of one song row under the row's root and keeps them in final fields, so a list
 * can fill a row without searching for its views again.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.test.firemsg.R;

/**
 * Binding for layout item_music (one song row). rowLayout is the row's root view.
 */
public class ItemMusicBinding extends ViewDataBinding {

    public final FrameLayout rowLayout;
    public final TextView titleText;
    public final TextView numberText;
    public final TextView bestScoreText;
    public final CheckBox faveCheck;
    /**
     * There are five separate star views, one field each, rather than an array.
     */
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final Button btnPlay;
    public final Button btnSave;

    public ItemMusicBinding(View root) {
        super(root);
        // View.findViewById also checks the view it is called on, so this field is root itself
        // when root carries this id.
        rowLayout = root.findViewById(R.id.rowLayout);
        titleText = root.findViewById(R.id.titleText);
        numberText = root.findViewById(R.id.numberText);
        bestScoreText = root.findViewById(R.id.bestScoreText);
        faveCheck = root.findViewById(R.id.faveCheck);
        star1 = root.findViewById(R.id.star1);
        star2 = root.findViewById(R.id.star2);
        star3 = root.findViewById(R.id.star3);
        star4 = root.findViewById(R.id.star4);
        star5 = root.findViewById(R.id.star5);
        btnPlay = root.findViewById(R.id.btnPlay);
        btnSave = root.findViewById(R.id.btnSave);
    }
}
