package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.facebook.device.yearclass.YearClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * Static helpers that read hardware details from sysfs, procfs and system services. Read failures
 * come back as DEVICEINFO_UNKNOWN (-1), or "-1" for the string form, instead of being thrown.
 */
public class DeviceInfoUtils {

  public static final int DEVICEINFO_UNKNOWN = -1;

  /**
   * Counts the CPU core entries listed in {@code /sys/devices/system/cpu/}.
   *
   * @return Number of CPU cores in the phone, or DEVICEINFO_UNKNOWN = -1 in the event of an error.
   */
  public static int getNumberOfCPUCores() {
    // API 10 and below report one core without touching sysfs.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
      return 1;
    }
    int cores;
    try {
      // CPU_FILTER counts entries such as cpu0 to cpu7, giving 8, and skips cpufreq and cpuidle.
      // listFiles returns null when the directory cannot be listed, and the resulting
      // NullPointerException maps to -1.
      cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
    } catch (SecurityException e) {
      cores = DEVICEINFO_UNKNOWN;
    } catch (NullPointerException e) {
      cores = DEVICEINFO_UNKNOWN;
    }
    return cores;
  }

  /**
   * Reads the maximum clock frequency per CPU core. Iterates through all reported paths reported in
   * {@code /sys/devices/system/cpu/} and reads {@code cpuinfo_max_freq} under each path.
   *
   * @return Maximum clock frequency (kHz) of the fastest core, or DEVICEINFO_UNKNOWN = -1 in the
   * event of an error.
   */
  public static int getCPUMaxFreqKHz() {
    int maxFreq = DEVICEINFO_UNKNOWN;
    try {
      int freqBound = DEVICEINFO_UNKNOWN;
      // The core count is fetched again on every pass. If it is -1 the loop never runs and the
      // /proc/cpuinfo fallback takes over.
      for (int i = 0; i < getNumberOfCPUCores(); i++) {
        String filename =
            "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
        File cpuInfoMaxFreqFile = new File(filename);
        if (cpuInfoMaxFreqFile.exists()) {
          byte[] buffer = new byte[128];
          FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
          try {
            stream.read(buffer);
            int endIndex = 0;
            // Count the leading digits
            while ((buffer[endIndex] >= '0' && buffer[endIndex] <= '9') && endIndex < buffer.length) {
              endIndex++;
            }
            // A file with no leading digits gives an empty string. The NumberFormatException is
            // caught below and that core is skipped.
            int coreFreq = Integer.parseInt(new String(buffer, 0, endIndex));

            if (coreFreq > freqBound) {
              freqBound = coreFreq;
            }
          } catch (NumberFormatException e) {
            //Do nothing
          } finally {
            stream.close();
          }
        }
      }
      /* Fall back to /proc/cpuinfo when no core reported a maximum frequency. */
      if (freqBound == DEVICEINFO_UNKNOWN) {
        FileInputStream stream = new FileInputStream("/proc/cpuinfo");
        try {
          // "cpu MHz" is scaled to kHz, so 1400 becomes 1400000. A failed lookup gives -1000,
          // which fails the comparison and leaves -1 in place.
          int cpuInfoFreq = parseFileForValue("cpu MHz", stream) * 1000;
          if (cpuInfoFreq > freqBound) {
            freqBound = cpuInfoFreq;
          }
        } finally {
          stream.close();
        }
      }
      maxFreq = freqBound;
    } catch (IOException e) {
      //Do nothing
    }
    return maxFreq;
  }

  /**
   * Reads the total memory available.
   *
   * @return Total memory available for the device, or DEVICEINFO_UNKNOWN (-1) in the event of an
   * error.
   */
  public static long getTotalMemory(Context context) {
    // API 16+ takes totalMem, in bytes, from ActivityManager. Older versions parse the MemTotal
    // line, which is in kB.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      ActivityManager activityManager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      activityManager.getMemoryInfo(memoryInfo);
      return memoryInfo.totalMem;
    }

    long memoryBound = DEVICEINFO_UNKNOWN;
    try {
      FileInputStream stream = new FileInputStream("/proc/meminfo");
      try {
        memoryBound = parseFileForValue("MemTotal", stream);
        // Scale from kB to bytes
        memoryBound *= 1024;
      } finally {
        stream.close();
      }
    } catch (IOException e) {
      //Do nothing
    }
    return memoryBound;
  }

  /**
   * Reads one chunk of at most 1024 bytes from the stream. A key only matches at the start of a
   * line. Returns the first run of digits after it, or -1.
   */
  private static int parseFileForValue(String textToMatch, FileInputStream stream) {
    byte[] buffer = new byte[1024];
    try {
      int length = stream.read(buffer);
      for (int i = 0; i < length; i++) {
        // i == 0 lets the first line match, since no newline comes before it.
        if (buffer[i] == '\n' || i == 0) {
          if (buffer[i] == '\n') {
            // Step past the newline so the comparison starts at the first character of the line.
            i++;
          }
          for (int j = i; j < length; j++) {
            int textIndex = j - i;
            //Text doesn't match query at some point.
            if (buffer[j] != textToMatch.charAt(textIndex)) {
              break;
            }
            //Text matches query here.
            if (textIndex == textToMatch.length() - 1) {
              // j is the index of the last matched character. For "MemTotal:   2048000 kB" this
              // returns 2048000.
              return extractValue(buffer, j);
            }
          }
        }
      }
    } catch (IOException e) {
      //Ignore any exceptions and fall through to return unknown value
    } catch (NumberFormatException e) {
    }
    return DEVICEINFO_UNKNOWN;
  }

  /**
   * Helper method for reading values from system files.
   *
   * @return The first run of digits on the current line, starting at location i in the text
   * buffer, or DEVICEINFO_UNKNOWN if the line has none.
   */
  private static int extractValue(byte[] textBuffer, int i) {
    // The scan stops at the newline, so a key line without digits gives -1 and never borrows a
    // number from the next line.
    while (i < textBuffer.length && textBuffer[i] != '\n') {
      if (textBuffer[i] >= '0' && textBuffer[i] <= '9') {
        int start = i;
        i++;
        while (i < textBuffer.length && textBuffer[i] >= '0' && textBuffer[i] <= '9') {
          i++;
        }
        // The high-byte-0 constructor maps each byte straight to a char, which keeps ASCII digits
        // unchanged.
        return Integer.parseInt(new String(textBuffer, 0, start, i - start));
      }
      i++;
    }
    return DEVICEINFO_UNKNOWN;
  }

  /**
   * Accepts entries named "cpu" followed only by digits.
   */
  private static final FileFilter CPU_FILTER = new FileFilter() {
    @Override public boolean accept(File pathname) {
      String path = pathname.getName();
      if (path.startsWith("cpu")) {
        // A bare "cpu" also passes, because the digit loop runs zero times.
        for (int i = 3; i < path.length(); i++) {
          //noinspection SimplifiableIfStatement
          if (path.charAt(i) < '0' || path.charAt(i) > '9') {
            return false;
          }
        }
        return true;
      }
      return false;
    }
  };


  public static String getCpuName() {
    // Stays "-1" when the file has no Hardware line or cannot be read.
    String cpuInfo = String.valueOf(DEVICEINFO_UNKNOWN);
    try {
      FileReader fr = new FileReader("/proc/cpuinfo");
      BufferedReader br = new BufferedReader(fr);
      String text;
      while ((text = br.readLine()) != null) {
        if (text.contains("Hardware")) {
          // Takes the text after the first colon, leading whitespace included. "Hardware\t: X"
          // gives " X".
          cpuInfo = text.split(":")[1];
          break;
        }
      }
      br.close();
    } catch (IOException e) {
    }
    return cpuInfo;
  }


  public static String showRomAllSize() {
    File path = Environment.getDataDirectory();
    StatFs stat = new StatFs(path.getPath());
    // Total bytes of the data partition as a decimal string. The product is computed in long.
    long blockSize = stat.getBlockSize();
    long totalBlocks = stat.getBlockCount();
    return String.valueOf(blockSize * totalBlocks);
  }

  public static String showRomAvailableSize() {
    File path = Environment.getDataDirectory();
    StatFs stat = new StatFs(path.getPath());
    long blockSize = stat.getBlockSize();
    // Counts only the blocks available to this app, which excludes any reserved blocks.
    long availableBlocks = stat.getAvailableBlocks();
    return String.valueOf(blockSize * availableBlocks);
  }


  public static int showDeviceLevel(Context context) {
    return YearClass.get(context);
  }


  public static long getAvailableRam(Context context) {
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(mi);
    // Currently available memory in bytes.
    return mi.availMem;
  }
}
