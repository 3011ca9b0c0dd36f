/*
 * Starts an identity-document enrollment from parameters left in Wrapper's static fields and
 * returns the outcome to a script callback as one JSON string. onCreate applies the requested
 * language, then openUqudoNonStatic builds an enrollment with one document and an optional face
 * step and starts it with request code 101. onActivityResult turns the returned payload, or a
 * failure, into the answer, calls the static konyFunctionCallback and finishes the activity.
 * Failures in onCreate and openUqudoNonStatic also end in onActivityResult, so the callback gets
 * an error answer.
 */
package com.example.uqodopoc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.nimbusds.jose.JWSObject;

import io.uqudo.sdk.core.DocumentBuilder;
import io.uqudo.sdk.core.UqudoBuilder;
import io.uqudo.sdk.core.UqudoSDK;
import io.uqudo.sdk.core.domain.model.Document;
import io.uqudo.sdk.core.domain.model.DocumentType;
import io.uqudo.sdk.core.specifications.ReadingSpecification;

import java.util.Locale;
import java.util.Objects;

import net.minidev.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it is still set when the result arrives. onCreate's catch also sets it, because a
     * failure can come before openUqudoNonStatic stores it.
     */
    static Function konyFunctionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The "language" entry is required. If it is missing, the exception lands in the catch
            // below, no scan is launched and the callback gets the error answer.
            LuaTable luaTable = (LuaTable) Wrapper.paramDictGlobal;
            Object languageObj = luaTable.map.get("language");
            Locale locale = new Locale(Objects.requireNonNull(languageObj).toString());
            Resources resources = getResources();

            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            // On every version the locale is set on the configuration and pushed to the resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locale = locale;
                resources.updateConfiguration(configuration, displayMetrics);
            } else {
                configuration.locale = locale;
                resources.updateConfiguration(configuration, displayMetrics);
            }
            // Only on first creation: a recreated activity must not start a second enrollment
            // while the first one is still pending.
            if (savedInstanceState == null) {
                openUqudoNonStatic(Wrapper.paramDictGlobal, Wrapper.callbackGlobal);
            }
        } catch (Exception e) {
            Log.e("openUqudo crashed", String.valueOf(e.getLocalizedMessage()));
            konyFunctionCallback = Wrapper.callbackGlobal;
            // Request code 0 is not 101, so onActivityResult sends {"error":true} and finishes.
            onActivityResult(0, RESULT_CANCELED, null);
        }
    }

    /**
     * Each map entry must be present and the three numbers must parse. A missing or bad value
     * throws before the try below, so the exception reaches onCreate's catch instead.
     */
    public void openUqudoNonStatic(Object paramDict, Function callback) {
        LuaTable luaTable = (LuaTable) paramDict;
        Object authTokenObj = luaTable.map.get("authToken");
        String authToken = Objects.requireNonNull(authTokenObj).toString();
        Object ocrMatchLevelObj = luaTable.map.get("ocrMatchLevel");
        double ocrMatchLevel = Double.parseDouble(ocrMatchLevelObj.toString());
        Object typeObj = luaTable.map.get("type");
        double type = Double.parseDouble(typeObj.toString());
        Object nfcMatchLevelObj = luaTable.map.get("nfcMatchLevel");
        double nfcMatchLevel = Double.parseDouble(nfcMatchLevelObj.toString());
        Object isFaceObj = luaTable.map.get("isFace");
        // parseBoolean is true only for "true" in any case; any other text turns the face step
        // off.
        boolean isFace = Boolean.parseBoolean(isFaceObj.toString());
        // Stored before the try, so its catch has a callback to answer.
        konyFunctionCallback = callback;
        UqudoSDK.init(this);
        try {
            //Mandatory - OCR reading capabilities
            ReadingSpecification readingSpecification = new ReadingSpecification();
            readingSpecification.setForceReading(false);
            readingSpecification.setForceReadingIfSupported(false);
            DocumentType documentType;
            // type is a double, so "4" and "4.0" both pick OMN_ID; any other number, for example
            // "1", gives PASSPORT.
            if (type == 4) // Omani id
                documentType = DocumentType.OMN_ID;
            else
                documentType = DocumentType.PASSPORT; // passport
            Document document = new DocumentBuilder(this)
                    .setDocumentType(documentType)
                    .enableReading(readingSpecification)
                    .build();
            UqudoBuilder.Enrollment enrollmentBuilder = new UqudoBuilder.Enrollment();

            //pass the generated token from your servers before continuing to the next step.
            enrollmentBuilder.setToken(authToken);
            //Optional
            enrollmentBuilder.allowNonPhysicalDocuments();

            //You can add as many documents as the scanning flow requires
            enrollmentBuilder.add(document);
            if (isFace) {
                enrollmentBuilder.enableFacialRecognition();
            }
            Intent emitIntent = enrollmentBuilder.build(this);
            startActivityForResult(emitIntent, 101);

        } catch (Exception e) {
            Log.e("openUqudo crashed", String.valueOf(e.getLocalizedMessage()));
            onActivityResult(0, RESULT_CANCELED, null);
        }
    }

    /**
     * Fixed variant: OMN_ID with default reading and face recognition, token passed directly. Its
     * catch only logs, so the callback is not called on failure.
     */
    public void openUqudoAndroid(String authToken, Context context) {
        try {

            UqudoSDK.init(context);
            //Mandatory - OCR reading capabilities
            Document document = new DocumentBuilder(context)
                    .setDocumentType(DocumentType.OMN_ID)
                    .enableReading()
                    .build();
            UqudoBuilder.Enrollment enrollmentBuilder = new UqudoBuilder.Enrollment();

            //pass the generated token from your servers before continuing to the next step.
            enrollmentBuilder.setToken(authToken);

            //You can add as many documents as the scanning flow requires
            enrollmentBuilder.add(document);

            //Optional
            enrollmentBuilder.enableFacialRecognition();

            Intent emitIntent = enrollmentBuilder.build(context);
            startActivityForResult(emitIntent, 101);

        } catch (Exception e) {
            Log.e("openUqudo crashed", String.valueOf(e.getLocalizedMessage()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        Log.e("onActivityResult", "");
        JSONObject returnObject = new JSONObject();
        try {
            // resultCode is not read; only the request code and the "data" extra choose the
            // answer. For example, a cancelled enrollment that returns code 101 with a null Intent
            // fails requireNonNull, and the catch sends {"error":true,"exception":...}.
            if (requestCode == 101) {
                Objects.requireNonNull(result);
                Intent data = result;
                String jsonResult = result.getExtras().getString("data");
                if (null != jsonResult) {
                    // The extra is parsed as a JWS compact string. Its payload is copied into a
                    // new JSONObject so "error": false can sit beside the payload's own keys.
                    JWSObject json = JWSObject.parse(jsonResult);
                    JSONObject resultJson = new JSONObject(json.getPayload().toJSONObject());
                    resultJson.put("error", false);

                    konyFunctionCallback.execute(new Object[]{resultJson.toJSONString()});
                } else {
                    returnObject.put("error", true);
                    konyFunctionCallback.execute(new Object[]{returnObject.toJSONString()});
                }
            } else {
                returnObject.put("error", true);
                konyFunctionCallback.execute(new Object[]{returnObject.toJSONString()});
            }
        } catch (Exception e) {
            // If the callback itself threw, this second call may throw again. That is only
            // printed, so finish below still runs.
            try {

                returnObject.put("error", true);
                returnObject.put("exception", e.getLocalizedMessage());

                konyFunctionCallback.execute(new Object[]{returnObject.toJSONString()});
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.finish();
    }

}
