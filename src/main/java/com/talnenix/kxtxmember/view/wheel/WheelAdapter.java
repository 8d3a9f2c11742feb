package com.talnenix.kxtxmember.view.wheel;

/**
 * 滚轮适配器接口
 */
public interface WheelAdapter {
    /**
     * 获取项的个数
     * @return the wheel items count
     */
    public int getItemsCount();
    
    /**
     * 根据下标获取项
     * @param index the item index
     * @return the wheel item text
     */
    public String getItem(int index);

    /**
     * 获取最大长度
     * @return maximum item length
     */
    public int getMaximumLength();
}
