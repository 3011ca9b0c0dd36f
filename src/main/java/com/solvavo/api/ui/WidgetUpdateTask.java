package com.solvavo.api.ui;

import app.core.ObjectPool;

public class WidgetUpdateTask extends ObjectPool.PooledTask {
    /*
     * Pool of reusable tasks. Use obtain(LuaWidget, Object, Object) to get an
     * initialized task; a task returns itself to the pool after it has run.
     */
    private static final ObjectPool POOL = new ObjectPool();

    /**
     * Reuses a pooled task when one is free, otherwise creates one; fields are always overwritten.
     */
    public static WidgetUpdateTask obtain(LuaWidget widget, Object widgetId, Object widgetUpdator) {
        WidgetUpdateTask task = (WidgetUpdateTask) POOL.acquire();
        task = (task == null) ? new WidgetUpdateTask() : task;
        task.widget = widget;
        task.arg1 = widgetId;
        task.arg2 = widgetUpdator;
        return task;
    }

    LuaWidget widget;
    Object arg1;
    Object arg2;

    /**
     * Private so that tasks are created only through obtain.
     */
    private WidgetUpdateTask() {
    }

    @Override
    public void run() {
        widget.updateWidget(arg1, arg2);
        // Released after the update; the task must not be reused by the caller afterwards.
        POOL.release(this);
    }

    @Override
    public void reset() {
        arg1 = null;
        arg2 = null;
        widget = null;
    }
}
