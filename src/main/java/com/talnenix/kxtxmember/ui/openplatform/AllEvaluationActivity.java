/*
 * Lists the ratings of one product page by page, filtered by a four-way radio group. The launcher
 * passes the product key and the good, middle and negative counts; setup reads them, labels each
 * button with its count and their sum, and checks the "all" button. The list base class is given
 * the endpoint, request parameters, paging flags, response class and row adapter through the
 * overrides here. Picking a button stores a result level in mResultLevel and calls pullToRefresh,
 * so params() sends that level with the product key on each page request.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.openplatform.model.EvalutionList;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;

import java.text.DecimalFormat;
import java.util.List;

public class AllEvaluationActivity extends ActivityWithTitleAndList implements RadioGroup.OnCheckedChangeListener ,View.OnClickListener{

    public final static String TAG = "AllEvalutionTag";
    /**
     * The three counts are only used for the button labels; they are not checked against the list
     * that is fetched.
     */
    public static void startActivity(Activity act, String productUniqueKey, int mGoodEva, int mCenterEva, int mNageTiveEva) {
        Intent it = new Intent(act, AllEvaluationActivity.class);
        it.putExtra("evalution_UniqueKey",productUniqueKey);
        it.putExtra("evanumber_good",mGoodEva);
        it.putExtra("evanumber_center",mCenterEva);
        it.putExtra("evanumber_nagetive",mNageTiveEva);
        act.startActivity(it);
    }

    /**
     * Sum of the three counts, shown on the "all" button; with 8, 3 and 1 the label gets 12.
     */
    int mEvalution;
    int mGoodEva;
    int mCenterEva;
    int mNageTiveEva;
    String mProductUniqueKey;
    RadioButton mRadioBtnEva, mRadioBtnGood, mRadioBtnCenter, mRadioBtnNegative;
    RadioGroup mRadioGroup;
    /**
     * Level filter sent as resultLevel: empty for "all", "3" good, "2" middle, "1" negative, as
     * set in onCheckedChanged; it starts empty to match the initially checked button.
     */
    String mResultLevel ="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_all_evaluation;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.all_evaluation_title);
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }


    @Override
    protected void setup() {
        Intent intent = getIntent();
        mGoodEva = intent.getIntExtra("evanumber_good",0);
        mCenterEva = intent.getIntExtra("evanumber_center",0);
        mNageTiveEva = intent.getIntExtra("evanumber_nagetive",0);
        mProductUniqueKey= intent.getStringExtra("evalution_UniqueKey");
        mEvalution = mGoodEva + mCenterEva+ mNageTiveEva;
        // Removing the divider and making the pressed selector transparent gives rows no separator
        // line or highlight.
        lv.setDivider(null);
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_group);
        mRadioBtnEva =(RadioButton) findViewById(R.id.rb_evalution);
        mRadioBtnGood =(RadioButton) findViewById(R.id.rb_good);
        mRadioBtnCenter =(RadioButton) findViewById(R.id.rb_center);
        mRadioBtnNegative =(RadioButton) findViewById(R.id.rb_negative);
        mRadioBtnEva.setText(String.format(getString(R.string.evaluation_radiobtn),mEvalution+""));
        mRadioBtnGood.setText(String.format(getString(R.string.good_radiobtn),mGoodEva+""));
        mRadioBtnCenter.setText(String.format(getString(R.string.center_radiobtn),mCenterEva+""));
        mRadioBtnNegative.setText(String.format(getString(R.string.negative_radiobtn),mNageTiveEva+""));
        setTitle(getTitleText());
        setOnBackClickListener();
        // The button is checked before the listener is attached, so this first selection does not
        // call onCheckedChanged and pullToRefresh.
        mRadioGroup.check(R.id.rb_evalution);
        mRadioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    protected String api() {
        return "order/api/order/ldOrder/productUserEvaluateInfo";
    }
    /** 评价接口入参*/
    @Override
    protected Object params() {
        EvalutionList.Request request =new  EvalutionList.Request();
        // Page number comes from nextPageIndex and page size is fixed at ten; all values travel as
        // strings.
        request.pageNum = nextPageIndex()+"";
        request.pageSize = "10";
        request.productUniqueKey =mProductUniqueKey;
        request.resultLevel =mResultLevel;
        Log.d(TAG, "params: " + request.toString());
        return request;
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    protected boolean isStrictPageMode() {
        return true;
    }

    @Override
    protected Class<?> getResponseClz() {
        return EvalutiontListResponseExt.class;
    }

    /**
     * An id outside the four cases leaves mResultLevel as it was, but pullToRefresh still runs.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        switch (i){
            case R.id.rb_evalution:
                mResultLevel = "";
                break;
            case R.id.rb_good:
                mResultLevel = "3";
                break;
            case R.id.rb_center:
                mResultLevel = "2";
                break;
            case R.id.rb_negative:
                mResultLevel = "1";
                break;
        }
        pullToRefresh();
    }

    /**
     * Holds a row's five child views so a recycled row, found through its tag, is bound without
     * new findViewById lookups.
     */
    static class ViewHolder {
        TextView eveName;
        TextView evaDate;
        RatingBar ratingBar;
        TextView evaMember;
        TextView evaContent;

        public ViewHolder(View v) {
            eveName = (TextView)v.findViewById(R.id.tv_evalution_name);
            evaDate = (TextView)v.findViewById(R.id.tv_evalution_date);
            ratingBar = (RatingBar) v.findViewById(R.id.rating_bar);
            evaMember= (TextView)v.findViewById(R.id.tv_evalution_member);
            evaContent =(TextView)v.findViewById(R.id.tv_evalution_content);
        }
    }


    private static class MyAdapter extends ActivityWithTitleAndList.MyAdapter<EvalutionList.Evalution> {

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.evalution_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            EvalutionList.Evalution item = (EvalutionList.Evalution) getItem(position);

            // resultCent drives both the stars and the number beside them; a null or non-numeric
            // value throws inside parseFloat and both fall back to 0, shown as "0.0".
            float evaluationNumber =0f;
            try {
                evaluationNumber = Float.parseFloat(item.resultCent);
            }catch (Exception e){
                evaluationNumber =0f;
            }
            viewHolder.eveName.setText(item.raterName);
            viewHolder.ratingBar.setRating(evaluationNumber);

            String time ;
            // Cleared first so a recycled row never keeps the previous item's date when this
            // item's rateTime is empty or has no space.
            viewHolder.evaDate.setText("");
            if (!TextUtils.isEmpty(item.rateTime)) {
                // Only the part before the first space is shown. Without a space the date view
                // stays empty.
                if (item.rateTime.contains(" ")){
                    int indexOfSpace =  item.rateTime.indexOf(" ");
                    time = item.rateTime.substring(0, indexOfSpace);
                    viewHolder.evaDate.setText(time);
                }

            }
            // Pattern "#0.0" keeps at least one integer digit and exactly one decimal: a score of
            // 3 shows as "3.0", 4.5 as "4.5".
            DecimalFormat df = new DecimalFormat("#0.0");
            viewHolder.evaMember.setText(df.format(evaluationNumber));
            viewHolder.evaContent.setText(item.resultMsg);
            return convertView;
        }

    }

    /**
     * Response type handed to the list base class; getData exposes body, the ratings of the
     * requested page.
     */
    public static class EvalutiontListResponseExt extends BaseResponse {
        public List<EvalutionList.Evalution> body;

        @Override
        public Object getData() {
            return body;
        }
    }


}
