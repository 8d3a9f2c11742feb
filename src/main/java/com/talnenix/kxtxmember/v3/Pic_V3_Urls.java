/*
 * Holds the fixed picture lists for the intro pager and the two ad banners. Each method builds a
 * new ArrayList on every call, filled with BasePictureBean objects whose only set field is url, so
 * callers may change the result freely.
 */
package com.talnenix.kxtxmember.v3;

import com.talnenix.kxtxmember.bean.BasePictureBean;

import java.util.ArrayList;
import java.util.List;

public class Pic_V3_Urls {

    //---------------------------------引导页------------------
    //引导轮播图
    public static List<BasePictureBean> ini_intro_pic_data() {
        // Six intro images, numbered 1 to 6 and added in that order, which is the order they are
        // shown.
        List<BasePictureBean> b_list = new ArrayList<BasePictureBean>();
        BasePictureBean b1 = new BasePictureBean();
        b1.url = "http://pictures.example/swk-h/intro/android_intro_1.jpg";
        b_list.add(b1);

        BasePictureBean b2 = new BasePictureBean();
        b2.url = "http://pictures.example/swk-h/intro/android_intro_2.jpg";
        b_list.add(b2);

        BasePictureBean b3 = new BasePictureBean();
        b3.url = "http://pictures.example/swk-h/intro/android_intro_3.jpg";
        b_list.add(b3);

        BasePictureBean b4 = new BasePictureBean();
        b4.url = "http://pictures.example/swk-h/intro/android_intro_4.jpg";
        b_list.add(b4);

        BasePictureBean b5 = new BasePictureBean();
        b5.url = "http://pictures.example/swk-h/intro/android_intro_5.jpg";
        b_list.add(b5);

        BasePictureBean b6 = new BasePictureBean();
        b6.url = "http://pictures.example/swk-h/intro/android_intro_6.jpg";
        b_list.add(b6);

        return b_list;
    }

    //---------------------------------发货广告页------------------
    public static List<BasePictureBean> ini_adv_fahuo_pic_data() {
        // Two ad images: 06 first, then 05.
        List<BasePictureBean> b_list = new ArrayList<BasePictureBean>();
        BasePictureBean b1 = new BasePictureBean();
        b1.url = "http://pictures.example/swk-h/adv/adv_fahuo_06.jpg";
        b_list.add(b1);

        BasePictureBean b3 = new BasePictureBean();
        b3.url = "http://pictures.example/swk-h/adv/adv_fahuo_05.jpg";
        b_list.add(b3);

        return b_list;
    }

    //----------------------------------------接货广告页--------------
    public static List<BasePictureBean> ini_adv_jiehuo_pic_data() {

        // Holds the same two images as the fahuo list, in reverse order: 05 first, then 06.
        List<BasePictureBean> b_list = new ArrayList<BasePictureBean>();

        BasePictureBean b1 = new BasePictureBean();
        b1.url = "http://pictures.example/swk-h/adv/adv_fahuo_05.jpg";
        b_list.add(b1);


        BasePictureBean b3 = new BasePictureBean();
        b3.url = "http://pictures.example/swk-h/adv/adv_fahuo_06.jpg";
        b_list.add(b3);

        return b_list;
    }
}
