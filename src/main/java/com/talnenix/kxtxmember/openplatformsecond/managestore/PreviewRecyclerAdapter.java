/*
 * Feeds the store preview list: one row per product bean from the list passed in, plus one
 * trailing footer row showing the current shop's name, business hours, address and introduction.
 * getItemCount reports the product count plus the footer, and getItemViewType marks the position
 * just past the last product as the footer. onCreateViewHolder and onBindViewHolder switch on that
 * type to inflate and fill either a ContentHolder or a FootHolder. Product rows draw only from
 * their bean, while the footer reads the shared GetShopStatus.myShop object, so that object must
 * be filled before the list is shown.
 */
package com.talnenix.kxtxmember.openplatformsecond.managestore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ProductItemBean;

import java.util.List;

/**详情预览  始发地 目的地适配器*/
public class PreviewRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than TYPE_CONTENT gets the footer layout.
     */
    private static final int TYPE_CONTENT = 1, TYPE_FOOTER = 2;//内容部分  底部
    private Context context;
    /**
     * Held by reference, not copied; a null list counts as zero products, leaving just the footer.
     */
    private List<ProductItemBean> data;
    /**
     * Added to the product count in getItemCount so the footer always takes the last position,
     * even when there are no products.
     */
    private static final int FOOT_COUNT = 1;//底部1个View

    public PreviewRecyclerAdapter(Context context, List<ProductItemBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Null-safe product count; both the footer position and the item count are derived from it.
     */
    public int getContentSize() {
        return data == null ? 0 : data.size();
    }

    /**
     * Rows are inflated with attachToRoot false so the RecyclerView attaches them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_CONTENT) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_item_man_product, parent, false);
            holder = new ContentHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.mystore_common_footview, parent, false);
            holder = new FootHolder(itemView);
        }
        return holder;

    }

    /**
     * The footer sits at index contentSize, one past the last product: with 3 products, positions
     * 0 to 2 are content and 3 is the footer; with none, position 0 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        int contentSize = getContentSize();
        return position == contentSize ? TYPE_FOOTER : TYPE_CONTENT;//在最后插入
    }

    //bindView
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class picks the branch, matching the type chosen in getItemViewType, so
        // data.get(position) is only reached for positions below the product count.
        if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;
            //设置内容
            ProductItemBean item = data.get(position);
            // Station names are space-separated parts. A three-part name shows its last two parts
            // joined, with 市 removed from the middle one, e.g. "X省 Y市 Z区" becomes "YZ区". Any other
            // length shows only the last part with 市 removed.
            String[] str_start = item.getStartStationName().split(" ");
            String[] str_end = item.getEndStationName().split(" ");
            if (str_start != null && str_start.length > 0) {
                if (str_start.length == 3) {
                    contentHolder.man_pro_item_start_tv.setText(str_start[str_start.length - 2].replace("市", "") + str_start[str_start.length - 1]);
                } else {
                    contentHolder.man_pro_item_start_tv.setText(str_start[str_start.length - 1].replace("市", ""));
                }
            }

            if (str_end != null && str_end.length > 0) {
                if (str_end.length == 3) {
                    contentHolder.man_pro_item_end_tv.setText(str_end[str_end.length - 2].replace("市", "") + str_end[str_end.length - 1]);
                } else {
                    contentHolder.man_pro_item_end_tv.setText(str_end[str_end.length - 1].replace("市", ""));
                }
            }
            //时效
            int transDuration = Integer.parseInt(item.getTransDuration() + "");
            if(transDuration / 24 >= 1  && transDuration % 24 > 0){
                contentHolder.man_pro_item_time_tv.setText(transDuration / 24 + "天" +transDuration % 24+"小时");
            }else {
                contentHolder.man_pro_item_time_tv.setText(transDuration + "小时");
            }
            //产品类型 2标准 3精准 4加急
            if (2 == item.getProductType()) {
                contentHolder.man_pro_item_iv.setText("标准");
            } else if (3 == item.getProductType()) {
                contentHolder.man_pro_item_iv.setText("精准");
            } else if (4 == item.getProductType()) {
                contentHolder.man_pro_item_iv.setText("加急");
            } else {
                // Any other type code, including unknown ones, falls back to the 非认证 label.
                contentHolder.man_pro_item_iv.setText("非认证");
            }
            //价格
            contentHolder.man_pro_item_price_tv.setText("价格：" + item.getWeightPrice() + "元/千克起，" + item.getVolumnPrice() + "元/方起");
            // The row's bottom area is hidden for every preview row.
            contentHolder.pro_item_bottom_rl.setVisibility(View.GONE);
            //预览时不显示状态
            contentHolder.man_pro_item_status_tv.setVisibility(View.GONE);

            //覆盖全省 true覆盖 false不覆盖
            if(item.isCoverageProvince){
                contentHolder.man_pro_item_cover_tv.setVisibility(View.VISIBLE);
                // The province is shown inside parentheses with 市 removed, e.g. "Y市" gives
                // "(Y全境)". An empty province clears the text but leaves the label visible.
                if(!TextUtils.isEmpty(item.getProvince())){
                    contentHolder.man_pro_item_cover_tv.setText("("+ item.getProvince().replace("市","") +"全境)");
                }else{
                    contentHolder.man_pro_item_cover_tv.setText("");
                }
            }else{
                contentHolder.man_pro_item_cover_tv.setVisibility(View.GONE);
            }

        } else {//底部
            // Footer fields all come from the shared GetShopStatus.myShop. Hours are shown as
            // startTime-endTime, and the address is areaName followed directly by address with no
            // separator.
            FootHolder footHolder = (FootHolder) holder;
            footHolder.mystore_comny_tv.setText(GetShopStatus.myShop.name);
            footHolder.mystore_businesstime_tv.setText(GetShopStatus.myShop.startTime + "-" + GetShopStatus.myShop.endTime);
            footHolder.mystore_comnyadd_tv.setText(GetShopStatus.myShop.areaName + GetShopStatus.myShop.address);
            footHolder.mystore_comnyintroduce_tv.setText(GetShopStatus.myShop.introduce);

        }
    }

    //条目个数
    @Override
    public int getItemCount() {
        // For example, 5 products give 6 items, and an empty or null list gives 1.
        return getContentSize() + FOOT_COUNT;
    }

    //内容部分
    private class ContentHolder extends RecyclerView.ViewHolder {
        public TextView man_pro_item_start_tv;
        public TextView man_pro_item_time_tv;
        public TextView man_pro_item_end_tv;
        public TextView man_pro_item_price_tv;
        public TextView man_pro_item_cover_tv;
        public TextView man_pro_item_status_tv;
        public TextView man_pro_item_iv;
        public RelativeLayout pro_item_bottom_rl;

        /**
         * Looks up every view once per holder so binding can reuse them; man_pro_item_iv is a
         * TextView that holds the product-type label.
         */
        public ContentHolder(View itemView) {
            super(itemView);
            man_pro_item_start_tv = (TextView) itemView.findViewById(R.id.man_pro_item_start_tv);
            man_pro_item_time_tv = (TextView) itemView.findViewById(R.id.man_pro_item_time_tv);
            man_pro_item_end_tv = (TextView) itemView.findViewById(R.id.man_pro_item_end_tv);
            man_pro_item_price_tv = (TextView) itemView.findViewById(R.id.man_pro_item_price_tv);
            man_pro_item_cover_tv = (TextView) itemView.findViewById(R.id.man_pro_item_cover_tv);
            man_pro_item_status_tv = (TextView) itemView.findViewById(R.id.man_pro_item_status_tv);
            man_pro_item_iv = (TextView) itemView.findViewById(R.id.man_pro_item_iv);
            pro_item_bottom_rl = (RelativeLayout) itemView.findViewById(R.id.pro_item_bottom_rl);
        }
    }

    //底部 提示信息布局
    private class FootHolder extends RecyclerView.ViewHolder {
        public TextView mystore_comny_tv;
        public TextView mystore_comnyadd_tv;
        public TextView mystore_businesstime_tv;
        public TextView mystore_comnyintroduce_tv;


        /**
         * Caches the four footer text views filled in the footer branch of onBindViewHolder.
         */
        public FootHolder(View itemView) {
            super(itemView);
            mystore_comny_tv = (TextView) itemView.findViewById(R.id.mystore_comny_tv);
            mystore_businesstime_tv = (TextView) itemView.findViewById(R.id.mystore_businesstime_tv);
            mystore_comnyadd_tv = (TextView) itemView.findViewById(R.id.mystore_comnyadd_tv);
            mystore_comnyintroduce_tv = (TextView) itemView.findViewById(R.id.mystore_comnyintroduce_tv);
        }
    }
}
