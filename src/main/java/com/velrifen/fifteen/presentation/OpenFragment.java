/*
 * Single-method callback taking a Fragment to open, leaving how it is shown to the implementer.
 */
package com.velrifen.fifteen.presentation;

import androidx.fragment.app.Fragment;

public interface OpenFragment {
    void openFragment(Fragment fragment);
}
