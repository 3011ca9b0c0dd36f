/*
 * Connects script calls to a KonyImageClassifier. createInstance builds the classifier from the
 * first constructor argument through ImageClassifierFactory. execute expects that object as its
 * first argument and then runs recognizeImage on RawBytes or calls releaseResource. A missing
 * classifier is logged and returns null instead of throwing.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

public class ImageClassifierLib extends JSLibrary
{
    private String[] methodNames = {"recognizeImage", "releaseResource"};

    @Override
    public String[] getMethods()
    {
        return methodNames;
    }

    @Override
    public String getNameSpace()
    {
        return null;
    }

    @Override
    public Object[] execute(String method, Object[] params)
    {
        KonyImageClassifier iClassifier = null;
        if ((params != null) && (params.length != 0)) {
            // The cast throws ClassCastException if the first argument is some other non-null
            // type.
            iClassifier = (KonyImageClassifier) params[0];
        }
        if (iClassifier == null)
        {
            KonyApplication.getLogger().log(1, "JSImageClassifierLib", "KonyImageClassifier object is null ");
            return null;
        }
        String methodName = method.intern();
        if (methodName == "recognizeImage") {
            // recognizeImage needs a non-null RawBytes as the second argument; any shorter or
            // mistyped call fails with code 100.
            if ((params.length <= 1) ||
                    (params[1] == null) ||
                    (!(params[1] instanceof RawBytes)))
            {
                throw new LuaError(100, "Error", "insufficient/null/invalid param is passed to recognizeImage api");
            }
            RawBytes rawBytes = (RawBytes) params[1];
            iClassifier.recognizeImage(rawBytes);
        } else if (methodName == "releaseResource") {
            iClassifier.releaseResource();
        }
        return null;
    }

    @Override
    public Object createInstance(Object[] params, long instanceId)
    {
        Object[] params2 = null;
        // Only the first argument reaches the factory, and later ones are ignored.
        if(params==null || params.length==0){
            throw new LuaError(100,"Error","Null/Empty parameters passed to kony.ml.ImageClassifier()");
        }
        params2 = new Object[1];
        params2[0] = params[0];
        return ImageClassifierFactory.create(params2[0], instanceId);
    }
}
