// Stand-in for Decoder.BASE64Encoder (a loose-jar copy of sun.misc.BASE64Encoder): standard Base64
// with "=" padding, in lines of 76 characters separated by "\n", through java.util.Base64.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] bytes) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(bytes);
    }
}
