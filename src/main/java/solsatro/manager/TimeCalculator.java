/*
 * Measures elapsed whole seconds from a start point; lap returns the seconds since the previous
 * lap and restarts the count. Stop zeroes both timestamps, so isRunning turns false and readings
 * return 0.
 */
package solsatro.manager;

import java.util.Date;

public class TimeCalculator {
  private static final String TAG = TimeCalculator.class.getSimpleName();

  private long start;
  private long lapStart;

  public void start() {
    this.start = new Date().getTime();
    this.lapStart = this.start;
  }

  public long duration() {
    long now = new Date().getTime();
    if (this.lapStart > 0) {
      return (long)Math.floor((now - this.lapStart)/1000.0F);
    } else {
      return 0;
    }
  }

  public long lap() {
    long now = new Date().getTime();
    long total = 0;
    if (this.lapStart > 0) {
      total = now - this.lapStart;
      this.lapStart = now;
      // The sub-second remainder is dropped: a 2500 ms lap returns 2, and the next lap counts from
      // now.
      return (long)Math.floor(total/1000.0F);
    } else {
      return 0;
    }
  }

  public void stop() {
    this.start = 0;
    this.lapStart = 0;
  }

  public boolean isRunning() {
    return start > 0;
  }
}
