package app.vpn;

/**
 * One VPN server of the downloaded list, as stored in the servers table.
 */
public class ServerInfo {
    public String hostName;
    public String ip;
    public String countryLong;
    public String countryShort;
    /**
     * The OpenVPN config, Base64-encoded.
     */
    public String configData;
    /**
     * 0 marks a server that did not connect in time.
     */
    public int quality;
}
