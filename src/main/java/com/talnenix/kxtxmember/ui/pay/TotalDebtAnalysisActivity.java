/*
 * Shows the user's debts as a ring-shaped pie chart plus five formatted amounts, using the same
 * chart styling as the asset screen. initPages sets the title, configures the chart and sends a
 * type 3 getMyWallet request. The reply's onOk parses five amount strings into the fields, shows
 * them formatted, writes the server's debt total into the chart center and passes the fields to
 * setData. setData builds five slices and redraws.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.graphics.Color;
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
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.wallet.appModel.GetMyWallet;
import com.talnenix.wallet.businessModel.MyWalletVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.debt_analysis_layout)
public class TotalDebtAnalysisActivity extends BaseActivity implements OnChartValueSelectedListener {

    private String totalDebt = "0";
    /**
     * Amounts from the latest reply. They stay 0 until onOk runs and feed both the text views and
     * the slices.
     */
    private double ysM = 0, sxM = 0, dxsxM = 0, fcM = 0, lssxM = 0;

    @ViewInject(R.id.chart)
    private PieChart mChart;

    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.yfMoney)
    private TextView yfMoney;
    @ViewInject(R.id.sxMoney)
    private TextView sxMoney;
    @ViewInject(R.id.dxsxMoney)
    private TextView dxsxMoney;
    @ViewInject(R.id.fcMoney)
    private TextView fcMoney;
    @ViewInject(R.id.lssxMoney)
    private TextView lssxMoney;

    @Override
    public void initPages() {
        // The back button reports to this activity; onClickListener handles its id.
        back.setOnClickListener(this);
        title.setText("负债分析");

        initChart();
        call();
    }

    private void initChart() {
        // configure pie chart
        mChart.setUsePercentValues(true);
        // Percent mode means each slice shows its share of the five-amount sum. For example, ysM
        // 50, sxM 150 and the rest 0 give 25% and 75%.
        mChart.setDescription("");

        // enable hole and configure
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setTransparentCircleColor(Color.WHITE);

        mChart.setTransparentCircleAlpha(110);
        // The hole covers 58% of the radius and the translucent ring 61%, leaving a ring of slices
        // around the center text.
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
        // The legend stays hidden, and the slice labels are empty strings.
        l.setEnabled(false);
    }

    /**
     * Five empty labels, one per slice. count passed to setData must not exceed 5.
     */
    private String[] mParties = new String[]{
            "","","","",""
    };

    private void call() {
        GetMyWallet.Request req = new GetMyWallet.Request();
        // Prefers ORG_ID, falling back to APP_USER_ID when the stored ORG_ID equals "".
        req.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("")?mgr.getVal(UniqueKey.APP_USER_ID, ""):mgr.getVal(UniqueKey.ORG_ID, ""));
        // The debt screen requests type 3 from the endpoint the asset screen calls with type 2.
        req.setType(3);
        ApiCaller.call(this, "wallet/api/account/getMyWallet", req,
                true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {

            @Override
            protected void onOk(Object data) {

                super.onOk(data);

                MyWalletVo obj = (MyWalletVo) data;
                totalDebt = obj.getCountAssetsDebts();
                // Each parse throws on text that is not a number, which stops onOk before the
                // views or the chart change.
                ysM = Double.parseDouble(obj.getYsyfMoney());
                // sxM is filled from getDqsxMoney and shown in the sxMoney view and as slice 1.
                sxM = Double.parseDouble(obj.getDqsxMoney());
                dxsxM = Double.parseDouble(obj.getDxsxMoney());
                fcM = Double.parseDouble(obj.getFcMoney());
                lssxM = Double.parseDouble(obj.getLssxMoney());

                // Two decimals with thousands grouping: 9876.5 shows as 9,876.50.
                yfMoney.setText(DecimalFormatUtil.customFormat("###,##0.00",ysM));
                sxMoney.setText(DecimalFormatUtil.customFormat("###,##0.00",sxM));
                dxsxMoney.setText(DecimalFormatUtil.customFormat("###,##0.00",dxsxM));
                fcMoney.setText(DecimalFormatUtil.customFormat("###,##0.00",fcM));
                lssxMoney.setText(DecimalFormatUtil.customFormat("###,##0.00",lssxM));

                // The center total is parsed from the server's debt field, not summed from the
                // five amounts, and the newline splits the label from the figure.
                mChart.setCenterText("总负债(元)\n" + DecimalFormatUtil.customFormat("###,##0.00",Double.parseDouble(totalDebt)));

                //配置图形数据
                setData(5, (float) (ysM + sxM + dxsxM + fcM + lssxM));

                // Starts the 1.4 s animation only after setData, so it animates the new slices.
                mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            }
        });
    }

    /**
     * count sets how many labels come from mParties. The five slice values come from the fields,
     * at indices 0–4.
     */
    private void setData(int count, float range) {

        // 在图形内显示的数据
        ArrayList<Entry> yVals1 = new ArrayList<>();

        // Narrowed to float for the chart, while the text views show the double values.
        yVals1.add(new Entry((float) ysM, 0));
        yVals1.add(new Entry((float) sxM, 1));
        yVals1.add(new Entry((float) dxsxM, 2));
        yVals1.add(new Entry((float) fcM, 3));
        yVals1.add(new Entry((float) lssxM, 4));

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < count; i++)
            xVals.add(mParties[i]);

        PieDataSet dataSet = new PieDataSet(yVals1, "资产分析");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);
        // 各个部分的颜色
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors are assigned in entry order, so the five slices take the first five colors of
        // this list.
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

        // Clears any highlight left from earlier data before the redraw.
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
     * Selection callbacks are empty, so a tap only shifts the slice by the selection shift of 5.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Class handed to ApiCaller for the reply. getData returns the wallet object from body, which
     * onOk casts to MyWalletVo.
     */
    private static class ResponseExt extends BaseResponse {

        public com.talnenix.wallet.appModel.GetMyWallet.Response body;

        @Override
        public Object getData() {
            return body.getMyWalletVo();
        }
    }
}
