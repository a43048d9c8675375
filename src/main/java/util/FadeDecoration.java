/*
 * Subclasses a RecyclerView item decoration. Each time the list draws, if enabled is true, it
 * passes the list's vertical scroll offset to onOffsetChanged, which subclasses extend to fade
 * their own views.
 */
package util;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fades a list's header in as the list scrolls: on every draw, when enabled, the list's vertical
 * scroll offset in pixels goes to onOffsetChanged.
 */
public class FadeDecoration extends RecyclerView.ItemDecoration {
    private final View header;
    private final boolean enabled;

    public FadeDecoration(View header, boolean enabled) {
        this.header = header;
        this.enabled = enabled;
    }

    /**
     * Sets the header background's alpha to the offset, up to opaque. Subclasses call this and
     * then fade their own views.
     */
    public void onOffsetChanged(float offset) {
        if (header.getBackground() != null) {
            // Worked values: an offset of 100 gives alpha 100, and an offset of 400 is capped at
            // 255, fully opaque. Without a background, nothing changes.
            header.getBackground().setAlpha((int) Math.min(offset, 255));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // When enabled is false, onOffsetChanged is never called and the header keeps its alpha.
        if (enabled) {
            onOffsetChanged(parent.computeVerticalScrollOffset());
        }
    }
}
