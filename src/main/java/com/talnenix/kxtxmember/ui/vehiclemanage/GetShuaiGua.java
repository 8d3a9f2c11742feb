/*
 * Lists the trailers found for the current member and returns the one tapped to the calling
 * activity. params() sends a SearchTrailers.Request holding the member id, and getResponseClz
 * names ResponseExt as the reply type, whose body exposes the trailer list. MyAdapter shows each
 * trailer's number. A tap puts the Trailer and its number into the result intent under TRAILER and
 * TRAILERNO, sets result code TRAILERRESULTCODE and finishes.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.vehicle.api.oper.SearchTrailers;
import com.talnenix.vehicle.businessModel.Trailer;

import java.util.List;

/**
 * 获取甩挂号
 */
public class GetShuaiGua extends ActivityWithTitleAndList<Trailer> {

    public static final String TRAILER = "trailer";
    public static final String TRAILERNO = "trailerno";
    /**
     * A custom result code of 201 rather than RESULT_OK, so a caller must compare against this
     * constant.
     */
    public static final int TRAILERRESULTCODE = 201;

    /**
     * getData hands over body, and Body.getList returns the data list it inherits from
     * SearchTrailers.Response.
     */
    public static class ResponseExt extends BaseResponse {
        public Body body;
        public static class Body extends SearchTrailers.Response implements IObjWithList<Trailer> {
            @Override
            public List<Trailer> getList() {
                return data;
            }
        }

        @Override
        public Object getData() {
            return body;
        }

    }

    public static class ViewHolder {
        public TextView trailerValue;

        public ViewHolder(View convertView) {
            trailerValue = (TextView) convertView.findViewById(R.id.trailer_value);
        }
    }
    private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<Trailer> {
        public MyAdapter(Context ctx) {
            super(ctx);
        }
        /**
         * Each row shows only the trailer number, and the holder kept in the tag spares repeated
         * lookups on recycled rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.getshuaigua_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Trailer trailer = data.get(position);
            holder.trailerValue.setText(trailer.getTrailerNo());
            return convertView;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideDivider();   // 隐藏分割线
    }

    @Override
    protected String getTitleText() {
        return "获取甩挂号";
    }

    @Override
    protected MyAdapter<Trailer> newAdapter() {
        return new MyAdapter<>(this);
    }

    @Override
    protected String api() {
        return "vehicle/api/oper/searchTrailersByMemberId";
    }

    @Override
    protected Object params() {
        SearchTrailers.Request request = new SearchTrailers.Request();
        // The search is keyed on the stored user id, sent as memberID.
        request.memberID = mgr.getString(UniqueKey.APP_USER_ID);
        return request;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The trailer is read back through the parent's adapter. putExtra accepting it means
        // Trailer is Serializable or Parcelable.
        Trailer trailer = (Trailer) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra(TRAILER, trailer);
        intent.putExtra(TRAILERNO, trailer.getTrailerNo());
        setResult(TRAILERRESULTCODE, intent); // 带返回值
        finish();   // 关闭本页面
    }
}
