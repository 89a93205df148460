/*
 * Resolves host names for the HTTP client using a table loaded once from dns.json in the app
 * assets, and falls back to the system resolver. Each entry maps a host to literal addresses and
 * to other domains whose addresses are used in its place. Lookups only read the map, which is
 * written only while the class loads.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.renbefen.android.TTGApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class DnsProvider {

    private static Map<String, DnsEntry> dnsEntries = new HashMap<>();

    static {
        // Runs once at class load. On an IO failure or an empty or malformed file the map stays
        // empty and every lookup uses the system resolver.
        try {
            InputStream inputStream = TTGApplication.getInstance().getAssets().open("dns.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            String dnsContent = new String(buffer);
            List<DnsEntry> entries = GsonHelper.getGson().fromJson(dnsContent, new TypeToken<List<DnsEntry>>() {}.getType());
            for (DnsEntry entry : entries) {
                // Entries are keyed by host, so a later entry with the same host replaces an
                // earlier one.
                dnsEntries.put(entry.a, entry);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static Dns createDnsResolver() {
        return new Dns() {
            @Override
            public List<InetAddress> lookup(String host) throws UnknownHostException {
                List<InetAddress> resultConfig = new ArrayList<>();

                if (dnsEntries.containsKey(host)) {
                    DnsEntry entry = dnsEntries.get(host);
                    if (entry != null) {
                        if (entry.b != null && !entry.b.isEmpty()) {
                            for (String ip : entry.b) {
                                // Addresses from b come first, then the addresses resolved from c,
                                // each in list order.
                                resultConfig.add(InetAddress.getByName(ip));
                            }
                        }
                        if (entry.c != null && !entry.c.isEmpty()) {
                            for (String domain : entry.c) {
                                // Each c domain is resolved by the system resolver. If any one
                                // fails, UnknownHostException propagates and the whole lookup
                                // fails without reaching the fallback below.
                                InetAddress[] addresses = InetAddress.getAllByName(domain);
                                resultConfig.addAll(Arrays.asList(addresses));
                            }
                        }
                    }
                }

                // Reached when the host has no entry, or when its entry yields no addresses
                // because both lists are null or empty.
                if (resultConfig.isEmpty()) {
                    InetAddress[] addresses = InetAddress.getAllByName(host);
                    return Arrays.asList(addresses);
                }

                return resultConfig;
            }
        };
    }

    class DnsEntry {
        // field names are the keys read from dns.json: host, ip addresses, domains to resolve
        protected String a;
        protected List<String> b;
        protected List<String> c;

        private DnsEntry() {}
    }
}
