/*
 * Finds the game screen's views once, by id, under the inflated root and holds them in final
 * fields for the screen's code. Each field is fixed after construction.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.test.firemsg.R;
import com.test.firemsg.utils.TileView;

/**
 * Binding for layout activity_game (the game screen).
 */
public class GameActivityBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    public final LinearLayout bottomPanel;
    public final TextView titleText;
    public final TextView bestScoreText;
    public final TextView scoreText;
    public final TextView resultText;
    public final ProgressBar scoreProgress;
    /**
     * The view with this id must be a TileView. Otherwise the typed findViewById assignment throws
     * ClassCastException.
     */
    public final TileView tileView;
    public final LinearLayout pauseLayout;
    public final Button resumeButton;

    public GameActivityBinding(View root) {
        // super(root) must come first in a Java constructor, before any field is assigned.
        super(root);
        // findViewById returns null when an id is missing from the inflated layout, and the field
        // then stays null for the life of the binding.
        rootLayout = root.findViewById(R.id.rootLayout);
        bottomPanel = root.findViewById(R.id.bottomPanel);
        titleText = root.findViewById(R.id.titleText);
        bestScoreText = root.findViewById(R.id.bestScoreText);
        scoreText = root.findViewById(R.id.scoreText);
        resultText = root.findViewById(R.id.resultText);
        scoreProgress = root.findViewById(R.id.scoreProgress);
        tileView = root.findViewById(R.id.tileView);
        pauseLayout = root.findViewById(R.id.pauseLayout);
        resumeButton = root.findViewById(R.id.resumeButton);
    }
}
