package com.talnenix.kxtxmember.v35;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.List;

/**
 * 此接口用于监听图片加载或上传事件 <br/>
 * 
 */
public interface ImageEventListener {

	/**
	 * 图片加载失败时调用
	 * 
	 * @param pos
	 *            图片在显示列表中的位置
	 * @param iView
	 *            显示该图片的imageview(如果ImageView已被业务代码修改过显示的图片，则此ImageView对象为null)
	 * @param uri
	 *            图片的地址
	 */
	public void onImgErr(int pos, ImageView iView, String uri);

	/**
	 * 图片加载或上传成功后调用
	 * 
	 * @param pos
	 *            图片在显示列表中的位置
	 * @param iView
	 *            显示该图片的imageview(如果ImageView已被业务代码修改过显示的图片，则此ImageView对象为null)
	 * @param imageUri
	 *            图片的地址
	 * @param lodedImg
	 *            下载的图片Bitmap句柄
	 */
	public void onImgReady(int pos, ImageView iView, String imageUri, Bitmap lodedImg);

	/**
	 * 图片上传完成后调用
	 * 
	 * @param failed
	 *            列表中传入的即为上传失败的图片
	 * @param success
	 *            列表中传入的即为上传成功的图片
	 */
	public void onUploadFinished(List<String> failed, List<String> success);

	/**
	 * 图片上传出错后调用
	 */
	public void onUploadFailed();
}
