package app.core;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The stream that takes System.out and System.err once ConsoleCapture has redirected them. It
 * keeps everything in the given stream and still hands each write to the log.
 */
public class CapturingPrintStream extends PrintStream {

  public CapturingPrintStream(OutputStream out) {
    super(out, true);
  }

  @Override
  public void write(byte[] buf, int off, int len) {
    super.write(buf, off, len);
    android.util.Log.i("KonyConsole", new String(buf, off, len).trim());
  }
}
