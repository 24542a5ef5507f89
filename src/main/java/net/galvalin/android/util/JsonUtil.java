/*
 * Converts between JSON text and objects through one shared Jackson ObjectMapper, configured once
 * in the static block before either method can use it.
 */
package net.galvalin.android.util;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * JSON 与实体之间的转换。
 */
public class JsonUtil {

	private static final ObjectMapper mapper = new ObjectMapper();

	static {
		// Unknown JSON fields are skipped instead of failing the read.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public static <T> T fromJson(String json, Class<T> clazz) throws IOException {
		return mapper.readValue(json, clazz);
	}

	public static String toJson(Object o) throws IOException {
		return mapper.writeValueAsString(o);
	}
}
