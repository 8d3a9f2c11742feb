/*
 * A screen that edits one loading or unloading stop and returns it to the caller as a
 * LoadingUnloadInfo. The user picks loading (type 0) or unloading (type 1), then fills in contact
 * and goods details on child screens, plus a collection amount (for unloading only) and a remark.
 * findViews wires the listeners and then calls initUpdateInfo, which can pre-select the type and
 * prefill the fields from intent extras. onActivityResult stores each child's result in the shared
 * info object, and submit checks that object before handing it back.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.intra_city.bean.ContentNameInfo;
import com.talnenix.kxtxmember.huozhu.intra_city.bean.GoodsBean;
import com.talnenix.kxtxmember.huozhu.intra_city.bean.LoadingUnloadInfo;
import com.talnenix.kxtxmember.huozhu.intra_city.bean.SizeBean;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.ClassPathResource;

import java.util.ArrayList;

public class GoodsDetails extends ActivityWithTitleBar implements View.OnClickListener
{
    private String TITLENAME = "装卸货物信息";

    private TextView TV_loading;

    private TextView TV_unload;

    private TextView TV_canMatch;

    private LinearLayout LL_goodsDetail;

    private LinearLayout LL_contanctName;

    private TextView TV_contactName;

    private TextView TV_gooodsInfo;

    private EditText ET_remark;

    private EditText ET_collection;

    private LinearLayout ll_daishou;

    /**
     * Result being built up. Contact and goods are set from child results or the prefill right
     * away; collection, remark and type are copied in only at submit.
     */
    private LoadingUnloadInfo info = new LoadingUnloadInfo();

    /**
     * -1 means no choice has been made yet, 0 is loading and 1 is unloading. The contact screen
     * and submit both refuse to go on while it is still -1.
     */
    private int type = -1;

    /**
     * Request codes that onActivityResult uses to tell which child screen is returning.
     */
    private static int CONTENTNAMECODE = 564;

    private static int GOODSINFORCODE = 12353;

    private Button submit;

    /**
     * Not used here except to pass it on to ContactNameDetail.
     */
    private String province_city;

    /**
     * Prefill sent by the caller when an existing stop is being edited; it is null for a new one.
     */
    private LoadingUnloadInfo updateInfo;

    /**
     * @desc: 控件声明
     */
    @Override
    protected void findViews()
    {
        super.findViews();
        TV_loading = (TextView)findViewById(R.id.goods_detail_loading);
        TV_loading.setOnClickListener(this);
        TV_unload = (TextView)findViewById(R.id.goods_detail_unload);
        TV_unload.setOnClickListener(this);
        TV_canMatch = (TextView)findViewById(R.id.canmatchlist_TV);
        TV_canMatch.setOnClickListener(this);
        LL_contanctName = (LinearLayout)findViewById(R.id.contactname_ly);
        LL_contanctName.setOnClickListener(this);
        LL_goodsDetail = (LinearLayout)findViewById(R.id.goods_detail_ly);
        LL_goodsDetail.setOnClickListener(this);
        TV_contactName = (TextView)findViewById(R.id.contact_name_info);
        TV_gooodsInfo = (TextView)findViewById(R.id.goods_simply_information);
        submit = (Button)findViewById(R.id.submit_btn);
        submit.setOnClickListener(this);
        ET_remark = (EditText)findViewById(R.id.goods_detail_remark);
        ET_collection = (EditText)findViewById(R.id.goods_detail_collection);
        ll_daishou = (LinearLayout)findViewById(R.id.ll_daishou);
        AccountMgr mgr = new AccountMgr(this);
        // The match-list entry is made visible only when a non-empty org id is stored. Otherwise
        // it keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(mgr.getVal(UniqueKey.ORG_ID, "")))
        {
            TV_canMatch.setVisibility(View.VISIBLE);
        }
        // Must run after the lookups above, because it sets drawables and text on these views.
        initUpdateInfo();
    }

    private void initUpdateInfo()
    {
        province_city = getIntent().getStringExtra("Province_City");
        String upOrdown = getIntent().getStringExtra("UPORDOWN");
        // A non-empty UPORDOWN locks both options. A value other than "0" or "1" locks them
        // without choosing, which leaves type at -1.
        if (!TextUtils.isEmpty(upOrdown))
        {
            TV_loading.setClickable(false);
            TV_unload.setClickable(false);
            if (upOrdown.equals("0"))
            {
                TV_loading.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.yuangouxuan_yes),
                    null, null, null);
                TV_unload.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.yuangouxuan_no), null,
                    null, null);
                type = 0;
                ll_daishou.setVisibility(View.GONE);
            }
            else if (upOrdown.equals("1"))
            {
                TV_loading.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.yuangouxuan_no), null,
                    null, null);
                TV_unload.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.yuangouxuan_yes),
                    null, null, null);
                type = 1;
                ll_daishou.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the UPORDOWN handling, so a prefill's own type replaces any choice made
        // above.
        updateInfo = (LoadingUnloadInfo)getIntent().getSerializableExtra(
            "UPDATEGOODSINFO");
        if (updateInfo != null)
        {
            // Type 0 selects loading; every other value selects unloading.
            if (updateInfo.getType() == 0)
            {
                loadingOrUnload(true);
            }
            else
            {
                loadingOrUnload(false);
            }
            // Two spaces between name and phone, the same format onActivityResult uses.
            TV_contactName.setText(updateInfo.getContentNameInfo()
                .getContentName()
                + "  "
                + updateInfo.getContentNameInfo().getContentPho());
            // Shows the name, then the weight with a kilogram unit, then the volume with a
            // cubic-metre unit. For example, a weight of 20 and a volume of 1.5 gives "name 20公斤
            // 1.5方".
            TV_gooodsInfo.setText(updateInfo.getGoodsBean().getName()
                + " "
                + updateInfo.getGoodsBean().getWeight()
                + "公斤 "
                + updateInfo.getGoodsBean().getVolume()
                + "方");
            // Collection and remark only fill the inputs here; submit reads them back from the
            // inputs. A collection is shown even for a loading prefill, but submit clears it.
            ET_collection.setText(updateInfo.getCollection());
            ET_remark.setText(updateInfo.getRemark());
            // Copying these into info lets submit pass without the user reopening either child
            // screen.
            info.setContentNameInfo(updateInfo.getContentNameInfo());
            info.setGoodsBean(updateInfo.getGoodsBean());
        }
    }

    /**
     * Sets type, moves the tick icon to the chosen option, and shows the collection row only for
     * unloading.
     */
    private void loadingOrUnload(boolean isLoading)
    {
        Drawable yes = getResources().getDrawable(R.drawable.yuangouxuan_yes);
        Drawable no = getResources().getDrawable(R.drawable.yuangouxuan_no);
        if (isLoading)
        {
            type = 0;
            TV_loading.setCompoundDrawablesWithIntrinsicBounds(yes, null, null,
                null);
            TV_unload.setCompoundDrawablesWithIntrinsicBounds(no, null, null,
                null);
            ll_daishou.setVisibility(View.GONE);
        }
        else
        {
            type = 1;
            TV_loading.setCompoundDrawablesWithIntrinsicBounds(no, null, null,
                null);
            TV_unload.setCompoundDrawablesWithIntrinsicBounds(yes, null, null,
                null);
            ll_daishou.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overwritten from the intent each time the match list is opened.
     */
    private ArrayList<String> selectOrderID = new ArrayList<String>();

    @Override
    protected void doHideSoftInput()
    {
        super.doHideSoftInput();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            // 装
                case R.id.goods_detail_loading:
                    loadingOrUnload(true);
                    break;
            // 卸
                case R.id.goods_detail_unload:
                    loadingOrUnload(false);
                    break;
            // 查看匹配列表
                case R.id.canmatchlist_TV:
                    if (TextUtils.isEmpty(mgr.getVal(UniqueKey.ORG_ID)))
                    {
                        toast("请先加盟成为示例成员");
                        return;
                    }
                    // Forwards the State and CanMatchListSelect extras unchanged. It is started
                    // without a request code, so nothing comes back to onActivityResult.
                    Intent i = new Intent(GoodsDetails.this, CanMatchList.class);
                    selectOrderID = getIntent().getStringArrayListExtra(
                        "CanMatchListSelect");
                    SizeBean s = (SizeBean)getIntent().getSerializableExtra(
                        "State");
                    i.putExtra("State", s);
                    i.putStringArrayListExtra("CanMatchListSelect", selectOrderID);
                    startActivity(i);
                    break;
            // 联系人信息
                case R.id.contactname_ly:
                    // The contact screen gets the type as an extra, so a choice is required before
                    // it can open.
                    if (type == -1)
                    {
                        toast("请进行装卸货选择");
                    }
                    else
                    {
                        Intent i1 = new Intent(GoodsDetails.this,
                            ContactNameDetail.class);
                        i1.putExtra("type", type);
                        i1.putExtra("Province_City", province_city);
                        // Passes the current contact for editing; it is null until one has been
                        // chosen or prefilled.
                        i1.putExtra("UPDATECONTACT", info.getContentNameInfo());
                        startActivityForResult(i1, CONTENTNAMECODE);
                    }
                    break;
            // 货物信息
                case R.id.goods_detail_ly:
                    Intent i2 = new Intent(GoodsDetails.this,
                        GoodsInformation.class);
                    // Unlike the contact screen, goods can be edited before a type is chosen.
                    i2.putExtra("UPDATEGOODSBEAN", info.getGoodsBean());
                    startActivityForResult(i2, GOODSINFORCODE);
                    break;
            // 提交
                case R.id.submit_btn:
                    // Checks run in order: type, then contact, then goods. The first one that
                    // fails shows its toast and the screen stays open.
                    if (type == -1)
                    {
                        toast("请进行装卸货选择");
                    }
                    else if (info.getContentNameInfo() == null)
                    {
                        toast("请完善联系人信息");
                    }
                    else if (info.getGoodsBean() == null)
                    {
                        toast("请完善货物信息");
                    }
                    else
                    {
                        // The row's visibility stands in for "type is unloading", since
                        // loadingOrUnload keeps the two in step.
                        if (ll_daishou.getVisibility() == View.VISIBLE)
                        {
                            // An empty collection is accepted. A non-empty one must pass
                            // isBOCAmount, otherwise the break leaves the screen open with info
                            // still unchanged.
                            if (!ET_collection.getText().toString().equals("")
                                && !ClassPathResource.isBOCAmount(ET_collection
                                    .getText().toString()))
                            {
                                toast("请输入正确格式的金额");
                                break;
                            }
                            info.setCollection(ET_collection.getText()
                                .toString());
                        }
                        else
                        {
                            // Loading never carries a collection, so any prefilled value is
                            // dropped here.
                            info.setCollection("");
                        }
                        info.setRemark(ET_remark.getText().toString());
                        info.setType(type);
                        // The result goes back under LOADINGINFO, and the back press then closes
                        // the screen with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("LOADINGINFO", info);
                        setResult(RESULT_OK, intent);
                        this.onBackPressed();
                    }
                    break;
                default:
                    break;
        }

    }

    /**
     * @see android.app.Activity#onActivityResult(int, int,
     *      android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled child screens are ignored, so the previous contact or goods stays in info.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == CONTENTNAMECODE)
            {
                // Expects the contact screen to return its data under CONTENTINFO.
                ContentNameInfo contentInfo = (ContentNameInfo)data
                    .getSerializableExtra("CONTENTINFO");
                TV_contactName.setText(contentInfo.getContentName()
                    + "  "
                    + contentInfo.getContentPho());
                info.setContentNameInfo(contentInfo);
            }
            else if (requestCode == GOODSINFORCODE)
            {
                // Expects the goods screen to return its data under GOODSINFO; the summary uses
                // the same format as the prefill.
                GoodsBean bean = (GoodsBean)data
                    .getSerializableExtra("GOODSINFO");
                TV_gooodsInfo.setText(bean.getName()
                    + " "
                    + bean.getWeight()
                    + "公斤 "
                    + bean.getVolume()
                    + "方");
                info.setGoodsBean(bean);
            }
        }
    }

    /**
     * @see com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar#getLayout()
     */
    @Override
    protected int getLayout()
    {
        return R.layout.activity_goodsdetails;
    }

    /**
     * @desc: title
     * 
     * @see com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar#getTitleText()
     */
    @Override
    protected String getTitleText()
    {
        return TITLENAME;
    }
}
