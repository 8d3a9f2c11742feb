// Stand-in for xUtils' ViewUtils: injects @ContentView, @ViewInject, @OnClick and @OnItemClick by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private interface Finder {
        View find(int id);
    }

    private ViewUtils() {
    }

    /** Sets the activity's @ContentView layout, then binds its fields and handlers to the views. */
    public static void inject(final Activity activity) {
        ContentView cv = findContentView(activity.getClass());
        if (cv != null) {
            activity.setContentView(cv.value());
        }
        injectObject(activity, new Finder() {
            @Override
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /** Binds the fields and handlers of handler (a fragment or holder) to the views under root. */
    public static void inject(Object handler, final View root) {
        injectObject(handler, new Finder() {
            @Override
            public View find(int id) {
                return root.findViewById(id);
            }
        });
    }

    private static ContentView findContentView(Class<?> type) {
        for (Class<?> c = type; c != null && !isFramework(c); c = c.getSuperclass()) {
            ContentView cv = c.getAnnotation(ContentView.class);
            if (cv != null) {
                return cv;
            }
        }
        return null;
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("android.") || n.startsWith("java.") || n.startsWith("androidx.");
    }

    private static void injectObject(Object handler, Finder finder) {
        for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                // Only view fields are bound; an annotated field of another kind is left as it is.
                if (vi == null || !View.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                View v = finder.find(vi.value());
                if (v == null) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(handler, v);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new RuntimeException("cannot inject field " + f, e);
                }
            }
            for (Method m : c.getDeclaredMethods()) {
                OnClick oc = m.getAnnotation(OnClick.class);
                if (oc != null) {
                    for (int id : oc.value()) {
                        View v = finder.find(id);
                        if (v != null) {
                            v.setOnClickListener(new ClickRelay(handler, m));
                        }
                    }
                }
                OnItemClick oi = m.getAnnotation(OnItemClick.class);
                if (oi != null) {
                    for (int id : oi.value()) {
                        View v = finder.find(id);
                        if (v instanceof AdapterView) {
                            ((AdapterView<?>) v).setOnItemClickListener(new ItemClickRelay(handler, m));
                        }
                    }
                }
            }
        }
    }

    /** Calls method on target with as many of args as it declares parameters. */
    private static Object call(Object target, Method method, Object... args) {
        Object[] a = new Object[method.getParameterTypes().length];
        System.arraycopy(args, 0, a, 0, Math.min(a.length, args.length));
        try {
            method.setAccessible(true);
            return method.invoke(target, a);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw new RuntimeException(t);
        }
    }

    private static class ClickRelay implements View.OnClickListener {
        private final Object target;
        private final Method method;

        ClickRelay(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            call(target, method, v);
        }
    }

    private static class ItemClickRelay implements AdapterView.OnItemClickListener {
        private final Object target;
        private final Method method;

        ItemClickRelay(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            call(target, method, parent, view, position, id);
        }
    }
}
