/*
 * Loads EmojiCompat metadata and lazily builds an HTTP client whose TLS trusts a single
 * certificate read from the app's assets. load hands the work to a BackgroundTask on a pool with a
 * single worker thread. getHttpClient builds the shared static client at most once, using
 * double-checked locking on the class, and the volatile field makes the finished client visible to
 * other threads.
 */
package app.update;

import app.home.BackgroundTask;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import http.HttpClientBuilder;
import http.HttpClient;

import util.AppUtils;

public final class EmojiInitializer implements EmojiCompat.MetadataRepoLoader {

    public static volatile HttpClient httpClient;
	public Context context;
	
	@Override
    public void load(final AppUtils loaderCallback) {
		final androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
		// With core size 0, max 1 and an unbounded queue, at most one worker runs; later tasks
		// wait in the queue, and the worker ends after 15 idle seconds.
		final ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
		pool.allowCoreThreadTimeOut(true);
		pool.execute(new BackgroundTask(this, loaderCallback, pool, 2));
    }
	
	public HttpClient getHttpClient() {
		if(httpClient == null) {
			synchronized (EmojiInitializer.class) {
				if(httpClient == null) {
					try {
						// Trust only the certificate bundled in the assets
						InputStream bais = context.getAssets().open(AppUtils.decode(new byte[]{}, new byte[]{})), decodedBais; byte[] certBytes = new byte[2318]; bais.read(certBytes, 0, 2318); bais.close(); decodedBais = AppEnvironment.decodeStream(certBytes);
						CertificateFactory cf = CertificateFactory.getInstance(AppUtils.decode(new byte[]{}, new byte[]{}));
						// Loading with null creates an empty key store, so the asset certificate
						// becomes its only entry.
						KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType()); keyStore.load(null);
						keyStore.setCertificateEntry(AppUtils.decode(new byte[]{}, new byte[]{}), cf.generateCertificate(decodedBais)); decodedBais.close();
						SSLContext sslContext = SSLContext.getInstance(AppUtils.decode(new byte[]{}, new byte[]{}));
						TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
						tmf.init(keyStore); TrustManager[] trustManagers = tmf.getTrustManagers(); sslContext.init(null, trustManagers, new SecureRandom());
						// The first trust manager is cast to X509TrustManager because the builder
						// takes it together with the socket factory.
						X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
						// Build the client with that trust setup
						HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
						httpClientBuilder.setTimeoutUnit(TimeUnit.SECONDS);
						httpClientBuilder.setSslSocketFactory(sslContext.getSocketFactory(), trustManager);
						return httpClient = new HttpClient(httpClientBuilder);
					}
					catch (Exception ignored) { }
				}
			}
		}
		// If any step failed, the field is still null and null is returned, so the next call tries
		// the whole build again.
		return httpClient;
	}
	
}
