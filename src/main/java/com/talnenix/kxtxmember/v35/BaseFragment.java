package com.talnenix.kxtxmember.v35;

import com.talnenix.kxtxmember.base.RootFragment;

/**
 * Base of the home screens' fragments: counts the fragment as a page in the analytics unless
 * statisticsPage() says no (see RootFragment).
 */
public class BaseFragment extends RootFragment {
}
