package com.talnenix.kxtxmember.view.address;

/**
 * Passed ids are positions in name-sorted lists, so they shift when the data changes.
 */
public interface OnAddressSelectedListener {
    /**
     * 地址选择结果回调
     *
     * @param province 省
     * @param city     市
     * @param county   县
     * @param street   街道
     */
    void onAddressSelected(Province province, City city, County county, Street street);
}
