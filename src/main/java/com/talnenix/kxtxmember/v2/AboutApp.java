/*
 * Builds an about screen: onCreate fills the contact texts from Config and the version from the
 * package manager, and sends clicks for back, dialling and a help web page to onClick. Long
 * presses open hidden tools. On the version label, a dialog writes DEV, UAT or RLS through the
 * application and then calls logout. On the title, a build-info dialog appears, and on the header
 * image, the log kept in PrefMgr under POST_LOG. logout keeps only the stored server mode, stops
 * location collection and restarts the app at Splash in a fresh task.
 */
package com.talnenix.kxtxmember.v2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.HttpType;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.location.LocServiceMgr;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.logic.PrefMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.KxtxMemberApplication;
import com.talnenix.kxtxmember.ui.Splash;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class AboutApp extends RootActivity implements View.OnClickListener
    {

        /**
         * Set from PackageInfo.versionName in onCreate; if the lookup throws it stays null, so the
         * label then reads "Vnull" through string concatenation.
         */
        private String version;
        private TextView tv_tel;
        private TextView txt_weixin;
        private TextView tv_service;
        private TextView tv_email;
        private LinearLayout linear_online_service;

        @Override
        protected void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                // Views are looked up on the inflated view v before setContentView; iv and
                // versionName are found later through the activity, which works only because v is
                // already the content view by then.
                View v = getLayoutInflater().inflate(R.layout.aboutapp, null);
                linear_online_service = (LinearLayout) v.findViewById(R.id.linear_online_service);
                tv_tel = (TextView) v.findViewById(R.id.tv_tel);
                txt_weixin = (TextView) v.findViewById(R.id.txt_weixin);
                tv_service = (TextView) v.findViewById(R.id.tv_service);
                tv_email = (TextView) v.findViewById(R.id.tv_email);

                // All four contact texts come from Config; tv_tel's text is later trimmed and
                // passed to Utils.call when the number is tapped.
                txt_weixin.setText(Config.getInstance(this).getWXInfo());
                tv_tel.setText(Config.getInstance(this).getTelInfo());
                tv_service.setText(Config.getInstance(this).getOnlineInfo());
                tv_email.setText(Config.getInstance(this).getEmailInfo());
                // Only the online-service row and the phone text get this activity as listener
                // here; the back image is attached at the end of onCreate.
                linear_online_service.setOnClickListener(this);
                tv_tel.setOnClickListener(this);
                setContentView(v);
                ImageView iv = (ImageView) findViewById(R.id.back_aboutapp);
                TextView versionName = (TextView) findViewById(R.id.versionname);
                try
                    {
                        PackageManager pm = getPackageManager();
                        PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                        version = pi.versionName;
                    }
                catch (PackageManager.NameNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                versionName.setText("V" + version);
                versionName.setOnLongClickListener(new View.OnLongClickListener()
                    {
                        @Override
                        public boolean onLongClick(View v)
                            {
                                // The switch dialog is built only when HttpConstant.MODE is not
                                // equal to the string "RLS"; the long press is consumed either
                                // way, so no ordinary click follows it.
                                if (!"RLS".equals(HttpConstant.MODE))
                                    {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AboutApp.this);
                                        builder.setTitle("切换服务器");

                                        // Index order matters: the switch below maps item 0, 1, 2
                                        // to HttpType.DEV, UAT and RLS, so reordering this array
                                        // needs the switch changed too.
                                        CharSequence[] arr = new CharSequence[]{
                                                "DEV", "UAT", "RLS"
                                        };
                                        // Preselects the entry equal to MODE; if none matches,
                                        // defIndex stays -1 and the dialog opens with no item
                                        // checked.
                                        int defIndex = -1;
                                        for (int i = 0; i < arr.length; i++)
                                            {
                                                if (arr[i].equals(HttpConstant.MODE))
                                                    {
                                                        defIndex = i;
                                                        break;
                                                    }
                                            }

                                        builder.setSingleChoiceItems(arr, defIndex,
                                                new DialogInterface.OnClickListener()
                                                    {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                int item)
                                                            {
                                                                // writeMode runs before logout, so the chosen mode
                                                                // is recorded before account data is cleared and the
                                                                // app restarts at Splash; an index outside 0 to 2
                                                                // only dismisses the dialog.
                                                                KxtxMemberApplication app = (KxtxMemberApplication) AboutApp.this
                                                                        .getApplication();
                                                                switch (item)
                                                                    {
                                                                        case 0:
                                                                            app.writeMode(HttpType.DEV);
                                                                            logout();
                                                                            break;
                                                                        case 1:
                                                                            app.writeMode(HttpType.UAT);
                                                                            logout();
                                                                            break;
                                                                        case 2:
                                                                            app.writeMode(HttpType.RLS);
                                                                            logout();
                                                                            break;
                                                                    }
                                                                dialog.dismiss();
                                                            }
                                                    });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                        return true;
                                    }
                                return true;
                            }
                    });
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_title.setOnLongClickListener(new View.OnLongClickListener()
                    {

                        @Override
                        public boolean onLongClick(View v)
                            {
                                // Builds a multi-line diagnostic text from Utils build data, MODE
                                // and the new-API address; the last line is fixed text and is not
                                // read from any setting.
                                String info = "编译时间：" + Utils.getBuildTime() + "\n";
                                info += "用户版本号：" + Utils.getVerName(AboutApp.this) + "\n";
                                info += "内部版本号：" + Utils.getVerCode(AboutApp.this) + "\n";
                                info += "服务器：" + HttpConstant.MODE.toString() + "\n";
                                info += "接口地址：" + (new HttpConstant()).getAppNewSvrAddr() + "\n";
                                info += "调试开关：关闭";
                                DialogUtil.inform(AboutApp.this, info);
                                return true;
                            }
                    });
                ImageView img_version_head = (ImageView) v
                        .findViewById(R.id.img_version_head);
                img_version_head.setOnLongClickListener(new View.OnLongClickListener()
                    {

                        @Override
                        public boolean onLongClick(View v)
                            {
                                // Shows the text saved under UniqueKey.POST_LOG only when MODE is
                                // not the string "RLS"; the press is consumed in both cases.
                                if (!"RLS".equals(HttpConstant.MODE))
                                    {
                                        String log = (new PrefMgr(AboutApp.this)).getString(UniqueKey.POST_LOG);
                                        DialogUtil.inform(AboutApp.this, log);
                                    }
                                return true;
                            }
                    });

                // The back arrow is handled by onClick, which calls onBackPressed.
                iv.setOnClickListener(this);
            }

        @Keep
        static class Res extends com.talnenix.kxtxmember.bean.Res
            {
                public String data;
            }

        private void loadFromNet()
            {
                AsyncHttpClient client = new AsyncHttpClient();
                String url = new HttpConstant().getAppSvrAddr()
                        + "sysparam/getTracklog";
                AccountMgr mgr = new AccountMgr(this);
                JSONObject jo = new JSONObject();
                jo.put("phonenum", mgr.getVal(UniqueKey.APP_MOBILE, "0"));
                RequestParams params = new RequestParams();
                try
                    {
                        String data = jo.toJSONString();
                        params.put("data", data);
                    }
                catch (Exception e1)
                    {
                        e1.printStackTrace();
                        return;
                    }
                client.post(url, params, new AsyncHttpResponseHandler()
                    {
                        @Override
                        public void onSuccess(int i, Header[] headers,
                                byte[] bytes)
                            {
                                String response = new String(bytes);
                                Log.i("mytest", response);
                                Res res = JSON.parseObject(response, Res.class);
                                if (res.ok())
                                    {
                                        DialogUtil.inform(AboutApp.this, "" + res.data);
                                    }
                                else
                                    {
                                        DialogUtil.inform(AboutApp.this, res.msg());
                                    }
                            }

                        @Override
                        public void onFailure(int i, Header[] headers,
                                byte[] bytes, Throwable throwable)
                            {
                            }
                    });
            }

        @Override
        public void onClick(View v)
            {
                // Dispatches on view id; each case must match a view given this listener in
                // onCreate, and any other id does nothing.
                switch (v.getId())
                    {
                        case R.id.back_aboutapp:// 返回
                            onBackPressed();
                            break;
                        case R.id.tv_tel:
                            // Trimmed so that spaces around the Config text do not reach the
                            // number passed to Utils.call.
                            String tel = tv_tel.getText().toString().trim();
                            Utils.call(this, tel);
                            break;
                        case R.id.linear_online_service:

                            Umeng_Util.umeng_analysis(this, "帮助");
                            // The help URL is the new-API base address plus jsp/help/index.html.
                            // It is passed with a title under the keys plugin_url and plugin_name,
                            // which the receiving activity has to use.
                            String url = (new HttpConstant()).getAppNewSvrAddr()+ "jsp/help/index.html";
                            Intent i = new Intent(this, CommonHtmlContainerActivity.class);
                            i.putExtra("plugin_url", url);
                            i.putExtra("plugin_name", "帮助");
                            startActivity(i);
                            break;

                    }
            }

        private void toast(String s)
            {
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            }

        // 退出系统
        private void logout()
            {
                // 清除数据，保留服务器模式
                AccountMgr mgr = new AccountMgr(this);
                // Reads the mode before clear() wipes it, defaulting to HttpType.RLS's string when
                // none is stored, then writes it back so the restart keeps the chosen server.
                String cache = mgr
                        .getString(UniqueKey.MODE, HttpType.RLS.toString());
                mgr.clear();
                mgr.putString(UniqueKey.MODE, cache);


                // 停止后台的位置采集
                LocServiceMgr locServiceMgr = new LocServiceMgr(this);
                // Location collection is stopped so that no background service keeps running for
                // the account just cleared.
                locServiceMgr.stopService();

                Intent intent = new Intent(this, Splash.class);
                // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included,
                // so Back cannot return to screens from the old session and the app starts over at
                // Splash.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

    }
