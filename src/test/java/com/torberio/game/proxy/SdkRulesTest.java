/*
 * Checks the settings helpers against the test manifest and assets config, along with the
 * host-list parsing and money conversion that the request code rests on. Each test needs only the
 * application context.
 */
package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.torberio.game.proxy.pay.XMMoney;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.TreeMap;

/** The rules that login, pay and the order request rest on: config, meta-data, hosts, money. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void settingsComeFromTheManifestThenTheAssetsConfig() {
		assertEquals("test", XMUtils.getChannelCode(context));
		assertEquals("example", XMUtils.getProductCode(context));
		assertEquals("example_test", XMUtils.getChannelLabel(context));
		// The hosts meta-data holds the braced list that getConnectHosts parses below, pointing at
		// GameServer's port 18090.
		assertEquals("{a=127.0.0.1:18090}", XMUtils.getManifestMeta(context, "hosts"));
		assertNull(XMConfig.instance(context).get("no_such_key"));
		assertNull(XMUtils.getManifestMeta(context, "XM_ENV"));
	}

	@Test
	public void hostsAreAKeySortedMapOfTheBracedList() {
		TreeMap<String, String> expected = new TreeMap<String, String>();
		expected.put("a", "127.0.0.1:18090");
		assertEquals(expected, XMUtils.getConnectHosts(context));

		// Entries come back sorted by key whatever their order in the string: b is written first,
		// yet firstKey is a.
		TreeMap<String, String> hosts = XMUtils.string2Map("{b=10.0.0.2:80,a=10.0.0.1:80}");
		assertEquals("a", hosts.firstKey());
		assertEquals("10.0.0.2:80", hosts.get("b"));
		try {
			// An entry with no value makes the parser throw ArrayIndexOutOfBoundsException; the
			// test pins that behaviour down.
			XMUtils.string2Map("{a}");
			fail("an entry without a value is taken");
		} catch (ArrayIndexOutOfBoundsException expectedFailure) {
		}
	}

	@Test
	public void moneyIsHeldInFen() {
		// Yuan to fen multiplies by 100, so 6 yuan becomes 600 fen.
		assertEquals(600, XMMoney.createFromRMBYuan(new BigDecimal("6")).valueOfRMBFen().intValue());
		// 250 fen comes back as 2.5 yuan; BigDecimal.equals also compares scale, so the result
		// must have exactly one decimal place.
		assertEquals(new BigDecimal("2.5"), XMMoney.createFromRMBFen(new BigDecimal(250)).valueOfRMBYuan());
	}
}
