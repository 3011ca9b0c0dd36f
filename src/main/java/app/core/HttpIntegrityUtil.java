/*
 * Protects HTTP exchanges with salted hashes carried in a header. configure checks a script table
 * and stores a shared configuration only when every check passes. copyInstance gives each request
 * its own copy, so the nonce and status belong to that one request. The request side calls
 * createRequestHash or createRequestHashFor, which stores a new nonce and hashes
 * "Request:salt:nonce:msg". validate or validatePassthrough on the same copy then rebuild
 * "Response:salt:nonce:..." from that stored nonce and compare it with the received header.
 * matchesHost limits which hosts the scheme covers.
 */
package app.core;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Pattern;

public class HttpIntegrityUtil {
	
	static private String logTag = "KonyHTTPIntegrityUtil";
	
	/**
	 * configure stores the entry from this array, not the caller's text, so "sha256" is stored as
	 * "SHA256".
	 */
	static private String [] digestAlgorithms = { "MD5","SHA1", "SHA224", "SHA256", "SHA384", "SHA512" };
	
	/**
	 * Set by configure and cleared by reset; requests never use it directly, only copies of it.
	 */
	private static HttpIntegrityUtil sharedInstance = null;
	
	static private String emptyBodyMarker = "EMPTY_BODY";
			
	/**
	 * Matches one DNS label of letters, digits or hyphens. isValidDomain splits on dots before
	 * matching.
	 */
	static private Pattern hostNamePattern = Pattern.compile("[a-zA-Z0-9\\-]+");
	
	protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
	
	private String algorithm = null;
	private String salt = null;
	private String headerName = null;
	private String passthroughHeaderName = null;
	private boolean validateResponse = false;
	private ArrayList<String> hostNames = new ArrayList<String>(10);
	private String requestNonce = null;
	// 0 = not validated yet, 1 = hash matched, 2 = hash missing or mismatched
	private int status = 0;
	
	/**
	 * Returns null until configure succeeds. The nonce and status keep their defaults, so each
	 * copy starts fresh for one request. The host list is cloned, so changing one copy's list
	 * leaves the others alone. Only the passthrough name can be null here; configure sets the
	 * other three strings.
	 */
	static HttpIntegrityUtil copyInstance() {
		if (sharedInstance == null) return null;		
		HttpIntegrityUtil instance = new HttpIntegrityUtil();
		instance.algorithm = new String(sharedInstance.algorithm);
		instance.salt = new String(sharedInstance.salt);
		instance.headerName = new String(sharedInstance.headerName);
		instance.passthroughHeaderName = sharedInstance.passthroughHeaderName != null ? new String(sharedInstance.passthroughHeaderName) : null;
		instance.validateResponse = sharedInstance.validateResponse;
		instance.hostNames = (ArrayList<String>) sharedInstance.hostNames.clone();
		return instance;
	}
	
	/**
	 * Reads params[0] as a table. A missing required key throws code 101, and a present but
	 * invalid value throws code 100. hostNamesList and passthroughHeaderName are optional.
	 */
	public static void configure(final Object[] params) {
		final LuaTable paramTable;
		final Object algoVal;
		final Object saltVal;
		final Object headerVal;
		final Object passthroughHeaderVal;
		final Object validateVal;
		final Object hostNamesVal;
		if (params == null || params.length <= 0 ||
				!(params[0] instanceof LuaTable)) {
			throw new LuaError(101, "Error", "Invalid number of Arguments");
		}
		paramTable = (LuaTable)params[0];
		algoVal = paramTable.getTable("algo");
		if (algoVal == LuaNil.nil) {
			throw new LuaError(101, "Error", "Missing argument algo");
		}
		saltVal = paramTable.getTable("salt");
		if (saltVal == LuaNil.nil) {
			throw new LuaError(101, "Error", "Missing argument salt");
		}
		headerVal = paramTable.getTable("headerName");
		if (headerVal == LuaNil.nil) {
			throw new LuaError(101, "Error", "Missing argument headerName");
		}
		passthroughHeaderVal = paramTable.getTable("passthroughHeaderName");
		validateVal = paramTable.getTable("validateResp");
		if (validateVal == LuaNil.nil) {
			throw new LuaError(101, "Error", "Missing argument validateResp");
		}
		
		hostNamesVal = paramTable.getTable("hostNamesList");
		
		HttpIntegrityUtil instance = new HttpIntegrityUtil();
		if (algoVal instanceof String) {
			String lAlgo = algoVal.toString().trim();
						
			// SHA224 is rejected before the list lookup on devices below API level 21.
			if(lAlgo.equalsIgnoreCase("SHA224") && KonyMain.deviceApiLevel < 21){
				throw new LuaError(100, "Error",
						"Invalid argument algo."+"SHA224 Not supported below API level 21");
			}
			// A case-insensitive match against the list. A non-string algo leaves algorithm null,
			// which the check below turns into an error.
			for(final String digestAlgorithm: digestAlgorithms)
				if (lAlgo.equalsIgnoreCase(digestAlgorithm)) {
					instance.algorithm = digestAlgorithm;
					break;
				}
		}
	
		if (instance.algorithm == null) {
			throw new LuaError(100, "Error", "Invalid argument algo");
		}
		// Checks the digest here, so an algorithm the device lacks fails at configure time and not
		// later inside digest.
		try {
			MessageDigest.getInstance(instance.algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new LuaError(100, "Error", "Invalid argument algo. This algorithm is not supported on this device\n"+e);
		}
		
		if (saltVal instanceof String) {
			String lSalt = saltVal.toString().trim();
			// The salt is trimmed and cut to at most 1024 characters.
			instance.salt = lSalt.length() > 1024? lSalt.substring(0,1024) : lSalt;
		}
		
		if (instance.salt == null) {
			throw new LuaError(100, "Error", "Invalid argument salt");
		}
		if (headerVal instanceof String) {
			String lheaderName = headerVal.toString().trim();
			// The header name is trimmed and cut to 64 characters. An empty name is rejected.
			if (lheaderName.length() > 64) {
				lheaderName = lheaderName.substring(0, 64);
			}
			else if (lheaderName.equals(""))
				throw new LuaError(100, "Error", "Invalid argument headerName");
			instance.headerName = lheaderName;
		}
		else
			throw new LuaError(100, "Error", "Invalid argument headerName");
		if (passthroughHeaderVal instanceof String) {
			String passthroughHeaderName = passthroughHeaderVal.toString().trim();
			if (passthroughHeaderName.length() > 64) {
				passthroughHeaderName = passthroughHeaderName.substring(0, 64);
			}
			// A blank passthrough name leaves the field null.
			if (!passthroughHeaderName.equals("")) {
				instance.passthroughHeaderName = passthroughHeaderName;
			}
		}

		if (validateVal instanceof Boolean)
			instance.validateResponse = ((Boolean)validateVal).booleanValue();
		else
			throw new LuaError(100, "Error", "Invalid argument validateResp");
		
		// Every entry must be a non-empty string that isValidHostEntry accepts. For example,
		// "*.example.com" passes and "localhost" fails because it has a single label. One bad
		// entry aborts the whole configure.
		if (hostNamesVal instanceof LuaTable) {
			for(final Object hostNameVal:((LuaTable)hostNamesVal).list) {
				if(hostNameVal instanceof String)	{
					String hostName = hostNameVal.toString().trim();
					if (!hostName.equals("")) {
						if(HttpIntegrityUtil.isValidHostEntry(hostName)){
							instance.hostNames.add(hostName);
						}
						else {
							throw new LuaError(100, "Error",
									"Invalid argument hostNamesList. hostName = " + hostName);
						}
					}
					else {
						throw new LuaError(100, "Error",
								"Invalid argument hostNamesList.Empty string ");
					}
				}
				else {
					throw new LuaError(100, "Error",
							"Invalid argument hostNamesList. Invalid value " + hostNameVal);
				}
			}
		}
		else if (hostNamesVal != LuaNil.nil)
			throw new LuaError(100, "Error", "Invalid argument hostNamesList");
		
		// Published only after every check, so a configure call that throws leaves the earlier
		// configuration in place.
		HttpIntegrityUtil.sharedInstance = instance;
	}
	
	public static void reset(){
		sharedInstance = null;
	}

	/**
	 * Needs at least two labels, each matching hostNamePattern. In "a..b" the empty middle label
	 * fails, because the pattern needs one or more characters.
	 */
	private static boolean isValidDomain(String domain) {
		String[] parts = domain.split("\\.");
		
		if(parts.length <= 1)
			return false;
		
		for(String part : parts){
			if(!hostNamePattern.matcher(part).matches()){
				return false;
			}
		}
		return true;
	}
	
	static boolean isValidHostEntry(String hostEntry){
		if(hostEntry.startsWith("*.")){
			String domain = hostEntry.substring(2);
			return isValidDomain(domain);
		}
		return isValidDomain(hostEntry);
	}

	/**
	 * Each byte becomes two upper-case hex characters, for example 0x3F becomes "3F". The 0xFF
	 * mask stops negative bytes from sign-extending into a bad index.
	 */
	private static String toHex(final byte[] data) {
	    final char[] hexChars = new char[data.length * 2];
	    for ( int j = 0; j < data.length; j++ ) {
	        final int v = data[j] & 0xFF;
	        hexChars[j * 2] = HEX_DIGITS[v >>> 4];
	        hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
	    }
	    return new String(hexChars);
	}
	
	/**
	 * Returns null, after logging, when the algorithm is not available.
	 */
	String digest(final byte[] input) {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.update(input);
			return toHex(md.digest());
		} catch (final NoSuchAlgorithmException e) {
			KonyApplication.getLogger().log(2, logTag, Log.getStackTraceString(e));
			return null;
		}
	}
	
	String hashUtf8(final String str) {
		String hash = null;
		try {
			hash = digest(str.getBytes("UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			KonyApplication.getLogger().log(2, logTag, Log.getStackTraceString(e));
		}
		return hash;
	}
	
	/**
	 * A null host never matches, and an empty list matches every host. "*.example.com" matches
	 * "example.com" and "api.example.com" but not "badexample.com", because a dot must come before
	 * the domain. Plain entries compare ignoring case.
	 */
	boolean matchesHost(final String hostName) {
		if (hostName == null) return false;	

		if(hostNames == null || hostNames.size() == 0)
			return true;
		
		for(String hostEntry : hostNames){
			if(hostEntry.startsWith("*.")) {
				String domain = hostEntry.substring(2).toLowerCase();
				String host = hostName.toLowerCase();
				if(host.equals(domain) || host.endsWith("." + domain)){
					return true;
				}
			}
			else if(hostEntry.equalsIgnoreCase(hostName)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Reads in 1024-byte chunks until end of stream. Both streams are closed whether the read
	 * succeeds or fails, and a null stream gives null.
	 */
	static byte[] readAll(final InputStream is) throws IOException {
		if (is == null) return null;
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			final int BUFFER_SIZE = 1024;
			final byte[] buffer = new byte[BUFFER_SIZE];
			int numRead;
			while ((numRead = is.read(buffer)) != -1) {
				os.write(buffer, 0, numRead);
			}
			os.flush();
			return os.toByteArray();
		} finally {
			CommonUtil.closeQuietly(os);
			CommonUtil.closeQuietly((Closeable) is);
		}
	}
	
	/**
	 * An I/O failure is logged and gives null, the same result as a null stream.
	 */
	static byte[] readAllQuietly(final InputStream is) {
		try {
			return readAll(is);
		} catch (IOException e) {
			KonyApplication.getLogger().log(2, logTag, Log.getStackTraceString(e));
		}
		return null;
	}
	
	static private Pattern uuidCharPattern = Pattern.compile("[A-Z0-9]");
	
	// 8 to 16 upper-case characters taken from a random UUID
	private String randomNonce() {
		SecureRandom sr = new SecureRandom();
		// nextInt(9) gives 0 to 8, so the nonce is 8 to 16 characters long.
		int len = 8 + sr.nextInt(9);
		char[] buff = new char[len];
		
		String uuid = UUID.randomUUID().toString().toUpperCase();
		int uuidLength = uuid.length();
		int buffIdx = 0;
		// The upper-cased UUID string has 32 hex digits among its hyphens. The pattern skips the
		// hyphens, so 32 usable characters always fill a buffer of at most 16.
		for (int uuidIdx = 0; buffIdx < len && uuidIdx < uuidLength; uuidIdx++) {
			char c = uuid.charAt(uuidIdx);
			if (uuidCharPattern.matcher(c+"").matches())
				buff[buffIdx++] = c;
		}
		return new String(buff);
	}
	
	String createRequestHash() {
		// Each call replaces the stored nonce, so the response must be validated after the latest
		// call on this instance.
		requestNonce = randomNonce();
		return hashRequest(requestNonce,requestNonce);
	}
	
	String createRequestHashFor(final String msg) {
		requestNonce = randomNonce();
		return hashRequest(requestNonce,msg);
	}
	
	private String hashRequest(final String nonce, final String msg) {
		// For example, salt "s", nonce "AB12CD34" and msg "x" hash the string
		// "Request:s:AB12CD34:x".
		return hashUtf8("Request:"+salt+":"+nonce+":"+msg);
	}
	
	private String hashExpectedResponse() {
		return hashResponse(requestNonce);
	}
	
	private String hashResponse(final String msg) {
		// Always uses the stored requestNonce; msg is the body digest or the nonce itself.
		return hashUtf8("Response:"+salt+":"+requestNonce+":"+msg);
	}
	
	/**
	 * If isByteAPIEnabled is "true" in any case, the call goes to the passthrough check. Otherwise
	 * the body's hex digest, or EMPTY_BODY for a null or empty body, goes into the response hash.
	 * A missing header or a mismatch stores 2, and a match stores 1.
	 */
	int validate(final String headerVal, final byte[] resp, final String isByteAPIEnabled) {
		if(isByteAPIEnabled != null && isByteAPIEnabled.equalsIgnoreCase("true")) {
			return validatePassthrough(headerVal);
		} 		 
		
		if (headerVal == null)
			status = 2;
		else {
			final String digest = resp == null || resp.length == 0? emptyBodyMarker : digest(resp);
			final String expHash = hashResponse(digest);
			// Compared ignoring case because toHex emits upper case and the header may not.
			if (expHash.equalsIgnoreCase(headerVal))
				status = 1;
			else
				status = 2;
		}
		
		return status;
	}
	
	/**
	 * Hashes the nonce in place of a body digest, as "Response:salt:nonce:nonce". This check needs
	 * no response bytes.
	 */
	int validatePassthrough(final String headerVal) {
		KonyApplication.getLogger().log(0, logTag, "passthrough or rawbytes scenario");
		if (headerVal == null)
			status = 2;
		else {
			final String expHash = hashExpectedResponse();
			if (expHash.equalsIgnoreCase(headerVal))
				status = 1;
			else
				status = 2;
		}
		
		return status;
	}
	
	String getHeaderName() {
		return headerName;
	}
	
	String getPassthroughHeaderName() {
		return passthroughHeaderName;
	}
	
	String getNonce() {
		return requestNonce;
	}
	
	boolean isValidateResponse() {
		return validateResponse;
	}
	
	int getStatus() {
		return status;
	}
	
	static String getEmptyBody() {
		return emptyBodyMarker;
	}
}
