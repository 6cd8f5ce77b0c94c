/*
 * Keeps the device awake by writing a fixed lock name to the kernel's wake_lock node, and lets it
 * sleep again by writing the same name to wake_unlock. wakeLock and wakeRelease share one write
 * helper, so each wakeLock is undone by a later wakeRelease.
 */
package com.hikvision.serial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the device awake while a printer port is open, through the kernel's wake-lock nodes.
 * Nothing hands it a Context, so it writes the nodes at relative paths, as HikPrint writes its
 * GPIO node (on the device an app's working directory is "/").
 */
public class HikSerialPortClient {
    /**
     * wake_unlock drops only the lock whose name is written to it, so both nodes must get this
     * same string.
     */
    private static final String WAKE_LOCK_NAME = "HikSerialPortClient";

    public void wakeLock() {
        writeWakeLockNode("sys/power/wake_lock");
    }

    public void wakeRelease() {
        writeWakeLockNode("sys/power/wake_unlock");
    }

    // A missing node is skipped and a failed write reported, as the GPIO write does; neither stops the port
    private void writeWakeLockNode(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try (FileOutputStream stream = new FileOutputStream(file, false)) {
            stream.write(WAKE_LOCK_NAME.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
