/*
 * Captures uncaught Java exceptions as a serialized CrashReport and exposes saved Java and native
 * reports for later pickup. install makes this class the default uncaught handler, keeps the
 * earlier handler for chaining, and registers a native signal handler pointed at the app files
 * directory. On a crash, uncaughtException formats the stacks of all threads, and writeCrashReport
 * adds device resource readings and writes the object to the private file crashreport. The earlier
 * handler then runs. On a later run, loadCrashReport and getPendingNativeCrashReport read what was
 * left, and clearPendingReports deletes both kinds of files.
 */
package com.solvavo.apm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import app.core.NetLibrary;

public class CrashReporter implements UncaughtExceptionHandler {
	
	/**
	 * Guards install and uninstall so repeated calls do nothing; it is set only after every
	 * install step finishes, so an exception partway through leaves it false.
	 */
	private static boolean installed = false;
	private static Object userData = null;	
	
	/**
	 * Captured by install so uncaughtException can pass the crash on; it is null when no default
	 * handler was set before.
	 */
	static UncaughtExceptionHandler defaultHandler = null;
	
	/**
	 * Needs KonyMain to already have an app context, because the files directory path is read from
	 * it.
	 */
	public static void install () {
		if (installed) {
			return;
		}
		
		// Read before replacing, otherwise the saved handler would be this reporter itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		UncaughtExceptionHandler exHandler = new CrashReporter ();
		Thread.setDefaultUncaughtExceptionHandler(exHandler);
		KonyJSVM.registerSignalHandler(KonyMain.getAppContext().getFilesDir().getPath());
		installed = true;
	}
	
	public static void uninstall () {
		if (!installed) {
			return;
		}
		
		// Restores the earlier handler, or none when no earlier handler existed.
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		installed = false;
	}
	
	/**
	 * Only the reference is kept; its toString is taken at crash time, so later changes to the
	 * object show up in the report.
	 */
	public static void setUserData (Object userData) {
		CrashReporter.userData = userData;
	}
	
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		
		// The crashing thread's message and stack come first, then each other live thread.
		StringBuffer sbuf = new StringBuffer();
		appendHeader(sbuf);
		
		// Built from package plus simple name, so a nested class Outer.Inner in package p yields
		// p.Inner.
		String exceptionClass = e.getClass().getPackage().getName() + "." + e.getClass().getSimpleName();
		String crashMessage = exceptionClass + ": " + e.getMessage();
		sbuf.append(crashMessage+"\n");
		String stackTrace = formatThreadStack(t, e.getStackTrace());
		sbuf.append(stackTrace+"\n");
		
		Set<Entry<Thread, StackTraceElement[]>> allthreads = Thread.getAllStackTraces().entrySet();
		Iterator<Entry<Thread, StackTraceElement[]>> iterator = allthreads.iterator();
		while(iterator.hasNext()){
			Entry<Thread, StackTraceElement[]> entry = iterator.next();
			// Identity check skips the crashing thread, whose stack was already written from the
			// Throwable rather than from its current frames.
			if(t == entry.getKey()){
				continue;
			}
			String thstack = formatThreadStack(entry.getKey(), entry.getValue());
			sbuf.append(thstack);
			sbuf.append("\n");
		}
		
		// Java chars take two bytes, so the logged size is in bytes: a 5,000-character report logs
		// 10000.
		int crashReportSize = sbuf.length()*2;
		KonyApplication.getLogger().log(0, "KonyAPMCrashReporter", "********** Crash report size = " + crashReportSize);
		
		CrashReport crash = new CrashReport();
		
		// Populated fields of the crash structure
		crash.exceptionClass = exceptionClass;
		crash.message = crashMessage;
		crash.stackTrace = stackTrace;
		crash.userContext = userData != null ? userData.toString() : null;
		crash.fullReport = sbuf.toString();
		
		// The form id is filled only when an activity context exists; otherwise it stays null.
		if(KonyMain.getActivityContext() != null){
			crash.formId = KonyMain.getActivityContext().getCurrentFormId();
		}
		
		// Written before the earlier handler runs, so the report is saved even if that handler
		// never returns.
		writeCrashReport (crash);
		
		if (defaultHandler != null){
			defaultHandler.uncaughtException(t, e);
		}
	}
	
	

	private static void appendHeader(StringBuffer sbuf) {
	}
	
	
	/**
	 * Called from writeCrashReport on the crashing thread. Helpers that can't measure leave -1,
	 * and the values are echoed to the log as one block.
	 */
	private static void populateSystemResources(CrashReport jcrash) {
		jcrash.ramUsed = getRamUsed();
		jcrash.batteryLevel = getBatteryLevel();
		jcrash.networkType = getNetworkType();
		jcrash.diskTotal = getDiskTotal(Environment.getDataDirectory());
		jcrash.diskFree = getDiskAvailable(Environment.getDataDirectory());
		jcrash.cpuUsage = getCpuUsage();
		
		StringBuffer dummy = new StringBuffer();
		dummy.append("*******System Resources used during Crash******** \n");
		dummy.append("ramused ::" + jcrash.ramUsed +"\n");
		dummy.append("chargelevel ::" + jcrash.batteryLevel+"\n");
		dummy.append("networktype ::" + jcrash.networkType+"\n");
		dummy.append("diskmemtot ::" + jcrash.diskTotal +"\n");
		dummy.append("diskmemfree ::" + jcrash.diskFree+"\n");
		dummy.append("cpuUtilized ::" + jcrash.cpuUsage+"\n");
		dummy.append("*************************************************");
		KonyApplication.getLogger().log(0, "KonyAPMCrashReporter", dummy.toString());
	
}

	private static double getCpuUsage() {
		
		// From Android O on, no reading is attempted and -1 is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		    return -1;
	    }
		
		double cpu_use = -1;
		int myPid = android.os.Process.myPid();
		try
		{
			// A null line from top makes trim throw, which also routes to the /proc fallback.
			String commandresult = runTopCommand(myPid).trim();
			String[] temp = commandresult.split("[ ]+");
			// The third whitespace token of the matched top line is taken as the CPU percentage,
			// so "12%" becomes 12.0.
			cpu_use = Double.parseDouble(temp[2].replace("%", ""));
		}
		catch(Exception e)
		{
			//if the top command fails or its output cannot be parsed,
			//CPU usage is obtained by parsing /proc/ files
			return readCpuUsageFromProc(myPid);
		}
		return cpu_use;
	}
	
	/**
	 * Samples /proc/stat and /proc/<pid>/stat twice, 200 ms apart, and returns the process's share
	 * of total CPU ticks in that window as a percentage. Any read or parse failure returns -1.
	 */
	private static double readCpuUsageFromProc(int myPid)
	{
		
		double cpuUsage = -1;
		long total1, total2, app1, app2;
		RandomAccessFile reader = null;
		try {
			//read user, system, idle and other columns from "/proc/stat" for calculating total cpu percentage 
			reader = new RandomAccessFile("/proc/stat", "r");
			String stat1 = reader.readLine();
			reader.close();
			String[] cpuInfoStats = stat1.split("[ ]+");
			// Sums the first seven counters of the aggregate cpu line; index 0 is the "cpu" label.
			total1 = Long.parseLong(cpuInfoStats[1]) + Long.parseLong(cpuInfoStats[2]) + Long.parseLong(cpuInfoStats[3]) + Long.parseLong(cpuInfoStats[4]) + Long.parseLong(cpuInfoStats[5]) + Long.parseLong(cpuInfoStats[6]) + Long.parseLong(cpuInfoStats[7]);
			
			//read process specific cpu usage details from pid/stat file
			
			String pidFile = "/proc/" + myPid + "/stat";
			reader = new RandomAccessFile(pidFile, "r");
			String pidStat1 = reader.readLine();
			reader.close();
			
			String[] pidStats = pidStat1.split("[ ]+");
			// Indices 13 and 14 of the process stat line are its user and system tick counts.
			app1 = Long.parseLong(pidStats[13]) + Long.parseLong(pidStats[14]);
			try{
				Thread.sleep(200); //short break to get updated values from system
			}catch(Exception e){
				
			}
			
			reader = new RandomAccessFile("/proc/stat", "r");
			String stat2 = reader.readLine();
			reader.close();
			
			String[] cpuInfoStats2 = stat2.split("[ ]+");
			// The same seven counters as the first sample, summed in a different order.
			total2 = Long.parseLong(cpuInfoStats2[1]) + Long.parseLong(cpuInfoStats2[3]) + Long.parseLong(cpuInfoStats2[5]) + Long.parseLong(cpuInfoStats2[4]) + Long.parseLong(cpuInfoStats2[6]) + Long.parseLong(cpuInfoStats2[7]) + Long.parseLong(cpuInfoStats2[2]);
					
			reader = new RandomAccessFile(pidFile, "r");
			String pidStat2 = reader.readLine();
			reader.close();
			
			String[] pidStats2 = pidStat2.split("[ ]+");
			app2 = Long.parseLong(pidStats2[13]) + Long.parseLong(pidStats2[14]);
			// Example: app ticks rise by 20 while total ticks rise by 200, giving 100*20/200 =
			// 10.0.
			cpuUsage = (100 * (app2-app1)) / (double)(total2-total1);
		}catch(Exception exception){
			CommonUtil.closeQuietly(reader);
			KonyApplication.getLogger().log(2, "KonyAPMCrashReporter", Log.getStackTraceString(exception));
		}
		
		return cpuUsage;
		
	}
	
	private static String runTopCommand(int pid) throws Exception
	{
		// top runs one iteration after a 0.2 s delay, and grep keeps the lines containing the pid
		// text.
		String[] shCommand = {"sh", "-c", "top -d 0.2 -n 1 | grep \"" + pid + "\" "};
		Runtime runtime1 = Runtime.getRuntime();
		Process p = runtime1.exec(shCommand);
		InputStream in = p.getInputStream();
		InputStreamReader isr = new InputStreamReader(in);
		BufferedReader br = new BufferedReader(isr);
		try {
			// Only the first matching line is read; it is null when grep printed nothing.
			String commandResult = br.readLine();
			return commandResult;
		} finally {
			CommonUtil.closeQuietly(br);
			// The process is destroyed in finally so the shell does not keep running after the
			// first line is read.
			p.destroy();
		}
	}

	private static String getNetworkType(){
		String networktype= "none";
		// Connection type 1 is reported as wifi and 0 as mobile. Wifi wins when both are
		// connected, and "none" stays when neither is.
		if (NetLibrary.isConnected(1)) {
			networktype = "wifi";
		} else if (NetLibrary.isConnected(0)) {
			networktype = "mobilenetwork";
		}
		return networktype;
	}


	private static double getRamUsed()
	{
		double MB_BYTES = 1024*1024;
		// Java heap in use is total minus free; for example, 48 MB total with 16 MB free gives
		// 32.0.
		Long ramUsed = Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory();
		double ramuse = ramUsed.doubleValue() / MB_BYTES;
		return ramuse;
	}
	
	private static double getBatteryLevel()
	{
		double batteryLevel = -1 ;
		
		Context context = KonyMain.getAppContext();
		 if(context!=null)
		 {
			 // A null receiver returns the sticky battery intent without registering anything; with
			 // none broadcast the level stays -1. Level 45 on scale 50 gives 90.0.
			 Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			 if (batteryIntent == null) {
				 return batteryLevel;
			 }
			 int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			 int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			 batteryLevel = level * 100.0 / scale;
		 }
		 return batteryLevel;
	}
	
	@SuppressWarnings("deprecation")
	private static double getDiskTotal(File dir) {
		double totaldisk = -1;
		
		long dirsize = 0;
		long blocksz = 0;
		double KB_BYTES = 1024;
		StatFs statFs = new StatFs(dir.getAbsolutePath());

		// The long getters exist only from API 18; older releases use the int ones.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

			dirsize = statFs.getBlockCountLong();
			blocksz = statFs.getBlockSizeLong();
		} else {
			dirsize = (long) statFs.getBlockCount();
			blocksz = (long) statFs.getBlockSize();
		}
		// Bytes are divided by 1024 twice, giving mebibytes: 1,000,000 blocks of 4096 bytes give
		// 976.5625 * 4 = 3906.25.
		totaldisk = (dirsize / KB_BYTES) * (blocksz / KB_BYTES);
		return totaldisk;
	}

	@SuppressWarnings("deprecation")
	private static double getDiskAvailable(File dir) {
		double diskFreeInKB = -1;
		double KB_BYTES = 1024;
		long freesize = 0;
		long blocksz = 0;
		StatFs sfile = new StatFs(dir.getAbsolutePath());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			freesize = sfile.getAvailableBlocksLong();
			blocksz = sfile.getBlockSizeLong();

		} else {
			freesize = (long) sfile.getAvailableBlocks();
			blocksz = (long) sfile.getBlockSize();
		}
		// Same conversion as getDiskTotal, but it counts only the blocks available to the app.
		diskFreeInKB = (freesize / KB_BYTES) * (blocksz / KB_BYTES);

		return diskFreeInKB;
	}
	
	/**
	 * Used for the crashing thread and for each other thread; a null stackTrace falls back to the
	 * thread's current stack.
	 */
	public static String formatThreadStack (Thread t, StackTraceElement[] stackTrace) {
		
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("Thread : " + t.getName() + "(ID = " + t.getId() + ", state = " + t.getState().name() + ")\n");
		
		StackTraceElement[] trace = stackTrace == null ? t.getStackTrace() : stackTrace;
		for (StackTraceElement element : trace) {
			sbuf.append(element.toString() + "\n");
		}
		return sbuf.toString();
	}
	
	/**
	 * Overwrites any earlier crashreport file, so only the latest crash is kept. A failure,
	 * including a null context, is logged and swallowed so the crash handler goes on to chain.
	 */
	private static void writeCrashReport(CrashReport jcrash) {
		populateSystemResources(jcrash);
		try { 
			
			Context context = KonyMain.getAppContext();
			FileOutputStream fos =context.openFileOutput("crashreport",Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(jcrash);
			out.flush();
			out.close();
			fos.close();
		} catch (Exception e) {
			KonyApplication.getLogger().log(2, "KonyAPMCrashReporter", Log.getStackTraceString(e));
		}
	}
	
	/**
	 * Returns null both when no file exists, which is logged as no pending report, and when
	 * reading or casting fails. The file is not deleted here; deleteCrashReport or
	 * clearPendingReports remove it.
	 */
	public static CrashReport loadCrashReport () {
		
		CrashReport crash = null;
		FileInputStream fis = null;
		try {
        	Context context = KonyMain.getAppContext();
        	fis = context.openFileInput("crashreport");
            ObjectInputStream in = new ObjectInputStream(fis);
            crash = (CrashReport) in.readObject();
        }catch (FileNotFoundException e) {
        	KonyApplication.getLogger().log(0, "KonyAPMCrashReporter", "******* No Pending Java Crash Report *********");
        } catch (Exception e) {
        	KonyApplication.getLogger().log(2, "KonyAPMCrashReporter", e.toString());
        } finally {
        	CommonUtil.closeQuietly(fis);
        }
		
        return crash;
	}
	
	/**
	 * Any failure is ignored.
	 */
	public static void deleteCrashReport () { 
		try {
            Context context = KonyMain.getAppContext();
            File file = new File (context.getFilesDir(),"crashreport");
            if(file.exists()){
             file.delete();
            }
        } catch (Exception e) {
        }
	}
	
	private static void deleteNativeReportFiles(){
		
		try {
            Context context = KonyMain.getAppContext();
            File file = new File (context.getFilesDir(),"nativeSignal.txt");
            if(file.exists()){
             file.delete();
            }
            
            File file2 = new File (context.getFilesDir(),"nativeBacktrace.txt");
            if(file2.exists()){
                file2.delete();
            }
        } catch (Exception e) {
        	KonyApplication.getLogger().log(2, "KonyAPMCrashReporter", e.toString());
        }
	}
	
	/**
	 * Removes the Java report and both native files, so afterwards loadCrashReport and
	 * getPendingNativeCrashReport return null until a new crash is recorded.
	 */
	public static void clearPendingReports () {
		deleteCrashReport();
		deleteNativeReportFiles();
	}
	
	

	/**
	 * -1 and null mark values not filled in. Because writeCrashReport stores it with default Java
	 * serialization, changing its fields can make loadCrashReport fail on a file written earlier.
	 */
	public static class CrashReport implements Serializable {
		
		int reportVersion = -1;
		
		String exceptionClass = null; 
		String message = null;
		String threadName = null;
		String causeMessage= null;
		int errorCode = -1;
		String stackTrace = null;
		String fullReport = null;
		String formId = null;
		String userContext = null;
		
		double ramUsed = -1 ;
		double diskFree = -1;
		double diskTotal= -1 ;
		double cpuUsage= -1	;
		double batteryLevel= -1	;
		String networkType= null;
	}

	/*
	 * Get pending native crash report
	 */
	public static CrashReport getPendingNativeCrashReport () {
		
		CrashReport crash = null;
		
		KonyApplication.getLogger().log(0, "KonyAPMCrashReporter", "getPendingNativeCrashReport called");
		
		// A report is built if either file yields non-null contents.
		String signal = CommonUtil.readFileContents("nativeSignal.txt");
		String backTrace = CommonUtil.readFileContents("nativeBacktrace.txt");
		
		if(signal == null && backTrace ==null){
			KonyApplication.getLogger().log(0, "KonyAPMCrashReporter", "******* No Pending NDK Crash Report *********");
			return null;
			
		}
		
		
		KonyApplication.getLogger().log(0, "KonyAPMCrashReporter", "************ Native Crash. Signal = " + signal);
				
		StringBuffer sbuf = new StringBuffer();
		// A signal text of "11" gives "Native Crash. Signal = 11"; a missing signal file gives
		// "Signal = null".
		String exceptionClass = "Native Crash. Signal = " + signal;
		sbuf.append(exceptionClass+"\n\n");
		
		if(backTrace != null){
			sbuf.append(backTrace);
		}else {
			sbuf.append("native backtrace not available");
		}
		
		StringBuffer dummy = new StringBuffer();
		dummy.append("************ Native Crash Report ********************** \n");
		dummy.append(sbuf.toString()+ "\n");
		dummy.append("******************************************************* ");
		KonyApplication.getLogger().log(0, "KonyAPMCrashReporter", dummy.toString());
		
		crash = new CrashReport();
		crash.exceptionClass= exceptionClass;
		crash.fullReport = sbuf.toString();
		crash.message= exceptionClass;
		if(backTrace != null){
			crash.stackTrace = backTrace;
		}else {
			crash.stackTrace = "native backtrace not available";
		}
		// No form is known for a native crash, so a fixed placeholder is stored. The native files
		// are left in place here.
		crash.formId = "Unknown formId";
		return crash;
	}
	
	
}
