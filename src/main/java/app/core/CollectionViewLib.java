/*
 * Dispatches script calls on collection view widgets by name, checking the argument count and
 * types before forwarding to a CollectionWidget method. When execute is already on the Android
 * main thread, it runs the dispatch directly. From any other thread it posts the work to the main
 * looper through a WaitableRunnable, blocks until it has run, then rethrows any RuntimeException
 * or returns the stored result. Numeric script arguments arrive as Double and are truncated with
 * intValue before use as indices or counts. Only the two visible-item queries return a value;
 * every other operation, and any unknown name, returns null.
 */
package app.core;

import android.os.Looper;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class CollectionViewLib extends JSLibrary {
    @Override
    public Object[] execute(String name, Object[] args){
        // The dispatch runs inline on the main thread because posting it and then waiting there
        // would need the very thread that is blocked.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            return runCollectionViewCall(name,args);
        }
        else {
            // The Runnable writes its outcome into one-element arrays because captured locals must
            // be effectively final; failure holds a thrown RuntimeException and result holds the
            // returned array.
            final RuntimeException[] failure = {null};
            final Object[][] result = {null};
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Only RuntimeException is caught and carried back to the caller; an Error
                    // thrown by the call is not stored here.
                    try {
                        result[0] = runCollectionViewCall(name,args);
                    } catch (RuntimeException e) {
                        failure[0] = e;
                    }
                }
            };
            WaitableRunnable waitableRunnable = new WaitableRunnable(r);
            // A Handler bound to the main looper queues the work behind whatever the main thread
            // is already processing, so the caller's wait includes that backlog.
            android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(waitableRunnable);
            // result[0] is read only after await returns, so it holds what the main thread
            // stored for this call.
            waitableRunnable.await();
            // what the call threw on the main thread, the caller gets, as it would on the main thread
            if (failure[0] != null) throw failure[0];
            // result[0] stays null for operations with no return value, and execute passes that
            // null on unchanged.
            return result[0];
        }
    }

    private Object[] runCollectionViewCall(String funcName, Object[] args){
        // Interning lets the branches below compare by content with == against string literals,
        // which are themselves interned.
        funcName = funcName.intern();
        if (funcName == "addAll") {
            if (args == null || args.length < 2)
                throw new LuaError("Invalid number of arguments to Segment addAll() method", 11001);
            if (!(args[0] instanceof CollectionWidget) || !(args[1] instanceof LuaTable))
                throw new LuaError("Invalid type of arguments to CollectionView addAll() method", 11001);
            // args[2] is forwarded only when there are exactly three arguments; with two
            // arguments, or with four or more, addAllData receives null instead.
            if (args.length == 3) {
                ((CollectionWidget) args[0]).addAllData((LuaTable) args[1], args[2]);
            } else {
                ((CollectionWidget) args[0]).addAllData((LuaTable) args[1], null);
            }
        } else if (funcName == "addDataAt") {
            if (args == null || args.length < 3) {
                throw new LuaError("Invalid number of arguments to CollectionView addDataAt method", 11001);
            }
            if (!(args[0] instanceof CollectionWidget)) {
                throw new LuaError("Invalid type of arguments to CollectionView addDataAt method", 11001);
            }
            // Three arguments insert one table at a single index. Four or more arguments go to
            // addRowsAt with two indices, and args[4] is forwarded only at exactly five. For
            // example, {w, tbl, 2.0, 5.0} becomes addRowsAt(tbl, 2, 5, null).
            if (args.length == 3) {
                if (!(args[1] instanceof LuaTable && args[2] instanceof Double)) {
                    throw new LuaError("Invalid type of arguments to CollectionView addDataAt method",
                            11001);
                }
                ((CollectionWidget) args[0]).addDataAt((LuaTable) args[1], ((Double) args[2]).intValue());
            } else {
                // In the longer form, args[3] must also be a Double, while a fifth argument is
                // passed through without a type check.
                if (!(args[1] instanceof LuaTable && args[2] instanceof Double && args[3] instanceof Double)) {
                    throw new LuaError("Invalid type of arguments to CollectionView addDataAt method",
                            11001);
                }
                ((CollectionWidget) args[0]).addRowsAt(
                        (LuaTable) args[1], ((Double) args[2]).intValue(),
                        ((Double) args[3]).intValue(),
                        (args.length == 5) ? args[4] : null
                );
            }
        } else if (funcName == "setData") {
            if (args == null || args.length < 2)
                throw new LuaError("Invalid number of arguments to CollectionView setData() method", 11001);
            if (!(args[0] instanceof CollectionWidget) || !(args[1] instanceof LuaTable))
                throw new LuaError("Invalid type of arguments to CollectionView setData() method", 11001);
            // As in addAll, the extra argument reaches setData only when exactly three arguments
            // are given.
            if (args.length == 3) {
                ((CollectionWidget) args[0]).setData((LuaTable) args[1], args[2]);
            } else {
                ((CollectionWidget) args[0]).setData((LuaTable) args[1], null);
            }
        } else if (funcName == "setDataAt") {
            if (args == null || args.length < 3) {
                throw new LuaError("Invalid number of arguments to CollectionView setDataAt() method", 11001);
            }
            if (!(args[0] instanceof CollectionWidget)) {
                throw new LuaError("Invalid type of arguments to CollectionView setDataAt  method", 11001);
            }
            // This mirrors addDataAt. Three arguments call setDataAt with one index. More
            // arguments call setRowDataAt with two indices, and args[4] is passed only at exactly
            // five.
            if (args.length == 3) {
                if (!(args[1] instanceof LuaTable && args[2] instanceof Double)) {
                    throw new LuaError("Invalid type of arguments to CollectionView setDataAt method",
                            11001);
                }
                ((CollectionWidget) args[0]).setDataAt((LuaTable) args[1], ((Double) args[2]).intValue());
            } else {
                if (!(args[1] instanceof LuaTable && args[2] instanceof Double && args[3] instanceof Double)) {
                    throw new LuaError("Invalid type of arguments to CollectionView setDataAt  method",
                            11001);
                }
                ((CollectionWidget) args[0]).setRowDataAt(
                        (LuaTable) args[1], ((Double) args[2]).intValue(), ((Double) args[3]).intValue(),
                        (args.length == 5) ? args[4] : null
                );
            }

        } else if (funcName == "removeAll") {
            if (args == null || args.length < 1)
                throw new LuaError("Invalid number of arguments to CollectionView removeAll() method",
                        11001);

            if (!(args[0] instanceof CollectionWidget))
                throw new LuaError("Invalid type of arguments to CollectionView removeAll() method", 11001);

            ((CollectionWidget) args[0]).removeAll(args.length == 2 ? args[1] : null);
        } else if (funcName == "removeDataAt") {
            if (args == null || args.length < 2) {
                throw new LuaError("Invalid number of arguments to CollectionView removeDataAt() method",
                        11001);
            }
            if (!(args[0] instanceof CollectionWidget)) {
                throw new LuaError("Invalid type of arguments to CollectionView removeAt() method", 11001);
            }
            // Two arguments remove the entry at a single index. Three or more go to removeRows
            // with two indices, a count and an optional fifth argument. For example, {w, 0.0, 3.0,
            // 2.0} becomes removeRows(0, 3, 2, null).
            if (args.length == 2) {
                if (!(args[1] instanceof Double)) {
                    throw new LuaError("Invalid type of arguments to CollectionView removeAt() method",
                            11001);
                }
                ((CollectionWidget) args[0]).removeDataAt(((Double) args[1]).intValue());
            } else {
                if (!(args[1] instanceof Double && args[2] instanceof Double)) {
                    throw new LuaError("Invalid type of arguments to CollectionView removeAt() method",
                            11001);
                }
                // The count defaults to one and is read when four or more arguments are
                // given.
                int size = 1;
                if (args.length >= 4) {
                    if (!(args[3] instanceof Double)) {
                        throw new LuaError("Invalid number of arguments to CollectionView removeAt method",
                                11001);
                    }
                    size = ((Double) args[3]).intValue();
                }
                // args[4] is forwarded only with exactly five arguments; six or more arguments
                // pass null.
                Object notSwipeDirection = (args.length == 5) ? args[4] : null;
                ((CollectionWidget) args[0]).removeRows(((Double) args[1]).intValue(), ((Double) args[2]).intValue(), size, notSwipeDirection);
            }
        } else if (funcName == "addSectionAt") {
            if (args == null || args.length < 3) {
                throw new LuaError("Invalid number of arguments to CollectionView addSectionAt method",
                        11001);
            }

            // A table and a Double index are required, and args[3] reaches addSectionAt2 only when
            // exactly four arguments are given.
            if (!(args[0] instanceof CollectionWidget) || !(args[1] instanceof LuaTable) || !(args[2] instanceof Double)) {
                throw new LuaError("Invalid type of arguments to CollectionView addSectionAt method", 11001);
            }

            ((CollectionWidget) args[0]).addSectionAt2((LuaTable) args[1], ((Double) args[2]).intValue(), (args.length == 4) ? args[3] : null);
        } else if (funcName == "removeSectionAt") {
            if (args == null || args.length < 2) {
                throw new LuaError("Invalid number of arguments to CollectionView removeSectionAt method",
                        11001);
            }
            if (!(args[0] instanceof CollectionWidget) || !(args[1] instanceof Double)) {
                throw new LuaError("Invalid type of arguments to CollectionView removeSectionAt method",
                        11001);
            }
            // The count defaults to one and is read with three or more arguments. The fourth
            // argument is passed only with exactly four.
            int size = 1;
            if (args.length >= 3) {
                if (!(args[2] instanceof Double)) {
                    throw new LuaError("Invalid number of arguments to CollectionView removeSectionAt method",
                            11001);
                }
                // The count is truncated, so 2.7 becomes 2.
                size = ((Double) args[2]).intValue();
            }
            ((CollectionWidget) args[0]).removeSections(((Double) args[1]).intValue(), size, (args.length == 4) ? args[3] : null);
        } else if (funcName == "setSectionAt") {
            if (args == null || args.length < 3) {
                throw new LuaError("Invalid number of arguments to CollectionView setSectionAt method",
                        11001);
            }

            // The checks match addSectionAt, and the optional fourth argument is likewise
            // forwarded only at exactly four.
            if (!(args[0] instanceof CollectionWidget) || !(args[1] instanceof LuaTable) || !(args[2] instanceof Double)) {
                throw new LuaError("Invalid type of arguments to CollectionView.setSectionAt method",
                        11001);
            }

            ((CollectionWidget) args[0]).setSectionAt2((LuaTable) args[1], ((Double) args[2]).intValue(),
                    (args.length == 4) ? args[3] : null);
        } else if (funcName == "getVisibleItems") {

            if (args == null || args.length < 1) {
                throw new LuaError("Invalid number of arguments to CollectionView getVisibleItems method", 11001);
            }
            // A first argument that is not a widget falls through to
            // the shared return at the end.
            if (args[0] instanceof CollectionWidget) {
                return new Object[]{((CollectionWidget) args[0]).getVisibleItems()};
            }
        } else if (funcName == "getIndicesForVisibleItems") {
            if (args == null || args.length < 1) {
                throw new LuaError("Invalid number of arguments to CollectionView getIndicesForVisibleItems method", 11001);
            }
            // The indices are wrapped in a one-element array so that the script receives them as a
            // single return value.
            if (args[0] instanceof CollectionWidget) {
                return new Object[]{((CollectionWidget) args[0])
                        .getVisibleItemIndices()};
            }
        } else if (funcName == "appendLayoutDataAt") {
            if (args == null || args.length < 4) {
                throw new LuaError("Invalid number of arguments to CollectionView appendLayoutDataAt method", 11001);
            }

            if (!(args[0] instanceof CollectionWidget)) {
                throw new LuaError("Invalid type of arguments to CollectionView appendLayoutDataAt method", 11001);
            }

            // This operation has a single form: the table and two Doubles are always required, and
            // any arguments past the fourth are ignored.
            if (!(args[1] instanceof LuaTable && args[2] instanceof Double && args[3] instanceof Double)) {
                throw new LuaError("Invalid type of arguments to CollectionView appendLayoutDataAt method", 11001);
            }

            ((CollectionWidget) args[0]).appendItems((LuaTable) args[1], ((Double) args[2]).intValue(), ((Double) args[3]).intValue());
        } else if (funcName == "scrollToItemAtIndex") {
            if (args == null || args.length < 2) {
                throw new LuaError("Invalid number of arguments to CollectionView scrollToItemAtIndex method", 11001);
            }

            // The target position is the table handed to scrollToItem as is; any arguments past
            // the second are ignored.
            if (!(args[0] instanceof CollectionWidget) || !(args[1] instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to CollectionView scrollToItemAtIndex method", 11001);
            }

            ((CollectionWidget) args[0]).scrollToItem((LuaTable) args[1]);
        }
        // Operations without a result give nothing, not the result of an earlier call.
        return null;
    }

    @Override
    public String getNameSpace() {
        // Scripts reach every operation above under this namespace string.
        return "kony.ui.CollectionView";
    }
}
