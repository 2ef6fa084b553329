/*
 * Turns the slider's float value into its label: the value is cut to an int, dropping any
 * fraction, and that int is passed to AndroidUtil.formatTime.
 */
package formatter;

import androidx.annotation.NonNull;

import com.common.utils.AndroidUtil;
import com.google.android.material.slider.LabelFormatter;

/**
 * The progress slider's label: its value is a position in milliseconds, shown as a time.
 */
public final class SliderLabelFormatter implements LabelFormatter {
    @NonNull
    @Override
    public String getFormattedValue(float value) {
        return AndroidUtil.formatTime((int) value);
    }
}
