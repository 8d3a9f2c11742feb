package com.talnenix.kxtxmember.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws CODE 128 bar codes.
 */
public class BarcodeCreater {

	/**
	 * A bar code of contents, width x height pixels; displayCode writes the text under the bars
	 * inside the same height. Null for empty contents, a size below one pixel or text that
	 * CODE 128 cannot hold.
	 */
	public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight, boolean displayCode) {
		if (contents == null || contents.length() == 0 || desiredWidth <= 0 || desiredHeight <= 0) {
			return null;
		}
		int textSize = displayCode ? Math.max(desiredHeight / 6, 1) : 0;
		int barHeight = Math.max(desiredHeight - (displayCode ? textSize + textSize / 2 : 0), 1);
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.MARGIN, 0);
		BitMatrix matrix;
		try {
			matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, desiredWidth, barHeight, hints);
		} catch (WriterException | IllegalArgumentException e) {
			return null;
		}
		int w = matrix.getWidth();
		int[] pixels = new int[desiredWidth * desiredHeight];
		java.util.Arrays.fill(pixels, Color.WHITE);
		int left = Math.max((desiredWidth - w) / 2, 0);
		for (int y = 0; y < barHeight && y < matrix.getHeight(); y++) {
			for (int x = 0; x < w && left + x < desiredWidth; x++) {
				if (matrix.get(x, y)) {
					pixels[y * desiredWidth + left + x] = Color.BLACK;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);
		if (displayCode) {
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLACK);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(contents, desiredWidth / 2f, desiredHeight - textSize / 4f, paint);
		}
		return bitmap;
	}
}
