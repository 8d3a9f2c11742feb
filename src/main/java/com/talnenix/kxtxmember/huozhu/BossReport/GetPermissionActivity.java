/*
 * Lets the user switch a manager permission per employee, grouped by organization, and returns the
 * edited organizations to the caller. onCreate reads the org list from the ORGSLIST extra and
 * builds employeeList, one list per org from getManagers, so index i in both lists refers to the
 * same org. The adapter shows orgs as groups and employees as switch rows; each toggle posts a
 * modifyPermissions request, updates the employee's status on success and flips the switch back on
 * any failure. Leaving by the back view or the back key copies the lists into the orgs and
 * finishes with RESULTCODE.
 */
package com.talnenix.kxtxmember.huozhu.BossReport;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.BossReport.View.SwitchButton;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.sysoper.appModel.Employee;
import com.talnenix.sysoper.appModel.ModifyPermissions;
import com.talnenix.sysoper.appModel.Orgs;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetPermissionActivity extends ActivityWithTitleBar {
    private List<Orgs> mOrgsList;
    /**
     * Parallel to mOrgsList: entry i holds the managers of org i, and the adapter, the switch
     * callbacks and setResultData all index it by group position.
     */
    private List<List<Employee>> employeeList;
    private ExpandableListView mExpandableListView;
    public static final String MODIFYPERMISSION = "MODIFYPERMISSION";
    public static final String TITLE = "分配权限";
    /**
     * Result code passed to setResult when the screen closes; the caller reads the updated orgs
     * under MODIFYPERMISSION.
     */
    public static final int RESULTCODE = 360;
    /**
     * Caches the row's views in the row's tag so a recycled child row skips findViewById.
     */
    public static class ChildViewHolder {
        TextView tvChild;
        SwitchButton mButton;
    }

    public static class GroupViewHolder {
        TextView tvGroup;
        ImageView ivGroup;
    }
    /**
     * Reads mOrgsList and employeeList from the enclosing activity rather than keeping its own
     * references, so status changes made by the switch callbacks show on the next rebind.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {
        private Context mContext;
        private LayoutInflater mInflater;

        public MyExpandableListAdapter(Context context, List<Orgs> orgsList, List<List<Employee>> childList) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            // Group count follows the org count; mOrgsList must be set before the adapter is
            // attached, as onCreate does.
            return mOrgsList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes employeeList has an entry for every group, which the loop in onCreate
            // builds.
            return employeeList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mOrgsList.get(groupPosition).getOrgName();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return employeeList.get(groupPosition).get(childPosition).getEmployeeName();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves, so a group keeps its id only while the list order
            // stays unchanged.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.group_view_item, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
                groupViewHolder.ivGroup = (ImageView) convertView.findViewById(R.id.iv_group);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            // The arrow image is set on every bind because a recycled row may carry the other
            // arrow.
            if (isExpanded) {
                groupViewHolder.ivGroup.setImageResource(R.drawable.shangjiantou);
            } else {
                groupViewHolder.ivGroup.setImageResource(R.drawable.xiajiantou);
            }

            groupViewHolder.tvGroup.setText(mOrgsList.get(groupPosition).getOrgName());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ChildViewHolder childViewHolder ;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.child_view_item, null);
                childViewHolder = new ChildViewHolder();
                childViewHolder.tvChild = (TextView) convertView.findViewById(R.id.tv_child);
                childViewHolder.mButton = (SwitchButton) convertView.findViewById(R.id.btn_switch);
                convertView.setTag(childViewHolder);
            }else{
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            childViewHolder.tvChild.setText(employeeList.get(groupPosition).get(childPosition).getEmployeeName());
            // Status "2" means on; any other value, including null, shows the switch off, since
            // equals is called on the literal.
            childViewHolder.mButton.setChecked("2".equals(employeeList.get(groupPosition).get(childPosition).getStatus()), true);
            // Final alias used by the request callbacks to flip back this row's switch.
            final ChildViewHolder holder = childViewHolder;
            // The listener is set again on every bind so a recycled row posts for its current
            // group and child positions, captured as finals.
            childViewHolder.mButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                   String api = "BossReport/modifyPermissions";
                    ModifyPermissions req = new ModifyPermissions();
                    req.setOrgId(mOrgsList.get(groupPosition).getOrgId());
                    req.setOrgName(mOrgsList.get(groupPosition).getOrgName());
                    req.setUserId(mgr.getVal(UniqueKey.APP_USER_ID, ""));
                    req.setEmployeeId(employeeList.get(groupPosition).get(childPosition).getEmployeeId());
                    req.setEmployeeName(employeeList.get(groupPosition).get(childPosition).getEmployeeName());
                    req.setCreateUser(mgr.getVal(UniqueKey.APP_USER_NAME));
                    // Example: switching a row on sends status "2", switching it off sends "1";
                    // the success callback stores the same mapping.
                    req.setStatus(isChecked ? "2" : "1");
                    ApiCaller.call(GetPermissionActivity.this, api, req, true, false,
                            new ApiCaller.AHandler(GetPermissionActivity.this, SimpleResponse.class, true, null, null) {
                                @Override
                                protected void onOk(Object data) {

                                    // Only the success callback writes the new status to the
                                    // model, so setResultData hands back a changed value only
                                    // after its request succeeded.
                                    employeeList.get(groupPosition).get(childPosition).setStatus(isChecked ?"2":"1");
                                }

                                @Override
                                protected void onErr(ResponseHeader header) {
                                    super.onErr(header);
                                    // On an error response the switch is set to the opposite of
                                    // the requested state, restoring what the user saw before
                                    // tapping.
                                    holder.mButton.setChecked(!isChecked, true);
                                }

                                @Override
                                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                    super.onFailure(i, headers, bytes, throwable);
                                    // Transport failures and response exceptions revert the switch
                                    // the same way; the model was never changed, so it needs no
                                    // rollback.
                                    holder.mButton.setChecked(!isChecked, true);
                                }

                                @Override
                                protected void onException(Exception e, String response) {
                                    super.onException(e, response);
                                    holder.mButton.setChecked(!isChecked, true);
                                }
                            });
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_get_permission;
    }

    @Override
    protected String getTitleText() {
        return TITLE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply ORGSLIST, since the loop below reads its size straight away.
        mOrgsList = (List<Orgs>) getIntent().getSerializableExtra("ORGSLIST");
        employeeList = new ArrayList<>();
        for (int i = 0; i < mOrgsList.size(); i++) {
            // Each org's managers become that group's children, keeping employeeList aligned index
            // for index with mOrgsList.
            employeeList.add(mOrgsList.get(i).getManagers());
        }
        mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        MyExpandableListAdapter my = new MyExpandableListAdapter(this, mOrgsList, employeeList);
        // The default indicator is removed because getGroupView draws its own up and down arrow.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setChildDivider(getResources().getDrawable(R.drawable.child_view_line));
        // A 0.5 dp divider, converted to pixels for this screen's density.
        mExpandableListView.setDividerHeight(Utils.dip2px(this, 0.5f));
        mExpandableListView.setAdapter(my);
    }

    /**
     * 返回时设置返回值
     */
    private void setResultData(){
        //更新mOrgsList中的权限状态
        for (int i = 0; i < mOrgsList.size(); i++) {
            // Writes each group's list back into its org; the cast requires the stored lists to be
            // ArrayLists.
            mOrgsList.get(i).setManagers((ArrayList<Employee>) employeeList.get(i));
        }
        Intent intent = new Intent();
        intent.putExtra(MODIFYPERMISSION, (Serializable) mOrgsList );
        // The result is set before finish so the caller receives the updated orgs.
        setResult(RESULTCODE, intent);
        finish();
    }
    @Override
    public void onClick(View v) {
        // Runs the base handling first; only the back view's id leads to setResultData.
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                setResultData();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the on-screen back view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultData();
        }
        return super.onKeyDown(keyCode, event);
    }
}
