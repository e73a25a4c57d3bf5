/*
 * Declares abstract hooks to transform an InputFilter array and switch all-caps and single-line
 * modes.
 */
package vision.internal;

import android.text.InputFilter;

public abstract class InputFilterDelegate {
    public abstract InputFilter[] applyFilters(InputFilter[] filters);

    public abstract void setAllCaps(boolean enabled);

    public abstract void setSingleLine(boolean enabled);
}
