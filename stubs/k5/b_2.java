// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package k5;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * The config parser: it reads the first remote line, "remote host [port]" (port 1194 when
 * absent).
 */
public class b_2 {
    private final i5.b_2 profile = new i5.b_2();

    public static class a_2 extends Exception {
        public a_2(String message) {
            super(message);
        }
    }

    public void i(Reader reader) throws IOException, a_2 {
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
            throw new a_2("The config has no remote line");
        }
    }

    public i5.b_2 c() {
        return profile;
    }
}
