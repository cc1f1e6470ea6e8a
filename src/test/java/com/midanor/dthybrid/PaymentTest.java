/*
 * Sends payment calls from a page through the JS bridge and checks that an Alipay order always
 * comes back as not paid, while other platforms and orders without a platform are refused with a
 * message. biz.util.pay takes platform and arg.credential, and biz.payUtil.pay takes payChannel
 * and payData. Both get the same ORDER string, so the two paths face the same input.
 */
package com.midanor.dthybrid;

import com.midanor.test.Page;
import com.midanor.test.StandInRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Payments from a page. The Alipay SDK is the real one; no payment app is on the test
 * device and no order is real, so a payment must come back to the page as not paid.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PaymentTest {

    /**
     * Only the query-string form of this order matters; the tests never read any of its fields.
     */
    private static final String ORDER = "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22T1%22%7D&sign=abc";

    private static Page payPage() {
        return Page.open(System.getProperty("server.url") + "/h5/service/107");
    }

    @Test
    public void alipayFromPageIsAnsweredNotPaid() throws Exception {
        JSONObject answer = payPage().ask("biz.util.pay",
                "{\"platform\":\"1\",\"arg\":{\"credential\":\"" + ORDER + "\"}}");
        // Code "1" is the not-paid answer. Its msg holds the raw result, which must start with
        // resultStatus={ and must not contain 9000 anywhere.
        assertEquals(answer.toString(), "1", answer.getString("code"));
        assertTrue(answer.getString("msg"), answer.getString("msg").startsWith("resultStatus={"));
        assertFalse(answer.getString("msg"), answer.getString("msg").contains("9000"));
    }

    @Test
    public void integrationPaymentWithAlipayIsAnsweredNotPaid() throws Exception {
        JSONObject answer = payPage().ask("biz.payUtil.pay",
                "{\"payChannel\":\"AliPay\",\"isDebug\":true,\"payData\":\"" + ORDER + "\"}");
        assertEquals(answer.toString(), "1", answer.getString("code"));
        // On this path msg is compared as a whole against 9000, not searched for it.
        assertFalse(answer.getString("msg"), answer.getString("msg").equals("9000"));
    }

    @Test
    public void otherPlatformsAndOrdersWithoutPlatformAreRefused() throws Exception {
        Page page = payPage();
        // Platform "2" is answered with the unsupported-payment msg.
        JSONObject other = page.ask("biz.util.pay", "{\"platform\":\"2\",\"arg\":{\"credential\":\"x\"}}");
        assertEquals("1", other.getString("code"));
        assertEquals("暂不支持该支付方式", other.getString("msg"));
        // An order with no platform field is answered with the parameter-format msg.
        JSONObject malformed = page.ask("biz.util.pay", "{\"arg\":{}}");
        assertEquals("1", malformed.getString("code"));
        assertEquals("参数格式错误", malformed.getString("msg"));
    }
}
