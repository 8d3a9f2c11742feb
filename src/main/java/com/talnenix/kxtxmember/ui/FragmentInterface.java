/*
 * Declares one callback, setImageViewBitmap, that hands an implementer a Bundle.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;

public interface FragmentInterface {
	void setImageViewBitmap(Bundle bundle);
}
