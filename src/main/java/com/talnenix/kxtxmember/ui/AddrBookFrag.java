/*
 * List fragment for the user's address book, backed by a pull-to-refresh ListView with an add
 * button in its footer. Loading posts the stored mobile number, and the subclass picks which list
 * in the reply to show. Tapping a row offers modify, delete or toggle-default. Delete and the two
 * default calls use one pattern: encrypt a JSON "data" field, show a progress dialog, decrypt the
 * reply, parse it as Res, and on success reload via refresh(). The loaded rows live in one list
 * shared with the adapter, which is cleared and refilled in place.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract: subclasses decide which list of Res1 to show, where to go for add and modify, what the
 * per-row order button does, and the type sent when setting a default.
 */
public abstract class AddrBookFrag extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Request code a subclass can use when starting an edit screen; a RESULT_OK reply for it
   * triggers refresh().
   */
  protected static final int ADDR_BOOK_UPDATED = 100;

  protected String userID;
  protected String token;
  protected String timespan;

  /**
   * Created in onCreate, which runs before onCreateView, so loadData and setAsDefault can read the
   * stored mobile number from it.
   */
  AccountMgr mgr;

  private MyAdapter adapter;
  /**
   * The same list instance is handed to the adapter, so onLoadBack must clear and refill it rather
   * than assign a new list, or the adapter would keep showing stale rows.
   */
  private List<Res1.Item> mTaskItems = new ArrayList<>();
  private ListView mListView;

  private SwipeRefreshLayout mSwipeLayout;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mgr = new AccountMgr(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_addrbook, container, false);
    mListView = (ListView)view.findViewById(R.id.list);
    LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context
        .LAYOUT_INFLATER_SERVICE);
    View footer = mInflater.inflate(R.layout.frag_sender_listview_footer, null, false);
    footer.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View arg0) {
        addOneMore();
      }
    });
    // isSelectable false keeps the footer out of item clicks, so onItemClick only fires for data
    // rows; taps on the footer go to its button.
    mListView.addFooterView(footer, null, false);

    mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
    adapter = new MyAdapter(getActivity(), mTaskItems);
    mListView.setAdapter(adapter);
    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView absListView, int i) {

      }

      // Swipe-to-refresh is enabled only while the first visible row's top is at or below 0.
      // Example: a top of -40 after scrolling disables it, so a downward drag mid-list scrolls
      // instead of reloading. An empty list has no child and counts as 0, so it stays enabled.
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int topRowVerticalPosition;
        
        View childView = mListView.getChildAt(0);
        if(childView == null){
          topRowVerticalPosition = 0;
        }else{
          topRowVerticalPosition = childView.getTop();
        }
        if (topRowVerticalPosition >= 0) {
          mSwipeLayout.setEnabled(true);
        } else {
          mSwipeLayout.setEnabled(false);
        }
      }
    });

    mSwipeLayout.setOnRefreshListener(this);
    mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
        android.R.color.holo_orange_light, android.R.color.holo_red_light);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the wrapper that includes the footer; with no header views,
        // positions match indexes in mTaskItems.
        onItemClicked(((Res1.Item)parent.getAdapter().getItem(position)));
      }
    });

    // Every new view loads the list at once, with the refresh spinner showing.
    refresh();

    return view;
  }

  @Override public void onRefresh() {
    loadData();
  }

  /**
   * Option indexes are fixed: 0 modify, 1 delete, 2 toggle; the third label follows the current
   * default flag, and case 2 checks the flag again to choose which call to make.
   */
  private void onItemClicked(final Res1.Item item) {
    CharSequence[] options = null;

    if (item.isDefault()) {
      options = new CharSequence[]{"修改", "删除", "取消默认"};
    } else {
      options = new CharSequence[]{"修改", "删除", "设为默认"};
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("请选择");
    builder.setItems(options, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case 0:
            modify(item);
            break;
          case 1:
            delete(item);
            break;
          case 2:
            if (item.isDefault()) {
              cancelDefault(item);
            } else {
              setAsDefault(item);
            }
            break;
        }
      }
    });

    builder.show();
  }

  // 修改地址
  private void modify(final Res1.Item item) {
    updateOneAddr(item);
  }

  // 删除地址
  private void delete(final Res1.Item item) {
    AsyncHttpClient client = new AsyncHttpClient();
    String url = new HttpConstant().getAppSvrAddr() + "/addressBook/deleteAddressBook";
    JSONObject jo = new JSONObject();
    // Delete sends only the record id.
    jo.put("id", item.id);
    RequestParams params = new RequestParams();
    try {
      params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
    } catch (Exception e1) {
      return;
    }

    final CustomProgressDialog dlg = CustomProgressDialog.createDialog(this.getActivity(), 0);
    dlg.setMessage("稍等...");
    dlg.show();

    client.post(url, params, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        dlg.dismiss();
        try {
          response = EncryptionUtil.descrypt(response);
        } catch (Exception e) {
          e.printStackTrace();
          // If the reply cannot be decrypted, the dialog is closed and nothing is shown; the list
          // is not reloaded.
          return;
        }
        onDeleteBack(response);
      }

      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        dlg.dismiss();
        DialogUtil.inform(getActivity(), "网络请求失败");
      }
    });
  }

  /**
   * A success dialog's button reloads the list; a server error shows its message; parse errors are
   * only printed, with no dialog.
   */
  private void onDeleteBack(String json) {
    try {
      Res r = JSON.parseObject(json, Res.class);
      if (r.ok()) {
        DialogUtil.inform(getActivity(), "删除成功", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface arg0, int arg1) {
            refresh();
          }
        });
      } else {
        DialogUtil.inform(getActivity(), r.msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 设为默认
  private void setAsDefault(final Res1.Item item) {
    AsyncHttpClient client = new AsyncHttpClient();
    String url = new HttpConstant().getAppSvrAddr() + "/addressBook/setDefault";
    JSONObject jo = new JSONObject();
    // Unlike cancelDefault, which sends only the id, this call also sends the phone and the
    // subclass type.
    jo.put("phoneId", mgr.getVal(UniqueKey.APP_MOBILE));
    jo.put("type", this.getType());
    jo.put("id", item.id);
    RequestParams params = new RequestParams();
    try {
      params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
    } catch (Exception e1) {
      return;
    }

    final CustomProgressDialog dlg = CustomProgressDialog.createDialog(this.getActivity(), 0);
    dlg.setMessage("稍等...");
    dlg.show();

    client.post(url, params, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        dlg.dismiss();
        try {
          response = EncryptionUtil.descrypt(response);
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
        onSetAsDefaultBack(response);
      }

      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        dlg.dismiss();
        DialogUtil.inform(getActivity(), "网络请求失败");
      }
    });
  }

  private void onSetAsDefaultBack(String json) {
    try {
      Res r = JSON.parseObject(json, Res.class);
      if (r.ok()) {
        DialogUtil.inform(getActivity(), "成功", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface arg0, int arg1) {
            refresh();
          }
        });
      } else {
        DialogUtil.inform(getActivity(), r.msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 取消默认
  private void cancelDefault(Res1.Item item) {
    AsyncHttpClient client = new AsyncHttpClient();
    String url = new HttpConstant().getAppSvrAddr() + "/addressBook/cancleDefault";
    JSONObject jo = new JSONObject();
    jo.put("id", item.id);
    RequestParams params = new RequestParams();
    try {
      params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
    } catch (Exception e1) {
      return;
    }

    final CustomProgressDialog dlg = CustomProgressDialog.createDialog(this.getActivity(), 0);
    dlg.setMessage("稍等...");
    dlg.show();

    client.post(url, params, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        dlg.dismiss();
        try {
          response = EncryptionUtil.descrypt(response);
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
        onCancelDefaultBack(response);
      }

      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        dlg.dismiss();
        DialogUtil.inform(getActivity(), "网络请求失败");
      }
    });
  }

  private void onCancelDefaultBack(String json) {
    try {
      Res r = JSON.parseObject(json, Res.class);
      if (r.ok()) {
        DialogUtil.inform(getActivity(), "成功", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface arg0, int arg1) {
            refresh();
          }
        });
      } else {
        DialogUtil.inform(getActivity(), r.msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads straight from the shared mTaskItems list; item ids are just positions.
   */
  private class MyAdapter extends BaseAdapter {
    Context mcontext;
    List<Res1.Item> mData;
    private LayoutInflater mInflater;

    public MyAdapter(Context context, List<Res1.Item> data) {
      mcontext = context;
      mInflater = LayoutInflater.from(mcontext);
      mData = data;
    }

    @Override public int getCount() {
      return mData.size();
    }

    @Override public Object getItem(int position) {
      return mData.get(position);
    }

    @Override public long getItemId(int position) {
      return position;
    }

    /**
     * Recycled rows carry the previous item's state, so every field, the default marker and the
     * click listener are set again on each bind.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.pick_sender_list_item, null);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder)convertView.getTag();
      }

      final Res1.Item item = mData.get(position);

      // INVISIBLE rather than GONE keeps the marker's space, so text stays aligned across rows.
      holder.dft.setVisibility(item.isDefault() ? View.VISIBLE : View.INVISIBLE);
      holder.name.setText(item.name);
      holder.tel.setText(item.phone);
      holder.ssq.setText(item.area);
      holder.addr.setText(item.detailAddress);

      holder.new_order.setVisibility(View.VISIBLE);
      // A fresh listener per bind captures this row's item, so the order button always acts on the
      // row shown.
      holder.new_order.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View arg0) {
          jump(item);
        }
      });

      return convertView;
    }

    class ViewHolder {
      public TextView name, tel, ssq, addr;
      public ImageView dft;
      public Button new_order;

      ViewHolder(View view) {
        dft = (ImageView) view.findViewById(R.id.dft);
        name = (TextView) view.findViewById(R.id.name);
        tel = (TextView) view.findViewById(R.id.tel);
        ssq = (TextView) view.findViewById(R.id.ssq);
        addr = (TextView) view.findViewById(R.id.addr);

        new_order = (Button) view.findViewById(R.id.new_order);
      }
    }
  }

  // 是否进入页面时弹“正在加载”对话框
  protected boolean popLoadingDlgWhenEnter() {
    return true;
  }

  // 测试用json文件名
  protected String testFile() {
    return "addrbook_sender.txt";
  }

  // 刷新数据
  private void loadData() {
    // The spinner is turned on before posting and off in both callbacks; a decrypt failure or
    // request failure leaves the current list unchanged.
    AsyncHttpClient client = new AsyncHttpClient();
    String url = new HttpConstant().getAppSvrAddr() + "/addressBook/seachAddressBook";
    JSONObject jo = new JSONObject();
    jo.put("phoneId", mgr.getVal(UniqueKey.APP_MOBILE));
    RequestParams params = new RequestParams();
    try {
      params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
    } catch (Exception e1) {
      return;
    }

    mSwipeLayout.setRefreshing(true);
    client.post(url, params, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        mSwipeLayout.setRefreshing(false);
        try {
          response = EncryptionUtil.descrypt(response);
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
        onLoadBack(response);
      }

      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        mSwipeLayout.setRefreshing(false);
      }
    });
  }

  /**
   * On success the subclass's chosen items replace the list. An error whose msg contains the
   * not-found text clears the list, so deleting the last entry shows an empty list. Any other
   * error keeps the old rows, and a null msg throws into the catch.
   */
  private void onLoadBack(String json) {
    try {
      Res1 r = JSON.parseObject(json, Res1.class);
      if (r.ok()) {
        mTaskItems.clear();
        mTaskItems.addAll(getListData(r));
        adapter.notifyDataSetChanged();
      } else {
        if (r.msg.contains("未找到")) {
          mTaskItems.clear();
          adapter.notifyDataSetChanged();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 外部可以主动刷新
  public void refresh() {
    loadData();
    mSwipeLayout.setRefreshing(true);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        // 地址变更
        case ADDR_BOOK_UPDATED:
          refresh();
          break;
      }
    }
  }

  // 子类必须实现此方法，修改地址
  protected abstract void updateOneAddr(Res1.Item item);

  // 子类必须实现此方法，新增一个地址
  protected abstract void addOneMore();

  // 子类必须实现此方法，下单
  protected abstract void jump(Res1.Item item);

  // 子类必须实现此方法，返回类型
  protected abstract String getType();

  // 子类必须实现此方法，填充列表数据
  protected abstract List<Res1.Item> getListData(Res1 r);

  /**
   * Extends Res for ok() and msg, and carries both consignees and consigners; getListData picks
   * one of them.
   */
  @Keep public static class Res1 extends Res {
    @Keep public static class Item {
      public String id;
      public String area;
      public String detailAddress;
      public String name;
      public String phone;
      public String addressDefault;

      /**
       * True only when addressDefault is exactly "1"; null or any other value counts as not
       * default.
       */
      public boolean isDefault() {
        return "1".equals(addressDefault);
      }
    }

    public int Result;
    public List<Res1.Item> consignees;
    public List<Res1.Item> consigners;
  }
}
