// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import de.blinkt.openvpn.VpnProfile;

/**
 * The config parser: it reads the first remote line, "remote host [port]" (port 1194 when
 * absent).
 */
public class ConfigParser {
    private final VpnProfile profile = new VpnProfile();

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader lines = new BufferedReader(reader);
        String line;
        while ((line = lines.readLine()) != null && profile.remoteHost == null) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("remote") && words.length > 1) {
                profile.remoteHost = words[1];
                profile.remotePort = words.length > 2 ? Integer.parseInt(words[2]) : 1194;
            }
        }
        if (profile.remoteHost == null) {
            throw new ConfigParseError("The config has no remote line");
        }
    }

    public VpnProfile convertProfile() {
        return profile;
    }
}
