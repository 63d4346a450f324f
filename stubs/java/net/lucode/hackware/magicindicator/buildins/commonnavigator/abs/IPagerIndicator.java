/*
 * Stand-in for MagicIndicator's IPagerIndicator (the library is not served): marks the selected title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
	void onPageSelected(View title);
}
