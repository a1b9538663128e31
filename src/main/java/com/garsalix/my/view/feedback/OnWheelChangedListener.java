package com.garsalix.my.view.feedback;

/**
 * Told when a wheel's current item changes, whether by the user or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
