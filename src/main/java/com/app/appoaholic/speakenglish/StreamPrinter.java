/*
 * Prints line and value joined with no separator, as one line on the given stream.
 */
package com.app.appoaholic.speakenglish;

import java.io.PrintStream;

public final class StreamPrinter
{

  public static void printLine( String line, String value, PrintStream printStream )
  {
    printStream.println(line +  value );
  }

}
