/*
 * Shows a four-page order list in a ViewPager with a tab indicator, and on the first page lets the
 * user narrow the list through a full-screen popup of filter options opened by tapping the title.
 * Each option tap only records a pending choice in a *_choose field and restyles its group.
 * Tapping submit runs saveStates, which copies the pending choices into the protected fields all,
 * taskType and time and derives FromDate and ToDate through SetDate; it then asks each child
 * fragment whose MYORDER_TYPE argument is 0 to pull to refresh. Reopening the popup rebuilds it
 * and reseeds the pending choices from the committed fields. The right-hand button opens
 * WaybillOrderQuery for a result.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootFragment;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.view.MyTabPageIndicator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MyDocument_V4 extends RootFragment implements ViewPager.OnPageChangeListener,View.OnClickListener{

    /**
     * Request code passed when onClick launches WaybillOrderQuery; onActivityResult only forwards
     * to super.
     */
    private static final int SEARCH = 100;
    ViewPager vp_viewpager;
    MyTabPageIndicator indicator;
    /**
     * Committed filter values. After saveStates, all is "8", "6" or "7", taskType is "", "1" or
     * "2", and time is one of the codes "0" to "5" that SetDate switches on.
     */
    protected String time;
    protected String all;
    /**
     * Argument key each page fragment receives from TabAdapter.getItem, holding its page index;
     * the submit handler reads it back to find the first page.
     */
    public static final String MYORDER_TYPE="MYORDER_TYPE";
    TextView tv_title;
    ImageView iv_refresh;
    TextView tv_line;
    ImageView iv_back;
    Button btn_right;
    int pop_sele_color;
    int pop_cancel_color;
    Drawable pop_select_drawable;
    Drawable pop_cancel_drawable;
    Drawable xia;
    Drawable shang;
    Drawable searchv4;
    /**
     * Pending popup choices. They reach the committed fields only when saveStates runs, and
     * showPop overwrites all three from the committed fields each time it opens.
     */
    private String taskAll_choose="";
    protected String taskType;
    private int position;
    private String all_choose="8";
    private String time_choose="0";
    /**
     * Range bounds formatted as yyyy-MM-dd with a start or end time appended, or both empty for
     * time code "0"; SetDate rewrites them.
     */
    protected String FromDate="";
    protected String ToDate="";
    /**
     * Maps each time-range label to the same code "0" to "5" that SetDate and the time options
     * use.
     */
    private static HashMap<String,String> my_order_items_date_map=new HashMap<>();

    static {
        my_order_items_date_map.put("全部时间","0");
        my_order_items_date_map.put("当天","1");
        my_order_items_date_map.put("本周","2");
        my_order_items_date_map.put("上周","3");
        my_order_items_date_map.put("本月","4");
        my_order_items_date_map.put("上月","5");
    }

    /**
     * Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
     * variant, draws a drawable with whatever bounds it already has, and a freshly loaded drawable
     * starts with empty bounds.
     */
    private Drawable getDrawable(int resId){
        Drawable d= ContextCompat.getDrawable(getActivity(),resId);
        d.setBounds(0,0,d.getMinimumWidth(),d.getMinimumHeight());
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.my_order_v4,null);
        //tab
        indicator= (MyTabPageIndicator) v.findViewById(R.id.tpi_indicator);
        DisplayMetrics dm=getResources().getDisplayMetrics();
        // Four tabs share the screen width, so each is widthPixels/4 wide; 60dp is taken off and
        // half of the rest becomes the offset. For example, 1080 px wide at density 3 gives (270 -
        // 180) * 0.5 = 45 px.
        indicator.setOffset((dm.widthPixels/4-60*dm.density)*0.5f);//去margin 60

        //viewpager
        vp_viewpager= (ViewPager) v.findViewById(R.id.vp_viewpager);
        //title
        tv_title= (TextView) v.findViewById(R.id.title_tv);
        iv_refresh= (ImageView) v.findViewById(R.id.iv_refresh);
        tv_line= (TextView) v.findViewById(R.id.tv_line);
        btn_right = (Button) v.findViewById(R.id.btn_right);
        xia=getDrawable(R.drawable.xia_myorder_v4);
        shang=getDrawable(R.drawable.shang_myorder_v4);
        searchv4=getDrawable(R.drawable.searchv4);
        // The popup option styles are loaded once here and reused by every showPop, so
        // setBGAndTextColor and setCancelBGAndTextColor never read resources themselves.
        pop_select_drawable=getSelectedDrawable();
        pop_sele_color=getSeleTextColor();
        pop_cancel_drawable=getCancelDrawable();
        pop_cancel_color=getCancelTextColor();
        
         //设置右边查询按钮
        iv_refresh.setImageDrawable(searchv4);
        btn_right.setVisibility(View.VISIBLE);
        // searchv4 already has bounds from getDrawable, which setCompoundDrawables needs in order
        // to draw it.
        btn_right.setCompoundDrawables(null,null,searchv4,null);
        btn_right.setGravity(Gravity.RIGHT);
        
        // Page 0 is shown first, so the title starts with the xia_myorder_v4 icon that
        // onPageSelected and the popup's dismiss listener also restore.
        setTitleDrawable(R.drawable.xia_myorder_v4);
        iv_back = (ImageView) v.findViewById(R.id.back_iv);
        iv_back.setVisibility(View.GONE);
 
        // All three views route to this fragment's onClick, which switches on the view id.
        tv_title.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        //viewpager所需数据
        FragmentManager fm=getChildFragmentManager();

        // Four instances of the same fragment class; they are told apart only by the MYORDER_TYPE
        // argument that TabAdapter.getItem attaches by position.
        Fragment allOrder=new AllStatuDocument_V4();
        Fragment stayCarriage=new AllStatuDocument_V4();
        Fragment carriageing=new AllStatuDocument_V4();
        Fragment stayComment=new AllStatuDocument_V4();
        ArrayList<Fragment> fragments=new ArrayList<>();
        fragments.add(allOrder);
        fragments.add(stayCarriage);
        fragments.add(carriageing);
        fragments.add(stayComment);
        vp_viewpager.setAdapter(new TabAdapter(fm,fragments));
        // Page changes reach onPageSelected through the indicator, which stores the page in
        // position and so decides whether a title tap opens the popup.
        indicator.setViewPager(vp_viewpager);
        indicator.setOnPageChangeListener(this);
        // Runs once before any popup, so all, taskType and time start as "8", "" and "0" from the
        // initial pending values; showPop passes them to setTVColor, which throws on anything it
        // does not list.
        saveStates();
     return v;
    }

    /**
     * Each call loads a new drawable instance and also resets the title text, so callers that only
     * switch icons do not need to set the text again.
     */
    private void setTitleDrawable(int resId) {
        Drawable d=ContextCompat.getDrawable(getActivity(),resId);
        d.setBounds(0,0,d.getMinimumWidth(),d.getMinimumHeight());
       tv_title.setText("我的单据");
        tv_title.setCompoundDrawables(null,null,d,null);
        tv_title.setCompoundDrawablePadding(Utils.dpToPx(getActivity(),5));

    }
    /**
     * Turns a time code into FromDate and ToDate using the device clock: "0" clears both, "1" is
     * today, "2" is Monday to Sunday of this week, "3" is Monday to Sunday of the week seven days
     * ago, "4" is this month and "5" is last month. For "3", Monday is set as the first day of the
     * week, so setting Sunday lands at the end of that same week. Callers only pass "0" to "5".
     */
    private void SetDate(String time){
        // A new SimpleDateFormat each call, in the default locale and time zone, gives the date
        // part only; the time suffix is added at the end.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Two separate Calendar instances give the first and last day; getActualMaximum returns 28
        // to 31 depending on the current month.
        if(time.equals("4")){
            Calendar c = Calendar.getInstance();
            //把日期设置为当月第一天
            c.set(Calendar.DATE, c.getActualMinimum(Calendar.DATE));
            FromDate=format.format(c.getTime());

            //把日期设置为当月最后一天
            c=Calendar.getInstance();
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
            ToDate=format.format(c.getTime());
        }else if(time.equals("1")){
            Calendar d=Calendar.getInstance();
            FromDate=format.format(d.getTime());
            ToDate=format.format(d.getTime());
        }else if(time.equals("2")){
            //获取当前日期
            Calendar cal = Calendar.getInstance();
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and this turns it into days since
            // Monday. Wednesday (4) gives 2, so stepping back 2 days reaches Monday and adding 6
            // reaches Sunday. Sunday (1) gives 6, so its week is the one ending that day.
            int i = cal.get(Calendar.DAY_OF_WEEK);
            if(i==1){
                i=6;
            }else{ i=i-2;
            }
            //判断要计算的日期是星期几,例如要计算本周一，就先判断今天是否是星期一
            //本周一就把日历往前翻天，1代表往后推一天，-1代表往前推一天
            cal.add(Calendar.DATE, -i);
            //周一日期
            FromDate=format.format(cal.getTime());

            //本周日的计算方法为：
            cal.add(Calendar.DATE,6);
            //周日日期
            ToDate=format.format(cal.getTime());
        }else if(time.equals("3")){
            //上周一和上周日设置方法
            Calendar cal = Calendar.getInstance();

            //设置每周的第一天为星期一
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            //再获取上个星期
            cal.add(Calendar.DATE, -7);


            //获取上周一
            cal.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY );
            //获取上周一日期
            FromDate=format.format(cal.getTime());

            //获取上周日
            cal.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
            //获取上周日日期
            ToDate=format.format(cal.getTime());
        }else if(time.equals("0")){
            FromDate="";
            ToDate="";

        }else if(time.equals("5")){
            //1、上个月第一天
            Calendar cal_1=Calendar.getInstance();//获取当前日期
            // Moving back one month before setting the day keeps the month right even when today's
            // day does not exist there. On the 31st after a 30-day month, add clamps to the 30th
            // of the previous month, and the day is then set to 1 or to that month's last day.
            cal_1.add(Calendar.MONTH, -1);
            cal_1.set(Calendar.DAY_OF_MONTH,cal_1.getActualMinimum(Calendar.DAY_OF_MONTH));
            FromDate=format.format(cal_1.getTime());

            //2、上个月最后一天
            cal_1 = Calendar.getInstance();//获取当前日期
            cal_1.add(Calendar.MONTH, -1);
            cal_1.set(Calendar.DAY_OF_MONTH, cal_1.getActualMaximum(Calendar.DAY_OF_MONTH));

            ToDate=format.format(cal_1.getTime());
        }
        // The suffixes turn the dates into a whole-day range, e.g. yyyy-MM-dd 00:00:00 to
        // yyyy-MM-dd 23:59:59; the empty strings of code "0" are left empty.
        if(!FromDate.equals("")){
            FromDate=FromDate+" 00:00:00";
        }
        if(!ToDate.equals("")){
            ToDate=ToDate+" 23:59:59";
        }
    }
    private int getSeleTextColor(){
       return getResources().getColor(R.color.color0);
    }

    private int getCancelTextColor() {
        return getResources().getColor(R.color.color2);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    /**
     * Storing position here is what limits the filter popup to page 0. The other pages drop the
     * title icon and hide the right button with INVISIBLE, which keeps its space in the title bar.
     */
    @Override
    public void onPageSelected(int position) {
        this.position=position;
        switch(position){
           case 0:
               setTitleDrawable(R.drawable.xia_myorder_v4);
               btn_right.setVisibility(View.VISIBLE);
              break;
           case 1:
                tv_title.setCompoundDrawables(null,null,null,null);
                tv_title.setText("我的单据");
               btn_right.setVisibility(View.INVISIBLE);
               break;
           case 2:
               tv_title.setCompoundDrawables(null,null,null,null);
               tv_title.setText("我的单据");
               btn_right.setVisibility(View.INVISIBLE);
               break;
           case 3:
               tv_title.setCompoundDrawables(null,null,null,null);
               tv_title.setText("我的单据");
               btn_right.setVisibility(View.INVISIBLE);
               break;
       }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Hands out the prebuilt fragments in list order. Its page count comes from TITLES, so the
     * list and TITLES must both have four entries.
     */
    public class TabAdapter extends FragmentPagerAdapter{
         private ArrayList<Fragment> fragments;
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }
        public TabAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
            this(fm);
            this.fragments=fragments;
        }
        /**
         * FragmentPagerAdapter calls this only for a position whose fragment it has not yet added.
         * The returned fragment gets a MYORDER_TYPE argument equal to its position, or 0 for any
         * position past 3.
         */
        @Override
        public Fragment getItem(int position) {
            //tab type
            Bundle b=new Bundle();
            Fragment frag = fragments.get(position);
            switch(position){
               case 0:
                   b.putInt(MYORDER_TYPE, 0);
                   break;
               case 1:
                   b.putInt(MYORDER_TYPE, 1);
                   break;
               case 2:
                   b.putInt(MYORDER_TYPE, 2);
                 break;
               case 3:
                   b.putInt(MYORDER_TYPE, 3);
                   break;
               default:
                   b.putInt(MYORDER_TYPE, 0);
                   break;
           }
            frag.setArguments(b);
            return frag;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
        @Override
        public int getCount() {
            return TITLES.length;
        }
    }

    /**
     * Tab labels in page order; their count sets the adapter's page count.
     */
    public final String[] TITLES ={"全部","待承运","承运中","待签收"};
    TextView tv_all;
    TextView tv_allSigned;
    TextView tv_allcancel;
    PopupWindow pop;

        /**
         * Handles both the title bar and every popup view. Option taps only restyle through
         * clickedItem and set pending values; nothing is committed until submit.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_tv:
                    // Tapping the title while the popup is up closes it; otherwise the popup opens
                    // only on page 0.
                    if (pop != null && pop.isShowing()) {
                        cancelPop();
                    } else if (pop == null || !pop.isShowing()) {
                        if (position == 0) {
                            showPop();
                            setStatus();
                        }
                    }

                    break;
                // ll_pop comes from the popup layout; tapping it closes the popup without
                // committing anything.
                case R.id.ll_pop:
                    cancelPop();
                    break;
                case R.id.tv_all:
                    clickedItem("tv_all");
                    // The pending value "1" is not one saveStates accepts, so on submit all
                    // becomes "8", the value the first status option is shown with when the popup
                    // reopens.
                    all_choose="1";
                    break;
                case R.id.tv_allcomplete:
                    clickedItem("tv_allSigned");
                    all_choose="6";
                    break;
                case R.id.tv_allcancel:
                    clickedItem("tv_allcancel");
                    all_choose="7";
                    break;
                case R.id.tv_allType:
                    clickedItem("tv_allType");
                    taskAll_choose="";
                    break;
                case R.id.tv_lingdan:
                    // The key names the field, not the layout id: showPop binds tv_weijie to
                    // R.id.tv_lingdan and tv_yijie to R.id.tv_zhengche.
                    clickedItem("tv_weijie");
                    taskAll_choose="2";
                    break;
                case R.id.tv_zhengche:
                    clickedItem("tv_yijie");
                    taskAll_choose="1";
                    break;
                case R.id.tv_allTime:
                    clickedItem("tv_allTime");
                    // Unlike the other time options, this one writes the committed time at once;
                    // FromDate and ToDate keep their previous range until saveStates or
                    // resetStates calls SetDate.
                    time="0";
                    time_choose="0";
                    break;
                case R.id.tv_today:
                    clickedItem("tv_today");
                    time_choose="1";
                    break;
                case R.id.tv_week:
                    clickedItem("tv_week");
                    time_choose="2";
                    break;
                case R.id.tv_lastweek:
                    clickedItem("tv_lastweek");
                    time_choose="3";
                    break;
                case R.id.tv_month:
                    clickedItem("tv_month");
                    time_choose="4";
                    break;
                case R.id.tv_lastmonth:
                    clickedItem("tv_lastmonth");
                    time_choose="5";
                    break;
                case R.id.tv_reset:
                    // Highlights the default of each of the three groups. resetStates then writes
                    // the defaults straight into the committed fields and clears the date range,
                    // so they change even if the popup is closed without submit.
                    clickedItem("tv_allTime");
                    clickedItem("tv_allType");
                    clickedItem("tv_all");
                    resetStates();
                    break;
                case R.id.tv_submit:
                    // saveStates runs before the refresh so the committed fields and dates already
                    // hold the new filter when pullToRefresh starts.
                    cancelPop();
                    saveStates();
                    // Of the fragments the child manager holds, only the page 0 fragment carries
                    // MYORDER_TYPE 0, so only that page is refreshed.
                    List<Fragment> fragments=getChildFragmentManager().getFragments();
                    for (Fragment fragment:fragments) {
                        if(fragment.getArguments().getInt(MYORDER_TYPE)==0){
                            ((AllStatuDocument_V4)fragment).pullToRefresh();
                        }
                    }
                    break;
                case R.id.btn_right:
                    Intent i=new Intent(getActivity(), WaybillOrderQuery.class);
                    startActivityForResult(i,SEARCH);
                    break;
            }
        }

    private void setStatus() {

    }

    /**
     * Sets pending and committed values together; all_choose becomes "1", which saveStates would
     * later map back to "8", matching all.
     */
    private void resetStates() {
        all_choose="1";
        all="8";
        taskAll_choose="";
        taskType="";
        time_choose="0";
        time="0";
        SetDate(time);
    }


    /**
     * Copies each pending choice into its committed field and falls back to the default for
     * anything unlisted. all_choose "1", or any value other than "8", "6" or "7", gives all = "8";
     * an unknown taskAll_choose gives ""; an unknown time_choose gives "0". SetDate is always
     * rerun, so the range is recomputed from the current day on every save, even when the time
     * code is unchanged.
     */
    private void saveStates() {
        switch (all_choose){
            case "8":
            case "6":
            case "7":
                all=all_choose;
                break;
            default:
                all="8";
                break;
        }
        switch (taskAll_choose){
            case "":
            case "1":
            case "2":
                taskType=taskAll_choose;
                break;
            default:
                taskType="";
        }
        switch (time_choose){
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
              time=time_choose;
                SetDate(time);
                break;
            default:
                time="0";
                SetDate(time);
        }

    }


    /**
     * dismiss fires the listener set in showPop, which restores the title icon and also clears
     * pop; checking isShowing first makes a second call do nothing.
     */
    private void cancelPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    TextView tv_allType;
    TextView tv_weijie;
    TextView tv_yijie;
    TextView tv_allTime;
    TextView tv_today;
    TextView tv_week;
    TextView tv_lastweek;
    TextView tv_month;
    TextView tv_lastmonth;
    TextView tv_submit;
    TextView tv_reset;
    LinearLayout ll_pop;
    LinearLayout ll_gong_pei;
    TextView tv_business_type;
    /**
     * Takes the name of a field and styles it as selected, with the rest of its group as
     * unselected; unknown names do nothing. showPop must already have bound the popup views, since
     * these fields are null before the first popup.
     */
    private void clickedItem(String tv_before) {
        switch(tv_before){
            case "tv_all":
                setBGAndTextColor(tv_all);
                setCancelBGAndTextColor(tv_allSigned);
                setCancelBGAndTextColor(tv_allcancel);
                break;
            case "tv_allSigned":
                setBGAndTextColor(tv_allSigned);
                setCancelBGAndTextColor(tv_all);
                setCancelBGAndTextColor(tv_allcancel);
                break;
            case "tv_allcancel":
                setBGAndTextColor(tv_allcancel);
                setCancelBGAndTextColor(tv_allSigned);
                setCancelBGAndTextColor(tv_all);
                break;
            case "tv_allType":
                setBGAndTextColor(tv_allType);
                setCancelBGAndTextColor(tv_weijie);
                setCancelBGAndTextColor(tv_yijie);
                break;
            case "tv_weijie":
                setCancelBGAndTextColor(tv_allType);
                setBGAndTextColor(tv_weijie);
                setCancelBGAndTextColor(tv_yijie);
                break;
            case "tv_yijie":
                setCancelBGAndTextColor(tv_allType);
                setCancelBGAndTextColor(tv_weijie);
                setBGAndTextColor(tv_yijie);
                break;
            case "tv_allTime":
                setBGAndTextColor(tv_allTime);
                setCancelBGAndTextColor(tv_today);
                setCancelBGAndTextColor(tv_week);
                setCancelBGAndTextColor(tv_lastweek);
                setCancelBGAndTextColor(tv_month);
                setCancelBGAndTextColor(tv_lastmonth);
                break;
            case "tv_today":
                setCancelBGAndTextColor(tv_allTime);
                setBGAndTextColor(tv_today);
                setCancelBGAndTextColor(tv_week);
                setCancelBGAndTextColor(tv_lastweek);
                setCancelBGAndTextColor(tv_month);
                setCancelBGAndTextColor(tv_lastmonth);
                break;
            case "tv_week":
                setCancelBGAndTextColor(tv_allTime);
                setCancelBGAndTextColor(tv_today);
                setBGAndTextColor(tv_week);
                setCancelBGAndTextColor(tv_lastweek);
                setCancelBGAndTextColor(tv_month);
                setCancelBGAndTextColor(tv_lastmonth);
                break;
            case "tv_lastweek":
                setCancelBGAndTextColor(tv_allTime);
                setCancelBGAndTextColor(tv_today);
                setCancelBGAndTextColor(tv_week);
                setBGAndTextColor(tv_lastweek);
                setCancelBGAndTextColor(tv_month);
                setCancelBGAndTextColor(tv_lastmonth);
                break;
            case "tv_month":
                setCancelBGAndTextColor(tv_allTime);
                setCancelBGAndTextColor(tv_today);
                setCancelBGAndTextColor(tv_week);
                setCancelBGAndTextColor(tv_lastweek);
                setBGAndTextColor(tv_month);
                setCancelBGAndTextColor(tv_lastmonth);
                break;
            case "tv_lastmonth":
                setCancelBGAndTextColor(tv_allTime);
                setCancelBGAndTextColor(tv_today);
                setCancelBGAndTextColor(tv_week);
                setCancelBGAndTextColor(tv_lastweek);
                setCancelBGAndTextColor(tv_month);
                setBGAndTextColor(tv_lastmonth);
                break;
            default:break;
        }
    }




    /**
     * Selected style. Each clickedItem case pairs one call of this with setCancelBGAndTextColor
     * for every other view in the group.
     */
    private void setBGAndTextColor(TextView tv){
        tv.setBackgroundDrawable(pop_select_drawable);
        tv.setTextColor(pop_sele_color);
    }

    private void setCancelBGAndTextColor(TextView tv){
        tv.setBackgroundDrawable(pop_cancel_drawable);
        tv.setTextColor(pop_cancel_color);
    }
    private Drawable getSelectedDrawable() {
        return  getResources().getDrawable(R.drawable.pop_myorder_shape);
    }

    private Drawable getCancelDrawable(){
        return  getResources().getDrawable(R.drawable.pop_myorder_cancel_shape);
    }


    /**
     * Builds a new popup view on every open, so the fields bound below always point at the visible
     * popup. setTVColor then restyles the options from the committed all, taskType and time and
     * reseeds the pending values from them, which drops any choice left from a popup closed
     * without submit.
     */
    private void showPop() {
        View v= LayoutInflater.from(getActivity()).inflate(R.layout.pop_myorder_v4,null);

        tv_all=(TextView) v.findViewById(R.id.tv_all);
        ll_pop = (LinearLayout) v.findViewById(R.id.ll_pop);
        ll_gong_pei = (LinearLayout) v.findViewById(R.id.ll_gong_pei);
        tv_allSigned=(TextView) v.findViewById(R.id.tv_allcomplete);
        tv_allcancel=(TextView) v.findViewById(R.id.tv_allcancel);
        tv_allType=(TextView) v.findViewById(R.id.tv_allType);
        tv_weijie=(TextView) v.findViewById(R.id.tv_lingdan);
        tv_yijie=(TextView) v.findViewById(R.id.tv_zhengche);
        tv_allTime=(TextView) v.findViewById(R.id.tv_allTime);
        tv_today=(TextView) v.findViewById(R.id.tv_today);
        tv_week=(TextView) v.findViewById(R.id.tv_week);
        tv_lastweek=(TextView) v.findViewById(R.id.tv_lastweek);
        tv_month=(TextView) v.findViewById(R.id.tv_month);
        tv_lastmonth=(TextView) v.findViewById(R.id.tv_lastmonth);
        tv_submit=(TextView) v.findViewById(R.id.tv_submit);
        tv_reset=(TextView) v.findViewById(R.id.tv_reset);
        tv_business_type=(TextView) v.findViewById(R.id.tv_business_type);

        // taskType "" gives the key "taskType_" and time "0" gives "time_0"; setTVColor handles
        // both.
        setTVColor(all);
        setTVColor("taskType_"+taskType);
        setTVColor("time_"+time);

        ll_pop.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_allcancel.setOnClickListener(this);
        tv_allSigned.setOnClickListener(this);
        tv_allType.setOnClickListener(this);
        tv_weijie.setOnClickListener(this);
        tv_yijie.setOnClickListener(this);
        tv_allTime.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_lastweek.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_lastmonth.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_reset.setOnClickListener(this);

        // The popup covers the area below the anchor.
        pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.pop_myorder);
        pop.setContentView(v);
        // 设置可触摸弹出框
        pop.setTouchable(true);
        // 设置可聚焦
        pop.setFocusable(true);
        // 设置点击外部不消失
        pop.setOutsideTouchable(false);
        // Returning false leaves every touch to the popup's normal handling.
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#6FFFFFFF")));
        // Clearing pop here, as well as in cancelPop, covers dismissals that do not go through
        // cancelPop, so the next title tap builds a fresh popup.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTitleDrawable(R.drawable.xia_myorder_v4);
                pop = null;
            }
        });
        pop.update();
        // Anchored to tv_line with no offset.
        Utils.showAsDropDown(pop, tv_line, 0, 0);

        // These changes are made on the same view after the popup is shown, so they take effect in
        // the open popup and replace the labels from the layout.
        ll_gong_pei.setVisibility(View.GONE);
        tv_yijie.setText("已收");
        tv_weijie.setText("未收");
        tv_business_type.setText("收款状态");
        tv_allSigned.setText("已签收");
        // The icon switches to shang_myorder_v4 while the popup is open; the dismiss listener puts
        // xia_myorder_v4 back.
        setTitleDrawable(R.drawable.shang_myorder_v4);
    }

    /**
     * Maps a committed status value, or a prefixed taskType or time value, to the matching option
     * highlight and pending value. Only the listed keys are accepted; anything else, such as an
     * all value other than "8", "6" or "7", throws a RuntimeException.
     */
    private void setTVColor(String s) {
        switch(s){
            case "8":
                clickedItem("tv_all");
                all_choose="8";
                break;
            case "6":
                clickedItem("tv_allSigned");
                all_choose="6";
                break;
            case "7":
                clickedItem("tv_allcancel");
                all_choose="7";
                break;
            case "taskType_":
                clickedItem("tv_allType");
                taskAll_choose="";
                break;
            case "taskType_2":
                clickedItem("tv_weijie");
                taskAll_choose="2";
                break;
            case "taskType_1":
                clickedItem("tv_yijie");
                taskAll_choose="1";
                break;
            case "time_0":
                clickedItem("tv_allTime");
                this.time="0";
                this.time_choose="0";
                break;
            case "time_1":
                clickedItem("tv_today");
                this.time_choose="1";
                break;
            case "time_2":
                clickedItem("tv_week");
                this.time_choose="2";
                break;
            case "time_3":
                clickedItem("tv_lastweek");
                this.time_choose="3";
                break;
            case "time_4":
                clickedItem("tv_month");
                this.time_choose="4";
                break;
            case "time_5":
                clickedItem("tv_lastmonth");
                time_choose="5";
                break;
            default:
                throw new RuntimeException("类型传错");
        }
    }

    /**
     * Only forwards to the base class; a result from the SEARCH request is not read here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
