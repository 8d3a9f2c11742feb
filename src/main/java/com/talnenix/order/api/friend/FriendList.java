package com.talnenix.order.api.friend;

import com.talnenix.order.vo.FriendVo;

import java.io.Serializable;
import java.util.List;

public class FriendList implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class Response implements Serializable {
        private List<FriendVo> list;

        public List<FriendVo> getList() {
            return list;
        }

        public void setList(List<FriendVo> list) {
            this.list = list;
        }
    }
}
