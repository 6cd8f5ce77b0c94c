/*
 * Stand-in for the printer SDK's serial port finder: lists the serial device paths of the machine
 * it runs on, from the kernel's tty driver table. An app on the device links the maker's real SDK
 * instead.
 */
package com.caysn.autoreplyprint;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SerialPortFinder {
    public String[] getAllDevicesPath() throws IOException {
        List<String> paths = new ArrayList<>();
        // Each line: driver name, device prefix, major number, minor range, type
        for (String line : Files.readAllLines(Paths.get("/proc/tty/drivers"))) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 5 || !fields[fields.length - 1].equals("serial"))
                continue;
            File prefix = new File(fields[1]);
            File[] entries = prefix.getParentFile().listFiles();
            if (entries == null)
                continue;
            for (File entry : entries) {
                if (entry.getName().startsWith(prefix.getName()))
                    paths.add(entry.getPath());
            }
        }
        Collections.sort(paths);
        return paths.toArray(new String[0]);
    }
}
