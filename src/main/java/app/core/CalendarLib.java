/*
 * Exposes a calendar library to the script runtime under a fixed namespace, forwarding each
 * execute call to one Library object that every instance shares.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class CalendarLib extends JSLibrary
{
  private static Library library = null;

  @Override
  public final Object[] execute(String methodName, Object[] args)
    throws IntentSender.SendIntentException
  {
    // The name is interned before it is handed on, so the delegate receives the canonical string
    // instance.
    methodName = methodName.intern();
    return library.execute(methodName, args);
  }

  public CalendarLib() {
    // Only the first instance fetches the library from LibraryRegistry. Later constructors return
    // here and reuse the static one.
    if (library != null) {
      return;
    }

    library = LibraryRegistry.getLibrary();
  }

  @Override
  public String getNameSpace() {
    return "kony.ui.Calendar";
  }
}
