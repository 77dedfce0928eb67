/*
 * Robolectric tests for the quote data: the first-start load, the online update served by a local
 * HTTP server, skipping stored codes on insert, and the cross-promotion table. connect marks the
 * device as online before each test, so Quote attempts the download. serve answers from files
 * under stubs/server and returns 404 for the one path held in missing. Results are read through
 * Tools.Query_Int and the saved preferences.
 */
package com.blogspot.calletia.selfhelpdaily;

import static com.blogspot.calletia.selfhelpdaily.Helpers.startQuote;
import static com.blogspot.calletia.selfhelpdaily.Helpers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The tests expect no file here when the server cannot be reached.
	 */
	private final File download = new File(Environment.getExternalStorageDirectory(), "quotes.txt");

	private int count(String sql) {
		return Tools.Query_Int(sql, context);
	}

	@Before
	public void connect() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected active network makes Tools.haveNetworkConnection return true, since it needs
		// non-null info that reports connected.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * An empty path never equals a request path, which always starts with '/'. By default every
	 * file is served.
	 */
	private String missing = "";

	/** Serves stubs/server, the data-server stand-in, where the hosts file points data.example. */
	private HttpServer serve() throws Exception {
		// Each test stops the server in finally, so the next test can bind the same address and
		// port again.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().equals(missing)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			// The request path maps straight onto the stubs/server folder: /app/quotes.txt reads
			// stubs/server/app/quotes.txt.
			byte[] body = Files.readAllBytes(new File("stubs/server" + exchange.getRequestURI().getPath()).toPath());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void onlineUpdateAddsTheNewQuotesOnce() throws Exception {
		HttpServer server = serve();
		try {
			Quote quote = startQuote();
			// The 55 bundled quotes plus 3 from the download make 58. Q001 still appears only
			// once, so a code already stored is not added again.
			assertEquals(58, count("select count(*) from quotetb"));
			assertEquals(1, count("select count(*) from quotetb where code='Q001'"));
			assertEquals(2, (int) Tools.Prefs_ReadInt(context, "dataversion"));
			assertEquals(58, (int) Tools.Prefs_ReadInt(context, "MaxDBRecords"));
			// Only 50 quotes are unlocked on the first day, even though 58 are stored.
			assertEquals("1/50", text(quote, R.id.counter));

			// A second start with the server still up adds nothing, and the count stays at 58.
			startQuote();
			assertEquals(58, count("select count(*) from quotetb"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aFailedDownloadIsRetriedOnTheNextStart() throws Exception {
		HttpServer server = serve();
		try {
			// With the quote file answering 404, dataversion stays 0. The update is therefore not
			// marked done, and the next start tries again.
			missing = "/app/quotes.txt";
			startQuote();
			assertEquals(0, (int) Tools.Prefs_ReadInt(context, "dataversion"));
			assertEquals(55, count("select count(*) from quotetb"));

			missing = "";
			startQuote();
			assertEquals(2, (int) Tools.Prefs_ReadInt(context, "dataversion"));
			assertEquals(58, count("select count(*) from quotetb"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void noServerMeansNothingIsDownloaded() {
		// No server runs in this test, so the read fails and gives 0.
		assertEquals(0, (int) Tools.OL_Config_ReadInt(context, "http://data.example/app/dataversion.txt"));
		startQuote();
		assertFalse(download.exists());
		assertEquals(0, (int) Tools.Prefs_ReadInt(context, "dataversion"));
		assertEquals(55, count("select count(*) from quotetb"));
	}

	@Test
	public void insertSkipsAStoredCodeOnlyWhenAsked() {
		SQLiteAdapter adapter = new SQLiteAdapter(context);
		// No open call was made, so the adapter opens the database itself on the first insert.
		adapter.insert("", "X1", "content", "author", "", true);
		// Here -1 is the skip result. Without skipStored, a second row with the same code is
		// added.
		assertEquals(-1, adapter.insert("", "X1", "content", "author", "", true));
		adapter.insert("", "X1", "content", "author", "", false);
		assertEquals(2, count("select count(*) from quotetb where code='X1'"));
	}

	@Test
	public void crossPromotionSkipsInstalledAppsAndHandsOutRowsEveryEleventhCall() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.healthtips";
		shadowOf(context.getPackageManager()).installPackage(installed);
		startQuote();
		// The row for the installed package is left out, which leaves two rows.
		assertEquals(2, count("select count(*) from cx_quotetb"));
		assertEquals(1, count("select count(*) from cx_quotetb where content like '%morning<br>free%'"));

		CX_Quote cx = new CX_Quote(context).openToRead();
		// Ten calls return null and the eleventh returns a row, after which calls return null
		// again.
		for (int call = 1; call <= 10; call++) assertNull(cx.quote_next_cursor());
		assertNotNull(cx.quote_next_cursor());
		assertNull(cx.quote_next_cursor());
	}
}
