/*
 * Abstract Fragment subclass declaring no members of its own, so it cannot be instantiated
 * directly.
 */
package com.velrifen.fifteen.presentation;

import androidx.fragment.app.Fragment;

public abstract class MainFragment extends Fragment {
}
