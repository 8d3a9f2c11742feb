/*
 * Carries the inputs and paged results of a vehicle query filtered by owner, transport state and
 * vehicle model. A caller fills Request with the owner ID, page number, page size and the optional
 * filters. The reply arrives as Response, which echoes the paging values, reports page and record
 * totals, and holds one Records entry per vehicle on the page. Every field is public and also has
 * a plain getter and setter, so field access and accessor access read and write the same value.
 * Only the outer class and Records implement Serializable; static nested classes do not inherit it
 * from the outer class.
 */
package com.talnenix.vehicle.api.oper;

import java.io.Serializable;
import java.util.List;

/**
 * 根据条件查询车辆
 */
public class SearchTVehicleList implements Serializable{
    /**
     * This constant is public, while the sibling classes in this package declare theirs private.
     * Because Request and Response are separate classes, it covers only the outer class itself.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Query criteria: ints default to 0 and Strings to null when a caller leaves them unset, and
     * nothing here checks ranges such as a positive page size.
     */
    public static class Request {
      //车主ID
    	public String memberID;
    	//当前页
    	public int currentPage;
        //每页共多少
    	public int pageSize;
        // 停运1 可用 0
        public String transportState;
        // 车型
        public String vehicleModelCode;

		public String getMemberID() {
			return memberID;
		}

		public void setMemberID(String memberID) {
			this.memberID = memberID;
		}

		/**
		 * Returns the page index exactly as set; this class holds no rule on whether pages count
		 * from 0 or 1.
		 */
		public int getCurrentPage() {
			return currentPage;
		}

		public void setCurrentPage(int currentPage) {
			this.currentPage = currentPage;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public String getTransportState() {
			return transportState;
		}

		/**
		 * Takes the state as a String such as "0" or "1", following the field's comment, whereas
		 * UpdateTVehicleState.Request carries the same flag as an int.
		 */
		public void setTransportState(String transportState) {
			this.transportState = transportState;
		}

		public String getVehicleModelCode() {
			return vehicleModelCode;
		}

		public void setVehicleModelCode(String vehicleModelCode) {
			this.vehicleModelCode = vehicleModelCode;
		}
    }

    /**
     * totalPage and totalRecord are stored as given and are not derived here from pageSize. For 45
     * records with a page size of 10, whoever builds the response sets totalRecord to 45 and
     * totalPage to 5 itself.
     */
    public static class Response {

    	public int currentPage;
    	public int pageSize;
    	public int totalPage;
    	public int totalRecord;
    	
    	/**
    	 * Null until setRecords or a direct assignment supplies a list, so readers of a fresh
    	 * Response have to handle null as well as an empty page.
    	 */
    	public List<Records> records;
        
        /**
         * One vehicle row on the page, with its own serialVersionUID. A field change that breaks
         * serialized compatibility calls for a new value here.
         */
        public static class Records implements Serializable{
            private static final long serialVersionUID = 1L;

            //签约车辆ID
    		public int vehicleId;
    		 //外部系统车辆自身ID
    		public int ownerVehicleId;
    		/**
    		 * The id fields are primitive ints, so a missing value reads as 0 rather than null.
    		 */
    		public int vehicleMapModelId;
    		/**
    		 * modelcode/modelname and lengthcode/lengthname are held apart from the vehiclemodel
    		 * and vehiclelength pairs below. This class sets no link between the two sets, so
    		 * setting one leaves the other unchanged.
    		 */
    		public String modelcode;
    		public String modelname;
    		public String lengthcode;
    		public String lengthname;
    		public String venginnum;
    		public String memberid;
    		public String vehiclemodelcode;
    		public String vehiclemodelname;
    		public String vehiclelengthcode;
    		public String vehiclelengthname;
    		public String drivername;
    		public String driverphone;
    		public String ownerphone;
    		public String ownername;
    		public String address;
    		
    		/**
    		 * Dimensions, load and volume are kept as Strings, so numeric comparison or sorting
    		 * needs parsing by the caller, and an unparseable value is not rejected here.
    		 */
    		public String vehiclenum;
    		public String vphone;
    		public String vwide;
    		public String vheight;
    		public String vload;
    		public String vvolume;
    		public String validatecode;
    		public String vframenum;
    		public String vpic;
    		public String vdirvelicpic;
    		/**
    		 * Origin and destination are each split into province, city and area fields that are
    		 * set independently.
    		 */
    		public String vfromprovince;
    		public String vfromcity;
    		public String vfromarea;
    		public String vtoprovince;
    		public String vtocity;
    		public String vtoarea;
    		
    		/**
    		 * The state fields mix types: authencatioinstate and source are ints defaulting to 0,
    		 * transportstate is a String defaulting to null, and deleteFlg is a boolean defaulting
    		 * to false.
    		 */
    		public int authencatioinstate;
    		public String transportstate;
    		public int source;
    		public boolean deleteFlg;
    		/**
    		 * Timestamps are plain Strings, with no format enforced by this class.
    		 */
    		public String createTime;
    		public String updateTime;
    		
    		/**
    		 * Coordinates are Strings, so code computing distances has to parse them and handle
    		 * null or blank values.
    		 */
    		public String lat;
    		public String lng;
    		
    		public String getVehiclenum() {
    			return vehiclenum;
    		}
    		public void setVehiclenum(String vehiclenum) {
    			this.vehiclenum = vehiclenum;
    		}
    		public String getVphone() {
    			return vphone;
    		}
    		public void setVphone(String vphone) {
    			this.vphone = vphone;
    		}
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
    		public String getVframenum() {
    			return vframenum;
    		}
    		public void setVframenum(String vframenum) {
    			this.vframenum = vframenum;
    		}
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
    		public int getAuthencatioinstate() {
    			return authencatioinstate;
    		}
    		public void setAuthencatioinstate(int authencatioinstate) {
    			this.authencatioinstate = authencatioinstate;
    		}
    		public String getTransportstate() {
    			return transportstate;
    		}
    		public void setTransportstate(String transportstate) {
    			this.transportstate = transportstate;
    		}
    		public int getSource() {
    			return source;
    		}
    		public void setSource(int source) {
    			this.source = source;
    		}
    		
    		/**
    		 * This boolean accessor uses the is prefix, unlike the other accessors here, following
    		 * the JavaBeans convention for boolean properties.
    		 */
    		public boolean isDeleteFlg() {
				return deleteFlg;
			}
			public void setDeleteFlg(boolean deleteFlg) {
				this.deleteFlg = deleteFlg;
			}
			public String getCreateTime() {
    			return createTime;
    		}
    		public void setCreateTime(String createTime) {
    			this.createTime = createTime;
    		}
    		public String getUpdateTime() {
    			return updateTime;
    		}
    		public void setUpdateTime(String updateTime) {
    			this.updateTime = updateTime;
    		}
    		public int getVehicleId() {
    			return vehicleId;
    		}
    		public void setVehicleId(int vehicleId) {
    			this.vehicleId = vehicleId;
    		}
    		public int getOwnerVehicleId() {
    			return ownerVehicleId;
    		}
    		public void setOwnerVehicleId(int ownerVehicleId) {
    			this.ownerVehicleId = ownerVehicleId;
    		}
    		public int getVehicleMapModelId() {
    			return vehicleMapModelId;
    		}
    		public void setVehicleMapModelId(int vehicleMapModelId) {
    			this.vehicleMapModelId = vehicleMapModelId;
    		}
    		public String getModelcode() {
    			return modelcode;
    		}
    		public void setModelcode(String modelcode) {
    			this.modelcode = modelcode;
    		}
    		public String getModelname() {
    			return modelname;
    		}
    		public void setModelname(String modelname) {
    			this.modelname = modelname;
    		}
    		public String getLengthcode() {
    			return lengthcode;
    		}
    		public void setLengthcode(String lengthcode) {
    			this.lengthcode = lengthcode;
    		}
    		public String getLengthname() {
    			return lengthname;
    		}
    		public void setLengthname(String lengthname) {
    			this.lengthname = lengthname;
    		}
    		public String getVenginnum() {
    			return venginnum;
    		}
    		public void setVenginnum(String venginnum) {
    			this.venginnum = venginnum;
    		}
    		public String getMemberid() {
    			return memberid;
    		}
    		public void setMemberid(String memberid) {
    			this.memberid = memberid;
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
    		public String getOwnerphone() {
    			return ownerphone;
    		}
    		public void setOwnerphone(String ownerphone) {
    			this.ownerphone = ownerphone;
    		}
    		public String getOwnername() {
    			return ownername;
    		}
    		public void setOwnername(String ownername) {
    			this.ownername = ownername;
    		}
    		public String getAddress() {
    			return address;
    		}
    		public void setAddress(String address) {
    			this.address = address;
    		}
    		public String getLng() {
                return lng;
            }
            public void setLng(String lng) {
                this.lng = lng;
            }
            public String getLat() {
                return lat;
            }
            public void setLat(String lat) {
                this.lat = lat;
            }
        }

		/**
		 * The Response accessors only store and return values; none of them recompute totals or
		 * clamp currentPage against totalPage.
		 */
		public int getTotalRecord() {
			return totalRecord;
		}

		public void setTotalRecord(int totalRecord) {
			this.totalRecord = totalRecord;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getCurrentPage() {
			return currentPage;
		}

		public void setCurrentPage(int currentPage) {
			this.currentPage = currentPage;
		}

		public int getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(int totalPage) {
			this.totalPage = totalPage;
		}

		/**
		 * Returns the stored list itself, so a caller that adds to or removes from it changes this
		 * response's contents.
		 */
		public List<Records> getRecords() {
			return records;
		}

		/**
		 * Keeps the given reference rather than a copy, so later changes to the caller's list show
		 * up here.
		 */
		public void setRecords(List<Records> records) {
			this.records = records;
		}
    }
}
