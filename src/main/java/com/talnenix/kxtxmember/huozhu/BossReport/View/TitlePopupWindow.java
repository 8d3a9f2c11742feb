/*
 * Shows a full-screen, focusable popup below an anchor view that lists text choices and marks the
 * current one with a check image. The caller sets a Listener, then calls show with the index to
 * mark. A row tap records that index in the adapter, reports it through onSelect and then
 * dismisses; a tap on the surrounding content only dismisses. Every dismissal reaches onDismiss,
 * so callers can reset their own state there. The adapter's selected index is the only selection
 * state, and show overwrites it on each opening.
 */
package com.talnenix.kxtxmember.huozhu.BossReport.View;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

import java.util.List;

public class TitlePopupWindow {
    private Context ctx;
    private View anchor;
    /**
     * Built once in the constructor and reused for every show, so the rows and listeners wired
     * there persist across openings.
     */
    private PopupWindow w;
    private List<String> items ;
    private MyArrayAdapter myAdapter;
    /**
     * Must be set before the first row tap or dismissal, since both callbacks call it directly.
     */
    private Listener lis;
    /**
     * Screen height in pixels, read once at construction; controlHeight caps the list at half of
     * it.
     */
    private int monitorHeight;

    public TitlePopupWindow(final Context ctx, final View anchor, List<String> items) {
        this.ctx = ctx;
        this.anchor = anchor;
        this.items = items;
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.title_popup, null);
        final ListView lv = (ListView) contentView.findViewById(R.id.lv_title);

        //为了设置选中的预样式，重写了一个adapter类
        myAdapter = new MyArrayAdapter(ctx, R.layout.title_item,items);
        lv.setAdapter(myAdapter);
        lv.setDivider(null);

        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        monitorHeight = wm.getDefaultDisplay().getHeight();

        //初始化一个全屏大小的窗口
        w = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setFocusable(true);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The mark is stored before the listener runs so it is correct if the list opens
                // again; dismiss comes last, so onSelect always fires before onDismiss.
                myAdapter.setSelectedItem(position);
                lis.onSelect(position);
                w.dismiss();
            }
        });

        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lis.onDismiss();
            }
        });

        // The content view fills the screen, so taps that miss the list rows land here and close
        // the window.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                w.dismiss();
            }
        });
    }

    //控制listview的高度，太多就拉成1/2高度，少了就适应大小
    private int controlHeight(ListView listView) {
        // Sums each row's measured height plus the dividers between rows, then caps the total at
        // half the screen. Example: 10 rows of 120px with no divider on a 1920px screen give 1200,
        // over 960, so 960 is set; 3 such rows give 360.
        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            //计算子项View 的宽高
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // n rows have n-1 dividers between them.
        int height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));

        //实际改变
        if (height > monitorHeight/2){
            params.height = monitorHeight/2;
        }else {
            params.height = height;
        }
        return params.height;
    }

    public void setListener(Listener lis) {
        this.lis = lis;
    }

    public void show(int selection) {
        // Overwrites the mark with the caller's index and redraws the rows before opening, so the
        // check follows the caller's state rather than the last tap.
        myAdapter.setSelectedItem(selection);
        myAdapter.notifyDataSetChanged();
        w.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return w.isShowing();
    }

    public void dismiss() {
        w.dismiss();
    }

    public interface Listener {
        void onSelect(int position);

        void onDismiss();
    }

    //标记选中项
    class MyArrayAdapter extends ArrayAdapter {

        private Context mContext;

        private int Resource;

        private List<String> mList;

        LayoutInflater mInflater;

        /**
         * Index of the row that shows the check image; it starts at 0, so the first row is marked
         * until a value is set.
         */
        private int selectItem;

        public MyArrayAdapter(@NonNull Context context, int resource, @NonNull List objects) {
            super(context, resource, objects);
            mContext = context;
            Resource = resource;
            mList = objects;
            mInflater = LayoutInflater.from(context);
        }

        // 暴露方法，设置选中项
        public void setSelectedItem(int selectedItem)
        {
            selectItem = selectedItem;
        }

        @Override
        public int getCount() {
            // Counts and reads the list passed to the constructor directly.
            return mList.size();
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then recycled; the holder in the tag caches the child
            // views so reused rows skip the lookups.
            if (convertView == null){
                holder = new ViewHolder();
                convertView = mInflater.inflate(Resource, null);

                holder.mTextView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_selected);
                holder.line = convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mTextView.setText(mList.get(position));

            //判断选中项
            if (position == selectItem) {
                holder.mImageView.setVisibility(View.VISIBLE);
            } else {
                holder.mImageView.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }

    class ViewHolder{
        TextView mTextView;

        ImageView mImageView;

        View line;
    }
}
