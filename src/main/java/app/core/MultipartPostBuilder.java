/*
 * Turns a list of name/value pairs into a browser-compatible multipart entity. Pairs whose key
 * starts with "filename=" are read as file URIs and become file parts; every other pair becomes a
 * text part. If any step throws, the error is logged and null is returned.
 */
package app.core;

import android.net.Uri;

import com.solvavo.android.KonyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class MultipartPostBuilder {
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	public void setParams(List<NameValuePair> params){
		// Stores the caller's list itself, so later changes to that list show up in buildEntity.
		this.params = params;
	}
	public HttpEntity buildEntity(){
		try{
			MultipartEntity requestEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			for(int i=0; i < params.size(); i++){
				// Any element that is not a BasicNameValuePair throws ClassCastException, and
				// buildEntity then returns null.
				BasicNameValuePair pair = (BasicNameValuePair) params.get(i);
				String key = pair.getName();
				if(key.startsWith("filename=")){
					File binaryFile = new File(Uri.parse(pair.getValue()).getPath());
					// A file that does not exist is skipped without any log.
					if(binaryFile.exists()){
						// The content type is always image/jpg, whatever the file is.
						FileBody binaryBody = new FileBody(binaryFile, "image/jpg");
						// Example: the key "filename=photo" has its first "=" at index 8, so the
						// part is named "photo".
						requestEntity.addPart(key.substring(key.indexOf("=")+1), binaryBody);
					}
				}else{
					requestEntity.addPart(key, new StringBody(pair.getValue()));
				}
			}
			return requestEntity;
		}catch(Exception e){
			KonyApplication.getLogger().log(2, "MultiPartHttpPost", e.getMessage());
		}
		return null;
	}

}
