/*
 * Request sends three filter strings; Response returns a list of Items, each with an address, a
 * name, a phone number and a default-choice flag.
 */
package com.talnenix.vehicle.api.oper;

import java.util.List;

public class GetSettingDefaultDriver {
	public static class Request{
		public String vehicleModel,phone,freightState;
	}
	public static class Response{
		/**
		 * Null until assigned; there is a getter but no setter.
		 */
		public List<Item> list;
		
		public List<Item> getList() {
			return list;
		}

		public static class Item{
			public String addr,name,phoneNum;
			public boolean isDefaultChoose;

			@Override
			public String toString() {
				return "Item{" +
						"addr='" + addr + '\'' +
						", name='" + name + '\'' +
						", phoneNum='" + phoneNum + '\'' +
						", isDefaultChoose=" + isDefaultChoose +
						'}';
			}
		}
	}
}
