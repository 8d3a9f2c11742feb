/*
 * Lists credit products from "v300/wallet/loan/queryProducts" through FragWithList, with logos
 * from the network or bundled icons. Tapping a type-1 product copies its info and id into the
 * shared yinPiaoProduct and asks "queryUserAvaliableAmount" for the member's limit. Other types
 * open ProjectLoanActivity titled with the product name. A checkCode of 1 opens
 * YinPiaoServiceFailActivity. Any other code fills the amount and code, plus overdue totals when
 * the code is 2, then starts YinPiaoActivity with that object.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.loan.model.QueryProductsInfo;
import com.talnenix.kxtxmember.ui.loan.model.UserAvaliableAmount;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductCenterFragment extends FragWithList {

    /**
     * The adapter compares product ids with this value to pick the bundled icon when a product has
     * no usable logo URL.
     */
    public static final String YINPIAO_ID = "PDH00000000000000001";
    /**
     * One object is reused across taps. onItemClick fills the product fields and the availability
     * reply fills the rest before YinPiaoActivity starts.
     */
    private LoanActivity.YinPiaoProduct yinPiaoProduct = new LoanActivity.YinPiaoProduct();

    @Override
    protected String api() {
        return "v300/wallet/loan/queryProducts";
    }

    @Override
    protected Object params() {
        // The product list request carries no fields of its own.
        return new QueryProductsInfo.Request();
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected Class<?> getResponseClz() {
        return ProductsResponseExt.class;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        QueryProductsInfo.Product product = (QueryProductsInfo.Product) parent.getItemAtPosition(position);
        // Only type-1 products go through the availability check. Every other type goes straight
        // to ProjectLoanActivity.
        if (product.getProductInfo().getProductType() == 1) {
            yinPiaoProduct.productInfo = product.getProductInfo();
            yinPiaoProduct.productId = product.getProductId();

            queryUserAvaliableAmount();
        } else {
            Intent it = new Intent(getActivity(), ProjectLoanActivity.class);
            it.putExtra("title", product.getProductInfo().getProductName());
            startActivity(it);
        }
    }

    @Override
    protected boolean autoRefreshForSecondAndLaterResume() {
        return false;
    }

    private void queryUserAvaliableAmount() {
        UserAvaliableAmount.Request request = new UserAvaliableAmount.Request();
        request.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
        request.setProductId(yinPiaoProduct.productId);

        ApiCaller.call(getActivity(), "v300/wallet/loan/queryUserAvaliableAmount", request, true,
                false, new ApiCaller.AHandler(getActivity(), AvaliableAmountResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        UserAvaliableAmount.Response response = (UserAvaliableAmount.Response) data;
                        // 1 blocks the product. Any other value continues to YinPiaoActivity, and
                        // 2 also collects the overdue details.
                        int checkCode = response.getData().getCheckCode();
                        if (checkCode == 1) {
                            startActivity(new Intent(getActivity(), YinPiaoServiceFailActivity.class));
                        } else {
                            yinPiaoProduct.avaliableAmount = response.getData().getAvaliableAmount();
                            yinPiaoProduct.checkCode = checkCode;
                            if (checkCode == 2) {
                                List<UserAvaliableAmount.Overdue> overdueList = response.getData().getOverdueList();
                                yinPiaoProduct.overdueCount = overdueList.size();

                                // Sums the overdue amounts as ints. For example, "300" and "200"
                                // give 500. Integer.parseInt throws NumberFormatException for a
                                // value such as "12.5".
                                int tmpAmount = 0;
                                for (int i = 0; i < overdueList.size(); i++) {
                                    tmpAmount += Integer.parseInt(overdueList.get(i).getOverdueAmount());
                                    // Only the first overdue entry supplies the customer name.
                                    if (i == 0) {
                                        yinPiaoProduct.customerName = overdueList.get(0).getCustomerName();
                                    }
                                }
                                yinPiaoProduct.overdueAmount = tmpAmount;
                            }

                            // Starts YinPiaoActivity with the shared object once all fields for
                            // this reply are set.
                            YinPiaoActivity.startActivity(getActivity(), yinPiaoProduct);
                        }
                    }
                });
    }

    /**
     * Renders product rows, reusing views through ViewHolder tags.
     */
    private static class MyAdapter extends FragWithList.MyAdapter<QueryProductsInfo.Product> {

        public MyAdapter(FragWithList fragment) {
            super(fragment);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.product_center_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            QueryProductsInfo.Product product = (QueryProductsInfo.Product) getItem(position);
            holder.nameTv.setText(product.getProductInfo().getProductName());

            String logoUrl = product.getProductInfo().getLogoPath();
            // Falls back to a bundled icon when the logo path is empty or does not start with
            // "http". A path starting with "https" passes this check.
            if (TextUtils.isEmpty(logoUrl) || !logoUrl.startsWith("http")) {
                String productId = product.getProductId();
                if (YINPIAO_ID.equals(productId)) {
                    holder.logoIv.setImageResource(R.drawable.yinpiao_icon);
                } else {
                    holder.logoIv.setImageResource(R.drawable.project_loan_icon);
                }
            } else {
                // Picasso fetches the image asynchronously into the reused ImageView.
                Picasso.with(parent.getContext()).load(logoUrl).into(holder.logoIv);
            }
            return convertView;
        }
    }

    /**
     * Caches each row's logo and name views after one lookup.
     */
    static class ViewHolder {
        ImageView logoIv;
        TextView nameTv;

        public ViewHolder(View view) {
            logoIv = view.findViewById(R.id.iv_logo);
            nameTv = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Response wrapper whose getData hands the parsed product list body to FragWithList.
     */
    public static class ProductsResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Exposes the credit product list as the rows that FragWithList displays.
         */
        public class Body extends QueryProductsInfo.Response implements IObjWithList<QueryProductsInfo.Product> {

            @Override
            public List<QueryProductsInfo.Product> getList() {
                return getCreditProductInfoList();
            }
        }
    }

    /**
     * Wraps the availability reply so that onOk receives the UserAvaliableAmount.Response body.
     */
    public static class AvaliableAmountResponseExt extends BaseResponse {
        public UserAvaliableAmount.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
