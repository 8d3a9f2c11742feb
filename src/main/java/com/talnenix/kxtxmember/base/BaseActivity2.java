/*
 * Abstract base for the app's screens. On creation it hides the title bar, injects views, computes
 * a timestamp, and prepares a submit dialog, an account manager and the OSS bucket before calling
 * the subclass's initPages. Clicks are routed to onClickListener, and helpers cover progress
 * dialogs, toasts, and SMS and bank-card requests. uploadImgToAliyun uploads a batch of images:
 * each upload callback posts a message to ProgressHandler, which counts completions and calls
 * saveUrlToOurServer when all are done, while a delayed timeout message fails an unfinished batch.
 * The count, isfail and isComplete fields are shared by those callbacks and the handler.
 */
package com.talnenix.kxtxmember.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.mbaas.oss.OSSClient;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.model.TokenGenerator;
import com.aliyun.mbaas.oss.storage.OSSBucket;
import com.aliyun.mbaas.oss.storage.OSSFile;
import com.aliyun.mbaas.oss.storage.TaskHandler;
import com.aliyun.mbaas.oss.util.OSSToolKit;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.KxtxMemberApplication;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.HttpUtils;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.TimeStampUtil;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.leakcanary.RefWatcher;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Activity基类
 *
 *
 *         公用参数抽取
 *
 */
public abstract class BaseActivity2 extends RootActivity implements View.OnClickListener {
	protected AccountMgr mgr;
    protected Context mContext;
	public boolean isDestroyed=false;

	/**
	 * Shown while sendMsgToServer and summitBandInfo wait for the server, and dismissed in their
	 * callbacks.
	 */
	public CustomProgressDialog longDlg;
	protected String userID;
	protected String token;
	/**
	 * Set in onCreate from the current time at second precision; it stays null if the conversion
	 * throws.
	 */
	protected String timespan;
	protected String pointName;
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	static{

		//这里是全局设置，只需要在程序启动时设置一遍即可。
		//在程序中任何地方有需要使用OSS类的地方（如使用OSSBucket读取图片进行展示）都可以直接获取。
		OSSClient.setGlobalDefaultTokenGenerator(new TokenGenerator() {
			@Override
			public String generateToken(String httpMethod, String md5, String type, String date,
										String ossHeaders, String resource) {
				// The string to sign joins method, MD5, content type and date with newlines, then
				// puts the OSS headers directly before the resource. The generator is set
				// globally, so it signs every OSS request in the process.
				String content = httpMethod + "\n" + md5 + "\n" + type + "\n" + date + "\n"
						+ ossHeaders + resource;
				return OSSToolKit.generateToken("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET",
						content);
			}
		});

		//设置Host Id,用于指明Bucket存储的区域
		OSSClient.setGlobalDefaultHostId("oss-cn-hangzhou.aliyuncs.com");

		//设置文件的ACL属性
		OSSClient.setGlobalDefaultACL(AccessControlList.PRIVATE);

	}

    public ProgressDialog dialog;
	public OSSBucket myBucket;
	/**
	 * Holds only the handle of the most recently started upload, since each loop iteration
	 * overwrites it.
	 */
	private TaskHandler tHandler;
	public Handler progressHandler = new ProgressHandler();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any content view is set, which is why it precedes injection and
		// initPages.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		ViewUtils.inject(this);
        try {
            String timeStr = sdf.format(new Date());
            timespan = String.valueOf(new TimeStampUtil().string2Timestamp(timeStr));
        } catch (Exception e) {
            e.printStackTrace();
        }

		this.longDlg = CustomProgressDialog.createDialog(this, 1);
		this.longDlg.setMessage("正在提交");
		mgr = new AccountMgr(this);
        // 初始化BucketName
        myBucket=new OSSBucket("kxapp");
        // Runs last, after mgr, longDlg and myBucket exist, so the subclass may use them.
        initPages();
	}

	public static String getDateStr(int subday) {
		Calendar calendar = Calendar.getInstance();
		// Despite the parameter name, the calendar moves back by subday months. Calendar clamps
		// the day, so going back one month from the 31st lands on the last day of a shorter month.
		calendar.add(Calendar.MONTH, -subday);
		int year = calendar.get(Calendar.YEAR);
		int day = calendar.get(Calendar.DATE);

		// Calendar months start at 0, so index 2 prints as 3. No part is zero-padded, giving
		// year-3-7 rather than year-03-07.
		int month = calendar.get(Calendar.MONTH) + 1;

		return year+"-"+month+"-"+day;
	}

	public abstract void initPages();

    /**
     * 上传图片到oss
     */
	protected void uploadImgToAliyun(final String urllist, final HashMap<Integer, String> map) {
        // count, isfail and isComplete start fresh for each batch, and an earlier batch's timeout
        // is dropped so it cannot fail this one.
        count = 0;
        isfail = false;
        isComplete = false;
        progressHandler.removeMessages(Constants.TO);
        // The dialog is shown before the network check and is closed again at once when there is
        // no network.
        dialog= ProgressDialog.show(this, "", "请稍等...");
        Log.d("shanghai","00isShow:"+dialog.isShowing());
        Log.d("shanghai","011isShow:"+dialog.isShowing());
        Set<Map.Entry<Integer, String>> entrySet = map.entrySet();
        Iterator<Map.Entry<Integer, String>> iter = entrySet.iterator();
        // With no network, nothing is uploaded and no timeout is posted, so the handler never
        // hears of this batch.
        if(HttpUtils.netWorkIsNotAvailable(this)){
            toast("网络不可用");
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }else {
            //发送延时消息
            Message msg = progressHandler.obtainMessage();
            msg.what = Constants.TO;
            // 40000 ms gives the whole batch 40 seconds. When the message arrives, ProgressHandler
            // fails the batch unless it has already completed or failed.
            progressHandler.sendMessageDelayed(msg, 40000);
            while (iter.hasNext()) {
                    Map.Entry<Integer, String> entry = iter.next();
                    final Integer key = entry.getKey();
                    final String value = entry.getValue();
                    // Skipped paths send no completion, so urllist must list only the uploaded
                    // entries; otherwise count never reaches its length and the timeout fires.
                    if(TextUtils.isEmpty(value)){
                            continue;
                        }
                    final String localPath = value;
                    String fileName = Utils.getFileNameFromPath(localPath);
                    String suffix = Utils.getFileSuffixFromPath(localPath);
                    final OSSFile ossFile = new OSSFile(myBucket,new HttpConstant().getOSS_DIR() + fileName);
                    final String url = ossFile.getResourceURL();
                    // The value becomes the remote URL before the upload starts, so
                    // saveUrlToOurServer receives URLs. Putting an existing key does not
                    // structurally modify a HashMap, so the running iterator is unaffected.
                    map.put(key, url);
                    ossFile.setUploadFilePath(localPath, "image/" + suffix);
                    tHandler=ossFile.uploadInBackground(new SaveCallback() {
                        @Override
                        public void onSuccess(String objectKey) {
                            Log.d("onSuccess", "complete uploading, objectKey= " + objectKey);
                            // Once the batch has failed, later successes are not reported to the
                            // handler.
                            if (!isfail) {
                                updateProgress(map,urllist,url,100,100,true,progressHandler);
                            }
                        }
                        @Override
                        public void onProgress(String objectKey, int byteCount, int totalSize) {
                            Log.d("onProgress", String.format("%d %d\n", byteCount, totalSize));
                            // Progress reports carry completed=false, so the handler does not
                            // count them.
                            updateProgress(map,urllist,url,byteCount,totalSize,false,progressHandler);
                        }
                        @Override
                        public void onFailure(String objectKey, OSSException ossException) {
                            Log.d("onFailure", ossException.toString());
                            // Only the first failure resets count, marks the batch failed, warns
                            // the user and closes the dialog; later failures just log.
                            if(!isfail){
                                count=0;
                                isfail = true;
                                toast("此次签收上传未成功");
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }

                        }
                    });
            }

        }

	}
    /**
     * ProgressHandler calls this once every listed file has completed, with the map holding remote
     * URLs. It does nothing here, and subclasses can override it.
     */
    protected void saveUrlToOurServer(HashMap<Integer, String> map) {

    }

    /**
     * Packs the batch state and this file's progress into a Bundle. The new Message keeps what=0,
     * which differs from Constants.TO (4), so ProgressHandler takes its default branch.
     */
    private static void updateProgress(HashMap<Integer, String> map,String urls,String url,int current, int total, boolean completed,Handler handler){
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putSerializable("map",map);
        b.putString("urls",urls);
        b.putString("url",url);
        b.putInt("current", current);
        b.putInt("total", total);
        b.putBoolean("completed", completed);
        msg.setData(b);
        handler.sendMessage(msg);
    }


	@Override
	protected void onStart() {
		super.onStart();
	}
	public abstract void onClickListener(View view);

	@Override
	public void onClick(View v) {
		onClickListener(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
		// Drops the pending timeout and any queued progress messages, so those do not reach the
		// dialog or saveUrlToOurServer after teardown.
		progressHandler.removeCallbacksAndMessages(null);
        RefWatcher refWatcher = KxtxMemberApplication.getRefWatcher(getApplicationContext());
        // LeakCanary watches the destroyed activity and reports it if it is still retained after
        // garbage collection.
        refWatcher.watch(this);
		// The dialog held in CustomProgressDialog's static field is cancelled and the field
		// cleared whenever a screen based on this class is destroyed.
		if (CustomProgressDialog.customProgressDialog != null) {
			CustomProgressDialog.customProgressDialog.cancel();
			CustomProgressDialog.customProgressDialog = null;
		}
	}

	/**
	 * 发送短信
	 *
	 * @param phone
	 */
	public void sendMsgToServer(String phone, String content) {
		JSONObject jo = new JSONObject();
		jo.put("phonenum", phone);
		jo.put("content", content);
		AsyncHttpClient client = new AsyncHttpClient();
		String url = new HttpConstant().getAppSvrAddr() + "/account/sendMsg";
		RequestParams params = new RequestParams();
		try {
			params.put("data", jo.toJSONString());
		} catch (final Exception e1) {
			e1.printStackTrace();
		}

		this.longDlg.show();
		client.post(url, params, new AsyncHttpResponseHandler() {

			public void onSuccess(int s, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				longDlg.dismiss();
				Log.i("mytest", response);
				try {
					final Res res = JSON.parseObject(response, Res.class);
					if (res.success) {
						Toast.makeText(mContext, "发送短信成功！", Toast.LENGTH_LONG).show();
						// A successful send closes the current screen, while a server refusal only
						// shows its message.
						finish();
					} else {
						DialogUtil.inform(mContext, res.msg);
					}

				} catch (Exception e) {
					longDlg.dismiss();
					e.printStackTrace();
				}
			}

			public void onFailure(int errCode, Header[] headers, byte[] e, Throwable error) {
				longDlg.dismiss();
				toast("请求超时，请检查网络重试");
			};

		});
	}

	/** 显示进度条,不可设置百分比进度 */
	public void showProgress(String msg) {
		// The spinner is built once, so the message set here sticks: later calls with other text
		// still show the first message.
		if ( null == mProgressSpinner ) {
			mProgressSpinner = new ProgressDialog( this );
			mProgressSpinner.setProgressStyle( ProgressDialog.STYLE_SPINNER );
			//是否为不明确的
			mProgressSpinner.setIndeterminate( false );
			//是否可以取消
			mProgressSpinner.setCancelable( true );
			//设置提示小字
			mProgressSpinner.setMessage( msg );
			mProgressSpinner.setCanceledOnTouchOutside( false );
		}
		if ( !mProgressSpinner.isShowing() ) mProgressSpinner.show();
	}

	/** 显示进度条,提示文字取自资源 */
	public void showProgress( int resId ) {
		showProgress( getResources().getString( resId ) );
	}

	/** 显示进度条,可以设置百分比进度;title是上面的粗大字，msg小字， btnName是按钮名称，listener是点击监听器，title是上面的粗大字 */
	public void showHorizontalProgress( String title, String msg, String btnName, DialogInterface.OnClickListener listener ) {
		// Each call builds a fresh dialog on a 0–100 scale. It cannot be cancelled by back or
		// outside touches, so the positive button or dismissHorizontalProgress closes it.
		mProgressHorizontal = new ProgressDialog( this );
		mProgressHorizontal.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
		mProgressHorizontal.setTitle( title );
		mProgressHorizontal.setMessage( msg );
		//是否为不明确的
		mProgressHorizontal.setIndeterminate( false );
		//是否可以取消
		mProgressHorizontal.setCancelable( false );
		mProgressHorizontal.setCanceledOnTouchOutside( false );
		//设置最大的进度
		mProgressHorizontal.setMax( 100 );
		//设置当前的进度
		mProgressHorizontal.setProgress( 0 );
		/** 设置进度条的增量 */
		mProgressHorizontal.incrementProgressBy( 1 );
		mProgressHorizontal.setButton(DialogInterface.BUTTON_POSITIVE , btnName , listener);
		mProgressHorizontal.show();
	}

	/** 显示自定义进度条 */
	public void showCustomProgress( int style ) {
		// Created once with the first style passed; later calls reuse it and ignore their style
		// argument.
		if ( null == mCustomProgressDialog ) {
			mCustomProgressDialog = CustomProgressDialog.createDialog( this ,style);
		}
		mCustomProgressDialog.show();
	}

	/** 更新水平进度条 */
	public void updateProgress( int value ) {
		// Values use the 0–100 scale set in showHorizontalProgress; nothing happens when no
		// horizontal dialog exists.
		if ( null != mProgressHorizontal ) {
			mProgressHorizontal.setProgress( value );
		}
	}

	/** 关闭进度条 */
	public void dismissProgress() {
		if ( null != mProgressSpinner && mProgressSpinner.isShowing() ) {
			mProgressSpinner.dismiss();
		}
	}

	/** 关闭进度条 */
	public void dismissHorizontalProgress() {
		// Unlike the spinner, this reference is cleared, so updateProgress stops affecting the
		// dialog.
		if ( null != mProgressHorizontal ) {
			mProgressHorizontal.dismiss();
			mProgressHorizontal = null;
		}
	}

	/** 关闭自定义进度条 */
	public void dismissCustomProgress() {
		if ( null != mCustomProgressDialog ) {
			mCustomProgressDialog.dismiss();
		}
	}

	/** 进度条,不可设置百分比进度 */
	private ProgressDialog					mProgressSpinner 		= null;
	/** 进度条,可以设置百分比进度 */
	private ProgressDialog					mProgressHorizontal 	= null;
	private CustomProgressDialog mCustomProgressDialog 	= null;

	public void toast(final String text) {
				Toast.makeText(BaseActivity2.this, text, Toast.LENGTH_LONG).show();
	}

	//========================================添加银行卡开始===============================================================
	private void showDialog() {
		// The bank-card form is shown before its fields are looked up. The submit button validates
		// and posts the fields but leaves the dialog open until the server answers.
		final Dialog dlg = new Dialog(mContext);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.tixian_dialog);
		dlg.setCancelable(true);
		dlg.show();
		final EditText userName= (EditText) window.findViewById(R.id.user_name);
		final EditText bankNum= (EditText) window.findViewById(R.id.bank_num);
		final EditText bankName= (EditText) window.findViewById(R.id.bank_name);
		TextView tixianBtn= (TextView) window.findViewById(R.id.tixianBtn);
		TextView cancel= (TextView) window.findViewById(R.id.cancel);

		tixianBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				summitBandInfo(dlg,userName,bankNum,bankName);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	private void summitBandInfo(final Dialog  bandDialog,EditText userName,EditText bankNum,EditText bankName) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = new HttpConstant().getAppSvrAddr() + "/sysparam/insertusercard";
		final String _userName=userName.getText().toString().trim();
		final String _bankNum=bankNum.getText().toString().trim();
		final String _bankName=bankName.getText().toString().trim();
		// Fields are trimmed and checked in this order: name, card number, bank name. The first
		// empty one shows a toast and returns without sending, and the form stays open.
		if(StringUtils.IsEmptyOrNullString(_userName)){
			Toast.makeText(mContext, "用户名不能为空！",
					Toast.LENGTH_LONG).show();
			return;
		}if(StringUtils.IsEmptyOrNullString(_bankNum)){
			Toast.makeText(mContext, "银行卡号不能为空！",
					Toast.LENGTH_LONG).show();
			return;
		}if(StringUtils.IsEmptyOrNullString(_bankName)){
			Toast.makeText(mContext, "开户行不能为空！",
					Toast.LENGTH_LONG).show();
			return;
		}
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		jo.put("cardUsername", _userName);
		jo.put("cardNum", _bankNum);
		jo.put("cardName", _bankName);
		jo.put("userId", new AccountMgr(this).getVal(UniqueKey.APP_USER_ID));
		params.put("data", jo.toJSONString());
		this.longDlg.show();
		client.post(url, params, new AsyncHttpResponseHandler() {

			public void onSuccess(int s, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				longDlg.dismiss();
				Log.i("mytest", response);
				Res res = JSON.parseObject(response, Res.class);
				if (res.ok()) {
					Toast.makeText(mContext, "提交成功！", Toast.LENGTH_LONG).show();
				} else {
					DialogUtil.inform(mContext, res.msg);
				}
				// The form closes after any server answer, accepted or not, while a network
				// failure leaves it open for another try.
				bandDialog.dismiss();
			}

			public void onFailure(int errCode, Header[] headers, byte[] e, Throwable error) {
				DialogUtil.inform(mContext, "请求超时，请检查网络重试");
				longDlg.dismiss();
			}
		});
	}
	//========================================添加银行卡结束===============================================================
	static class Constants {
        // 上传超时消息
        public static final int TO = 4;
    }

    /**
     * Counts files completed in the current batch; reset at each batch start and on failure.
     */
    int count = 0;
    private long last;
    /**
     * Set once all listed files complete, so a later timeout leaves the batch alone.
     */
    private boolean isComplete;
    private boolean completed;
    /**
     * Set by the first upload failure or by the timeout; it blocks further success reports and
     * stops the timeout from acting twice.
     */
    private boolean isfail;

    /**
     * Created during field initialisation on the activity's thread, so messages are handled on
     * that thread's looper.
     */
    class ProgressHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case Constants.TO:
                    Log.d("shanghai","4444444");
                    Log.d("shanghai","44isShow:"+dialog.isShowing());
                    // The timeout only acts on a batch that has neither completed nor failed.
                    if(!isfail&&!isComplete){
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
 						count = 0;
						isfail = true;
                        toast("此次签收上传未成功");
                    }
                    break;
                default:
                    Bundle b = msg.getData();
                    HashMap<Integer, String> map = (HashMap<Integer, String>) b.getSerializable("map");
                    String urls = b.getString("urls");
                    completed = b.getBoolean("completed");
                    if(completed){
                        count++;
                        // Completions are matched against the ';'-separated url list: "a;b;c"
                        // needs three. String.split drops trailing empty parts, so "a;b;" needs
                        // two.
                        if(count==urls.split(";").length){
                            isComplete = true;
                            saveUrlToOurServer(map);
                        }
                    }
                    break;
            }



        }
    }


}
