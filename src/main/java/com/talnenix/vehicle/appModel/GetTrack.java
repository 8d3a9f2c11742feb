/*
 * Request carries a vehicle number and a phone number as public fields that callers set directly.
 */
package com.talnenix.vehicle.appModel;

import java.io.Serializable;

public class GetTrack implements Serializable {

	public static class Request {

        /**
         * 车牌号
         */
        public String vehiclenum;

        public String vehiclePhone;
    }
}
