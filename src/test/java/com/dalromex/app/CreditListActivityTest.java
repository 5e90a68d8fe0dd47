/*
 * Checks that the credit price screen, opened with a member id and number as extras, lists the
 * seeded prices in order and records a visit log with action 5 for that member.
 */
package com.dalromex.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalromex.backend.SoapBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CreditListActivityTest extends AppTestBase {

	@Test
	public void listsEveryPriceAndLogsTheVisit() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditListActivity.class)
				.putExtra("Id", 1).putExtra("Msisdn", "5321234567");
		CreditListActivity activity = Robolectric.buildActivity(CreditListActivity.class, intent).setup().get();
		// Runs the work queued on the main looper, so the screen's results are in place before the
		// list is read.
		idle();

		ListView liste = (ListView) activity.findViewById(R.id.liste);
		Adapter adapter = liste.getAdapter();
		String[] expected = { "10 Kredi - 5 TL", "25 Kredi - 10 TL", "60 Kredi - 20 TL" };
		assertEquals(expected.length, adapter.getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], ((TextView) adapter.getView(i, null, liste)).getText().toString());
		}
		// Index 0 is this screen's record because start empties the logs before every test.
		JSONObject record = SoapBackend.logs.get(0);
		assertEquals("5", record.getString("ActionId"));
		assertEquals("1", record.getString("MemberId"));
		assertEquals("5321234567", record.getString("Msisdn"));
	}
}
