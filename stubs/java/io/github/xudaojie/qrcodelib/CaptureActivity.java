// Stand-in for the qrcodelib scanner screen (io.github.xudaojie.qrcodelib.CaptureActivity), not on Maven Central.
// Same behaviour as the dtqrcode stand-in it extends: decodes a given or picked picture with zxing and returns
// the text under the extra "result".
package io.github.xudaojie.qrcodelib;

public class CaptureActivity extends com.zhq.dtqrcode.CaptureActivity {
}
