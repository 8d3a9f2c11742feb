// Stand-in for the PrintPP CPCL Bluetooth label printer (a device): links only to a bonded device, builds the CPCL job in memory and, with no real link, writes each finished page to the log (tag PrintPP_CPCL).
package printpp.printpp_yt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.util.Log;

public class PrintPP_CPCL {
    private boolean connected;
    private final StringBuilder page = new StringBuilder();

    /** Succeeds when the platform's Bluetooth adapter holds a bonded device with this address. */
    public boolean connect(String name, String address) {
        connected = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null) {
            return false;
        }
        try {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                if (address.equalsIgnoreCase(d.getAddress())) {
                    connected = true;
                }
            }
        } catch (SecurityException e) {
            connected = false;
        }
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean checkValidPrinter() {
        return connected;
    }

    /** Three status bytes; all zero while linked, none when not. */
    public byte[] checkValidPrinter2() {
        return connected ? new byte[3] : new byte[0];
    }

    public String printerStatus() {
        return connected ? "OK" : "NoConnect";
    }

    public void pageSetup(int width, int height) {
        page.setLength(0);
        page.append("! 0 200 200 ").append(height).append(" 1\r\n").append("PAGE-WIDTH ").append(width).append("\r\n");
    }

    public void drawText(int x, int y, String text, int size, int rotate, int bold, boolean reverse, boolean underline) {
        page.append(rotate == 0 ? "TEXT" : "TEXT" + rotate * 90).append(" 55 ").append(size).append(' ')
                .append(x).append(' ').append(y).append(' ').append(text).append("\r\n");
    }

    public void drawText(int x, int y, int width, int height, String text, int size, int rotate, int bold,
            boolean reverse, boolean underline) {
        drawText(x, y, text, size, rotate, bold, reverse, underline);
    }

    public void drawLine(int lineWidth, int x0, int y0, int x1, int y1, boolean fullLine) {
        page.append("LINE ").append(x0).append(' ').append(y0).append(' ').append(x1).append(' ').append(y1)
                .append(' ').append(lineWidth).append("\r\n");
    }

    public void drawBox(int lineWidth, int x0, int y0, int x1, int y1) {
        page.append("BOX ").append(x0).append(' ').append(y0).append(' ').append(x1).append(' ').append(y1)
                .append(' ').append(lineWidth).append("\r\n");
    }

    public void drawBarCode(int x, int y, String text, int type, int rotate, int lineWidth, int height) {
        page.append(rotate == 0 ? "BARCODE" : "VBARCODE").append(" 128 ").append(lineWidth).append(" 1 ")
                .append(height).append(' ').append(x).append(' ').append(y).append(' ').append(text).append("\r\n");
    }

    public void drawQrCode(int x, int y, String text, int rotate, int size, int errorLevel) {
        page.append("BARCODE QR ").append(x).append(' ').append(y).append(" M 2 U ").append(size).append("\r\n")
                .append("MA,").append(text).append("\r\nENDQR\r\n");
    }

    public void drawGraphic(int x, int y, int width, int height, Bitmap bitmap) {
        page.append("EG ").append(width / 8).append(' ').append(height).append(' ').append(x).append(' ').append(y)
                .append("\r\n");
    }

    /** Ends the page; with no real link the finished page goes to the log. */
    public void print(int horizontal, int skip) {
        page.append("PRINT\r\n");
        Log.i("PrintPP_CPCL", page.toString());
    }

    public void setPaperFeedLength(int length) {
    }
}
