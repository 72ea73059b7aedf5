/*
 * Holds a list of Wi-Fi scan results with its creation time, sorts that list by signal level when
 * built, and turns it into a string of colon-free BSSIDs with absolute levels. When the owner's
 * a() returns true, the string starts with the owner's l and m. a(int) also sets m from the scan
 * entry whose BSSID equals l.
 */
package com.baidu.b.a;

import android.net.wifi.ScanResult;

import java.util.List;

public class b {
    final a_2 b;
    public List<ScanResult> a = null;
    /**
     * Creation time in milliseconds, read by isOutdated.
     */
    long c = 0;

    public b(final a_2 owner, final List scanResults) {
        this.b = owner;
        this.a = scanResults;
        this.c = System.currentTimeMillis();
        // Sorts the caller's list object in place, because a holds the same reference.
        this.b();
    }

    // true when the scan is older than 500 ms or the clock went backwards
    static boolean isOutdated(final b list) {
        final long elapsed = System.currentTimeMillis() - list.c;
        // Example: created at 1000 and checked at 1600 gives 600, so it is outdated; a clock moved
        // back gives a negative value, which is also outdated.
        return elapsed < 0L || elapsed > 500L;
    }

    // bubble sort, strongest signal first
    private void b() {
        if (this.a() <= 0) {
            return;
        }

        int last = this.a.size() - 1;
        boolean swapped = true;
        // Each pass moves the weakest remaining level to index last, so the tail needs no recheck,
        // and a pass with no swap ends the sort; example: -70, -50, -60 become -50, -60, -70 after
        // one pass, and the second pass stops.
        while (last > 0 && swapped) {
            swapped = false;
            for (int i = 0; i < last; ++i) {
                if (this.a.get(i).level < this.a.get(i + 1).level) {
                    swapped = true;
                    final ScanResult scanResult = this.a.get(i + 1);
                    this.a.set(i + 1, this.a.get(i));
                    this.a.set(i, scanResult);
                }
            }
            --last;
        }
    }

    public int a() {
        if (this.a == null) {
            return 0;
        }
        return this.a.size();
    }

    public String a(int maxCount) {
        if (this.a() <= 0) {
            return null;
        }

        final boolean includeCurrent = this.b.a();
        boolean canStop;
        if (includeCurrent) {
            canStop = false;
            // One slot of maxCount goes to the leading owner entry, and the entry matching l must
            // be seen before the loop may stop; with maxCount 3, at most two other entries are
            // written.
            --maxCount;
        }
        else {
            canStop = true;
        }
        final StringBuffer strBuf = new StringBuffer(512);
        final int size = this.a.size();
        int appended = 0;
        int noneAppended = 1;
        for (int i = 0; i < size; ++i) {
            if (this.a.get(i).level == 0) {
                continue;
            }
            final String bssid = this.a.get(i).BSSID.replace(":", "");
            final int level = this.a.get(i).level;
            // The matching entry is not written with the others; its absolute level goes to the
            // owner's m instead.
            if (this.b.l != null && bssid.equals(this.b.l)) {
                canStop = true;
                this.b.m = StrictMath.abs(level);
            }
            else {
                if (appended < maxCount) {
                    noneAppended = 0;
                    strBuf.append("");
                    strBuf.append(bssid);
                    strBuf.append("");
                    strBuf.append(StrictMath.abs(level));
                    ++appended;
                }
                if (appended <= maxCount || !canStop) {
                    continue;
                }
                break;
            }
        }
        String str;
        // Built after the loop so that it uses any m set there.
        if (includeCurrent) {
            str = "" + this.b.l + "" + this.b.m;
        }
        else {
            str = "";
        }
        // Appended entries are added only if at least one was written.
        if (noneAppended == 0) {
            str = str + strBuf.toString();
        }
        return str;
    }
}
