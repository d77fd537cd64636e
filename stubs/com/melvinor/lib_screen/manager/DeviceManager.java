/*
 * Stand-in for DeviceManager of the lib_screen DLNA cast module (com.melvinor.lib_screen, not
 * served; it discovers TVs through Cling over the local network). No UPnP discovery runs here,
 * so no cast device is ever found and the list is empty; the cast dialogs show no devices.
 */
package com.melvinor.lib_screen.manager;

import com.melvinor.lib_screen.entity.ClingDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    private final List<ClingDevice> devices = new ArrayList<>();

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cast devices found so far (a copy).
     */
    public synchronized Collection<ClingDevice> getClingDeviceList() {
        return new ArrayList<>(devices);
    }
}
