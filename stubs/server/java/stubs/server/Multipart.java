/*
 * Stand-in for the app's backend (see BackendStub): reads a multipart/form-data request body, as
 * OkHttp's MultipartBody writes it, into its named parts.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    static final class Part {
        String fileName;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static Map<String, Part> parse(byte[] body, String contentType) {
        String boundary = param(contentType, "boundary");
        // ISO-8859-1 maps each byte to one char, so indices in the text are indices in the bytes
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = s.indexOf(delimiter);
        while (pos >= 0 && !s.startsWith("--", pos + delimiter.length())) {
            int start = pos + delimiter.length() + 2;
            int next = s.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            int headersEnd = s.indexOf("\r\n\r\n", start);
            String headers = s.substring(start, headersEnd);
            Part part = new Part();
            part.fileName = param(headers, "filename");
            part.data = s.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(param(headers, "name"), part);
            pos = next + 2;
        }
        return parts;
    }

    private static String param(String header, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(1);
    }
}
