package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.vehicle.businessModel.CarOwnerMapVo;

import java.util.List;

/**
 * The vehicles of the map's pop-up list: plate number and driver of each.
 */
public class BaseListAdapter extends BaseAdapter {

	private final List<CarOwnerMapVo> vos;
	private final LayoutInflater inflater;

	public BaseListAdapter(List<CarOwnerMapVo> vos, Context context) {
		this.vos = vos;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return vos == null ? 0 : vos.size();
	}

	@Override
	public Object getItem(int position) {
		return vos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.maplistpup_item, parent, false);
		}
		CarOwnerMapVo vo = vos.get(position);
		String num = vo.getVehicleInfo() == null ? "" : vo.getVehicleInfo().getVehiclenum();
		String driver = vo.getVehicleInfo() == null ? "" : vo.getVehicleInfo().getDriverName();
		((TextView) convertView.findViewById(R.id.tv_vehiclenum)).setText(num);
		((TextView) convertView.findViewById(R.id.tv_drivername)).setText(driver);
		return convertView;
	}
}
