package com.valdarex.baselibrary2.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments (AppBaseFragment, BindFragment). The page logging and view state
 * handling live in those subclasses.
 */
public abstract class BaseFragment extends Fragment {
}
