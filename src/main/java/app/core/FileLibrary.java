/*
 * Exposes file operations to the script layer as a JSLibrary. getMethods lists the callable names,
 * createInstance wraps a path string or File in a file object, and execute sends a named call to
 * that object. Every execute call expects the file object as params[0] and reads the remaining
 * arguments by position, with defaults when they are absent. It logs entry and exit, and returns
 * the call's result wrapped in a one-element array, or null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

import java.io.File;

/**
 *
 * This is a Library class for java intf. It inherits <code>JSLibrary </code>
 * class.In this class base methods of KonyFile will be the functionalities and
 * It maintains the list of methods developed. This class has execute method in order to
 * execute FILE  methods. createInstance(Object[] params, long objectId) method to create instance for a file
 * from a path or a File.
 * getNameSpace will returns the namespace for FILE api.
 */
public class FileLibrary extends JSLibrary {
    /**
     * This order only affects the list reported by getMethods; execute matches by name, so a new
     * name here also needs a case in the switch.
     */
    private final static String methodNames[] = {"copyTo", "moveTo", "remove","rename","createFile","createDirectory","exists","getFilesList","isFile","isDirectory",
                                                 "read","write"};

    @Override
    public String[] getMethods() {
        return methodNames;
    }

  @Override
  public Object[] execute(String methodName, Object[] params) {
        Object result = null;
        KonyFile file;
        int paramLen = params.length;
        KonyApplication.getLogger().log(1,"JSFileLib", " ENTRY kony.io.file." + methodName );
        // A missing first argument yields null and the LuaError below; a first argument of another
        // type fails the cast before the null check is reached.
        file = (paramLen >= 1) ? (KonyFile) params[0] : (KonyFile)null;
        if (file == null) {
             KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName  + " via invalid args");
             throw new LuaError("File object cannot be null", 100);
        }
        // A name with no case below leaves result null, so execute returns null after logging only
        // the ENTRY line.
        switch (methodName.intern()) {
            case "copyTo":
                // Absent path arguments are passed on as null; what happens with a null path is
                // decided by the file object.
                String srcPath = (paramLen >= 2) ? (String)params[1] : null;
                String destPath = (paramLen >= 3) ? (String)params[2] : null;
                result = file.copyTo(srcPath,destPath);
                KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
                break;

            case "moveTo":
                srcPath = (paramLen >= 2) ? (String)params[1] : null;
                destPath = (paramLen >= 3) ? (String)params[2] : null;
                result = file.moveTo(srcPath,destPath);
                KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
                break;

             case "remove":
                 // Without a second argument, removal runs with FALSE. result is never assigned in
                 // this branch, so remove always returns null to the script.
                 Boolean readOnly = (paramLen >= 2) ? (Boolean)params[1] : Boolean.FALSE;
                 file.remove(readOnly);
                 KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
                 break;

             case "rename":
                 String newName = (paramLen >= 2) ? (String)params[1] : null;
                 result = file.rename(newName);
                 KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
                 break;

            case "createFile":
                result = file.createFile();
                KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
               break;

            case "createDirectory":
                result = file.createDirectory();
                KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
               break;

            case "exists":
                result = file.exists();
                KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
               break;
            case "getFilesList":
                result = file.getFilesList();
                KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
                break;

            case "isFile":
                result = file.isFile();
                KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
                break;

            case "isDirectory":
                result = file.isDirectory();
                KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
                break;

            case "read":
                result = file.read();
                KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
                break;

            case "write":
                 Object content = (paramLen >= 2) ? params[1] : null;
                 // append defaults to false, so a call with only content writes without appending.
                 Boolean append = (paramLen >= 3) ? (Boolean)params[2] : false;
                 result = file.write(content,append);
                 KonyApplication.getLogger().log(1,"JSFileLib", " EXIT kony.io.file." + methodName );
                break;

        }
        // A null result becomes a null return rather than an empty array; a Boolean false is still
        // non-null and comes back as {false}.
        if(result!=null){
            return new  Object[]{result};
        }
        else {
            return null;
        }
    }

    @Override
    public String getNameSpace() {
        return "kony.io";
    }

    @Override
    public Object createInstance(Object[] params, long objectId) {
        // Only a String path or a java.io.File produces an instance; an empty array or any other
        // first argument returns null.
        if (params.length > 0) {
            Object param = params[0];
            if (param instanceof String)
                return new KonyFile((String) param, objectId);
            else if (param instanceof File)
                return new KonyFile((File) param, objectId);
        }
        return null;
    }
}
