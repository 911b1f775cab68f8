// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package de.blinkt.openvpn.core;

/**
 * The levels of the VPN status.
 */
public enum ConnectionStatus {
    LEVEL_START,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED,
    LEVEL_WAITING_FOR_USER_INPUT
}
