package com.belneren.mexue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * How a person sees a screen on a phone of 360 by 740 dp: the controls that it shows (views with a
 * click listener, fields, switches), each checked to have a size, to lie on the screen (or in a list
 * or scroll view that brings it there) and to be what a touch at its middle reaches; a picture of
 * the screen goes to target/screens/walk/.
 */
final class Screens {

    private Screens() {
    }

    /** The faults of the controls that this window shows, with a picture of it named after the screen. */
    static List<String> faults(View root, String name) {
        List<String> faults = new ArrayList<>();
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        visit(root, root, screen, false, faults);
        List<android.widget.TextView> texts = new ArrayList<>();
        texts(root, texts);
        for (int i = 0; i < texts.size(); i++) {
            for (int j = i + 1; j < texts.size(); j++) {
                if (Rect.intersects(textPlace(texts.get(i)), textPlace(texts.get(j)))) {
                    faults.add(describe(texts.get(i)) + " lies on " + describe(texts.get(j)));
                }
            }
        }
        picture(root, name);
        return faults;
    }

    private static void visit(View root, View view, Rect screen, boolean scrolled, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() || view instanceof EditText || view instanceof CompoundButton) {
            String what = describe(view);
            Rect place = new Rect();
            view.getGlobalVisibleRect(place);
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                if (wantsRoom(view)) {
                    faults.add(what + " is 0 px");
                }
            } else if (!scrolled && (place.isEmpty() || !screen.contains(place.centerX(), place.centerY()))) {
                faults.add(what + " is off the screen");
            } else if (!scrolled && view.isEnabled()) {
                View reached = reached(root, place.centerX(), place.centerY());
                if (reached != null && reached != view && !isDescendant(reached, view)) {
                    faults.add(what + " is covered by " + describe(reached));
                }
            }
            if (view.getWidth() > 0 && view.getHeight() > 0 && !shows(view)) {
                faults.add(what + " shows no word or image");
            }
        }
        if (view instanceof android.widget.TextView && view.getWidth() > 0 && ((android.widget.TextView) view).length() > 0) {
            int text = ((android.widget.TextView) view).getCurrentTextColor();
            Integer behind = background(view);
            if (behind != null && contrast(text, behind) < 1.5) {
                faults.add(describe(view) + " has the colour of its background");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean scrolling = scrolled || scrolls(view);
            for (int i = 0; i < group.getChildCount(); i++) {
                visit(root, group.getChildAt(i), screen, scrolling, faults);
            }
        }
    }

    /** The shown texts that the window holds, each where a person would read it. */
    private static void texts(View view, List<android.widget.TextView> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).length() > 0
                && ((android.widget.TextView) view).getLayout() != null && !(view instanceof EditText)) {
            out.add((android.widget.TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Where the text's letters are drawn, in the window. */
    private static Rect textPlace(android.widget.TextView view) {
        android.text.Layout layout = view.getLayout();
        float left = Float.MAX_VALUE;
        float right = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {
            left = Math.min(left, layout.getLineLeft(line));
            right = Math.max(right, layout.getLineRight(line));
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getTotalPaddingLeft() - view.getScrollX();
        int y = at[1] + view.getTotalPaddingTop() - view.getScrollY();
        Rect place = new Rect(x + (int) left, y, x + (int) right, y + Math.min(layout.getHeight(),
                view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom()));
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        return place.intersect(shown) ? place : new Rect();
    }

    /** Whether the view has something to show, so that 0 px hides it: measured freely, it takes room. */
    private static boolean wantsRoom(View view) {
        int free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.measure(free, free);
        boolean wants = view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return wants;
    }

    /** A word, a picture or a coloured shape: something that tells the person that a control is there. */
    private static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        if (view.getBackground() != null || view instanceof EditText || view instanceof CompoundButton) {
            return true;
        }
        if (view instanceof android.widget.TextView && (((android.widget.TextView) view).length() > 0
                || ((android.widget.TextView) view).getHint() != null)) {
            return true;
        }
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The plain colour that the view is drawn over: its own background or the nearest one behind it. */
    private static Integer background(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            android.graphics.drawable.Drawable d = ((View) v).getBackground();
            if (d instanceof android.graphics.drawable.ColorDrawable) {
                int color = ((android.graphics.drawable.ColorDrawable) d).getColor();
                if (android.graphics.Color.alpha(color) == 255) {
                    return color;
                }
            } else if (d != null) {
                return null;
            }
        }
        return null;
    }

    private static double contrast(int a, int b) {
        double la = luminance(a) + 0.05;
        double lb = luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static double luminance(int color) {
        double[] c = {android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            c[i] /= 255;
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /** The view that takes a touch at this point, as a view group hands it on: the last drawn first. */
    static View reached(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        Rect place = new Rect();
        if (!view.getGlobalVisibleRect(place) || !place.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = reached(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() || view.hasOnClickListeners() || scrolls(view) ? view : null;
    }

    /** A list, pager or scroll view takes a touch on any of its room, to scroll by it. */
    private static boolean scrolls(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView
                || view instanceof android.support.v7.widget.RecyclerView || view instanceof android.support.v4.widget.NestedScrollView
                || view instanceof android.support.v4.view.ViewPager;
    }

    private static boolean isDescendant(View view, View ancestor) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        Rect place = new Rect();
        view.getGlobalVisibleRect(place);
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + text + " " + place.toShortString();
    }

    private static long lastTouch;

    /** Touches the view at its middle, as a finger would: the window hands the touch to whatever lies there. */
    static void touch(View view) {
        View root = view.getRootView();
        Rect place = new Rect();
        if (!view.getGlobalVisibleRect(place)) {
            throw new AssertionError(describe(view) + " can't be touched: it is not on the screen");
        }
        // a person takes more than the half second within which the screens drop a second tap
        long since = System.currentTimeMillis() - lastTouch;
        if (since < 600) {
            try {
                Thread.sleep(600 - since);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTouch = System.currentTimeMillis();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, place.centerX(), place.centerY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, place.centerX(), place.centerY(), 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private static void picture(View root, String name) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        File dir = new File("target/screens/walk");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
