package com.talnenix.kxtxmember;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What a user of a phone cannot see or touch on a laid-out window: controls and texts of 0 px, off the screen or under another view. */
final class ScreenFaults {

    private ScreenFaults() {
    }

    static List<String> of(View root) {
        List<String> out = new ArrayList<>();
        walk(root, root, out);
        return out;
    }

    private static boolean inScroller(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof android.support.v4.view.ViewPager || p instanceof android.support.v7.widget.RecyclerView
                    || p.getClass().getSimpleName().contains("Scroll")) {
                return true;
            }
        }
        return false;
    }

    static String name(View v) {
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    private static String safeName(View v) {
        try {
            return "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "#" + v.getId();
        }
    }

    private static void walk(View root, View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        boolean control = v.isClickable() || v.hasOnClickListeners();
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (control || text) {
            check(root, v, control, out);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(root, ((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void check(View root, View v, boolean control, List<String> out) {
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            out.add("0 px: " + name(v) + " " + v.getWidth() + "x" + v.getHeight());
            return;
        }
        Rect r = new Rect();
        boolean scrolled = inScroller(v);
        if (!v.getGlobalVisibleRect(r)) {
            if (!scrolled) {
                out.add("off the screen: " + name(v));
            }
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() + 1 || at[1] + v.getHeight() > root.getHeight() + 1)) {
            out.add("partly off the screen: " + name(v) + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight());
        }
        if (control && !(v instanceof TextView) && !(v instanceof android.widget.AdapterView) && !hasWordOrPicture(v) && !visible(v.getBackground())) {
            out.add("no word or picture: " + name(v));
        }
        int cx = r.centerX(), cy = r.centerY();
        String reach = control ? reach(root, v, cx, cy) : null;
        if (reach != null) {
            out.add(reach);
        }
        View cover = cover(root, v, cx, cy);
        if (cover != null) {
            out.add("covered: " + name(v) + " by " + name(cover));
        }
        if (v instanceof TextView && !(v instanceof android.widget.EditText)) {
            TextView t = (TextView) v;
            int bg = background(v);
            if (bg != 0 && close(t.getCurrentTextColor(), bg)) {
                out.add("text in its background's colour: " + name(v));
            }
        }
    }

    /** Null if a touch at x,y of the window goes to v (or a view inside it), else what takes it. */
    static String reach(View root, View v, int x, int y) {
        if (v.getWidth() == 0 || v.getHeight() == 0 || !v.isShown() || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            return "not reached by a touch: " + name(v) + " is " + v.getWidth() + "x" + v.getHeight() + " at " + x + "," + y;
        }
        View hit = hit(root, x, y);
        if (hit != null && !isAncestor(v, hit) && !isAncestor(hit, v)) {
            return "not reached by a touch: " + name(v) + ", " + name(hit) + " takes it";
        }
        return null;
    }

    private static boolean hasWordOrPicture(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 || v instanceof ImageView && visible(((ImageView) v).getDrawable())) {
            return true;
        }
        if (v != null && visible(v.getBackground())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                if (c.isShown() && c.getWidth() > 0 && hasWordOrPicture(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean visible(Drawable d) {
        return d != null && !(d instanceof ColorDrawable && Color.alpha(((ColorDrawable) d).getColor()) == 0);
    }

    private static boolean isAncestor(View a, View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == a) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at x,y of the window goes to, as ViewGroup hands touches down: last drawn child first. */
    private static View hit(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && contains(c, x, y)) {
                    View t = hit(c, x, y);
                    if (t != null) {
                        return t;
                    }
                }
            }
        }
        return v.isClickable() || v.isLongClickable() || v.hasOnClickListeners() ? v : null;
    }

    private static boolean contains(View c, int x, int y) {
        Rect r = new Rect();
        return c.getGlobalVisibleRect(r) && r.contains(x, y);
    }

    /** A view drawn after v, neither its parent nor its child, that is opaque at x,y. */
    private static View cover(View root, View v, int x, int y) {
        View child = v;
        for (Object p = v.getParent(); p instanceof ViewGroup; child = (View) p, p = ((View) p).getParent()) {
            ViewGroup g = (ViewGroup) p;
            for (int i = g.indexOfChild(child) + 1; i < g.getChildCount(); i++) {
                View o = opaqueAt(g.getChildAt(i), x, y);
                if (o != null) {
                    return o;
                }
            }
        }
        return null;
    }

    private static View opaqueAt(View c, int x, int y) {
        if (!c.isShown() || !contains(c, x, y)) {
            return null;
        }
        if (visible(c.getBackground()) || c instanceof ImageView && visible(((ImageView) c).getDrawable())
                || c instanceof TextView && ((TextView) c).getText().length() > 0) {
            return c;
        }
        if (c instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) c).getChildCount(); i++) {
                View o = opaqueAt(((ViewGroup) c).getChildAt(i), x, y);
                if (o != null) {
                    return o;
                }
            }
        }
        return null;
    }

    private static int background(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            Drawable d = ((View) p).getBackground();
            if (d instanceof ColorDrawable && Color.alpha(((ColorDrawable) d).getColor()) == 255) {
                return ((ColorDrawable) d).getColor();
            }
        }
        return Color.WHITE;
    }

    private static boolean close(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 60;
    }

    /** Saves the window as drawn to target/screens/name.png. */
    static void picture(View root, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }

    static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        out.append(indent).append(name(v)).append(' ').append(at[0]).append(',').append(at[1]).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(v.getVisibility() == View.INVISIBLE ? " invisible" : "").append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
