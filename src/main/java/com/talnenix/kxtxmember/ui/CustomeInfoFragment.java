/*
 * Builds the sender and receiver section of a bill form and lets the user fill either party from a
 * server-side contact list. onCreate reads the saved login data and derives the request timestamp,
 * then starts two async POSTs to the same endpoint, one per list. Each response is parsed with
 * fastjson into a small bean, Res for senders and Res2 for receivers, and cached in a field.
 * Tapping a pick icon shows the cached names in a dialog, and choosing one copies that row into
 * the matching four EditTexts. checkInput collects all eight fields for the host.
 */
package com.talnenix.kxtxmember.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.CreateBillBean;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.TimeStampUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The view fields are assigned in onCreateView, so fillSender, fillReceiver and checkInput need
 * the view to exist first.
 */
public class CustomeInfoFragment extends Fragment implements View.OnClickListener {

    private ImageView pickSender;
    private ImageView pickReceiver;
    private EditText fromTel;
    private EditText fromCompany;
    private EditText fromName;
    private EditText fromAddr;
    private EditText toTel;
    private EditText toCompany;
    private EditText toName;
    private EditText toAddr;

    /**
     * Filled once by prepareArgs and read by both list requests; if prepareArgs throws part way,
     * later fields stay null.
     */
    protected SharedPreferences sp;
    protected String token;
    protected String userID;
    protected String pointName;
    protected String timespan;
    /**
     * Seconds precision here fixes the resolution of the timespan sent with each request.
     */
    protected SimpleDateFormat sdfForTimeSpan = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdfForDate = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the two loads, because they read token and timespan when building their
        // parameters.
        prepareArgs();
        loadSenderList();
        loadReceiverList();
    }

    private void prepareArgs() {
        // If the "loginData" file lacks a key, the empty-string default is used rather than null.
        sp = getActivity().getSharedPreferences("loginData", Context.MODE_PRIVATE);
        try {
            //获取当前时间
            String str = sdfForTimeSpan.format(new Date());
            TimeStampUtil tmsUtil = new TimeStampUtil();
            // The current time is formatted and then parsed back through TimeStampUtil, so
            // sub-second detail is dropped before the number is made.
            long t = tmsUtil.string2Timestamp(str);
            timespan = String.valueOf(t);
            if (sp != null) {
                //加密token
                token = EncryptionUtil.encrypt(sp.getString("token", ""));
                userID = sp.getString("userID", "");
                pointName = sp.getString("pointName", "");

                Log.i("TEST", userID + "  " + pointName);
            }
        } catch (Exception e) {
            // On any failure here the fields set so far keep their values and the rest stay null,
            // and the requests still go out.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.customer_info_view, container, false);
        // Requires the host to put a CreateBillBean under "bean" in the arguments; without it the
        // casts below get null and setText throws.
        CreateBillBean bean = (CreateBillBean) getArguments().getSerializable("bean");
        pickSender = (ImageView) v.findViewById(R.id.pickSender);
        pickReceiver = (ImageView) v.findViewById(R.id.pickReceiver);
        fromTel = (EditText) v.findViewById(R.id.fromTel);
        fromCompany = (EditText) v.findViewById(R.id.fromCompany);
        fromName = (EditText) v.findViewById(R.id.fromName);
        fromAddr = (EditText) v.findViewById(R.id.fromAddr);
        toTel = (EditText) v.findViewById(R.id.toTel);
        toCompany = (EditText) v.findViewById(R.id.toCompany);
        toName = (EditText) v.findViewById(R.id.toName);
        toAddr = (EditText) v.findViewById(R.id.toAddr);
        // Only the sender fields are prefilled from the bean; the receiver fields start empty
        // until a receiver is picked.
        fromTel.setText(bean.ConsignerMobile);
        fromCompany.setText(bean.ConsignCompany);
        fromName.setText(bean.Consigner);
        fromAddr.setText(bean.ConsignerAddress);
        pickSender.setOnClickListener(this);
        pickReceiver.setOnClickListener(this);

        return v;
    }

    /**
     * Null until the GetConsignors response arrives and parses; until then the sender pick icon
     * does nothing.
     */
    private List<Res.Row> senderList;

    private void loadSenderList() {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getZtcAddr();
        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
        jo.put("Token", token);
        // Asks only for page 1 with 10 rows, so at most the first page of contacts can be offered.
        jo.put("PageIndex", 1);
        jo.put("PageSize", 10);
        RequestParams params = new RequestParams();
        params.put("servicename", "WebApi.GetConsignors");
        params.put("timespan", timespan);
        params.put("params", jo.toJSONString());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset.
                String response = new String(bytes);
                try {
                    Res r = JSON.parseObject(response, Res.class);
                    // The list is kept only when both Data and Rows parsed, so a reply without
                    // rows leaves any earlier list in place.
                    if (r.Data != null && r.Data.Rows != null) {
                        senderList = r.Data.Rows;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    protected void popSenderList() {
        // With an empty list the dialog still opens, but it shows no items, only the close button.
        if (senderList != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Options are filled in list order, so dialog position which maps straight back to
            // senderList index; for example tapping the third name gives which 2 and
            // senderList.get(2).
            CharSequence[] options = new CharSequence[senderList.size()];
            int i = 0;
            for (Res.Row row : senderList) {
                options[i] = row.ShipperName;
                i++;
            }
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Res.Row item = senderList.get(which);
                    fillSender(item);
                }
            });
            // The close button has an empty handler; the dialog dismisses itself on a button
            // press.
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Overwrites all four sender fields, including any text the user typed or the bean prefilled.
     */
    private void fillSender(Res.Row item) {
        fromTel.setText(item.Mobile);
        fromCompany.setText(item.ConsignCompany);
        fromName.setText(item.ShipperName);
        fromAddr.setText(item.Address);
    }

    /**
     * Same life cycle as senderList, filled from the GetConsignees response.
     */
    private List<Res2.Row> receiverList;
    private void loadReceiverList() {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getZtcAddr();
        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
        jo.put("Token", token);
        jo.put("PageIndex", 1);
        jo.put("PageSize", 10);
        RequestParams params = new RequestParams();
        // Same body and timestamp as the sender request; only the service name differs.
        params.put("servicename", "WebApi.GetConsignees");
        params.put("timespan", timespan);
        params.put("params", jo.toJSONString());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                try {
                    Res2 r = JSON.parseObject(response, Res2.class);
                    if (r.Data != null && r.Data.Rows != null) {
                        receiverList = r.Data.Rows;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Mirrors popSenderList, labelling each row with ReceiverName.
     */
    protected void popReceiverList() {
        if (receiverList != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            CharSequence[] options = new CharSequence[receiverList.size()];
            int i = 0;
            for (Res2.Row row : receiverList) {
                options[i] = row.ReceiverName;
                i++;
            }
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Res2.Row item = receiverList.get(which);
                    fillReceiver(item);
                }
            });
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Overwrites all four receiver fields with the chosen row.
     */
    private void fillReceiver(Res2.Row item) {
        toTel.setText(item.Mobile);
        toCompany.setText(item.ConsigneeCompany);
        toName.setText(item.ReceiverName);
        toAddr.setText(item.Address);
    }

    @Override
    public void onClick(View v) {
        // Only the two pick icons register this listener, so other ids fall through.
        switch (v.getId()) {
            case R.id.pickSender:
                popSenderList();
                break;
            case R.id.pickReceiver:
                popReceiverList();
                break;
        }
    }

    /**
     * Every field is checked even after one fails, so all empty fields get red hints in one pass;
     * for example with only toAddr empty, seven values are read, toAddr's hint turns red and null
     * is returned.
     */
    public CustomInfo checkInput() {
        boolean completed = true;
        CustomInfo info = new CustomInfo();
        info.fromTel = fromTel.getText().toString();
        if (TextUtils.isEmpty(info.fromTel)) {
            fromTel.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }

        info.fromCompany = fromCompany.getText().toString();
        if (TextUtils.isEmpty(info.fromCompany)) {
            fromCompany.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }

        info.fromName = fromName.getText().toString();
        if (TextUtils.isEmpty(info.fromName)) {
            fromName.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }

        info.fromAddr = fromAddr.getText().toString();
        if (TextUtils.isEmpty(info.fromAddr)) {
            fromAddr.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }

        info.toTel = toTel.getText().toString();
        if (TextUtils.isEmpty(info.toTel)) {
            toTel.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }

        info.toCompany = toCompany.getText().toString();
        if (TextUtils.isEmpty(info.toCompany)) {
            toCompany.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }

        info.toName = toName.getText().toString();
        if (TextUtils.isEmpty(info.toName)) {
            toName.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }

        info.toAddr = toAddr.getText().toString();
        if (TextUtils.isEmpty(info.toAddr)) {
            toAddr.setHintTextColor(getResources().getColor(R.color.red));
            completed = false;
        }

        // The caller gets either a fully filled CustomInfo or null, never a partial one.
        if (!completed) {
            info = null;
        }
        return info;
    }

    /**
     * Serializable so the host can put it in a Bundle or Intent.
     */
    public static class CustomInfo implements Serializable {
        public String fromTel;
        public String fromCompany;
        public String fromName;
        public String fromAddr;
        public String toTel;
        public String toCompany;
        public String toName;
        public String toAddr;
    }

    /**
     * Kept so shrinking does not rename the public fields that fastjson fills by name from the
     * JSON keys.
     */
    @Keep
    private static class Res {
        public String ErrorCode;
        public String ErrorMsg;
        public int Result;
        public CustomeInfoFragment.Res.Data Data;

        /**
         * Reads a Result of 0 as success; any other value is failure.
         */
        public boolean ok() {
            return Result == 0;
        }

        /**
         * Returns 0 when Data or Rows is null, because the exception from the null access is
         * caught.
         */
        public int size() {
            int i = 0;
            try {
                i = Data.Rows.size();
            } catch (Exception e) {
            }
            return i;
        }
        @Keep
        public static class Data {
            public List<CustomeInfoFragment.Res.Row> Rows;
            public int Total;
        }
        @Keep
        public static class Row {
            public String ConsignerID;
            public String ShipperName;
            public String ConsignCompany;
            public String Mobile;
            public String CardNo;
            public String Location;
            public String Address;
        }
    }
    @Keep
    private static class Res2 {
        public String ErrorCode;
        public String ErrorMsg;
        public int Result;
        public CustomeInfoFragment.Res2.Data Data;

        public boolean ok() {
            return Result == 0;
        }

        public int size() {
            int i = 0;
            try {
                i = Data.Rows.size();
            } catch (Exception e) {
            }
            return i;
        }
        @Keep
        public static class Data {
            public List<CustomeInfoFragment.Res2.Row> Rows;
            public int Total;
        }
        @Keep
        public static class Row {
            public String ReceiverName;
            public String ConsigneeID;
            public String ConsigneeCompany;
            public String Location;
            public String Mobile;
            public String CardNo;
            public String Address;
        }
    }
}
