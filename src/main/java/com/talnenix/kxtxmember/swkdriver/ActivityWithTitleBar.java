package com.talnenix.kxtxmember.swkdriver;

import com.talnenix.kxtxmember.huozhu.MyOrder.ActivityWithTitleBar_V4;

/**
 * Screen with the common title bar (title_tv, back_iv, btn_right): subclasses give getLayout()
 * and getTitleText(), and may override findViews(), setup() and onBtnRightClick(View).
 */
public abstract class ActivityWithTitleBar extends ActivityWithTitleBar_V4 {
}
