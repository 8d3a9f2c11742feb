/*
 * Finds a paired Bluetooth label printer, keeps one shared connection to it and prints waybills
 * and numbered package labels from a PudPlanDetailResult. initBlootInfo scans the bonded devices
 * and records the printer's name and address, then disConnect either drops a live link or starts
 * connect on a worker thread. startPrint checks the printer and then draws and prints the pages on
 * another worker thread. Worker threads report progress only by posting message codes to the
 * handler, which turns each code into text for the registered MsgCallback. The connection object,
 * the status bytes in result and the static connecting flag are shared across these threads.
 */
package com.talnenix.kxtxmember.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talnenix.tms.vo.PudPlanDetailResult;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import printpp.printpp_yt.PrintPP_CPCL;

/**
 * 一维码打印机
 */
public class BloothPrintUtil<T> {
    /**
     * Single printer driver object for the whole singleton; it is created once in the constructor
     * and reused for every connect, disconnect and print, so disconnect never replaces it.
     */
    private volatile PrintPP_CPCL iPrinter;
    private static BloothPrintUtil mInstance;
    private BluetoothAdapter btAdapter;

    /**
     * Filled in by getBloothQR380ACount from the first matching bonded device, and read by the
     * disconnect receiver to filter events and by initBlootInfo to reconnect.
     */
    private String printerAddress;
    private String printerName;
    private String isValidPrinter;
    private String status;
    /**
     * Status bytes from checkValidPrinter2, written by startPrint and by the connect thread, then
     * read later on the handler's thread when it builds the status, check or disable text.
     */
    private byte[] result;
    private long startTime;
    private MsgCallback mCallBack;
    /**
     * Static so that a second connect attempt is dropped while one is pending; it is set in
     * connect and cleared only when the handler processes the connected or failed message.
     */
    private static volatile boolean isConnecing = false;
    private boolean isReceiverRegistered = false;
    /**
     * Message codes posted to the handler and passed unchanged to MsgCallback.toastMsg as its
     * first argument, so callers can branch on them.
     */
    private final int MSG_CONNECTING = 0x01;
    private final int MSG_CONNECTED = 0x02;
    private final int MSG_NOT_CONNECTED = 0x03;
    private final int MSG_DISCONNECT = 0x04;
    private final int MSG_PRINTING = 0x05;
    private final int MSG_PRINTED = 0x06;
    private final int MSG_SHUTDOWN = 0x07;
    private final int MSG_CHECKID = 0x08;
    private final int MSG_DISABLEID = 0x09;
    private final int MSG_STATUS = 0x0A;
    private final int MSG_RE_CONNECT = 0x0B;
    private final int MSG_NOT_BLOOTH = 0x0C;

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance, and every callback runs on that thread; a callback must be set before any
     * message arrives, since mCallBack is dereferenced for every code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String type = "";
            switch (msg.what) {
                case MSG_CONNECTING:
                    type = "正在连接打印机，请稍后...";
                    break;
                case MSG_CONNECTED:
                    isConnecing = false;
                    type = "连接打印机成功";
                    break;
                case MSG_NOT_CONNECTED:
                    isConnecing = false;
                    type = "连接打印机失败";
                    break;
                case MSG_DISCONNECT:
                    type = "打印机已断开";
                    break;
                case MSG_PRINTING:
                    startTime = System.currentTimeMillis();
                    type = "正在打印，请稍后...";
                    break;
                case MSG_PRINTED:
                    type = "打印已完成";
                    break;
                case MSG_SHUTDOWN:
                    type = "打印机已关闭";
                    break;
                case MSG_CHECKID:
                    // Reads three bytes from result, so this text needs a status array of at least
                    // three entries.
                    type = "校验ID：" + result[0] + "，" + result[1] + "，" + result[2];
                    break;
                case MSG_DISABLEID:
                    type = "取消ID：" + result[0] + "，" + result[1] + "，" + result[2];
                    break;
                case MSG_STATUS:
                    type = "状态吗：" + result[0];
                    break;
                case MSG_RE_CONNECT:
                    type = "打印机重新连接中";
                    break;
                case MSG_NOT_BLOOTH:
                    type = "No Bluetooth";
                    break;
            }
            mCallBack.toastMsg(msg.what, type);
        }
    };


    private BloothPrintUtil() {
        iPrinter = new PrintPP_CPCL();

    }

    /**
     * Lazily builds the shared instance; the null check is outside the lock and not repeated
     * inside it.
     */
    public static BloothPrintUtil getInstance() {
        if (null == mInstance) {
            synchronized (BloothPrintUtil.class) {
                mInstance = new BloothPrintUtil();
            }
        }
        return mInstance;
    }

    public interface MsgCallback {
        void toastMsg(int msg, String msgTxt);
    }

    public void setMsgCallBack(MsgCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Does nothing when a valid connection already exists; otherwise it reports a missing or
     * switched-off adapter, looks for a printer, and then connects, or drops an existing link,
     * through disConnect.
     */
    public void initBlootInfo(Context ctx) {
        if (!isConnecValid()) {
            int bloothCount;
            if (null == (btAdapter)) {
                btAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (null == btAdapter) {
                // The callback receives "No Bluetooth".
                handler.sendEmptyMessage(MSG_NOT_BLOOTH);
                return;
            }
            if (!btAdapter.isEnabled()) {
                handler.sendEmptyMessage(MSG_NOT_BLOOTH);
                return;
            }
            // Also stores the found printer's name and address in the fields that the calls below
            // read.
            bloothCount = getBloothQR380ACount();
            if (bloothCount <= 0) {
                // With no matching device but a name and address left from an earlier scan, it
                // still attempts that remembered printer.
                if (!TextUtils.isEmpty(printerAddress) && !TextUtils.isEmpty(printerName)) {
                    disConnect(printerName, printerAddress);
                } else {
                    handler.sendEmptyMessage(MSG_NOT_BLOOTH);
                }
                return;
            }
            // Because isConnecValid was false on entry, this normally starts connect with the
            // address just found.
            disConnect(printerName, printerAddress);
            if (bloothCount > 0) {
                IntentFilter dynamic_filter = new IntentFilter();
                dynamic_filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);  //断开
                // Registered on each successful pass, so repeated calls register the same receiver
                // again; destoryBlooth unregisters it once.
                ctx.registerReceiver(dynamicReceiver, dynamic_filter);
                isReceiverRegistered = true;
            }
        }
    }

    // get QR380A count
    public int getBloothQR380ACount() {
        // Only already-paired devices are checked; there is no discovery scan.
        Set<BluetoothDevice> devices = btAdapter.getBondedDevices();
        HashMap<String, String> bloothCount = new HashMap<>();
        for (BluetoothDevice device : devices) {
            device.getBluetoothClass().getMajorDeviceClass();
            device.getUuids();
            // The name test is case-insensitive because the device name is upper-cased before the
            // prefix check.
            if (device.getName() != null && device.getName().toUpperCase().startsWith("QR380A")) {
                bloothCount.put(device.getName(), device.getAddress());   // add Blooth
                printerName = device.getName();
                printerAddress = device.getAddress();
                // Stops at the first match, so the map holds at most one entry and the method
                // returns only 0 or 1.
                break;
            }
        }

        return bloothCount.size();
    }

    // 注册蓝牙断开广播
    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts to the ACL disconnect of the printer device only. Other devices dropping
            // leave the printer link open.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Compares against the address stored by the last scan, so if no scan has run (address
            // null) nothing matches.
            if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                    && device != null && device.getAddress() != null
                    && device.getAddress().equals(printerAddress)) {
                iPrinter.disconnect();
                handler.sendEmptyMessage(MSG_DISCONNECT);
            }
        }
    };

    /**
     * Unregisters the receiver only if initBlootInfo registered it, then closes the printer link;
     * the same Context that registered the receiver should be passed.
     */
    public void destoryBlooth(Context ctx) {
        if (null != iPrinter) {
            if (isReceiverRegistered) {
                ctx.unregisterReceiver(dynamicReceiver);
                isReceiverRegistered = false;
            }
            iPrinter.disconnect();
        }
    }

    /**
     * Forces a disconnect first, so initBlootInfo sees no valid connection and runs its full
     * scan-and-connect path.
     */
    public void resetPrint(Context ctx) {
        iPrinter.disconnect();
        initBlootInfo(ctx);
    }

    // has Connected
    public boolean isConnected() {
        return iPrinter.isConnected();
    }


    /**
     * Counts a link as usable only when the driver both reports the device as a valid printer and
     * reports it connected.
     */
    public boolean isConnecValid() {
        return null != iPrinter && iPrinter.checkValidPrinter() && iPrinter.isConnected();
    }


    public byte[] backByteState() {
        return iPrinter.checkValidPrinter2();
    }

    // disconnect
    private void disConnect(String printerName, String printerAddress) {
        // Toggles the link: a valid connection is closed and reported, otherwise a connection is
        // started, but only when both name and address are known.
        if (isConnecValid()) {
            iPrinter.disconnect();
            handler.sendEmptyMessage(MSG_DISCONNECT);
        } else {
            if (!TextUtils.isEmpty(printerAddress) && !TextUtils.isEmpty(printerName)) {
                connect(printerName, printerAddress);
            }
        }
    }


    // start Print
    public int startPrint(final Context ctx, final T t, final int wayCount, final int labelCount) {
        Log.d("BloothPrintUtil", "startPrint: " + iPrinter.printerStatus());
        // Returns -1 at once unless the driver reports the status string "OK"; a 0 return only
        // means printing was queued on a worker thread, not that it finished.
        if (!"OK".equals(iPrinter.printerStatus())) {
            return -1;
        } else {
            // 检测蓝牙状态
            result = iPrinter.checkValidPrinter2();
            // The handler shows result[0] from the bytes just read, so this must follow the
            // assignment above.
            handler.sendEmptyMessage(MSG_STATUS);
            // An invalid link triggers a full rescan and reconnect, and the caller gets -1 and
            // must call again once connected.
            if (!isConnecValid()) {
                handler.sendEmptyMessage(MSG_RE_CONNECT);
                resetPrint(ctx);
                return -1;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Locks on the singleton so that two overlapping startPrint calls send their
                    // pages one after the other instead of interleaving drawing commands on the
                    // shared driver.
                    synchronized (BloothPrintUtil.this) {
                        handler.sendEmptyMessage(MSG_PRINTING);
                        // Waybills are always sent before labels; a count of zero or less skips
                        // that part.
                        if (wayCount > 0) {
                            printWaybill(ctx, t, wayCount);
                        }

                        if (labelCount > 0) {
                            printLabel(ctx, t, labelCount);
                        }

                        handler.sendEmptyMessage(MSG_PRINTED);
                    }
                }
            }).start();
            return 0;
        }
    }


    /**
     * 打印运单
     *
     * @param ctx
     * @param t
     * @param wayCount
     */
    protected void printWaybill(Context ctx, T t, int wayCount) {
        // Draws one 576 by 288 page per copy and prints it; the item must be a
        // PudPlanDetailResult, since entry is used below without a null check.
        PudPlanDetailResult entry = null;
        if (t instanceof PudPlanDetailResult)
            entry = (PudPlanDetailResult) t;

        // Keeps the goods name short, for example "ABCDEFG" becomes "ABCDE..".
        String goodsName = handlerTextLength(entry.getGoodsName());

        // Read once before the loop, so every copy carries the same printed time.
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < wayCount; i++) {
            int width = 576;
            int height = 288;
            // Each iteration starts a fresh page, draws the grid, logo, texts and QR code, then
            // prints exactly one copy.
            iPrinter.pageSetup(width, height);   // Label width , Label height
            // draw border line
            iPrinter.drawBox(4, 0, 0, width, height);
            // Horizontal line 1
            iPrinter.drawLine(2, 0, 85, 461, 85, true);
            // Horizontal line 2
            iPrinter.drawLine(2, 0, 158, width, 158, true);
            // Horizontal line 3
            iPrinter.drawLine(2, 0, 237, width, 237, true);
            // Horizontal line 4
            iPrinter.drawLine(2, 0, height, width, height, true);
            // Vertical line 1
            iPrinter.drawLine(2, 382, 0, 382, 85, true);
            // Vertical line 2
            iPrinter.drawLine(2, 461, 0, 461, 158, true);
            // Vertical line 3
            iPrinter.drawLine(2, 43, 85, 43, 237, true);
            // Vertical line 4
            iPrinter.drawLine(2, 400, 158, 400, 237, true);
            // Vertical line 5
            iPrinter.drawLine(2, 216, 237, 216, height, true);

            // Logo local
            try {
                // The logo is reloaded from assets for every copy; if loading fails the page is
                // still printed without it.
                InputStream bmpis = ctx.getAssets().open("kxtx.png");
                Bitmap bmp = BitmapFactory.decodeStream(bmpis);
                bmpis.close();
                // set logo Image , logo(x,y),width,height,bmp
                iPrinter.drawGraphic(10, 30, bmp.getWidth(), bmp.getHeight(), bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 运单号
            iPrinter.drawText(115, 35, entry.getWaybillNo(), 3, 0, 1, false, false); // X ,Y，水平放大3倍，水平放大2倍 居中
            // 配送方式
            if ("2".equals(entry.getDeliverType())) {
                // Delivery type "2" prints self pickup and "1" prints delivery; any other value
                // leaves the box empty.
                iPrinter.drawText(396, 35, "自提", 2, 0, 1, false, false);
            } else if ("1".equals(entry.getDeliverType())) {
                iPrinter.drawText(396, 35, "配送", 2, 0, 1, false, false);
            }
            // 二维码（服务器）
            iPrinter.drawQrCode(468, 20, "http://waybill.example/guan-wei-piece-list?queryword=" + entry.getWaybillNo(), 0, 2, 3); // X,Y,二维码网址       旋转方向：0 1 2 3； 宽度：1，2，3，4，5； 纠错等级：0= L （7％）、1= M （15％）、2= Q （25％）、3= H （30％）
            // 扫码查单
            iPrinter.drawText(471, 130, "扫码查单", 2, 0, 0, false, false);
            // 收货人  , x ，y , width , rows , content , font size 放大，
            iPrinter.drawText(14, 82, 40, 78, "收件人", 2, 0, 1, false, false);  // font size 简体 2 ，繁体 3
            // The address line concatenates province, city, area and detail with no separators.
            iPrinter.drawText(50, 90, entry.getConsigneeName() + "  " + entry.getConsigneePhone(), 2, 0, 0, false, false);  // font size 简体 2 ，繁体 3
            iPrinter.drawText(50, 120, entry.getConsigneeProvince() + entry.getConsigneeCity() + entry.getConsigneeArea() + entry.getConsigneeOther(), 2, 0, 0, false, false);  // font size 简体 2 ，繁体 3
            // goods info
            iPrinter.drawText(14, 170, 40, 78, "货物", 2, 0, 1, false, false);  // font size 简体 2 ，繁体 3
            iPrinter.drawText(50, 180, goodsName + "/" + entry.getGoodsNumber() + "件" + "/" + entry.getGoodsWeight() + "kg" + "/" + entry.getGoodsVolume() + "m3", 2, 0, 0, false, false);  // font size 简体 2 ，繁体 3
            iPrinter.drawText(410, 180, entry.getChargeType() + ":" + entry.getTotalFee() + "元", 2, 0, 1, false, false);  // font size 简体 2 ，繁体 3
            // 打印时间
            iPrinter.drawText(8, 245, "打印时间", 1, 0, 0, false, false);  // font size 简体 2 ，繁体 3
            // The time part uses unpadded numbers, so 9:05:03 prints as "9:5:3".
            iPrinter.drawText(8, 265, DateUtils.currentTimeconvertDate() + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND), 1, 0, 0, false, false);  // font size 简体 2 ，繁体 3
            // 寄件人签名
            iPrinter.drawText(220, 245, "寄件人签名：", 2, 0, 0, false, false);  // font size 简体 2 ，繁体 3
            iPrinter.print(0, 1);   // number 起始打印编号数 ，打印数量 1 张
            // Feed length is set to zero after each print, so consecutive pages follow with no
            // extra feed.
            iPrinter.setPaperFeedLength(0);
        }
    }

    /**
     * 打印标签
     *
     * @param t
     * @param labelCount
     */
    protected void printLabel(Context ctx, T t, int labelCount) {
        // Prints numbered labels "i/count" for a PudPlanDetailResult; any other item prints
        // nothing.
        PudPlanDetailResult entry = null;
        if (t instanceof PudPlanDetailResult)
            entry = (PudPlanDetailResult) t;

        if (null == entry) return;
        // At most ten labels are printed, and the "i/count" text uses this capped count, for
        // example a request for 12 prints 1/10 to 10/10.
        if (labelCount > 10) labelCount = 10;

        String handlerTxt = "";
        String barCodeTxt = entry.getBarCode();

        String date = DateUtils.currentTimeconvertDate();
        // Builds "origin | area —→ destination | area" with the city suffix character removed from
        // both cities.
        String city = handlerTxtCity(entry.getConsignerCity()) + " | " + entry.getConsignerArea() + " —→ " + handlerTxtCity(entry.getConsigneeCity()) + " | " + entry.getConsigneeArea();

        for (int i = 1; i <= labelCount; i++) {
            int width = 576;
            int height = 288;
            iPrinter.pageSetup(width, height);   // Label width , Label height
            // draw border line
            iPrinter.drawBox(4, 0, 0, width, height);
            // logo local
            try {
                InputStream bmpis = ctx.getAssets().open("kxtx.png");
                Bitmap bmp = BitmapFactory.decodeStream(bmpis);
                bmpis.close();
                // set logo Image , logo(x,y),width,height,bmp
                iPrinter.drawGraphic(23, 40, bmp.getWidth(), bmp.getHeight(), bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // carrier Name
            iPrinter.drawText(125, 52, entry.getCarrierName(), 2, 0, 1, false, false); // X ,Y，水平放大2倍，垂直放大2倍 居中
            // 配送方式
            if ("2".equals(entry.getDeliverType())) {
                iPrinter.drawText(481, 45, "自提", 3, 0, 1, false, false);
            } else if ("1".equals(entry.getDeliverType())) {
                iPrinter.drawText(481, 45, "配送", 3, 0, 1, false, false);
            }
            // 收货人  , x ，y , 纵向放大 ， 横向放大
            iPrinter.drawText(25, 95, city, 3, 0, 1, false, false);  // font size 简体 2 ，繁体 3
            // 单号
            iPrinter.drawText(25, 140, "单号:" + entry.getWaybillNo(), 2, 0, 0, false, false);  // font size 简体 2 ，繁体 3
            // 第1/9
            iPrinter.drawText(396, 140, "第" + i + "/" + labelCount, 2, 0, 0, false, false);  // font size 简体 2 ，繁体 3
            // 开单日期
            iPrinter.drawText(25, 176, "开单日期:" + date + "      服务热线:4000-123-456", 1, 0, 0, false, false);  // font size 简体 2 ，繁体 3
            // 特殊标志
            if (!TextUtils.isEmpty(entry.getSpecialPrintCode()))
                iPrinter.drawText(486, 130, entry.getSpecialPrintCode(), 3, 0, 1, false, false);  // font size 简体 2 ，繁体 3

            // 条形码
            if (i >= 10) { // 10时：条码号+0010
                // The suffix is always four digits: label 3 of code "ABC" gives "ABC0003" and
                // label 10 gives "ABC0010", which the cap keeps as the highest.
                if (!TextUtils.isEmpty(barCodeTxt))
                    handlerTxt = handlerText((barCodeTxt + "0010"));
            } else { // 非10时：条码号+000+i
                // If the order has no barcode, no barcode is drawn and handlerTxt keeps its
                // previous value, which is empty for every label.
                if (!TextUtils.isEmpty(barCodeTxt))
                    handlerTxt = handlerText((barCodeTxt + "000" + i));
            }
            // Prints the spaced-out barcode digits as human-readable text beneath the barcode
            // drawn by handlerText.
            iPrinter.drawText(45, 260, width, 5, handlerTxt, 2, 0, 1, false, false); // x,y width, rows ,size,居中
            iPrinter.print(0, 1);   // number 起始打印编号数 ，打印数量 1 张
            iPrinter.setPaperFeedLength(0);
        }
    }

    /**
     * Strings longer than four characters keep their first five characters followed by ".."; empty
     * or null input is returned unchanged.
     */
    private String handlerTextLength(String mText) {
        if (!TextUtils.isEmpty(mText) && mText.length() > 4) {
            mText = mText.substring(0, 5) + "..";
        }
        return mText;
    }

    /**
     * Removes every occurrence of the city suffix character, not just a trailing one; null or
     * empty input is returned unchanged.
     */
    private String handlerTxtCity(String mText) {
        if (!TextUtils.isEmpty(mText)) {
            mText = mText.replace("市", "");
        }
        return mText;
    }

    // draws the barcode and returns its text with the characters spaced out
    private String handlerText(String barCodeTxt) {
        // Draws the barcode as a side effect before formatting, so calling this method alone
        // already adds a barcode to the current page.
        iPrinter.drawBarCode(25, 210, barCodeTxt, 2, 0, 4, 50);
        StringBuilder sb = new StringBuilder();
        // Joins the characters with two spaces between them and none after the last, for example
        // "A12" becomes "A  1  2".
        for (int j = 0, length = barCodeTxt.length(); j < length; j++) {
            String itemTxt = String.valueOf(barCodeTxt.charAt(j));
            if (j == barCodeTxt.length() - 1) sb.append(itemTxt);
            else sb.append(itemTxt + "  ");
        }
        return sb.toString();
    }

    /**
     * Connect Printer
     *
     * @param strPrinterName
     * @param strPrinterAddress
     */
    private void connect(final String strPrinterName, final String strPrinterAddress) {
        // Refuses to start while another connection attempt is pending, so only one connect thread
        // runs at a time.
        if (isConnecing) {
            Log.d("BloothPrintUtil", "connect: 正在连接 中断");
            return;
        }
        isConnecing = true;
        handler.sendEmptyMessage(MSG_CONNECTING);
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The driver connect runs off the caller's thread, and its outcome is judged
                    // afterward with isConnecValid.
                    iPrinter.connect(strPrinterName, strPrinterAddress);
                    if (isConnecValid()) {
                        isValidPrinter = iPrinter.checkValidPrinter() ? "true" : "false";
                        result = iPrinter.checkValidPrinter2();
                        handler.sendEmptyMessage(MSG_CONNECTED);
                    } else {
                        // A failed or invalid link is closed so that the next initBlootInfo starts
                        // from a disconnected state.
                        iPrinter.disconnect();
                        handler.sendEmptyMessage(MSG_NOT_CONNECTED);
                    }

                }
            }).start();
        } catch (Exception e) {
        }

    }

    /**
     * Sets the page size on the shared driver for the next drawing commands.
     */
    protected void setPageSetup(int width, int height) {
        iPrinter.pageSetup(width, height);
    }

}
