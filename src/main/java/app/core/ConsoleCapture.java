/*
 * Points both System.out and System.err at one shared CapturingPrintStream that writes into a
 * fresh in-memory buffer, and silently ignores any exception raised while doing so.
 */
package app.core;

import java.io.ByteArrayOutputStream;

public class ConsoleCapture
{
  public static void redirectStandardStreams()
  {
    try
    {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      CapturingPrintStream printStream = new CapturingPrintStream(outputStream);
      System.setOut(printStream);
      System.setErr(printStream);
    }
    catch (Exception ex)
    {
      return;
    }
  }
}
