/*
 * Stand-in for Device of the Cling UPnP/DLNA library (org.fourthline.cling, not served): a
 * discovered network device with its details.
 */
package org.fourthline.cling.model.meta;

public class Device {

    private final DeviceDetails details;

    public Device(DeviceDetails details) {
        this.details = details;
    }

    public DeviceDetails getDetails() {
        return details;
    }
}
