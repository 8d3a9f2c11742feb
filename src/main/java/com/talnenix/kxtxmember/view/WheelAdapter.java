package com.talnenix.kxtxmember.view;

/**
 * Supplies the wheel with its item text by index, the item count, and the maximum item length.
 */
public interface WheelAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);

    /**
     * Gets maximum item length.
     * @return the maximum item length
     */
    int getMaximumLength();
}
