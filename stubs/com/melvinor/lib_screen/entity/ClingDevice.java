/*
 * Stand-in for ClingDevice of the lib_screen DLNA cast module (com.melvinor.lib_screen, not
 * served): a cast target found on the network, wrapping its Cling device.
 */
package com.melvinor.lib_screen.entity;

import org.fourthline.cling.model.meta.Device;

public class ClingDevice {

    private final Device device;

    public ClingDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
