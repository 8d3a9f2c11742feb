/*
 * Runs a screen for adding a bank card, or for showing and deleting one that is passed in as JSON.
 * In add mode, choosing a province calls the area-code API, which fills the city spinner. Choosing
 * a city, or changing the bank type, then calls the branch (CNAPS) API, and the branches appear in
 * a popup list under the branch field. The issuing bank comes back from ChooseBankActivity through
 * onActivityResult. That bank, the holder name and the card number decide whether submit is
 * enabled, and submit hands everything to AddQuickCardActivity in quick or normal mode. In detail
 * mode the branch lookup is skipped, and delete calls the delete API after a confirmation dialog.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.CommonConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.wallet.appModel.BankCard;
import com.talnenix.wallet.appModel.QueryAreaCode;
import com.talnenix.wallet.appModel.QueryBankCnaps;
import com.talnenix.wallet.businessModel.AreaCodeVo;
import com.talnenix.wallet.businessModel.BankCardVo;
import com.talnenix.wallet.businessModel.BankCnapsVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 银行卡相关操作界面
 *
 */
@ContentView(R.layout.add_card_activity)
public class AddCardActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_account_name)
    private TextView et_account_name;

    @ViewInject(R.id.et_cardno)
    private EditText et_cardno;

    @ViewInject(R.id.et_address)
    private EditText et_address;

    @ViewInject(R.id.et_bank_name)
    private EditText et_bank_name;

    @ViewInject(R.id.et_phoneno)
    private EditText et_phoneno;

    @ViewInject(R.id.sp_bank_type)
    private Spinner sp_bank_type;

    @ViewInject(R.id.cityView)
    private LinearLayout cityView;

    @ViewInject(R.id.sp_pro)
    private Spinner sp_pro;

    @ViewInject(R.id.sp_city)
    private Spinner sp_city;

    @ViewInject(R.id.sp_account_attr)
    private Spinner sp_account_attr;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.tv_desc)
    private TextView tv_desc;

    @ViewInject(R.id.delete)
    private TextView delete;

    @ViewInject(R.id.search)
    private ImageView search;

    @ViewInject(R.id.checkbox)
    private CheckBox checkbox;

    @ViewInject(R.id.summit)
    private Button summit;

    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.rela_bankname)
    private RelativeLayout rela_bankname;

    @ViewInject(R.id.iv_name_introduce)
    private ImageView nameIntroduceIv;

    @ViewInject(R.id.bankName)
    private TextView bankName;

    /**
     * Extra keys that ChooseBankActivity is expected to fill in its result intent, which
     * onActivityResult reads; the telephone extra is read under a literal key instead.
     */
    public static final String BANK_NAME = "BANK_NAME";
    public static final String BANK_NO = "BANK_NO";
    public static final String BANK_CODE = "BANK_CODE";
    public static final String QUICK_FLAG = "QUICK_FLAG";
    /**
     * Fields from rbankName to bankTel are set only by onActivityResult and passed on by
     * summitCardInfo; they stay null until a bank has been chosen.
     */
    private String rbankName;
    private String rbankNo;
    private String bankTel;
    private String quickFlag;
    /**
     * ownBank, cardBankNo, withDrawCardInfoID and cardNo are filled only by paintView in detail
     * mode and are sent back unchanged by deleteAccount.
     */
    private String ownBank;
    private String bankCode;
    private String cardBankNo;
    private String withDrawCardInfoID;
    private String cardNo;
    private String realName;
    /**
     * A non-null value marks detail mode; BankTypeSpinnerSelectedListener checks it so that no
     * branch query runs while an existing card is shown.
     */
    private BankCardVo item;
    protected static final String TAG = "AddCardActivity";

    private ArrayAdapter<String> adapter = null;
    private ArrayAdapter<String> adapter1 = null;
    private List<String> bankNameArray = null;
    /**
     * Maps a city's display name to its area code, in server order because the instance is a
     * LinkedHashMap; getBankNoAndName looks the selected city name up here.
     */
    HashMap<String, String> cityMap= new LinkedHashMap<>();
    /**
     * The same list object backs the city spinner's adapter, so clearing it and calling
     * notifyDataSetChanged empties the spinner without building a new adapter.
     */
    List<String> cityNames= new ArrayList<>();
    List<String> subBankNames= new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Name and CNAPS number of the branch last picked in the popup; only the name is shown in
     * et_bank_name.
     */
    private String selectBankName;
    private String selectBankNo;
    NamesAdapter nadapter;
    @Override
    public void initPages() {
        // Pre-fills the holder name, which setNextBtnStatus requires to be non-blank before submit
        // is enabled.
        realName = getIntent().getStringExtra("realName");
        back.setOnClickListener(this);
        summit.setOnClickListener(this);
        delete.setOnClickListener(this);
        search.setOnClickListener(this);
        et_bank_name.setOnClickListener(this);
        rela_bankname.setOnClickListener(this);
        et_cardno.addTextChangedListener(this);
        nameIntroduceIv.setOnClickListener(this);
        title.setText("添加银行卡");
        et_account_name.setText(realName);
        summit.setVisibility(View.VISIBLE);
        delete.setVisibility(View.GONE);

        // BANKNAMES feeds the bank-type spinner, and positions in it are used as indexes into
        // BANKNOS elsewhere, so the two arrays must stay the same length and order.
        bankNameArray = Arrays.asList(CommonConstant.BANKNAMES);

        initSpinner();

        // The extra holds a BankCardVo serialized as JSON; if it is absent or fails to parse, the
        // screen stays in add mode.
        String json = getIntent().getStringExtra("AddCardActivity");
        if (json != null) {
            try {
                item = JSON.parseObject(json, BankCardVo.class);
                if (item != null) {
                    title.setText("银行卡详情");
                    tv_desc.setVisibility(View.GONE);
                    cityView.setVisibility(View.GONE);
                    summit.setVisibility(View.GONE);
                    delete.setVisibility(View.VISIBLE);
                    // 设置视图内容
                    paintView(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true consumes long presses on the title, so no other long-click handling runs
        // for it.
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * 根据item参数填写view视图
     */
    private void paintView(BankCardVo item) {
        et_cardno.setText(item.getCardNo());
        et_account_name.setText(item.getCardName());
        et_address.setText(item.getCardAddress());
        et_bank_name.setText(item.getCardNum());
        withDrawCardInfoID = item.getCardId();
        cardNo = item.getCardNo();
        ownBank = item.getOwnBank();
        cardBankNo = item.getCardBankNo();
        for (int i = 0; i < CommonConstant.BANKNOS.length; i++) {
            // Selects the spinner entry whose BANKNOS code matches the card's bank; if no entry
            // matches, the spinner keeps its current selection.
            if (item.getOwnBank().equals(CommonConstant.BANKNOS[i])) {
                sp_bank_type.setSelection(i, true);
            }
        }

    }

    /**
     * 初始化spinner
     */
    private void initSpinner() {
        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, bankNameArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_bank_type.setAdapter(adapter);
        sp_bank_type.setOnItemSelectedListener(new BankTypeSpinnerSelectedListener());
        sp_pro.setOnItemSelectedListener(new ProSelectedListener());
    }

    /**
     * 获取所选银行和城市下的支行列表
     */

    private void getBankNoAndName() {
        // Checks are made in order (bank type, then province, then a non-empty city), and the
        // first failure clears the branch field and shows a toast.
        if (sp_bank_type.getSelectedItem().toString().equals("请选择")) {
            et_bank_name.setText("");
            toast("请选择银行类型");
        } else if(sp_pro.getSelectedItem().toString().equals("请选择省份")) {
            et_bank_name.setText("");
            toast("请选择省份");
        }else if(sp_city != null && sp_city.getSelectedItem() != null && !sp_city.getSelectedItem().toString().equals("")) {

            // 获取银行列表
            QueryBankCnaps.Request req = new QueryBankCnaps.Request();
            // The query key is the selected bank's code from BANKNOS followed directly by the
            // selected city's area code from cityMap, with no separator.
            req.setUnionPayBankTypeAndAreaCode(CommonConstant.BANKNOS[sp_bank_type.getSelectedItemPosition()] + cityMap.get(sp_city.getSelectedItem().toString()));

            ApiCaller.call(mContext, "wallet/api/account/queryBankCnaps", req, true, false, new ApiCaller.AHandler(mContext, CnapsResponseExt.class, true, null, null) {
                @Override
                protected void onOk(Object signBankCardVo) {
                    List<BankCnapsVo> list  = (List<BankCnapsVo>) signBankCardVo;
                    // An empty branch list shows nothing, so the popup from an earlier query, if
                    // any, can still be reopened by tapping the branch field.
                    if (list.size() > 0) {
                        showSelectDialog(list);
                    }
                }
            });

        }else{
            et_bank_name.setText("");
            toast("请选择城市");
        }
    }
    //显示选择框
    private void showSelectDialog(final List<BankCnapsVo> list) {
        // Clears the branch field so a branch from a previous bank or city cannot stay shown
        // beside the new list.
        et_bank_name.setText("");
        subBankNames.clear();
        for(BankCnapsVo vo:list){
            subBankNames.add(vo.getBranchBankName());
        }
        ListView lv = new ListView(mContext);
        lv.setBackgroundResource(R.drawable.icon_spinner_listview_background);
        lv.setVerticalScrollBarEnabled(true);
        lv.setDividerHeight(0);
        lv.setDivider(null);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads from the response list, not from subBankNames, so the CNAPS number comes
                // from the same entry as the name shown at that position.
                selectBankName = list.get(position).getBranchBankName();
                selectBankNo = list.get(position).getCnaps();
                 et_bank_name.setText(selectBankName.trim());
                popupWindow.dismiss();
            }
        });
        nadapter = new NamesAdapter(subBankNames);
        lv.setAdapter(nadapter);

        // The popup is 4 px narrower than the branch field and offset 2 px to the right, which
        // centres it under the field; its height is fixed at 800 px.
        popupWindow = new PopupWindow(lv, et_bank_name.getWidth() - 4, 800);

        popupWindow.setOutsideTouchable(false);
        // Older Android versions do not dismiss a PopupWindow on back press or outside touch
        // unless it has a background drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
// 使其聚集
        popupWindow.setFocusable(true);


        popupWindow.showAsDropDown(et_bank_name, 2, -5);
    }

    /**
     * Shows one branch name per row using a view holder; the list it wraps is subBankNames, which
     * is refilled before each new adapter is created.
     */
    class NamesAdapter extends BaseAdapter {
        private List<String> list;

        public NamesAdapter(List<String> list) {
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NumberViewHolder mHolder;
            // Recycled rows reuse the TextView stored in the tag, so the layout is inflated only
            // for rows that have no view to reuse.
            if (convertView == null) {
                mHolder = new NumberViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_numbers, null);
                mHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(mHolder);
            } else {
                mHolder = (NumberViewHolder) convertView.getTag();
            }

            mHolder.tvNumber.setText(list.get(position));

            return convertView;
        }
    }

    public class NumberViewHolder {

        public TextView tvNumber;
    }
    /**
     * 点击spinner事件
     */
    private class BankTypeSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(item ==null) {
                getBankNoAndName();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    }


    private class ProSelectedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the placeholder entry, so it clears the cities instead of querying
            // them.
            if(position!=0) {

                initCitySp();
            }else{
                clearCityData();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Does nothing before the first city load, because only createCitySp sets adapter1.
     */
    private void clearCityData(){
        if(adapter1!=null) {
            cityMap.clear();
            cityNames.clear();
            adapter1.notifyDataSetChanged();
        }
    }

    private void initCitySp(){
        if(sp_pro.getSelectedItem().toString().equals("请选择省份")){
            clearCityData();
        }else {

            QueryAreaCode.Request req = new QueryAreaCode.Request();

            req.setProvince(sp_pro.getSelectedItem().toString());

            ApiCaller.call(mContext, "wallet/api/account/queryAreaCode", req, true, false, new ApiCaller.AHandler(mContext, ResponseExt.class, true, null, null) {
                @Override
                protected void onOk(Object signBankCardVo) {
                    List<AreaCodeVo> list = (List<AreaCodeVo>) signBankCardVo;
                    if (list.size() > 0) {
                        // The map and names are rebuilt only for a non-empty result; with no
                        // result they stay as they were when the spinner is rebuilt below.
                        cityMap.clear();
                        cityNames.clear();
                        for (AreaCodeVo param : list) {
                            cityMap.put(param.areaName, param.areaCode);
                            cityNames.add(param.areaName);
                        }

                    }

                    // Setting a new adapter usually makes the spinner report its first entry as
                    // selected, which runs getBankNoAndName for the first city.
                    createCitySp(cityNames);
                }
            });

        }
    }

    private class CitySpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Every city choice runs a new branch query, which opens a fresh popup when branches come
         * back.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            getBankNoAndName();
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * 创建城市下拉列表
     */
   private void createCitySp(List<String> cityNames){
       // A new adapter is built over the cityNames field on each load, so clearCityData can later
       // empty this same adapter.
       adapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cityNames);
       adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       sp_city.setAdapter(adapter1);
       sp_city.setOnItemSelectedListener(new CitySpinnerSelectedListener());
   }

    /**
     * 提交信息
     */
    private void summitCardInfo() {
        // A checked box asks for quick payment, which needs quickFlag "1" from the chosen bank. If
        // no bank has been chosen, quickFlag is null and the toast is shown.
        if (checkbox.isChecked()) {
            if ("1".equals(quickFlag))
                AddQuickCardActivity.startActivity(this,"NORMAL_ADD",et_account_name.getText().toString().trim(),rbankName,rbankNo,
                        et_cardno.getText().toString().trim(),bankCode,bankTel);
            else toast("该卡暂不支持快捷支付");
        }else {
            // Without quick payment the same data is passed in "ADD" mode, and no quickFlag check
            // is made.
            AddQuickCardActivity.startActivity(this,"ADD",et_account_name.getText().toString().trim(),rbankName,rbankNo,
                    et_cardno.getText().toString().trim(),bankCode,bankTel);

        }
     }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
                 //确定按钮
            case R.id.summit:
                summitCardInfo();
                break;
            case R.id.rela_bankname:
                Intent intent = new Intent(mContext,ChooseBankActivity.class);
                // Request code 200 is what onActivityResult checks to accept the chosen bank.
                startActivityForResult(intent,200);
        	    break;
            case R.id.iv_name_introduce:
                String phoneNum = "400-000-0000";
                String contentStr = "为了您账户的资金安全，只能绑定持卡人本人的银行卡。\n获取更多帮助，请致电"+phoneNum;
                new DialogTitleContentButton2(this)
                        ._setTitle("持卡人说明")
                        .setBtnRightText("知道了")
                        .setContent(StringUtils.setTelPhoneSpan(this,contentStr,getResources().getColor(R.color.color0),phoneNum))
                        .show();
                break;
            case R.id.et_bank_name:
                // Reopens the last branch popup without querying again; before any branch query it
                // does nothing.
                if(popupWindow!=null)
                popupWindow.showAsDropDown(et_bank_name, 2, -5);
      	        break;
        	case R.id.delete:
                // The negative button's listener is empty, so cancelling only closes the dialog.
                DialogUtil.inform(mContext, "确定要删除该银行卡吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAccount();
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                );
                break;
        }
    }

    /**
     * 删除账户操作
     */
    private void deleteAccount() {
        BankCard.Request req = new BankCard.Request();
        BankCardVo vo = new BankCardVo();
        // Members flagged as KX send the organisation ID as the user ID, and other users send
        // their app user ID.
        vo.setUserId(mgr.isKxMember() ? mgr.getVal(UniqueKey.ORG_ID) : mgr.getVal(UniqueKey.APP_USER_ID));
        vo.setCardNo(cardNo);
        vo.setOwnBank(ownBank);
        vo.setCardBankNo(cardBankNo);
        vo.setCardId(withDrawCardInfoID);
        vo.setPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        req.setBankCardVo(vo);
        ApiCaller.call(mContext, "wallet/api/account/deleteMyBankCard", req, true, false, new ApiCaller.AHandler(mContext, SimpleResponse.class, true, null, null) {
            @Override
            protected void onOk(Object signBankCardVo) {
                super.onOk(signBankCardVo);
                // Leaves the screen only after the server confirms the deletion; the super call
                // runs the handler's default success handling first.
                onBackPressed();
            }
        });
    }

    /**
     * Adapts the area-code response so that getData returns the area list, which ApiCaller passes
     * to onOk, where it is cast to List<AreaCodeVo>.
     */
    public static class ResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return  body.getList();
        }

        public class Body extends QueryAreaCode.Response implements IObjWithList<AreaCodeVo>{

            @Override
            public List<AreaCodeVo> getList() {
                return getAreaList();
            }
        }
    }
    /**
     * Same adaptation for the branch response: getData returns the list of BankCnapsVo entries
     * that onOk in getBankNoAndName receives.
     */
    public static class CnapsResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return  body.getList();
        }

        public class Body extends QueryBankCnaps.Response implements IObjWithList<BankCnapsVo> {

            @Override
            public List<BankCnapsVo> getList() {
                return getBankCnapList();
            }
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Registered only on et_cardno, so the button state is rechecked as the card number is typed
     * and, through onActivityResult, when a bank is chosen.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 设置下一步按钮点击与否的操作
        setNextBtnStatus();
    }
    //设置确认按钮点击与否的状态
    private void setNextBtnStatus() {
        // Submit needs a chosen bank, a non-blank holder name and at least 14 trimmed characters
        // of card number. For example, 13 digits leave it disabled and 16 enable it.
        if (TextUtils.isEmpty(bankName.getText().toString()) ||
                TextUtils.isEmpty(et_account_name.getText().toString().trim()) || et_cardno.getText().toString().trim().length() < 14) {
            summit.setEnabled(false);
        } else {
            summit.setEnabled(true);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(200 == requestCode){
            if(RESULT_OK == resultCode){
                // All bank details are replaced together from the result, and nothing changes if
                // the user backs out (resultCode is not RESULT_OK).
                rbankName = data.getStringExtra(BANK_NAME);
                rbankNo = data.getStringExtra(BANK_NO);
                quickFlag =data.getStringExtra(QUICK_FLAG);
                bankCode = data.getStringExtra(BANK_CODE);
                bankTel = data.getStringExtra("BANK_TEL");
                bankName.setText(rbankName);
                setNextBtnStatus();
            }
        }
    }
}
