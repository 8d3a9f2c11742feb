/*
 * Shows the signed-in user's message categories as one unpaged list fetched from
 * "sysoper/api/getMsgTypes", and opens a category's messages on tap. A long press shows a popup
 * anchored under the row, with view, remove and cancel actions, and a dim overlay from the host
 * activity sits behind it while the popup is open. Each time the list loads, onPageLoaded records
 * in shared preferences whether any category still has new messages. The server's "types" array
 * becomes the adapter's list because ResponseExt.Body extends MessageTypeExt.Response, whose
 * getList returns types. Removal calls "/sysoper/api/delByUserAndType" and drops the row only
 * after the server answers with success.
 */
package com.talnenix.kxtxmember.ui.message;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.MessageCenterAdapter;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.pojo.comm.messagePush.MessageTypeBean;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;
import java.util.List;

public class MessageCenterListFragment extends FragWithList<MessageTypeBean> implements
        View.OnClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Created on the first long press and reused afterwards; its content popupLayout is likewise
     * inflated once.
     */
    private PopupWindow popupWindow;
    private LinearLayout popupLayout;
    /**
     * Overlay view looked up in the host activity's layout rather than this fragment's, so the
     * host layout must contain ivOverlay.
     */
    private ImageView ivOverlay;
    // position of the item the popup currently acts on
    private int selectedPosition;

    @Override
    protected void setEmptyViewOnSuccess() {
        super.setEmptyViewOnSuccess();
        TextView txt = (TextView) view.findViewById(R.id.empty_text);
        txt.setText("数据为空");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean autoRefreshForFirstResume() {
        return true;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Looked up after super.onCreateView, which must have set up lv before the divider line
        // below can use it.
        ivOverlay = (ImageView) getActivity().findViewById(R.id.ivOverlay);
        lv.setDividerHeight(0);
        return v;
    }

    @Override
    protected MyAdapter<MessageTypeBean> newAdapter() {
        return new MessageCenterAdapter(this);
    }

    @Override
    protected void onPageLoaded(List<MessageTypeBean> items) {
        super.onPageLoaded(items);
        // Checks the adapter's whole data set rather than only the new items, which is the full
        // list since loadByPage is false.
        List<MessageTypeBean> list = adapter.getData();
        AccountMgr mgr = new AccountMgr(getActivity());
        SharedPreferences.Editor editor = mgr.getEditor();
        // Starts from "read" and flips to unread at the first category whose new-count is above
        // zero; for counts "0" then "3" it ends false. A null or non-numeric count makes
        // Integer.parseInt throw before the commit.
        editor.putBoolean(UniqueKey.MSG_ISREAD.toString(), true);
        if (list != null && list.size() > 0) {
            for (MessageTypeBean m : list) {
                if (Integer.parseInt(m.getNewCount()) > 0) {
                    editor.putBoolean(UniqueKey.MSG_ISREAD.toString(), false);
                    break;
                }
            }
            editor.commit();

        } else {
            // An empty or null list still commits, leaving the flag set to read.
            editor.commit();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the category's screen before the base click handling runs.
        doOpenDetail(((MessageTypeBean) adapter.getItem(position)).getType());
        super.onItemClick(parent, view, position, id);
    }

    @Override
    protected String api() {
        return "sysoper/api/getMsgTypes";
    }

    @Override
    protected Object params() {

        MessageTypeExt.Request request = new MessageTypeExt.Request();
        // Falls back to "" when no user id is stored.
        request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID, "").toString());
        return request;
    }

    @Override
    protected boolean loadByPage() {
        // The whole category list comes back in a single request, with no page index sent.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Handles only R.id.back, which leaves the hosting activity's back handling to close the
        // screen; any other id is ignored.
        switch (v.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }

    }

    public static class MessageTypeExt {
        public static class Request {
            private String userId;//登录用户ID

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        public static class Response {
            private List<MessageTypeBean> types;
            private List<MessageTypeBean> list;

            /**
             * Copies types into list on every read, so whatever was passed to setList is
             * overwritten and the list always matches the server's "types" field.
             */
            public List<MessageTypeBean> getList() {
                // list mirrors the types field
                list = types;
                return list;
            }

            public void setList(List<MessageTypeBean> list) {
                this.list = list;
            }

            public List<MessageTypeBean> getTypes() {
                return types;
            }

            public void setTypes(List<MessageTypeBean> types) {
                this.types = types;
            }
        }
    }

    public static class ResponseExt implements IResponse {
        public Body body;
        public ResponseHeader header;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Exists so the list-loading code can read items through IObjWithList, which resolve to
         * the inherited getList and so to types.
         */
        public class Body extends MessageTypeExt.Response implements IObjWithList<MessageTypeBean> {
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        WindowManager wm = getActivity().getWindowManager();
        // Recorded before the popup is shown because the view and remove listeners read
        // selectedPosition when they are clicked, not when they are created, so they always act on
        // the row pressed most recently.
        selectedPosition = position;

        final int monitorWidth = wm.getDefaultDisplay().getWidth();
        if (popupLayout == null) {
            // The listeners are attached only once, inside this null check, which is why they must
            // go through the selectedPosition field rather than the final position parameter of
            // the first call.
            popupLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(
                    R.layout.popup_item_layout, null);
            popupLayout.findViewById(R.id.tvView).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closePopupWindows();
                    doOpenDetail(((MessageTypeBean) adapter.getItem(selectedPosition)).getType());

                }
            });
            popupLayout.findViewById(R.id.tvRemove).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Copied at click time so the async reply removes the row that was chosen even
                    // if a later long press changes selectedPosition before it arrives.
                    final int removePosition = selectedPosition;
                    DelByUserAndType.Request request = new DelByUserAndType.Request();
                    request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID, "").toString());
                    request.setType(((MessageTypeBean) adapter.getItem(removePosition)).getType());
                    String url = "/sysoper/api/delByUserAndType";
                    ApiCaller.call(getActivity(), url, request, false, false, new ApiCaller.AHandler(
                            getActivity(), RemoveExt.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            super.onOk(data);
                            // The row leaves the local list only on success; on a server error or
                            // a network failure the popup just closes and the row stays.
                            adapter.remove((MessageTypeBean) adapter.getItem(removePosition));
                            adapter.notifyDataSetChanged();
                            closePopupWindows();
                        }

                        @Override
                        protected void onErr(ResponseHeader header) {
                            super.onErr(header);
                            closePopupWindows();
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            super.onFailure(i, headers, bytes, throwable);
                            closePopupWindows();
                        }
                    });
                }
            });
            popupLayout.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closePopupWindows();
                }
            });
        }

        if (popupWindow == null) {
            // Half the screen width wide, and shown below with an x offset of a quarter width; on
            // a 1080px screen with a row starting at the left edge it spans 270 to 810, centred.
            popupWindow = new PopupWindow(popupLayout, monitorWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Any dismissal, including the popup's own touch handling, hides the overlay here, so
            // the overlay does not depend on closePopupWindows being called.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    ivOverlay.setVisibility(View.GONE);
                }
            });
        }
        popupWindow.showAsDropDown(view, monitorWidth / 4, 0);
        ivOverlay.setVisibility(View.VISIBLE);
        // Returning true consumes the long press, so the row's normal click does not fire as well.
        return true;
    }

    private void closePopupWindows() {
        // Does nothing unless the popup is showing, so it can be called from the remove callbacks
        // after the popup is already gone.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            ivOverlay.setVisibility(View.GONE);
        }
    }

    private void doOpenDetail(String type) {
        Intent intent = null;
        // Type "6" opens ScanCodeCertificateActivity with no extras; every other type opens
        // MessageListActivity with the type passed under the "type" key.
        if ("6".equals(type)) {
            intent = new Intent(getActivity(), ScanCodeCertificateActivity.class);

        } else {
            intent = new Intent();
            intent.putExtra("type", type);
            intent.setClass(getActivity(), MessageListActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Response wrapper for the delete call; only its header carries a result, because the body
     * type has no fields.
     */
    public static class RemoveExt implements IResponse {
        public DelByUserAndType.Response body;
        public ResponseHeader header;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }
    }

    public static class DelByUserAndType {
        public static class Request {
            private String userId;//登录用户ID
            private String type;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public static class Response {

        }
    }


    private void test(){
        Body request = new Body();
        ApiCaller.call(getActivity(), HttpConstant.SERVER + "webapp/v300/wallet/password/queryPayPwdQuestionTemplate", request, true, false, new ApiCaller.AHandler(getActivity(), SimpleResponse.class, true, null, null){
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                super.onSuccess(i, headers, bytes);
                DialogUtil.inform(ctx, response, null);
            }
        });
    }

    private static class Body {
        public String foo = "foo";
        public String bar = "bar";
    }
}
