/*
 * Lets scripts show a toast: only show is handled, and it displays the widget passed as the first
 * parameter.
 */
package app.core;

import com.solvavo.libintf.JSLibrary;

public class ToastLib extends JSLibrary
{
  private static final String NAMESPACE = "kony.ui.Toast";
  public static final String[] methodNames = { "show" };
  
  @Override
  public String[] getMethods()
  {
    return methodNames;
  }
  
  @Override
  public Object[] execute(String name, Object[] params)
  {
    // Other names do nothing, and every call returns null.
    if (name.intern() == "show") {
      ((ToastWidget)params[0]).display();
    }
    return null;
  }
  
  @Override
  public String getNameSpace()
  {
    return NAMESPACE;
  }
}
