/*
 * Runs under Robolectric and parses one reply envelope with ResponseParser, checking that the
 * RETURN code string becomes the integer iCode and that each ROW entry comes back as a Row under
 * its own NAME.
 */
package com.zalravel.net;

import static org.junit.Assert.assertEquals;

import com.ezcloud.framework.vo.Row;
import com.zalravel.model.ResponseVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

	@Test
	public void eachRowKeepsItsOwnNameWhateverTheKeyOrder() throws Exception {
		// The second entry lists VALUE before NAME, so the lookups below still need ID 7 under
		// LANDLORD and ID 9 under TENANT whatever order the keys arrive in.
		ResponseVO vo = ResponseParser.parse("{\"RETURN\":{\"CODE\":\"1\",\"MSG\":\"成功\",\"EXP\":\"\"},"
				+ "\"RESPONSE\":{\"ROW\":[{\"NAME\":\"LANDLORD\",\"VALUE\":{\"ID\":\"7\"}},"
				+ "{\"VALUE\":{\"ID\":\"9\"},\"NAME\":\"TENANT\"}]}}");
		assertEquals(1, vo.iCode);
		assertEquals("7", ((Row) vo.get("LANDLORD")).getString("ID"));
		assertEquals("9", ((Row) vo.get("TENANT")).getString("ID"));
	}
}
