/*
 * Hostname verifier that hands each check to the platform's default HTTPS verifier, so hostnames
 * are checked just as HttpsURLConnection checks them by default.
 */
package com.braveren.android.sdk.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DelegatingHostnameVerifier implements HostnameVerifier
{

	final RequestUtil owner;

	DelegatingHostnameVerifier(RequestUtil owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
