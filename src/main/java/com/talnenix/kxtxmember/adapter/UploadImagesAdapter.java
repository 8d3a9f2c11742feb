/*
 * Shows local image files as square thumbnails. It keeps a list of file paths, which appendItem
 * extends and refreshItems replaces. On each getView it decodes the file at that position into a
 * downscaled bitmap and shows it in a ScaleImageView sized to a third of the screen width. The
 * context given to the constructor must be an Activity, because getView casts it to read the
 * display width.
 */
package com.talnenix.kxtxmember.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.util.ScaleImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 加载已上传的图片。
 * 
 */
public class UploadImagesAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> photos;

	public UploadImagesAdapter(Context context) {
		this.mContext = context;
		this.photos = new ArrayList<String>();
	}

	/**
	 * Adds the paths after the current ones, so items already shown keep their positions, then
	 * asks the view to redraw.
	 */
	public void appendItem(List<String> datas) {
		this.photos.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Uses the caller's list object itself as the backing list, without copying it.
	 */
	public void refreshItems(List<String> datas) {
		this.photos = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view = inflater.inflate(R.layout.uploadphoto_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.imgphoto = (ScaleImageView) view.findViewById(R.id.imgphoto);
			// The cell side is (display width − 6) / 3, the same for width and height. For
			// example, a 1080-pixel-wide display gives (1080 − 6) / 3 = 358 pixels.
			holder.imgphoto.setImageWidth((((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() - 6) / 3);
			holder.imgphoto.setImageHeight((((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() - 6) / 3);
			convertView = view;
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		Bitmap bitmap = null;
		BitmapFactory.Options option = new BitmapFactory.Options();
		// Subsampling while decoding makes a large photo produce a small bitmap, which keeps
		// memory low for thumbnails.
		option.inSampleSize = 10;
		FileInputStream in = null;
		try {
			in = new FileInputStream(photos.get(position));
			bitmap = BitmapFactory.decodeStream(in, null, option);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		holder.imgphoto.setImageBitmap(bitmap);
		return convertView;
	}

	class ViewHolder {
		public ScaleImageView imgphoto;
	}

}
