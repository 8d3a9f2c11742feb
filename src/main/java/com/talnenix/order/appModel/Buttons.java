/*
 * Holds one key/value entry plus a flag, as text, marking dispatch staff.
 */
package com.talnenix.order.appModel;

import java.io.Serializable;

public class Buttons implements Serializable{
        public String value;
        public String key;//前端页面显示的状态标识——变更佣金，删除按钮，修改,false,true
        public String isEmp;//是否是调度人员————false,true

}
