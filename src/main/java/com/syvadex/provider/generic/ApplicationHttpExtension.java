package com.syvadex.provider.generic;

import android.app.Application;

import com.splunk.mint.Mint;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

// implements shared http client
// Thread-safe connection manager and a HTTP client with all timeout
// properties set and handle all http configurations

public class ApplicationHttpExtension extends Application {

	private HttpClient httpClient;

	// HostnameVerifier enable to facilitate user to determine whether host
	// names are acceptable
	@SuppressWarnings("deprecation")
	HostnameVerifier hostnameVerifier = org.apache.http.conn.ssl.SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	};

	private HttpClient createHttpClient() {
		// set required HttpParams and SchemeRegistry required to create a
		// HTTPClient instance for all connection managers
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "ISO-8859-1");
		// With Expect: 100-continue the request body is held back until the server sends its
		// interim reply or a short wait runs out.
		HttpProtocolParams.setUseExpectContinue(httpParams, true);
		
		int connTimeout = Constants.connectionTimeOut;
		// check offline timeout performs
		if (Constants.offlinetimoutFlag) {
			connTimeout = Constants.offlineconnectionTimeOut;
		}

		// timeout: the time to establish the connection with the remote host
		// so:the time waiting for data
		HttpConnectionParams.setConnectionTimeout(httpParams, connTimeout);
		// Both limits apply separately: connecting may take up to connTimeout, and each wait for
		// data may take up to connTimeout again.
		HttpConnectionParams.setSoTimeout(httpParams, connTimeout);

		ThreadSafeClientConnManager manager = null;

		try {
			// create and initialize KeyStore instance to store
			// pre-requisites for SSL Certificates and TrustStore
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Setting null for InputStream and password as we are neither
			// providing an existing KeyStore nor protecting the new Trust Store
			trustStore.load(null, null);

			SSLSocketFactory socketFactory = new MySSLSocketFactory(trustStore);
			socketFactory
					.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			// Scheme instance to set default port and protocol on which HTTPS
			// requests
			// are accepted
			Scheme sch = new Scheme("https", socketFactory, 9458);
			// scheme registry instance to store Scheme instances with names
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(sch);

			// ThreadSafeClientConnManager: connection manager for multiple
			// threads
			manager = new ThreadSafeClientConnManager(httpParams, registry);
		} catch (KeyStoreException e) {
			ClassLog.writetoFile("Exception :Class :ApplicationHttpExtension Method \t\t\t:createHttpClient"+

					"Line No:144");
			Mint.logException(e);
		} catch (NoSuchAlgorithmException e) {
			ClassLog.writetoFile("Exception :Class :ApplicationHttpExtensi\t\t\t"+

				"on Method :createHttpClient"+

														"Line No:150");
			Mint.logException(e);
		} catch (CertificateException e) {
			ClassLog.writetoFile("Exception :Class :ApplicationHttpExtensi\t\t\t"+

					"on Method :createHttpClient"+

														"Line No:156");
			Mint.logException(e);
		} catch (IOException e) {
			ClassLog.writetoFile("Exception :Class :ApplicationHttpExtensi\t\t\t"+

					"on Method :createHttpClient"+

														"Line No:162");
			Mint.logException(e);
		} catch (KeyManagementException e) {
			ClassLog.writetoFile("Exception :Class :ApplicationHttpExtensi\t\t\t"+

					"on Method :createHttpClient"+

														"Line No:168");
			Mint.logException(e);
		} catch (UnrecoverableKeyException e) {
			ClassLog.writetoFile("Exception :Class :ApplicationHttpExtensi\t\t\t"+

					"on Method :createHttpClient"+

														"Line No:174");
			Mint.logException(e);
		}

		// return DefaultHttpClient instance
		return new DefaultHttpClient(manager, httpParams);
	}

	public HttpClient getHttpClient() {
		// Built on first call and reused afterwards.
		if (httpClient == null) {
			httpClient = createHttpClient();
		}
		return httpClient;
	}

	// creates a new HTTPClient each time it is called
	public HttpClient newHttpClient() {
		// Replaces the cached client, so later getHttpClient calls return this one.
		httpClient = createHttpClient();
		return httpClient;
	}

	// Secure connection on HTTP requests
	private class MySSLSocketFactory extends SSLSocketFactory {

		/**
		 * Created when the object is built, before the constructor body; getInstance can throw the
		 * NoSuchAlgorithmException the constructor declares.
		 */
		SSLContext context = SSLContext.getInstance("TLS");

		public MySSLSocketFactory(KeyStore trustStore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(trustStore);

			// default system trust managers validate the server certificate chain
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted certificate
			// authorities.
			trustManagerFactory.init((KeyStore) null);
			// init() method to initialize this SSLContext object
			// can get a socket factory for creating SSLSockets
			context.init(null, trustManagerFactory.getTrustManagers(), null);
		}

		/**
		 * This layered form, which wraps an already connected socket, and the unconnected form
		 * below (the one a client that layers nothing connects through) use the system-trust TLS
		 * context; the other createSocket overloads come from the base factory built on the
		 * empty trust store.
		 */
		@Override
		// createSocket() overriding to create a Socket to use given already
		// created socket
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			return context.getSocketFactory().createSocket(socket, host, port,
					autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return context.getSocketFactory().createSocket();
		}
	}

	private void shutdownHttpClient() {
		// Skips the case where no client was ever built; shutting the manager down closes its
		// pooled connections.
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
