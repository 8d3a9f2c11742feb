/*
 * Request carries a single plate number; Response is a flat vehicle record combining vehicle
 * specs, route provinces and cities, status codes, audit fields, position, organization and
 * departure point, driver details, length and model codes, plus a nested list of Trailers. Every
 * scalar value is text except the three Integer ids, deleteFlg and plateType, so codes such as
 * authentication or transport state reach callers as strings rather than enums. Most fields are
 * public and also have accessors, while workStatus, startWork, endWork, isCityDis, licenceNo and
 * plateType are private and reachable only through their getters and setters.
 */
package com.talnenix.vehicle.appModel;

import java.io.Serializable;
import java.util.List;

public class SearchTVehicle implements Serializable{
	
	/**
	 * Declared public here; it applies only to the outer class, since Request and Response do not
	 * implement Serializable.
	 */
	public static final long serialVersionUID = 1L;
	
	public static class Request{
        /*车牌号*/
        public String vehiclenum;

        public String getVehiclenum() {
            return vehiclenum;
        }

        public void setVehiclenum(String vehiclenum) {
            this.vehiclenum = vehiclenum;
        }


        /**
         * With no other constructor declared this behaves like the default one, leaving vehiclenum
         * null until it is set.
         */
        public Request() {
        }
        

	}
	
	/**
	 * The three ids are boxed Integers and can stay null when absent, whereas deleteFlg and
	 * plateType are primitives that default to false and 0.
	 */
	public static class Response{

        /** 承运车辆表主键ID */
        public Integer vehicleId;
        /**自有车辆表ID，删除接口用*/
        public Integer ownerVehicleId;

        /**
         * 车辆地图表主键
         */
        public Integer vehicleMapModelId;

        /**
         * Kept as a ready-made string; nothing in this class derives it from createTime,
         * updateTime or latestTime.
         */
        public String vehicleTimeStr;

        /** 车牌号 */
        public String vehiclenum;

        /** 司机电话 */
        public String vphone;

        /** 宽(米) */
        public String vwide;

        /** 高(米) */
        public String vheight;

        /** 载重(吨) */
        public String vload;

        /** 体积(方) */
        public String vvolume;

        /** 车辆登记证号 */
        public String validatecode;

        /** 发动机号 */
        public String venginnum;

        /** 车架号: */
        public String vframenum;

        /** 司机照片: */
        public String vpic;

        /** 车辆登记证扫描照片: */
        public String vdirvelicpic;

        /** 发货地省: */
        public String vfromprovince;

        /** 发货地市: */
        public String vfromcity;

        /** 发货地区: */
        public String vfromarea;

        /** 结果地省: */
        public String vtoprovince;

        /** 结果地市: */
        public String vtocity;

        /** 结果地区: */
        public String vtoarea;

        /** 认证状态: 车辆搜索0未认证 1已认证 99其它 */
        public String authencatioinstate;

        /** 运输状态: 0停运 1在途，99其它 */
        public String transportstate;

        /** 录入来源: 0手动录入 1自动生成 2导入 9999其它 */
        public String source;

        /** 数据是否删除: */
        public boolean deleteFlg;

        /** 创建时间: */
        public String createTime;

        /** 创建人: */
        public String createId;

        /** 更新时间: */
        public String updateTime;

        /** 更新人: */
        public String updateId;

        /** 注册时间: */
        public String regTime;

        /** 车辆行驶证号: */
        public String vdirvelicno;

        /** 当前所在地址 */
        public String address;

        /** 纬度 */
        public String lat;
        /** 经度 */
        public String lng;

        /**
         * 车辆工作状态 1.休眠 0.工作
         */
        private String workStatus;

		/**
		 * '车辆是否开工,1.工作 0.休息',
		 */
		private String startWork;

		/**
		 * 是否在放空状态 0 非空车 1为空车',
		 */
		private String endWork;
		/**
		 * 是否开启同城调度
		 */
		private String isCityDis;

        /**
         * isCityDis and the three work flags below are private, so these accessors are their only
         * way in and out; values pass through unchecked as text.
         */
        public String getIsCityDis() {
			return isCityDis;
		}

		public void setIsCityDis(String isCityDis) {
			this.isCityDis = isCityDis;
		}

		/**
		 * Per the field notes, startWork uses 1 for working and 0 for resting, the inverse of
		 * workStatus where 1 means dormant and 0 working, so keep the two apart when mapping.
		 */
		public String getStartWork() {
			return startWork;
		}

		public void setStartWork(String startWork) {
			this.startWork = startWork;
		}

		/**
		 * endWork flags an empty run, 1 for empty and 0 for loaded per its note; the getter does
		 * not translate the code.
		 */
		public String getEndWork() {
			return endWork;
		}

		public void setEndWork(String endWork) {
			this.endWork = endWork;
		}

		/**
		 * No conversion happens here, so callers reading workStatus must apply its own 1-dormant,
		 * 0-working encoding.
		 */
		public String getWorkStatus() {
			return workStatus;
		}

		public void setWorkStatus(String workStatus) {
			this.workStatus = workStatus;
		}

		/**
		 * Latitude and longitude are strings and need parsing before any numeric use; a null or
		 * non-numeric value passes through unchanged.
		 */
		public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        /**
         * address is free text stored beside lat and lng; nothing here keeps the three consistent.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /** 挂车车辆集合 */
        public List<Trailers> trailersbyvehicleList;

        /** 车辆地图挂车表 */
        public static class Trailers{

            /** 车辆地图挂车表ID */
            public String trailerId;

            /** 车辆地图挂车表 - 车辆地图表主键ID  */
            public String vehicleId;

            /** 车辆地图表(司机标注车辆)ID */
            public String friendshipVehicleId = "";

            /** 车辆地图挂车表 - 挂车车牌号  */
            public String trailerNo;

            /** 最新上报时间 */
            public String latestTime;

            /**
             * Trailers fields are public and mirror these accessors; trailerId and vehicleId are
             * strings here although the outer vehicleId is an Integer, so comparing them needs
             * conversion.
             */
            public String getTrailerId() {
                return trailerId;
            }

            public void setTrailerId(String trailerId) {
                this.trailerId = trailerId;
            }

            public String getVehicleId() {
                return vehicleId;
            }

            public void setVehicleId(String vehicleId) {
                this.vehicleId = vehicleId;
            }

            /**
             * friendshipVehicleId is initialised to an empty string rather than null, so a trailer
             * built without it returns that from this getter unless a setter overwrites it.
             */
            public String getFriendshipVehicleId() {
                return friendshipVehicleId;
            }

            public void setFriendshipVehicleId(String friendshipVehicleId) {
                this.friendshipVehicleId = friendshipVehicleId;
            }

            public String getTrailerNo() {
                return trailerNo;
            }

            public void setTrailerNo(String trailerNo) {
                this.trailerNo = trailerNo;
            }

            /**
             * Each trailer carries its own latestTime, separate from the vehicle-level latestTime
             * on Response.
             */
            public String getLatestTime() {
                return latestTime;
            }

            public void setLatestTime(String latestTime) {
                this.latestTime = latestTime;
            }
        }

        /**
         * Returns the stored list reference itself, so changes made through it alter this
         * response; it is null until set.
         */
        public List<Trailers> getTrailersbyvehicleList() {
            return trailersbyvehicleList;
        }

        /**
         * Stores the given list without copying, so later changes by the caller show through.
         */
        public void setTrailersbyvehicleList(List<Trailers> trailersbyvehicleList) {
            this.trailersbyvehicleList = trailersbyvehicleList;
        }


        public String getVehicleTimeStr() {
            return vehicleTimeStr;
        }

        public void setVehicleTimeStr(String vehicleTimeStr) {
            this.vehicleTimeStr = vehicleTimeStr;
        }

        /**
         * vehicleId, ownerVehicleId and vehicleMapModelId are boxed, so each getter can return
         * null and unboxing that into an int throws NullPointerException.
         */
        public Integer getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(Integer vehicleId) {
            this.vehicleId = vehicleId;
        }

        /**
         * Its field note ties ownerVehicleId to the delete call, distinct from vehicleId, so the
         * two must not be swapped.
         */
        public Integer getOwnerVehicleId() {
            return ownerVehicleId;
        }

        public void setOwnerVehicleId(Integer ownerVehicleId) {
            this.ownerVehicleId = ownerVehicleId;
        }

        /**
         * By the notes, Trailers.vehicleId points at this vehicle map key, though it is typed
         * there as a string.
         */
        public Integer getVehicleMapModelId() {
            return vehicleMapModelId;
        }

        public void setVehicleMapModelId(Integer vehicleMapModelId) {
            this.vehicleMapModelId = vehicleMapModelId;
        }

        /**
         * The plate number keeps the lowercase spelling vehiclenum, matching Request but unlike
         * vehicleNum in the other models.
         */
        public String getVehiclenum() {
            return vehiclenum;
        }

        public void setVehiclenum(String vehiclenum) {
            this.vehiclenum = vehiclenum;
        }

        /**
         * vphone is the driver phone per its note; driverphone further down also holds a driver
         * phone, and nothing here keeps the two in step.
         */
        public String getVphone() {
            return vphone;
        }

        public void setVphone(String vphone) {
            this.vphone = vphone;
        }

        /**
         * Width, height, load and volume are strings in metres, tonnes and cubic metres per their
         * notes; these accessors neither parse nor convert units.
         */
        public String getVwide() {
            return vwide;
        }

        public void setVwide(String vwide) {
            this.vwide = vwide;
        }

        public String getVheight() {
            return vheight;
        }

        public void setVheight(String vheight) {
            this.vheight = vheight;
        }

        public String getVload() {
            return vload;
        }

        public void setVload(String vload) {
            this.vload = vload;
        }

        public String getVvolume() {
            return vvolume;
        }

        public void setVvolume(String vvolume) {
            this.vvolume = vvolume;
        }

        public String getValidatecode() {
            return validatecode;
        }

        public void setValidatecode(String validatecode) {
            this.validatecode = validatecode;
        }

        public String getVenginnum() {
            return venginnum;
        }

        public void setVenginnum(String venginnum) {
            this.venginnum = venginnum;
        }

        public String getVframenum() {
            return vframenum;
        }

        public void setVframenum(String vframenum) {
            this.vframenum = vframenum;
        }

        /**
         * vpic and vdirvelicpic hold picture references as plain strings; this class does not load
         * or check them.
         */
        public String getVpic() {
            return vpic;
        }

        public void setVpic(String vpic) {
            this.vpic = vpic;
        }

        public String getVdirvelicpic() {
            return vdirvelicpic;
        }

        public void setVdirvelicpic(String vdirvelicpic) {
            this.vdirvelicpic = vdirvelicpic;
        }

        /**
         * The from and to province, city and area values are six independent strings; nothing
         * checks that a city belongs to its province.
         */
        public String getVfromprovince() {
            return vfromprovince;
        }

        public void setVfromprovince(String vfromprovince) {
            this.vfromprovince = vfromprovince;
        }

        public String getVfromcity() {
            return vfromcity;
        }

        public void setVfromcity(String vfromcity) {
            this.vfromcity = vfromcity;
        }

        public String getVfromarea() {
            return vfromarea;
        }

        public void setVfromarea(String vfromarea) {
            this.vfromarea = vfromarea;
        }

        public String getVtoprovince() {
            return vtoprovince;
        }

        public void setVtoprovince(String vtoprovince) {
            this.vtoprovince = vtoprovince;
        }

        public String getVtocity() {
            return vtocity;
        }

        public void setVtocity(String vtocity) {
            this.vtocity = vtocity;
        }

        public String getVtoarea() {
            return vtoarea;
        }

        public void setVtoarea(String vtoarea) {
            this.vtoarea = vtoarea;
        }

        /**
         * The accessor names keep the field's spelling authencatioinstate; its codes arrive as
         * text, so compare them with equals rather than numerically.
         */
        public String getAuthencatioinstate() {
            return authencatioinstate;
        }

        public void setAuthencatioinstate(String authencatioinstate) {
            this.authencatioinstate = authencatioinstate;
        }

        /**
         * Like the authentication state, the transport state is a text code, so an unexpected
         * value passes through untouched.
         */
        public String getTransportstate() {
            return transportstate;
        }

        public void setTransportstate(String transportstate) {
            this.transportstate = transportstate;
        }

        /**
         * Source codes run up to 9999 per the note and are still held as text.
         */
        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * deleteFlg is a primitive, so an absent value reads as false and cannot be told apart
         * from an explicit not-deleted.
         */
        public boolean isDeleteFlg() {
            return deleteFlg;
        }

        public void setDeleteFlg(boolean deleteFlg) {
            this.deleteFlg = deleteFlg;
        }

        /**
         * Creation and update times are plain strings with no parsing here; their format is
         * whatever the sender supplies.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateId() {
            return updateId;
        }

        public void setUpdateId(String updateId) {
            this.updateId = updateId;
        }

        public String getRegTime() {
            return regTime;
        }

        public void setRegTime(String regTime) {
            this.regTime = regTime;
        }

        public String getVdirvelicno() {
            return vdirvelicno;
        }

        public void setVdirvelicno(String vdirvelicno) {
            this.vdirvelicno = vdirvelicno;
        }

        /**
         * The accessors from here to getVehiclemodelname refer to fields declared further down the
         * class, which Java allows anywhere in a class body.
         */
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Vehicle-level latest report time, separate from each trailer's own latestTime.
         */
        public String getLatestTime() {
            return latestTime;
        }

        public void setLatestTime(String latestTime) {
            this.latestTime = latestTime;
        }

        /**
         * Organization and departure point each come as an id and a name string; setting one does
         * not update the other.
         */
        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        /**
         * Driver id, name, phone, picture and licence number sit directly on the response rather
         * than in a nested driver object.
         */
        public String getVehicleDriverId() {
            return vehicleDriverId;
        }

        public void setVehicleDriverId(String vehicleDriverId) {
            this.vehicleDriverId = vehicleDriverId;
        }

        public String getDrivername() {
            return drivername;
        }

        public void setDrivername(String drivername) {
            this.drivername = drivername;
        }

        public String getDriverphone() {
            return driverphone;
        }

        public void setDriverphone(String driverphone) {
            this.driverphone = driverphone;
        }

        public String getDriverpic() {
            return driverpic;
        }

        public void setDriverpic(String driverpic) {
            this.driverpic = driverpic;
        }

        public String getDriverno() {
            return driverno;
        }

        public void setDriverno(String driverno) {
            this.driverno = driverno;
        }

        /**
         * Length and model each come as a code and a display name kept separately; the class does
         * not map one to the other.
         */
        public String getVehiclelengthcode() {
            return vehiclelengthcode;
        }

        public void setVehiclelengthcode(String vehiclelengthcode) {
            this.vehiclelengthcode = vehiclelengthcode;
        }

        public String getVehiclelengthname() {
            return vehiclelengthname;
        }

        public void setVehiclelengthname(String vehiclelengthname) {
            this.vehiclelengthname = vehiclelengthname;
        }

        public String getVehiclemodelcode() {
            return vehiclemodelcode;
        }

        public void setVehiclemodelcode(String vehiclemodelcode) {
            this.vehiclemodelcode = vehiclemodelcode;
        }

        public String getVehiclemodelname() {
            return vehiclemodelname;
        }

        public void setVehiclemodelname(String vehiclemodelname) {
            this.vehiclemodelname = vehiclemodelname;
        }

        /** 备注 */
        public String remark;

        /** 最新上报时间 */
        public String latestTime;

        //组织ID
        public String orgId;
        //组织名称
        public String orgName;

        /**发车点id*/
        public String pointId;

        /** 车牌号归属地 */
        private String licenceNo;

        /** 车牌类型 0:贩卖车,1:个人车*/
        private int plateType;

        /**发车点名称*/
        public String pointName;
        //车辆司机表ID
        public String   vehicleDriverId      ;
        //司机名
        public String   drivername           ;
        //司机电话
        public String   driverphone          ;
        //司机图片
        public String   driverpic            ;
        //驾驶证
        public String   driverno             ;

        public String vehiclelengthcode;         //车长编码
        public String vehiclelengthname;        // 车长名称
        public String vehiclemodelcode;      //  车型号编码
        public String vehiclemodelname;         // 车型号名称


        /**
         * licenceNo is private, so these accessors are its only route in and out.
         */
        public String getLicenceNo() {
            return licenceNo;
        }

        public void setLicenceNo(String licenceNo) {
            this.licenceNo = licenceNo;
        }

        /**
         * plateType is a primitive int, so an unset value reads 0, which its note assigns to the
         * first listed plate kind; an absent value cannot be told apart from that kind.
         */
        public int getPlateType() {
            return plateType;
        }

        public void setPlateType(int plateType) {
            this.plateType = plateType;
        }
        
	}


}
