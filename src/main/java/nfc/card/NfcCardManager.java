/*
 * Wraps one IsoDep tag connection and exchanges APDU commands as hex strings. sendApdu connects on
 * demand, converts the hex to bytes, transmits it, and returns the reply as hex, or an empty
 * string on failure. The other methods build command strings, send them through sendApdu, check
 * that the reply ends with status 9000, and slice fixed character ranges out of the data before
 * it. Card type detection, password check, record and counter reads, external authentication and
 * write with read-back all share this connection until disconnect closes it.
 */
package nfc.card;

import nfc.common.DebugConfig;

import app.nfc.card.CardUtils;

import android.nfc.tech.IsoDep;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import nfc.model.CardData2;
import nfc.model.CardInfo;

public class NfcCardManager {

    public IsoDep isoDep;

    public NfcCardManager(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    /**
     * 读卡信息
     */
    public CardInfo readCardInfo(int type) {

        // On any status other than 9000, an empty CardInfo with null fields is returned.
        CardInfo cardInfo = new CardInfo();
        String cmd_read_file = "00B095001E";//读二进制文件
        String resp = sendApdu(cmd_read_file);
        // Slicing needs at least 56 data characters before the status word; type 1 takes the
        // number from the first 16 characters, and any other type from characters 21 to 39.
        if (resp.endsWith("9000")) {
            if (type == 1) {
                cardInfo.cardNumber = resp.substring(0, 16);
            } else {
                cardInfo.cardNumber = resp.substring(21, 40);
            }
            cardInfo.appId = resp.substring(20, 40);
            cardInfo.cardType = resp.substring(16, 18);
            cardInfo.expiryDate = resp.substring(40, 48);
            cardInfo.cardSequence = resp.substring(48, 56);
        }
        return cardInfo;
    }

    /**
     * 发送apdu指令，失败时返回空字符串
     */
    public synchronized String sendApdu(String Acmd) {
        String logReq = "sendApdu =" + Acmd;
        if (DebugConfig.enabled && !TextUtils.isEmpty(logReq)) {
            Log.e("NfcCardOperateManager", logReq);
        }
        String result = "";
        try {
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            // 十六进制字符串转字节数组
            byte[] command;
            // Empty, null or odd-length input leaves command null; even-length hex is read two
            // characters per byte, so "0A1B" becomes bytes 0x0A and 0x1B.
            if (Acmd != null && Acmd.length() != 0 && Acmd.length() % 2 == 0) {
                command = new byte[Acmd.length() / 2];
                for (int i = 0; i < Acmd.length() - 1; i += 2) {
                    command[i / 2] = (byte) Integer.parseInt(Acmd.substring(i, i + 2), 16);
                }
            } else {
                command = null;
            }
            byte[] response = isoDep.transceive(command);
            if (response != null) {
                result = CardUtils.bytesToHex(response);
                String logRes = "res =" + result;
                if (DebugConfig.enabled && !TextUtils.isEmpty(logRes)) {
                    Log.e("NfcCardOperateManager", logRes);
                }
            }
        } catch (Exception e) {
            // Any failure, including connect or a bad hex digit, is swallowed, and the empty
            // result is returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发送8050指令并解析返回数据
     *
     * @param type 1：先验证密码
     */
    public CardData2 readRecord(int type, String transactionNo) {
        String cmd;
        if (type == 1) {
            cmd = "0020000003123456";
            String resp = sendApdu(cmd);//验证密码
            if (!resp.endsWith("9000")) {
                return null;
            }
            // Long.parseLong throws on a non-numeric transactionNo, and that exception propagates
            // to the caller.
            cmd = "805000010B01" + CardUtils.toHexPadded(Long.parseLong(transactionNo), 8) + "1C0000000009";
        } else {
            cmd = "805000020B01" + CardUtils.toHexPadded(Long.parseLong(transactionNo), 8) + "1C0000000059";
        }
        String resp = sendApdu(cmd);
        // The reply is split as balance 8 characters, transaction sequence 4, key version 2,
        // algorithm id 2, random 8 and MAC 8, so 32 characters must precede the status word.
        if (resp.endsWith("9000")) {
            CardData2 cardData = new CardData2();
            cardData.balance = resp.substring(0, 8);
            cardData.transactionSeq = resp.substring(8, 12).toUpperCase();
            cardData.keyVersion = resp.substring(12, 14);
            cardData.algorithmId = resp.substring(14, 16);
            cardData.random = resp.substring(16, 24).toUpperCase();
            cardData.mac = resp.substring(24, 32).toUpperCase();
            return cardData;
        } else {
            return null;
        }
    }


    /**
     * 外部认证后读取文件
     */
    public String authenticate(String random) {
        String cmd_certification = "0082008308" + random;
        String resp = sendApdu(cmd_certification);//外部认证

        // Each step runs only if the previous one returned 9000; the value returned is the raw
        // reply of the last step run, with the status word removed only when the final read
        // succeeds.
        if (!TextUtils.isEmpty(resp) && resp.endsWith("9000")) {
            cmd_certification = "00A40000020039";
            resp = sendApdu(cmd_certification);//选择文件
            if (!TextUtils.isEmpty(resp) && resp.endsWith("9000")) {
                cmd_certification = "00B0000020";//读文件
                resp = sendApdu(cmd_certification);
                if (!TextUtils.isEmpty(resp) && resp.endsWith("9000")) {
                    resp = resp.substring(0, resp.length() - 4);
                }

            }
        }

        return resp;
    }

    /**
     * 断开链接
     */
    public void disconnect() {
        try {
            isoDep.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 读计数器
     *
     * @param type 1：先验证密码
     */
    public String readCounter(int type) {
        String cmd;
        String count = "0";
        if (type == 1) {
            cmd = "0020000003123456";
            String resp = sendApdu(cmd);//验证密码
            // A failed password check returns "0", the same value as a counter of zero.
            if (!resp.endsWith("9000")) {
                return count;
            }
            cmd = "805C000104";
        } else {
            cmd = "805C000204";
        }
        String resp = sendApdu(cmd);
        if (resp.endsWith("9000")) {
            // The status word is stripped and the rest is read as hex, so "000A9000" yields "10";
            // an empty remainder makes parseInt throw.
            resp = resp.substring(0, resp.length() - 4);
            count = String.valueOf(Integer.parseInt(resp, 16));
        }
        return count;
    }

    /**
     * 卡是否连接
     */
    public boolean isCardConnected() {
        return isoDep.isConnected();
    }

    /**
     * 卡类型
     *
     * @return 0：未识别 1、2：卡类型
     */
    public int detectCardType() {
        int cardType = 0;
        // The reply to this first selection is ignored; the second selection alone decides type 1,
        // and the third is tried only when the second answers with a non-9000 status.
        sendApdu("00A4040008535558494E2E4D46");
        String resp = sendApdu("00A404000B535558494E2E4444463031");
        // An empty reply means the exchange failed, which gives 0 without trying the third
        // selection.
        if (TextUtils.isEmpty(resp)) {
            cardType = 0;
        } else if (!resp.endsWith("9000")) {
            resp = sendApdu("00A4040008A000000632010105");
            if (resp.endsWith("9000")) {
                cardType = 2;
            } else {
                cardType = 0;
            }
        } else {
            cardType = 1;
        }
        return cardType;
    }

    /**
     * 写入并校验
     */
    public String writeAndVerify(String data) {
        String cmd = "00D6000020" + data;
        String resp = sendApdu(cmd);//写文件
        if (!TextUtils.isEmpty(resp) && resp.endsWith("9000")) {
            resp = sendApdu("00B0000020");
            if (!TextUtils.isEmpty(resp) && resp.endsWith("9000")) {
                String read_result = resp.substring(0, resp.length() - 4).toString();
                if (resp.endsWith("9000")) {
                    // On a matching read-back, only the four-character status is returned;
                    // otherwise the full read reply, or the failing write reply, is returned.
                    if (read_result.equalsIgnoreCase(data)) {
                        resp = resp.substring(resp.length() - 4);
                    }
                }
            }
        }
        return resp;
    }
}
