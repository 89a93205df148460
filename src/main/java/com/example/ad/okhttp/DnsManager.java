/*
 * Resolves host names for OkHttp from a table loaded once from the dns.json asset and keyed by
 * hostname. The static initializer fills the shared map at class load, before getDns runs. The
 * resolver it returns gathers the entry's literal IPs plus the addresses of its listed hosts, and
 * falls back to a system lookup of the original name when that yields nothing.
 */
package com.example.ad.okhttp;

import com.example.ad.util.AdManager;
import com.google.gson.reflect.TypeToken;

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

//http dns
public class DnsManager {

	class DNS {
		protected List<String> host;
		protected String hostname;
		protected List<String> ip;

		private DNS() {
		}
	}

	private static Map<String, DNS> dnsMap = new HashMap<>();

	static {
		try {
			// If the asset is missing or unreadable, the stack trace is printed and the map stays
			// empty, so every lookup falls back to system DNS.
			InputStream in = AdManager.getContext().getAssets().open("dns.json");
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer);
			in.close();
			String json = new String(buffer);
			List<DNS> dnsList = GsonManager.getDefaultGson().fromJson(json, new TypeToken<List<DNS>>() {
			}.getType());
			for (DNS dns : dnsList) {
				// Entries sharing a hostname overwrite each other, so the last one in the file
				// wins.
				dnsMap.put(dns.hostname, dns);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Dns getDns() {
		return new Dns() {
			@Override
			public List<InetAddress> lookup(String hostname) throws UnknownHostException {
				List<InetAddress> inetAddresses = new ArrayList<>();
				if (dnsMap.containsKey(hostname)) {
					DNS dns = dnsMap.get(hostname);
					if (dns != null) {
						if (dns.ip != null && !dns.ip.isEmpty()) {
							for (String ip : dns.ip) {
								InetAddress inetAddress = InetAddress.getByName(ip);
								inetAddresses.add(inetAddress);
							}
						}
						if (dns.host != null && !dns.host.isEmpty()) {
							for (String host : dns.host) {
								try {
									// A host that fails to resolve is skipped so the remaining
									// hosts can still add addresses.
									inetAddresses.addAll(Arrays.asList(InetAddress.getAllByName(host)));
								} catch (UnknownHostException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				if (inetAddresses.isEmpty()) {
					return Arrays.asList(InetAddress.getAllByName(hostname));
				}
				return inetAddresses;
			}
		};
	}
}
