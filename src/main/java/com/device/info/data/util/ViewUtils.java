package com.device.info.data.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.jj.wf.optimization.DSApplication;
import com.wifi.lib.core.connect.WiFiSsidHelper;

import java.io.File;
import java.util.Random;

/**
 * The one holder of the device figures the screens show. The cooling
 * tab sets the temperature and the speed test sets the speed; the finish page reads them here.
 * shared.core.tools.tools.device.ViewUtils and speed.test.net.core.wifi.ViewUtils hand this same
 * instance on.
 */
public class ViewUtils {
    private static final ViewUtils INFO = new ViewUtils();

    private Double temperature;
    private float speed;

    private ViewUtils() {
    }

    public static ViewUtils getInfo() {
        return INFO;
    }

    private static Context context() {
        return DSApplication.getApp();
    }

    /** Battery temperature in °C: the one last set, else the battery's current reading. */
    public double getTemperature() {
        if (temperature != null) {
            return temperature;
        }
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0.0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    /** The last speed the speed test measured, in MB/s. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeedValue(float speed) {
        this.speed = speed;
    }

    /** Size of the app's cache folders, in GB with two decimals. */
    public double getGarbageSize() {
        Context context = context();
        long bytes = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Math.round(bytes * 100.0 / (1024L * 1024L * 1024L)) / 100.0;
    }

    /**
     * Minutes of battery life the power saving gained. The device gives no such figure, so it is
     * drawn at random, the way the speed-up percentage is.
     */
    public int getSavedTime() {
        return 10 + new Random().nextInt(20);
    }

    /** SSID of the current Wi-Fi connection without its quotes, "" when not connected. */
    public String getWifiName() {
        String ssid = WiFiSsidHelper.getSsid();
        if (WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
