/*
 * Routes script calls through one lazily created registry instance, which every namespace getter
 * hands out. An alert request builds and shows a dialog on the main thread and keeps it in the
 * static currentAlert, so a later alert or dismissAlert can close it. Any other name is looked up
 * by reflection on the widget passed first, with script numbers narrowed to the parameter types.
 * Lookup by index reaches only the two names getMethods lists.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.Method;

/**
 * The runtime's widget library: the widget namespaces (kony.ui.WebWidget, kony.ui.Image2,
 * kony.ui.textbox2, kony.ui.SegmentedUI ...) pass their calls on to it. "Alert" and "dismissAlert"
 * are handled here; any other name is a method of the widget given as the first argument.
 */
public class LibraryRegistry implements Library {

    private static LibraryRegistry instance;
    /**
     * Touched only on the main thread, through runOnMain or the dialog's button callbacks; at most
     * one alert is tracked, since showing a new one dismisses the previous one.
     */
    private static AlertDialog currentAlert;

    public static synchronized LibraryRegistry getInstance() {
        if (instance == null) {
            instance = new LibraryRegistry();
        }
        return instance;
    }

    public static Library getLibrary() {
        return getInstance();
    }

    public static Library getBrowserLibrary() {
        return getInstance();
    }

    public static Library getImageLibrary() {
        return getInstance();
    }

    public static Library getSegmentedUiLibrary() {
        return getInstance();
    }

    public static Library getTextBoxLibrary() {
        return getInstance();
    }

    public static Library getFormLibrary() {
        return getInstance();
    }

    public static Library getFlexContainerLibrary() {
        return getInstance();
    }

    @Override
    public String getNameSpace() {
        return "kony.ui";
    }

    @Override
    public String[] getMethods() {
        return new String[]{"Alert", "dismissAlert"};
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        // Interning lets the == tests below match the string literals, which Java interns already.
        String method = methodName.intern();
        if (method == "Alert") {
            return new Object[]{showAlert(args)};
        } else if (method == "dismissAlert") {
            // When called off the main thread this is posted, so the dismissal may happen after
            // null has already been returned.
            runOnMain(new Runnable() {
                public void run() {
                    if (currentAlert != null) {
                        currentAlert.dismiss();
                        currentAlert = null;
                    }
                }
            });
            return null;
        }
        return callWidget(method, args);
    }

    @Override
    public Object[] execute(int methodIndex, Object[] args) {
        String[] methods = getMethods();
        // Index 0 is Alert and 1 is dismissAlert; any other index returns null instead of reaching
        // callWidget.
        if (methodIndex < 0 || methodIndex >= methods.length) {
            return null;
        }
        return execute(methods[methodIndex], args);
    }

    /**
     * args[0] is the config table (message, alertTitle, yesLabel, noLabel, alertHandler), args[1]
     * the optional handler. Returns the config table, which stands for the alert.
     */
    private Object showAlert(Object[] args) {
        if (args == null || args.length < 1 || !(args[0] instanceof LuaTable)) {
            throw new LuaError("Invalid parameters specified for Alert", 100);
        }
        final LuaTable config = (LuaTable) args[0];
        // The second argument wins. When it is absent, nil or null, the table's alertHandler is
        // used; that may itself be nil, and then the buttons call nothing.
        Object handler = args.length > 1 ? args[1] : LuaNil.nil;
        if (handler == LuaNil.nil || handler == null) {
            handler = config.getTable("alertHandler");
        }
        final Object alertHandler = handler;
        final String message = text(config.getTable("message"));
        final String title = text(config.getTable("alertTitle"));
        final String yes = text(config.getTable("yesLabel"));
        final String no = text(config.getTable("noLabel"));
        KonyApplication.getLogger().log(0, "LibraryRegistry", "Alert: " + message);
        runOnMain(new Runnable() {
            public void run() {
                Context ctx = KonyMain.getActContext();
                if (ctx == null) {
                    ctx = KonyMain.getAppContext();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setMessage(message);
                if (title.length() > 0) {
                    builder.setTitle(title);
                }
                // The positive button falls back to "OK" when yesLabel is empty or nil; a negative
                // button appears only for a non-empty noLabel.
                builder.setPositiveButton(yes.length() > 0 ? yes : "OK", (dialog, which) -> answer(alertHandler, true));
                if (no.length() > 0) {
                    builder.setNegativeButton(no, (dialog, which) -> answer(alertHandler, false));
                }
                if (currentAlert != null) {
                    currentAlert.dismiss();
                }
                // When Alert is called on the main thread this runs inline, so the dialog is up
                // before config is returned; otherwise it shows later.
                currentAlert = builder.show();
            }
        });
        return config;
    }

    private static void answer(Object handler, boolean yes) {
        // Cleared before the handler runs, so if the handler opens a new alert during this call,
        // that alert's reference is kept rather than wiped afterwards.
        currentAlert = null;
        if (handler instanceof com.solvavo.vm.Function) {
            try {
                ((com.solvavo.vm.Function) handler).execute(new Object[]{Boolean.valueOf(yes)});
            } catch (Exception e) {
                // Handler errors are logged at level 2 (error) and are not passed on to the
                // dialog's click callback.
                KonyApplication.getLogger().log(2, "LibraryRegistry", "alert handler failed: " + e);
            }
        }
    }

    /**
     * A widget method: the first argument is the widget, the rest are the method's arguments. A
     * method whose only parameter is Object[] gets the arguments as the script gave them.
     */
    private Object[] callWidget(String method, Object[] args) {
        if (args == null || args.length < 1 || args[0] == null) {
            throw new LuaError("Invalid number of arguments to " + method, 100);
        }
        Object widget = args[0];
        int count = args.length - 1;
        // getMethods returns methods in no fixed order, so among same-named overloads that both
        // match, which one is invoked is not fixed.
        for (Method m : widget.getClass().getMethods()) {
            boolean whole = m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == Object[].class;
            // Example: widget:setText("a") arrives as {widget, "a"}, so count is 1 and a
            // one-parameter setText matches; a setText(Object[]) would match for any count.
            if (m.getName().equals(method) && (whole || m.getParameterTypes().length == count)) {
                Object[] rest = new Object[count];
                Class<?>[] types = m.getParameterTypes();
                for (int i = 0; i < count && !whole; i++) {
                    rest[i] = scriptArgument(args[i + 1], types[i]);
                }
                try {
                    // A whole-array method receives the full args, with the widget at index 0;
                    // wrapping it in a new array keeps invoke from spreading it as varargs.
                    Object result = m.invoke(widget, whole ? new Object[]{args} : rest);
                    if (m.getReturnType() == Void.TYPE) {
                        return null;
                    }
                    // Void methods give null. An Object[] result becomes multiple script return
                    // values, and any other result becomes a single one.
                    return result instanceof Object[] ? (Object[]) result : new Object[]{result};
                } catch (Exception e) {
                    throw new LuaError(method + " failed: " + e, 101);
                }
            }
        }
        throw new LuaError(widget.getClass().getSimpleName() + " has no method " + method, 101);
    }

    /** Script numbers arrive as Double: a widget method that takes an int, long or float gets one. */
    private static Object scriptArgument(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Integer.TYPE || type == Integer.class) {
                // Narrowing truncates: a script 3.7 reaches an int parameter as 3. Double
                // parameters and other types get the value unchanged.
                return n.intValue();
            } else if (type == Long.TYPE || type == Long.class) {
                return n.longValue();
            } else if (type == Float.TYPE || type == Float.class) {
                return n.floatValue();
            }
        }
        return value;
    }

    private static String text(Object value) {
        return value == null || value == LuaNil.nil ? "" : value.toString();
    }

    private static void runOnMain(Runnable r) {
        // Code already on the main thread runs synchronously instead of being queued behind
        // itself.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
