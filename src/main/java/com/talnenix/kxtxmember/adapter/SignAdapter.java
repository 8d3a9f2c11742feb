/*
 * Backs a grid of signature photos. Each BitmapBean in the list given to setDate becomes a cell
 * that shows either its in-memory bitmap or an image Picasso loads from its path, and a null entry
 * becomes an add-photo cell. Add and delete taps are not handled here: they go to the
 * SignAdapterDelInterface, with the requestCode given at construction or with the cell position.
 * canEdit, set through setEditable, decides whether the add cell and the delete icons appear, and
 * a change takes effect only when the rows are next drawn.
 */
package com.talnenix.kxtxmember.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.BitmapBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class SignAdapter extends BaseAdapter {
    /**
     * Held by reference rather than copied, so removals the delete callback makes to the caller's
     * list are what the following notifyDataSetChanged displays.
     */
    private ArrayList<BitmapBean> arrayList;
    private Context context;
    private SignAdapterDelInterface signAdapterDelInterface;
    private boolean canEdit = true;
    //签单时请求拍照的requestcode
    private int requestCode;
    private boolean formUlr;

    public SignAdapter(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    public SignAdapter(Context context, int requestCode, boolean formUlr) {
        this.context = context;
        this.requestCode = requestCode;
        this.formUlr = formUlr;
    }

    public void setSignAdapterDelInterface(SignAdapterDelInterface signAdapterDelInterface) {
        this.signAdapterDelInterface = signAdapterDelInterface;
    }

    @Override
    public int getCount() {
        // The list is null until setDate runs, so the grid stays empty instead of failing in
        // getView.
        return arrayList != null ? arrayList.size() : 0;
    }

    public void setEditable(boolean edit) {
        canEdit = edit;
    }

    /**
     * Replaces the whole list and redraws; each null element in it is drawn as the add-photo cell.
     */
    public void setDate(ArrayList<BitmapBean> bmpList) {
        arrayList = bmpList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.signup_grid_item, null);
            holder = new ViewHolder();
            holder.grid_item_iv = (ImageView) convertView.findViewById(R.id.grid_item_iv);
            holder.grid_item_del = (ImageView) convertView.findViewById(R.id.grid_item_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry is the placeholder slot. In read-only mode it is hidden, and its click
        // listener is dropped so a recycled view cannot still trigger addPhoto.
        if (arrayList.get(position) == null) {
            if (canEdit) {
                holder.grid_item_del.setVisibility(View.GONE);
                holder.grid_item_iv.setVisibility(View.VISIBLE);
                holder.grid_item_iv.setBackground(context.getResources().getDrawable(R.drawable.sign_add));
                holder.grid_item_iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (signAdapterDelInterface != null) {
                            // Passing requestCode back lets a host that uses several of these
                            // grids tell which one asked for a photo.
                            signAdapterDelInterface.addPhoto(requestCode);
                        }
                    }
                });
            } else {
                holder.grid_item_del.setVisibility(View.GONE);
                //不允许添加，图片显示为空
                holder.grid_item_iv.setVisibility(View.GONE);
                holder.grid_item_iv.setOnClickListener(null);
            }
        } else {
            // Beans without a decoded bitmap are fetched by path. When the load succeeds the image
            // becomes the view background; on failure the view keeps whatever background it
            // already had.
            if (arrayList.get(position).getBitmap() == null) {
                ViewHolder finalHolder = holder;
                Picasso.with(context).load(arrayList.get(position).getPath()).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        finalHolder.grid_item_iv.setBackground(new BitmapDrawable(bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
            } else {
                holder.grid_item_iv.setBackground(new BitmapDrawable(arrayList.get(position).getBitmap()));
            }

            // Clears any add-photo listener this recycled view may still carry from a placeholder
            // cell, so tapping a picture does nothing.
            holder.grid_item_iv.setOnClickListener(null);
            holder.grid_item_iv.setVisibility(View.VISIBLE);
            if (canEdit) {
                holder.grid_item_del.setVisibility(View.VISIBLE);
                holder.grid_item_del.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (signAdapterDelInterface != null) {
                            // Removal is left to the listener, which shares the list passed to
                            // setDate; the redraw that follows shows whatever the list then holds.
                            signAdapterDelInterface.delPostion(position);
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.grid_item_del.setVisibility(View.GONE);
                holder.grid_item_del.setOnClickListener(null);
            }


        }
        return convertView;
    }

    class ViewHolder {
        ImageView grid_item_iv;
        ImageView grid_item_del;
    }

    /**
     * Callback the host implements: delPostion receives the tapped cell's index and addPhoto
     * receives the adapter's requestCode.
     */
    public interface SignAdapterDelInterface {
        void delPostion(int postion);

        void addPhoto(int requestCode);

    }
}
