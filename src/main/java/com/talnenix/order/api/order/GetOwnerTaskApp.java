/*
 * Request takes a phone number and a page number, both as strings; the response returns one page
 * of TaskTounderVo items as a list.
 */
package com.talnenix.order.api.order;

import com.talnenix.order.vo.TaskTounderVo;

import java.util.List;

public class GetOwnerTaskApp {

    public static class Request{
       public String phoneNum;
       public String pageNum;
    }

    public static class Response
    {
        public List<TaskTounderVo> list;

        public List<TaskTounderVo> getList() {
            return list;
        }

        public void setList(List<TaskTounderVo> list) {
            this.list = list;
        }
    }
}
