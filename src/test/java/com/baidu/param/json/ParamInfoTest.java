/*
 * Tests that ParamInfo.parseList turns each key of a JSON object into one ParamInfo, and that
 * toJson writes it back as a "name":{...} fragment.
 */
package com.baidu.param.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamInfoTest {

	@Test
	public void eachKeyIsOneParameterAndOnlyOptionOneMakesItOptional() throws Exception {
		// A null object gives null, not an empty list.
		assertNull(ParamInfo.parseList(null));
		List<ParamInfo> list = ParamInfo.parseList(new JSONObject(
				"{\"city\":{\"type\":\"string\",\"desc\":\"城市\",\"example\":\"北京\",\"option\":1},\"page\":{\"option\":2}}"));

		assertEquals(2, list.size());
		assertEquals("city", list.get(0).getName());
		assertEquals("\"city\":{\"type\":\"string\",\"desc\":\"城市\",\"example\":\"北京\",\"option\":1}", list.get(0).toJson());
		// Missing fields are written as the text "null", and option 2 is written as 0; only 1 is
		// kept.
		assertEquals("\"page\":{\"type\":\"null\",\"desc\":\"null\",\"example\":\"null\",\"option\":0}", list.get(1).toJson());
	}
}
