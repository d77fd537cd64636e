/*
 * Stand-in for DeviceEvent of the lib_screen DLNA cast module (not served): posted on EventBus
 * when the list of cast devices changes; subscribers re-read DeviceManager.getClingDeviceList().
 */
package com.melvinor.lib_screen.event;

public class DeviceEvent {
}
