/*
 * Friend list screen built on the ActivityWithTitleAndList template. It supplies the layout,
 * title, API path "contact/getFriendList", a request carrying the stored user id, and the response
 * class, and asks for no paging. Rows show nickname and mobile with a fixed avatar. A long press
 * asks for confirmation, calls "/contact/deleteFriend", and reloads the list whether the call
 * succeeds or fails. Title and button clicks open the add-friend, notification and other screens.
 */
package com.talnenix.kxtxmember.v35h;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.easy.MAppInit;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.view.contactlistview.AssortView;
import com.talnenix.order.api.friend.FriendList;
import com.talnenix.order.vo.FriendVo;
import com.talnenix.sysoper.friend.appModel.DeleteFriend;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ContactList extends ActivityWithTitleAndList<FriendVo> implements AdapterView.OnItemLongClickListener {

    @ViewInject(R.id.btnBack)
    ImageView btnBack;

    @ViewInject(R.id.btnAdd)
    ImageView btnAdd;

    @ViewInject(R.id.btnNotification)
    RelativeLayout btnNotification;

    /**
     * One request object is reused; params() overwrites its user id before each load.
     */
    private FriendList.Request req = new FriendList.Request();

    @ViewInject(R.id.assort)
    AssortView assort;


    @Override
    protected int getLayout() {
        return R.layout.activity_contactfriends_v35;
    }

    @Override
    protected String getBtnRightText() {
        // No text on the right button; setup gives it an add icon instead.
        return "";
    }

    @Override
    protected boolean loadByPage() {
        // Returning false tells the template this list is not loaded page by page.
        return false;
    }

    @Override
    protected void setup() {
        super.setup();
        lv.setOnItemLongClickListener(this);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // minimum size first; without this the icon would have zero size.
        Drawable icon_order_search = getResources().getDrawable(R.drawable.btnadd);
        icon_order_search.setBounds(0, 0, icon_order_search.getMinimumWidth(),
                icon_order_search.getMinimumHeight());
        btnRight.setCompoundDrawables(null, null, icon_order_search, null);
        btnRight.setGravity(Gravity.RIGHT);
        btnRight.setPadding(0, 0, 25, 0);
        btnRight.setVisibility(View.VISIBLE);

        new MAppInit().init(this);
    }


    //创建对应的适配器
    @Override
    protected ContactList.MyAdapter<FriendVo> newAdapter() {
        // Kept in _MyAdapter as well as returned to the template.
        _MyAdapter = new ContactList.MyAdapter<>(this);
        return _MyAdapter;
    }

    //好友列表的适配器
    private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<FriendVo> {

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_contact_locallist_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // data is the list held by the base adapter, filled from the response body.
            FriendVo item = data.get(position);

            // Every row gets the same built-in avatar; only name and mobile come from the
            // FriendVo.
            holder.avatar.setImageResource(R.drawable.avatar2);
            holder.nickName.setText(item.getNickName());
            holder.mobile.setText(item.getMobile());
            return convertView;
        }

        private static class ViewHolder {
            public ImageView avatar;
            public TextView nickName;
            public TextView mobile;

            ViewHolder(View view) {
                avatar = (ImageView) view.findViewById(R.id.avatar);
                nickName = (TextView) view.findViewById(R.id.nickName);
                mobile = (TextView) view.findViewById(R.id.mobile);
            }
        }
    }


    @Override
    protected String api() {
        return "contact/getFriendList";
    }

    @Override
    protected Object params() {
        // Falls back to "" when no user id is stored, and that value is still sent.
        String user_id = mgr.getString(UniqueKey.APP_USER_ID, "");
        req.setUserId(user_id);
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    protected String getTitleText() {
        return "我的好友";
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter, so the position counts rows the same way the
        // list does.
        final FriendVo vo = (FriendVo) parent.getAdapter().getItem(position);
        DialogUtil.inform(this, "确定删除好友吗？", true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteFriend.Request req = new DeleteFriend.Request();
                        // The delete request carries the row's userId and mobile taken from the
                        // FriendVo.
                        req.setUserId(vo.getUserId());
                        req.setFriendPhone(vo.getMobile());
                        ApiCaller.call(ContactList.this, "/contact/deleteFriend", req, true, false,
                                new ApiCaller.AHandler(ContactList.this, ResponseExt1.class, false, null, null) {
                                    @Override
                                    protected void onOk(Object data) {
                                        super.onOk(data);
                                        // Reload after success so the deleted friend leaves the
                                        // list; onErr below reloads too after showing the error.
                                        ContactList.this.pullToRefresh();
                                    }

                                    @Override
                                    protected void onErr(ResponseHeader header) {
                                        super.onErr(header);
                                        ContactList.this.toast("删除失败" + header.getCode() + header.getMsg());
                                        ContactList.this.pullToRefresh();
                                    }
                                });
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        // Returning true consumes the long press, so a normal item click does not follow it.
        return true;
    }

    @Override
    @OnClick(2131624204)
    public void onClick(View view) {
        // Routes by view id: back, the right add button, notifications, and the assort view each
        // open their own target.
        switch (view.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.btn_right:
                startActivity(new Intent(this, ContactAddFriend.class));
                break;
            case R.id.btnNotification:
                startActivity(new Intent(this, ContactNotification.class));
                break;
            case R.id.assort:

                startActivity(new Intent(this, AssortView.class));

                break;
            default:
                break;
        }
    }

    private MyAdapter<FriendVo> _MyAdapter;

    //删除好友接口的返回数据
    public static class ResponseExt1 extends BaseResponse {

        /**
         * getData hands this body to the caller's onOk.
         */
        public DeleteFriend.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    //好友列表接口的返回数据
    public static class ResponseExt implements IResponse {

        /**
         * getHeader and getData return these fields as the response was parsed into them.
         */
        public ResponseHeader header;

        public Body body;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Combines the friend-list response with IObjWithList so the template can take the
         * FriendVo list from it.
         */
        public class Body extends FriendList.Response implements IObjWithList<FriendVo> {
        }
    }
}
