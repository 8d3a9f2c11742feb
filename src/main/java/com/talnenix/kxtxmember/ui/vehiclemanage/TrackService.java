/*
 * Shows one vehicle's driver name, phone and current address, read from the JSON extra
 * "TrackService" parsed into FragVehicleManage.Res.Item. The stored latitude and longitude are
 * reverse-geocoded by GeoCoder, and onAddrResult fills in the location label. The edit icon opens
 * a dialog whose submit posts the encrypted vehicle id, driver name and phone to
 * /trunk/updateDriverInfo, decrypts the reply and closes the page on success. The switchNote label
 * asks for confirmation, then passes the driver's phone number and a task message with a download
 * link to sendMsgToServer.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

@ContentView(R.layout.track_service)
public class TrackService extends BaseActivity implements OnGeocoderListener
{
	protected static final String TAG = "TrackService";
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.switchNote)
	private TextView switchNote;   //切派车单(发送短信)
	@ViewInject(R.id.edit)
	private ImageView edit;
	@ViewInject(R.id.driverName)
	private TextView driverName;
	@ViewInject(R.id.driverPhone)
	private TextView driverPhone;
	@ViewInject(R.id.carLocation)
	private TextView carLocation;

	private CustomProgressDialog longDlg;

	private FragVehicleManage.Res.Item item;
	/**
	 * This activity is passed as the listener, so geocoding results come back through onAddrResult
	 * and onLatLngResult.
	 */
	private GeoCoder geoCoder = new GeoCoder();
	private String address;
    private String latitude;
	private String longitude;

    private String vehicleNum;

	@Override
	public void initPages()
	{
		back.setOnClickListener(this);
		title.setText("调车");
		switchNote.setOnClickListener(this);
		edit.setOnClickListener(this);
		
		final String json = getIntent().getStringExtra("TrackService");
		// A parse error, a null vehicleVo or positionPO, or non-numeric coordinates all throw into
		// the catch below, which leaves the labels unfilled.
		try
		{
			item = JSON.parseObject(json, FragVehicleManage.Res.Item.class);
			if (item != null)
			{
				driverName.setText("司机姓名：" + item.vehicleVo.driverName);
				driverPhone.setText("司机电话：" + item.vehicleVo.driverPhone);
				// Kept for modifyInfo, which sends it as "vehicleId".
				vehicleId = item.vehicleVo.id;
                vehicleNum = item.vehicleVo.vehicleNum;

                longitude = item.positionPO.longitude;
				latitude = item.positionPO.latitude;
				
                // 请求地址
				if (! TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude))
				{
					// LatLonPoint takes latitude first, so the two strings are passed in swapped
					// order compared with how they were read.
					LatLonPoint pnt = new LatLonPoint(Double.valueOf(latitude), Double.valueOf(longitude));
					geoCoder.latLng2Addr(this, pnt, this);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Null until initPages has parsed the item.
	 */
	private String vehicleId;
	private void showModifyDialog()
	{
		final Dialog dlg = new Dialog(mContext);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.modify_info_view);
		dlg.show();
		
		final EditText _driverName = (EditText) window.findViewById(R.id.driverName);
		final EditText _driverPhone =(EditText) window.findViewById(R.id.driverPhone);
		TextView summit = (TextView) window.findViewById(R.id.summit);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		// Submit does not dismiss the dialog; only a successful update closes the page, and cancel
		// is the other way out.
		summit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				modifyInfo(_driverName, _driverPhone);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dlg.dismiss();
			}
		});
	}
	
	private void modifyInfo(EditText driverName, EditText driverPhone)
	{
		JSONObject jo = new JSONObject();
		jo.put("vehicleId", vehicleId);
		// Values are trimmed but not checked, so empty name or phone strings are sent as they are.
		jo.put("driverPhone", driverPhone.getText().toString().trim());
		jo.put("driverName", driverName.getText().toString().trim());
		
		AsyncHttpClient client = new AsyncHttpClient();
		String url = new HttpConstant().getAppSvrAddr() + "/trunk/updateDriverInfo";
		RequestParams params = new RequestParams();
		
		try
		{
			// If encryption throws, the request is still posted, just without a "data" parameter.
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		// Kept in a field so both response callbacks can dismiss it.
		longDlg = CustomProgressDialog.createDialog(this, 1); 
		longDlg.setMessage("正在提交");
		longDlg.show();
		
		client.post(url, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
			{
				// The reply is decrypted before it is parsed into ResNew. A parse error dismisses
				// the progress dialog and tells the user to check whether the change was saved.
				String response = new String(bytes);
				longDlg.dismiss();
				Log.i("mytest", response);
				try
				{
					ResNew r = JSON.parseObject(EncryptionUtil.descrypt(response), ResNew.class);
					// Success shows a toast and closes the page; otherwise the server's msg is
					// shown in a dialog and the page stays.
					if (r.ok())
					{
						toast("修改信息成功！");
						finish();
					}
					else
					{
						DialogUtil.inform(TrackService.this, r.msg);
					}
				}
				catch (Exception e)
				{
					longDlg.dismiss();
					e.printStackTrace();
					toast("服务器返回异常，请刷新列表确认是否修改成功");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable)
			{
				// Any failure, including a non-2xx status, gets the same timeout message.
				longDlg.dismiss();
				toast("请求超时，请检查网络重试");
			}
		});
		
	}
	
	private void sendMsg(String number, String message)
	{
        // The smsto URI with an "sms_body" extra opens a messaging app with the recipient and text
        // already filled in.
        Uri uri = Uri.parse("smsto:" + number);
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
		sendIntent.putExtra("sms_body", message);  
		startActivity(sendIntent);
	}

	@Override
	public void onClickListener(View view)
	{
		switch (view.getId())
		{
			case R.id.back :
				onBackPressed();
				break;
			case R.id.edit :   //编辑
				showModifyDialog();
				break;
			case R.id.switchNote:  //切派车单(发送短信)
				DialogUtil.inform(mContext ,"确认发送短信给司机？",new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					    // A plate number that is null, empty or the literal text "null" gets the
					    // generic message without a plate.
					    if(vehicleNum != null && !vehicleNum.equals("") && !vehicleNum.equals("null") ){
                            // 发送短信
					    	sendMsgToServer(driverPhone.getText().toString().substring(5,driverPhone.length()),"车牌号："+vehicleNum+"，有一个新的任务，请点击查看。"+ new HttpConstant().getSwkDownloadWebpageUrl());
                        }else {
                            // 亲，您有一个新的任务！
					    	sendMsgToServer(driverPhone.getText().toString().substring(5,driverPhone.length()),"亲~您有一个新的任务，请点击查看。"+ new HttpConstant().getSwkDownloadWebpageUrl());
                        }

					}
				}
				,new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					}
				});
				break;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onAddrResult(String result, int ecode)
	{
		// Only error code 0 updates the label; any other code leaves it as it was.
		if (ecode == 0)
		{
			address = result;
			carLocation.setText("当前车辆位置：" + address);
		}
	}

	@Override
	public void onLatLngResult(LatLonPoint result, int ecode)
	{

	}
}
