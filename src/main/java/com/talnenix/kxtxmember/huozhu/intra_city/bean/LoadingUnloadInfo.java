/*
 * Bundles goods, contact details, a type code, a remark and a collection amount, and converts them
 * to and from an OrderSameCityInfo. PC2My copies in either direction depending on its boolean:
 * true fills the given LoadingUnloadInfo from the order, and false writes the given
 * LoadingUnloadInfo back into the order. The two directions mirror each other. Order type codes
 * "1" and "2" become 0 and 1, oversize sizes move between the order's exce fields and the
 * GoodsBean's isSC fields, and up to three picture slots map to the goods photo list.
 */
package com.talnenix.kxtxmember.huozhu.intra_city.bean;

import android.text.TextUtils;

import com.talnenix.order.tc.model.OrderSameCityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoadingUnloadInfo implements Serializable {
    private GoodsBean goodsBean;
    private ContentNameInfo contentNameInfo;
    /**
     * Holds 0 or 1, matching order type "1" or "2" in PC2My; no other value is ever written to the
     * order.
     */
    private int type;
    private String remark;
    /**
     * Copied to and from the order's collection money field.
     */
    private String collection;

    public GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public void setGoodsBean(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public ContentNameInfo getContentNameInfo() {
        return contentNameInfo;
    }

    public void setContentNameInfo(ContentNameInfo contentNameInfo) {
        this.contentNameInfo = contentNameInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }


    // true: copies the order info into loadingUnloadInfo; false: copies loadingUnloadInfo into the order info
    public void PC2My(OrderSameCityInfo orderSameCityInfo, LoadingUnloadInfo loadingUnloadInfo, boolean type) {
        // Reads and writes only its two parameters, never this instance's own fields, so any
        // instance can serve as the receiver.
        if (type) {
            GoodsBean goodsBean = new GoodsBean();
            goodsBean.setName(orderSameCityInfo.getCargoName());
            goodsBean.setWeight(orderSameCityInfo.getGoodsWeight());
            goodsBean.setVolume(orderSameCityInfo.getGoodsVolum());
            // equals is called on the flag, so it must be non-null. The oversize sizes are copied
            // only when it is "1": exceWeight goes to isSCwide, exceHeight to isSChigh and
            // exceLength to isSClong, the same pairs used on the way back.
            if (orderSameCityInfo.getIsExce().equals("1")) {
                goodsBean.setIsSCwide(orderSameCityInfo.getExceWeight());
                goodsBean.setIsSChigh(orderSameCityInfo.getExceHeight());
                goodsBean.setIsSClong(orderSameCityInfo.getExceLength());
            }

            // Empty picture slots are skipped, so pictures 1 and 3 yield a two-item list, which
            // the reverse direction writes back as pictures 1 and 2.
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(orderSameCityInfo.getPicture1())) {
                list.add(orderSameCityInfo.getPicture1());
            }
            if (!TextUtils.isEmpty(orderSameCityInfo.getPicture2())) {
                list.add(orderSameCityInfo.getPicture2());
            }
            if (!TextUtils.isEmpty(orderSameCityInfo.getPicture3())) {
                list.add(orderSameCityInfo.getPicture3());
            }

            goodsBean.setPhotoList(list);


            // A fresh ContentNameInfo replaces whatever the target held, as does the fresh
            // GoodsBean above.
            ContentNameInfo contentNameInfo = new ContentNameInfo();
            contentNameInfo.setContentProvince(orderSameCityInfo.getProvince());
            contentNameInfo.setContentCity(orderSameCityInfo.getCity());
            contentNameInfo.setContentName(orderSameCityInfo.getName());
            contentNameInfo.setContentAeea(orderSameCityInfo.getCounty());
            contentNameInfo.setContentAddress(orderSameCityInfo.getAddress());
            contentNameInfo.setDoor(orderSameCityInfo.getHouseNum());
            contentNameInfo.setContentPho(orderSameCityInfo.getPhone());


            loadingUnloadInfo.setGoodsBean(goodsBean);
            loadingUnloadInfo.setContentNameInfo(contentNameInfo);
            loadingUnloadInfo.setRemark(orderSameCityInfo.getRemark());
            // Order type "1" becomes 0 and "2" becomes 1; any other code leaves the target's type
            // as it was.
            if (orderSameCityInfo.getType().equals("1")) {
                loadingUnloadInfo.setType(0);
            } else if (orderSameCityInfo.getType().equals("2")) {
                loadingUnloadInfo.setType(1);
            }
            loadingUnloadInfo.setCollection(orderSameCityInfo.getCollectionMoney());

        } else {
            // Reverse of the type mapping; a type other than 0 or 1 leaves the order's type
            // untouched.
            if (loadingUnloadInfo.getType() == 0) {
                orderSameCityInfo.setType("1");
            } else if (loadingUnloadInfo.getType() == 1) {
                orderSameCityInfo.setType("2");
            }

            // contentNameInfo and goodsBean are dereferenced without checks, so both must be set
            // before this direction runs.
            orderSameCityInfo.setPhone(loadingUnloadInfo.getContentNameInfo().getContentPho());
            orderSameCityInfo.setName(loadingUnloadInfo.getContentNameInfo().getContentName());
            orderSameCityInfo.setProvince(loadingUnloadInfo.getContentNameInfo().getContentProvince());
            orderSameCityInfo.setCity(loadingUnloadInfo.getContentNameInfo().getContentCity());
            orderSameCityInfo.setCounty(loadingUnloadInfo.getContentNameInfo().getContentAeea());
            orderSameCityInfo.setAddress(loadingUnloadInfo.getContentNameInfo().getContentAddress());
            orderSameCityInfo.setHouseNum(loadingUnloadInfo.getContentNameInfo().getDoor());

            orderSameCityInfo.setCargoName(loadingUnloadInfo.getGoodsBean().getName());
            orderSameCityInfo.setGoodsVolum(loadingUnloadInfo.getGoodsBean().getVolume());
            orderSameCityInfo.setGoodsWeight(loadingUnloadInfo.getGoodsBean().getWeight());
            // This direction always sets the order source to "1".
            orderSameCityInfo.setOrderSource("1");
            // Only isSChigh decides the oversize flag. An empty height gives "0" and leaves the
            // order's earlier exce values in place. Any other height copies all three sizes, even
            // if the other two are empty.
            if (TextUtils.isEmpty(loadingUnloadInfo.getGoodsBean().getIsSChigh())) {
                orderSameCityInfo.setIsExce("0");
            } else {
                orderSameCityInfo.setIsExce("1");
                orderSameCityInfo.setExceHeight(loadingUnloadInfo.getGoodsBean().getIsSChigh());
                orderSameCityInfo.setExceLength(loadingUnloadInfo.getGoodsBean().getIsSClong());
                orderSameCityInfo.setExceWeight(loadingUnloadInfo.getGoodsBean().getIsSCwide());

            }

            // The photo list must be non-null. Only sizes 1 to 3 match a case, so a longer list
            // sets no pictures, and slots past the list's size keep whatever the order held
            // before.
            if (loadingUnloadInfo.getGoodsBean().getPhotoList().size() > 0) {

                switch (loadingUnloadInfo.getGoodsBean().getPhotoList().size()) {
                    case 1:
                        orderSameCityInfo.setPicture1(loadingUnloadInfo.getGoodsBean().getPhotoList().get(0));
                        break;
                    case 2:
                        orderSameCityInfo.setPicture1(loadingUnloadInfo.getGoodsBean().getPhotoList().get(0));
                        orderSameCityInfo.setPicture2(loadingUnloadInfo.getGoodsBean().getPhotoList().get(1));
                        break;
                    case 3:
                        orderSameCityInfo.setPicture1(loadingUnloadInfo.getGoodsBean().getPhotoList().get(0));
                        orderSameCityInfo.setPicture2(loadingUnloadInfo.getGoodsBean().getPhotoList().get(1));
                        orderSameCityInfo.setPicture3(loadingUnloadInfo.getGoodsBean().getPhotoList().get(2));
                        break;
                }
            }
            // Collection and remark are copied as they are, including null values.
            orderSameCityInfo.setCollectionMoney(loadingUnloadInfo.getCollection());
            orderSameCityInfo.setRemark(loadingUnloadInfo.getRemark());

        }
    }
}
