/*
 * Shows the user's assets as a ring-shaped pie chart plus six formatted amounts. initPages wires
 * the back button, styles the chart, then calls call(), which asks the getMyWallet endpoint for
 * type 2 data. When the reply arrives, onOk parses six amount strings into the fields, writes them
 * to the text views, puts the server's total in the chart's center and hands the amounts to
 * setData. setData then builds one slice per amount and redraws. Each slice shows its share of the
 * six amounts' sum.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.DecimalFormatUtil;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.wallet.appModel.GetMyWallet;
import com.talnenix.wallet.businessModel.MyWalletVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.asset_analysis_layout)
public class TotalAssetAnalysisActivity extends BaseActivity implements OnChartValueSelectedListener {

    private String totalAsset = "0";
    /**
     * Amounts from the latest wallet reply. They stay 0 until onOk runs, and the same values feed
     * both the text views and the pie slices.
     */
    private double ysM = 0, freezeM = 0, zyM = 0, sxM = 0, fcM = 0, xykM = 0;

    @ViewInject(R.id.chart)
    private PieChart mChart;

    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.ysMoney)
    private TextView ysMoney;
    @ViewInject(R.id.freezeMoney)
    private TextView freezeMoney;
    @ViewInject(R.id.zyMoney)
    private TextView zyMoney;
    @ViewInject(R.id.sxMoney)
    private TextView sxMoney;
    @ViewInject(R.id.fcMoney)
    private TextView fcMoney;
    @ViewInject(R.id.xykMoney)
    private TextView xykMoney;

    @Override
    public void initPages() {
        // The activity is registered as the click listener; onClickListener below handles only the
        // back id.
        back.setOnClickListener(this);
        title.setText("资产分析");

        initChart();
        call();
        Umeng_Util.umeng_analysis(mContext, "资产总额");
    }

    private void initChart() {
        // configure pie chart
        mChart.setUsePercentValues(true);
        // With percent values on, each slice shows its share of the sum of all entries. For
        // example, ysM 300 and freezeM 100 with the rest 0 give 75% and 25%.
        mChart.setDescription("");

        // enable hole and configure
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setTransparentCircleColor(Color.WHITE);

        mChart.setTransparentCircleAlpha(110);
        // The hole radius of 58 and the translucent ring of 61 are percentages of the pie radius.
        // The slices therefore form a ring around a center area that holds the total.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);

        // enable rotation of the chart by touch
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);

        mChart.setCenterTextSize(16f);
        mChart.setCenterTextColor(getResources().getColor(R.color.text_gray));
        // set a chart value selected listener
        mChart.setOnChartValueSelectedListener(this);

        // legend is configured but hidden
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(10f);
        l.setYEntrySpace(2f);
        l.setYOffset(1f);
        l.setTextSize(16f);
        // The legend is styled but disabled, and the slice labels are empty, so the amounts are
        // identified only by the separate text views.
        l.setEnabled(false);
    }

    /**
     * One empty label per slice. setData reads the first count entries, so count must not exceed
     * 6.
     */
    private String[] mParties = new String[]{
            "","","","","",""
    };

    private void call() {
        GetMyWallet.Request req = new GetMyWallet.Request();
        // Uses the stored ORG_ID when it is not the empty string, otherwise APP_USER_ID. Both
        // reads default to "" when absent.
        req.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("")?mgr.getVal(UniqueKey.APP_USER_ID, ""):mgr.getVal(UniqueKey.ORG_ID, ""));
        req.setType(2);
        ApiCaller.call(this, "wallet/api/account/getMyWallet", req,
                true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {

            @Override
            protected void onOk(Object data) {

                super.onOk(data);

                MyWalletVo obj = (MyWalletVo) data;
                totalAsset = obj.getCountUserAssets();
                // Each amount arrives as a string. A value parseDouble can't read throws here,
                // before any view or the chart is updated.
                ysM = Double.parseDouble(obj.getYsyfMoney());
                freezeM = Double.parseDouble(obj.getFreezeMoney());
                zyM = Double.parseDouble(obj.getZyMoney());
                sxM = Double.parseDouble(obj.getSxMoney());
                fcM = Double.parseDouble(obj.getFcMoney());
                xykM = Double.parseDouble(obj.getXykMoney());

                // The pattern keeps two decimals with grouping: 1234567.5 shows as 1,234,567.50,
                // and 0 as 0.00.
                ysMoney.setText(DecimalFormatUtil.customFormat("###,##0.00",ysM));
                freezeMoney.setText(DecimalFormatUtil.customFormat("###,##0.00",freezeM));
                zyMoney.setText(DecimalFormatUtil.customFormat("###,##0.00",zyM));
                sxMoney.setText(DecimalFormatUtil.customFormat("###,##0.00",sxM));
                fcMoney.setText(DecimalFormatUtil.customFormat("###,##0.00",fcM));
                xykMoney.setText(DecimalFormatUtil.customFormat("###,##0.00",xykM));

                // The total is the server's own field rather than the sum of the six amounts, so
                // the center figure and the slice sum can differ.
                String assetText = ""+DecimalFormatUtil.customFormat("###,##0.00", Double.parseDouble(totalAsset));
                // fromHtml turns the br into a line break. Concatenating with "" makes a plain
                // String, so the chart gets the label and the amount on two lines.
                mChart.setCenterText(""+Html.fromHtml("<font size='18' color='#d2d2d2'>总资产(元)</font><br><font size='8' color='#888888'>"
                + assetText+"</font>"));

                //配置图形数据
                setData(6, (float) (ysM + freezeM + zyM + sxM + fcM + xykM));

                // Runs after setData so the 1.4 s ease-in-out vertical animation plays on the new
                // slices.
                mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

            }
        });
    }

    /**
     * count picks how many labels come from mParties. The slice values come from the six fields,
     * and each entry's index 0–5 fixes its position and color.
     */
    private void setData(int count, double range) {

        // 在图形内显示的数据
        ArrayList<Entry> yVals1 = new ArrayList<>();

        yVals1.add(new Entry((float) ysM, 0));
        yVals1.add(new Entry((float) freezeM, 1));
        yVals1.add(new Entry((float) zyM, 2));
        yVals1.add(new Entry((float) sxM, 3));
        yVals1.add(new Entry((float) fcM, 4));
        yVals1.add(new Entry((float) xykM, 5));

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < count; i++)
            xVals.add(mParties[i]);

        PieDataSet dataSet = new PieDataSet(yVals1, "资产分析");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        // 各个部分的颜色
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors are applied in entry order, so ysM gets the first green and xykM the last orange.
        colors.add(Color.rgb(109,193,20));
        colors.add(Color.rgb(30,210,199));
        colors.add(Color.rgb(46,171,241));
        colors.add(Color.rgb(255,170,0));
        colors.add(Color.rgb(246,139,66));
        colors.add(Color.rgb(255,111,1));

        dataSet.setColors(colors);

        //设置图形显示需要的数据
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        mChart.highlightValues(null);

        mChart.invalidate();
    }

    @Override
    public void onClickListener(View view) {

        switch (view.getId()) {

            case R.id.back:
                onBackPressed();
                break;

        }
    }

    /**
     * Selection callbacks are empty. Tapping a slice only triggers the chart's own highlight,
     * shifted by 5 as set above.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Reply wrapper passed to ApiCaller as the class to fill. getData unwraps the wallet object
     * that onOk casts to MyWalletVo.
     */
    private static class ResponseExt extends BaseResponse {

        public com.talnenix.wallet.appModel.GetMyWallet.Response body;

        @Override
        public Object getData() {
            return body.getMyWalletVo();
        }
    }
}
