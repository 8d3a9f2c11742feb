package com.talnenix.kxtxmember.swkdriver;

import java.util.List;

/**
 * Response whose data field carries a list of CargoTruckVO, with a getter and setter under that
 * name.
 */
public class GetCargoTruckVO extends BaseResponse{
	public List<CargoTruckVO> data;
	public List<CargoTruckVO> getCargoTruckVO() {
		return data;
	}
	public void setCargoTruckVO(List<CargoTruckVO> _CargoTruckVO) {
		this.data = _CargoTruckVO;
	}
	


}
