/*
 * Asks the server for the storage fees of one waybill at one point, and shows them in a dialog.
 * The request is a plain map of pointId and waybillId. ResponseExt hands the whole
 * StorageFeeDetail body to the handler. The dialog is built from the context that was passed to
 * the constructor.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Context;

import com.talnenix.kxtxmember.view.StorageFeeDialog;
import com.talnenix.tms.vo.StorageFeeDetail;

import java.util.HashMap;

public class StorageFeeModule {

  private Context context;

  public StorageFeeModule(Context context){
  	this.context = context;
  }

  /**
   * Only opens the dialog when storageInfo is present and not empty; otherwise nothing is shown.
   */
  public void showStorageFeeDialog(String pointId,String waybillId){
	HashMap<String, String> request = new HashMap<String, String>();
	request.put("pointId",pointId);
	request.put("waybillId",waybillId);
    ApiCaller.call(context, "wallet/storage/queryStorageInfo", request, true, false,new ApiCaller.AHandler(context,ResponseExt.class,true,null,null) {
      @Override
      protected void onOk(Object data) {
        StorageFeeDetail storageFeeDetail = (StorageFeeDetail) data;

        if (storageFeeDetail != null && storageFeeDetail.storageInfo != null && !storageFeeDetail.storageInfo.isEmpty()) {
		
			StorageFeeDialog storageFeeDialog = new StorageFeeDialog(StorageFeeModule.this.context);
			storageFeeDialog.showDialog(storageFeeDetail);
		
        }
      }
    });
    
   }
   
  
  
	/**
	 * getData returns the whole body, which may be null; onOk checks for that.
	 */
	public static class ResponseExt extends BaseResponse {
		
		public StorageFeeDetail body;
		
		@Override
		public Object getData() {
			return body;
		}
	}
}
