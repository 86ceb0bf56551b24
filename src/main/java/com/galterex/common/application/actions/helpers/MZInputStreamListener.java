/*
 * Copies text lines from an input stream to an optional output stream on a background thread.
 * Meanwhile start blocks the caller, checking once per second, until that thread ends or the
 * timeout elapses. On timeout it marks the copier done and interrupts it. When the copier stops it
 * closes both ends, so any stream passed to setToOutStream gets closed too.
 */
package com.galterex.common.application.actions.helpers;

import com.galterex.common.log.EMDCSLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.log4j.Logger;

public class MZInputStreamListener
{
  private InputStream inStream;
  private BufferedReader reader;
  private String toFileName;
  private OutputStream toOutStream;
  private BufferedWriter writer;
  private long timeOut;
  private static long ACTIVITY_TRACKING_INTERVAL = 1000L;

  private static Logger logger = EMDCSLogger.getLogger(MZInputStreamListener.class);

  /**
   * InputStreamReader without a charset decodes with the platform default.
   */
  public MZInputStreamListener(InputStream inputStream) {
    this.reader = new BufferedReader(new InputStreamReader(inputStream));
  }

  public String getToFileName() {
    return this.toFileName;
  }

  public void setToFileName(String toFileName) {
    this.toFileName = toFileName;
  }

  public OutputStream getToOutStream() {
    return this.toOutStream;
  }

  /**
   * A null stream is ignored and any earlier writer is kept. If no stream is ever set, lines are
   * read and thrown away.
   */
  public void setToOutStream(OutputStream toOutStream) {
    if (toOutStream == null)
      return;
    this.toOutStream = toOutStream;
    this.writer = new BufferedWriter(new OutputStreamWriter(this.toOutStream));
  }

  private boolean isTimedOut(long startTime)
  {
    if (System.currentTimeMillis() - startTime >= this.timeOut) return true;
    return false;
  }

  /**
   * With the default timeout of zero the loop never runs, so start returns right after launching
   * the copier. Otherwise it can return up to one interval after the copier ends.
   */
  public void start()
  {
    DataExchanger dataExchanger = new DataExchanger(this.reader, this.writer);
    long startTime = System.currentTimeMillis();

    dataExchanger.start();

    while ((dataExchanger.isAlive()) && (!isTimedOut(startTime)))
    {
      try
      {
        Thread.sleep(ACTIVITY_TRACKING_INTERVAL);
      }
      catch (Exception e)
      {
      }

      if (!(isTimedOut(startTime)))
        continue;
      dataExchanger.setTaskDone();
      dataExchanger.interrupt();
    }
  }

  public long getTimeOut()
  {
    return this.timeOut;
  }

  public void setTimeOut(long timeOut)
  {
    this.timeOut = timeOut;
  }

  static class DataExchanger extends Thread
  {
    private BufferedReader fromReader;
    private BufferedWriter toWriter;
    private boolean taskDone;

    DataExchanger(BufferedReader reader, BufferedWriter writer)
    {
      this.fromReader = reader;
      this.toWriter = writer;
    }

    public void run() {
      if (this.fromReader == null) {
        throw new IllegalStateException("The source data (reader) is null");
      }
      try
      {
        String dataLine = this.fromReader.readLine();

        while (dataLine != null)
        {
          if (this.toWriter != null)
          {
            this.toWriter.write(dataLine);
            // newLine writes the platform line separator, so the source's own line endings are
            // replaced.
            this.toWriter.newLine();
          }

          dataLine = this.fromReader.readLine();
        }
      }
      catch (Exception e)
      {
        MZInputStreamListener.logger.error(">>>>Exception reading the stream output. " + e);
      }
      finally
      {
        // Closing the BufferedWriter flushes its buffer and also closes the wrapped output stream.
        UrlLauncher.invokeCloseMethod(this.toWriter);
        UrlLauncher.invokeCloseMethod(this.fromReader);
        setTaskDone();
      }
    }

    public synchronized boolean isTaskDone()
    {
      return this.taskDone;
    }

    public synchronized void setTaskDone()
    {
      this.taskDone = true;
    }
  }
}
