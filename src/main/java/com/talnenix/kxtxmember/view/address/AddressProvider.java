package com.talnenix.kxtxmember.view.address;

import java.util.List;

/**
 * 地址数据来源：各级数据通过AddressReceiver送回(可同步也可异步)
 */
public interface AddressProvider {

    void provideProvinces(AddressReceiver<Province> addressReceiver);

    void provideCitiesWith(int provinceId, AddressReceiver<City> addressReceiver);

    void provideCountiesWith(int cityId, AddressReceiver<County> addressReceiver);

    void provideStreetsWith(int countyId, AddressReceiver<Street> addressReceiver);

    interface AddressReceiver<T> {
        /** 送回数据，null表示该级没有数据 */
        void send(List<T> data);
    }
}
