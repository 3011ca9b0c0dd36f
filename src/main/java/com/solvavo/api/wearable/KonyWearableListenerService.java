/*
 * Receives messages and data-item changes from paired wearable nodes and forwards them to script
 * callbacks registered through the static setters. Message bytes become a String, or a RawBytes
 * object if that fails, and each changed data item becomes a LuaTable keyed by its DataMap
 * entries, with assets read through a short-lived Google API client. Both routes end in a deliver
 * method that packs path, payload and source node into a Bundle and posts it to the main handler,
 * with the listener function as the message object. When no listener is set and appState is not 1,
 * the latest item of each kind waits in static pending fields until the matching setter is called.
 */
package com.solvavo.api.wearable;

import android.os.Bundle;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class KonyWearableListenerService extends WearableListenerService {

    public static String logTag = "KonyWearableListener..";

    /**
     * Script callbacks shared by every service instance through static state; null means no
     * listener yet, so deliveries are parked or dropped.
     */
    public static Function dataItemListener;
    public static Function messageListener;
    /**
     * Each kind has one pending slot, so a second undelivered item replaces the first one's path,
     * payload and source.
     */
    public static boolean pendingMessageDelivery;
    public static boolean pendingDataItemDelivery;
    public static String pendingMessagePath;
    public static Object pendingMessagePayload;
    public static String pendingMessageSource;
    public static String pendingDataItemPath;
    public static LuaTable pendingDataItemTable;
    public static String pendingDataItemSource;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Setting a listener flushes a parked data item at most once; passing null still clears the
     * pending slot, so that item is discarded rather than kept for a later listener.
     */
    public static void setDataItemListener(Function function)
    {
        KonyApplication.getLogger().log(0,logTag, "setDataItemListener is called");
        dataItemListener = function;

        // The flag is cleared only after delivery, because with a non-null listener stored just
        // above, deliverDataItemPayload posts the item instead of parking it again.
        if(pendingDataItemDelivery == true) {
            if (function != null) {
                deliverDataItemPayload(pendingDataItemPath, pendingDataItemTable, pendingDataItemSource);
            }

            pendingDataItemDelivery = false;
            pendingDataItemPath = null;
            pendingDataItemTable = null;
            pendingDataItemSource = null;
        }
    }

    /**
     * Same as setDataItemListener, but for the message slot: deliver once if the new function is
     * non-null, then clear all pending message fields either way.
     */
    public static void setMessageItemListener(Function function)
    {
        KonyApplication.getLogger().log(0,logTag, "setMessageItemListener is called");
        messageListener = function;

        if(pendingMessageDelivery == true) {
            if (function != null) {
                deliverMessagePayload(pendingMessagePath, pendingMessagePayload, pendingMessageSource);
            }

            pendingMessageDelivery = false;
            pendingMessagePath = null;
            pendingMessagePayload = null;
            pendingMessageSource = null;
        }
    }

    @Override
    public void onMessageReceived( MessageEvent messageEvent ) {
        KonyApplication.getLogger().log(0,logTag, "onMessageReceived is called, path = "+messageEvent.getPath());
        Object koneKaValNa = null;
        byte[] EMPTY = messageEvent.getData();
        // A null or zero-length body leaves the payload null, and it is still delivered with its
        // path and source node.
        if( EMPTY != null && EMPTY.length > 0) {
            try {
                koneKaValNa = new String( EMPTY );
            } catch( UnsupportedOperationException e ) {
                // Fallback when building the String throws UnsupportedOperationException: the raw
                // bytes are passed on wrapped in a RawBytes script object.
                koneKaValNa = KonyJSVM.createJSObject( "kony.types.RawBytes", new Object[] { EMPTY } );
            }
        }
        deliverMessagePayload(messageEvent.getPath(), koneKaValNa, messageEvent.getSourceNodeId());
    }

    /**
     * Posts a message to the main handler when a listener exists; otherwise parks the message
     * unless appState equals 1, in which case it is dropped without being stored.
     */
    public static void deliverMessagePayload(String path, Object payload, String source)
    {
        KonyApplication.getLogger().log(0,logTag, " deliverMessagePayload is called");

        if(KonyWearableListenerService.messageListener != null) {
            Message msg;
            Bundle B = new Bundle(3);
            B.putSerializable("key0", path);

            if (payload != null) {
                // The cast requires the payload to be Serializable, or a ClassCastException is
                // thrown here.
                B.putSerializable("key1", (Serializable) payload);
            } else {
                B.putSerializable("key1", null);
            }

            B.putSerializable("key2", source);
            msg = Message.obtain();
            msg.what = 1;
            // The handler gets the listener function as msg.obj and its arguments from the Bundle
            // in the order key0 path, key1 payload, key2 source node.
            msg.obj = KonyWearableListenerService.messageListener;
            Boolean valueBoolean = true;
            B.putSerializable("hideProgress", valueBoolean);
            B.putSerializable("keepVKBOpen", valueBoolean);
            msg.setData(B);
            KonyMain.getHandler().sendMessage(msg);
        }
        else if(KonyMain.appState != 1){
            KonyApplication.getLogger().log(0,logTag, " isPendingMessageDelivery = true");
            KonyWearableListenerService.pendingMessagePath = path;
            KonyWearableListenerService.pendingMessagePayload = payload;
            KonyWearableListenerService.pendingMessageSource = source;
            pendingMessageDelivery = true;
        }
    }

    @Override
    public void onDataChanged( DataEventBuffer dataEvents ) {
        GoogleApiClient mGoogleApiClient;
        KonyApplication.getLogger().log(0,logTag, "onDataChanged is called ");

        Iterator eventIterator = dataEvents.iterator();

        while( eventIterator.hasNext() ) {
            DataEvent event = ( DataEvent )eventIterator.next();
            // Only events of type 1, which the Wearable API defines as changed items, are
            // converted; deleted items fall to the else branch and are not delivered.
            if( event.getType() == 1 ) {
                DataItem dataItem = event.getDataItem();
                Bundle dataBundle = DataMapItem.fromDataItem( dataItem ).getDataMap().toBundle();
                boolean isConnected = false;
                KonyJSObject missingValue = null;
                LuaTable payload = null;
                String path = dataItem.getUri().getPath();
                Iterator<String> keyIterator;
                // An item whose DataMap has no keys is still delivered, with a null table.
                if( dataBundle.keySet().size() > 0 ) {
                    keyIterator = dataBundle.keySet().iterator();
                    payload = new LuaTable( 0, dataBundle.keySet().size() );
                    // The client is created lazily, at most once per data item, and only if one of
                    // its values is an Asset.
                    mGoogleApiClient = null;

                    while( keyIterator.hasNext() ) {
                        String key = keyIterator.next();
                        Object value = dataBundle.get( key );

                        // String, Double, Boolean, byte[] and Asset values are copied; values of
                        // any other type, such as Integer or Long, are left out of the table.
                        if( value instanceof String ) {
                            payload.setTable( key, ( String )value );
                        } else if( value instanceof Double ) {
                            payload.setTable( key, ( Double )value );
                        } else if( value instanceof Boolean ) {
                            payload.setTable( key, ( Boolean )value );
                        } else if( value instanceof byte[] ) {
                            KonyJSObject drrKaTukada = KonyJSVM.createJSObject( "kony.types.RawBytes", new Object[] { value } );
                            payload.setTable( key, drrKaTukada );
                        } else if( value instanceof Asset ) {
                            if( mGoogleApiClient == null ) {
                                mGoogleApiClient = new GoogleApiClient.Builder( KonyApplication.getAppContext() ).addApi( Wearable.API ).build();
                                // Waits at most 500 ms for the connection; if it fails, every
                                // Asset key of this item is skipped, since isConnected stays false
                                // and no retry is made.
                                ConnectionResult connectionResult = mGoogleApiClient.blockingConnect( 500L, TimeUnit.MILLISECONDS );
                                isConnected = connectionResult.isSuccess();
                            }

                            if( isConnected ) {
                                byte[] data = readAssetBytes( ( Asset )value, mGoogleApiClient );
                                if(data != null) {
                                KonyJSObject drr = KonyJSVM.createJSObject( "kony.types.RawBytes", new Object[] { data } );
                                payload.setTable( key, drr );
                                }
                               else
                                {
                                    // An asset that could not be read still gets its key, set to
                                    // null, so the script sees it was present.
                                    missingValue = null;
                                    payload.setTable( key, missingValue );
                                }
                            }
                        }

                    }
                    // The client exists only if an Asset was met, and is disconnected before the
                    // next data item, which builds its own.
                    if( mGoogleApiClient != null ) {
                        mGoogleApiClient.disconnect();
                    }
                }
                // The source passed on is the host part of the item URI, which the Wearable API
                // uses for the node that created the item.
                deliverDataItemPayload( path, payload, dataItem.getUri().getHost() );
            } else {
                event.getType();
            }
        }

    }

        /**
         * Mirrors deliverMessagePayload for data items: posts path, table and source node to the
         * main handler, or parks them when no listener is set and appState is not 1.
         */
        public static void deliverDataItemPayload(String path, LuaTable payload, String source) {
            KonyApplication.getLogger().log(0, logTag, " deliverDataItemPayload is called");

            if (KonyWearableListenerService.dataItemListener != null) {
                Message msg;
                Bundle B = new Bundle(3);

                B.putSerializable("key0", path);
                B.putSerializable("key1", (LuaTable) payload);
                B.putSerializable("key2", source);
                msg = Message.obtain();
                msg.what = 1;
                msg.obj = KonyWearableListenerService.dataItemListener;
                Boolean valueBoolean = true;
                B.putSerializable("hideProgress", valueBoolean);
                B.putSerializable("keepVKBOpen", valueBoolean);
                msg.setData(B);
                KonyMain.getHandler().sendMessage(msg);

            }
            else if(KonyMain.appState != 1){
                KonyApplication.getLogger().log(0,logTag, " isPendingDataItemDelivery = true");
                KonyWearableListenerService.pendingDataItemPath = path;
                KonyWearableListenerService.pendingDataItemTable = payload;
                KonyWearableListenerService.pendingDataItemSource = source;
                pendingDataItemDelivery = true;
            }
        }

    /**
     * Blocks on await() until the asset's file descriptor is available, so it must not run on the
     * main thread; returns null for a null asset or stream.
     */
    public static byte[] readAssetBytes(Asset asset, GoogleApiClient client) {
        if (asset == null)
            return null;
        InputStream assetInputStream = Wearable.DataApi.getFdForAsset(client, asset).await().getInputStream();

        if (assetInputStream == null)
            return null;
        ByteArrayOutputStream outputStream = null;
        InputStream bis = null;
        byte[] buf = null;
        try {
            // Read the asset in chunks
            bis = new BufferedInputStream(assetInputStream);
            int readCount;
            outputStream = new ByteArrayOutputStream();
            // Copies in chunks of at most 5120 bytes: a 12000-byte asset typically takes reads of
            // 5120, 5120 and 1760 before read returns -1.
            byte[] temp = new byte[5 * 1024];
            while ((readCount = assetInputStream.read(temp, 0, temp.length)) != -1) {
                outputStream.write(temp, 0, readCount);
            }
            outputStream.flush();
            buf = outputStream.toByteArray();
        } catch (IOException e) {
            // On an IOException only the message is logged and buf stays null, so any bytes
            // already copied are discarded and the caller stores a null value.
            KonyApplication.getLogger().log(0,logTag, ""+e.getMessage());
        } finally {
            // Clear the resources.
            CommonUtil.closeQuietly((Closeable) bis);
            CommonUtil.closeQuietly((Closeable) assetInputStream);
            CommonUtil.closeQuietly(outputStream);
        }
        return buf;
    }
}
