/*
 * Stand-in for DeviceDetails of the Cling UPnP/DLNA library (org.fourthline.cling, not served):
 * the descriptive data of a discovered device. Only what the app reads (the friendly name shown
 * in the cast-device list) is here.
 */
package org.fourthline.cling.model.meta;

public class DeviceDetails {

    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
