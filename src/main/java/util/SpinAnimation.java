/*
 * A RotateAnimation subclass with the same constructor arguments. It adds no behaviour, but gives
 * the disc rotation a type of its own.
 */
package util;

import android.view.animation.RotateAnimation;

/**
 * The rotation that turns the disc pictures.
 */
public class SpinAnimation extends RotateAnimation {

    public SpinAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue,
                         int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }
}
