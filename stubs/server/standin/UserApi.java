/*
 * Serves the account endpoints by binding each path to a handler that reads request fields through
 * Req, checks them and reads or changes the shared state st (accounts, sessions, SMS codes,
 * transactions and stored files) before answering through ok or envelope. Multi-step flows hold
 * together only through that state. Registration, password reset and phone change each check an
 * SMS code that an earlier call sent. The legal-person flow chains transaction ids from
 * legalRegisterCheck and legalVerifySms into legalRegister.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

import standin.Http.Fail;
import standin.Http.Part;
import standin.Http.Req;
import standin.State.Account;
import standin.State.Session;

import static standin.Http.envelope;
import static standin.Http.obj;
import static standin.Http.ok;

/**
 * Account endpoints of the stand-in server (see StandInServer): image captcha, SMS codes,
 * registration, login and logout (person, legal person, third party), profile, password and
 * phone changes, identity checks, addresses, uploads and account write-off.
 *
 * SMS purposes: register, forget, change-mobile, write-off, third, legal-register, legal-forget.
 */
final class UserApi extends Api {

    private static final int PERSON = 2;
    private static final int LEGAL = 1;

    UserApi(StandInServer server) {
        super(server);
    }

    @Override
    void register() {
        get("/app_api/user/getImageVerificationCode", this::imageCaptcha);
        // person registration
        post("/app_api/user/regSendsmscode", r -> sendSms(r, "register", PERSON, false, "mobilephone", "mobile"));
        post("/app_api/user/regCheckFirstHeNan", this::registerFirst);
        post("/app_api/user/regCheckSecondHeNan", this::registerSecond);
        // login
        post("/app_api/user/login", r -> ok(loginData(login(r, PERSON))));
        post("/app_api/user/loginLegal", r -> ok(loginData(login(r, LEGAL))));
        post("/app_api/user/logout", this::logout);
        post("/app_api/user/logoutLegal", this::logout);
        post("/app_api/user/alipayQuickLogin", this::thirdLogin);
        post("/app_api/user/smsNotVerifyExist", r -> sendSms(r, "third", PERSON, null, "mobile", "phone"));
        post("/app_api/user/thirdRegisterApp", this::thirdRegister);
        post("/app_api/user/thirdResetPwd", this::thirdSetPassword);
        // forgot password (person)
        post("/app_api/user/sendForgetMobile", r -> sendSms(r, "forget", PERSON, true, "mobile"));
        post("/app_api/user/checkCodeForPassword", this::forgetCheck);
        post("/app_api/user/mobileRestPassword", this::forgetReset);
        // profile
        post("/app_api/user/getUser", r -> ok(profile(user(r))));
        post("/app_api/user/getLegalUser", r -> ok(profile(legal(r))));
        post("/app_api/user/getUserLegal", r -> ok(profile(legal(r))));
        post("/app_api/user/changeUserInformation", this::changeInfo);
        post("/app_api/user/changeUserInformationLegal", this::changeInfo);
        post("/app_api/user/changeUserAvatar", this::changeAvatar);
        post("/app_api/user/changeUserAvatarLegal", this::changeAvatar);
        post("/img/add", this::upload);
        post("/hybrid/upload", this::upload);
        post("/app_api/user/getUserSecurityLevel", this::securityLevel);
        get("/app_api/user/entranceInfo", r -> {
            Account a = user(r);
            return ok(obj("entranceStatus", a.entranceStatus, "entranceCompany", a.entranceCompany));
        });
        post("/app_api/user/entranceUpdate", this::entranceUpdate);
        // password, phone, data unlock, write-off
        post("/app_api/user/changePassword", r -> changePassword(r, PERSON));
        post("/app_api/user/changePasswordLegal", r -> changePassword(r, LEGAL));
        post("/app_api/user/legalModifyPassword", r -> changePassword(r, LEGAL));
        post("/app_api/user/sendVerifyChangeMobile", r -> changeMobileSms(r));
        post("/app_api/user/sendVerifyChangeMobileLegal", r -> changeMobileSms(r));
        post("/app_api/user/changeMobile", this::changeMobile);
        post("/app_api/user/changeMobileLegal", this::changeMobile);
        post("/app_api/user/checkLoginIdentity", this::checkIdentity);
        post("/app_api/user/userWriteOffSendMobile", this::writeOffSms);
        post("/app_api/user/userWriteOff", this::writeOff);
        // identity checks
        // channels as AuthWayActivity reads them: 1 resident record (常住人口), 20 ministry record (公安部)
        post("/app_api/user/certificationNormal", r -> certify(r, 20));
        post("/app_api/user/certificationByIdCode", r -> certify(r, 1));
        post("/app_api/user/getAuthenticationChannel", this::authChannels);
        post("/app_api/userinfo/bankAuthentication", this::bankCheck);
        // addresses
        post("/app_api/user/getAddressList", r -> ok(user(r).addresses));
        post("/app_api/user/getDefaultAddress", this::defaultAddress);
        post("/app_api/user/addAddress", r -> saveAddress(r, false));
        post("/app_api/user/updateAddress", r -> saveAddress(r, true));
        post("/app_api/user/deleteAddress", this::deleteAddress);
        post("/app_api/user/setDefaultAddress", this::setDefaultAddress);
        // legal person
        post("/app_api/user/regParamVerify", this::legalRegisterCheck);
        post("/app_api/user/regLegalSendSmsCode", r -> sendSms(r, "legal-register", LEGAL, false, "mobile"));
        post("/app_api/user/legalForgetPasswordVerify", r -> sendSms(r, "legal-forget", LEGAL, true, "mobile"));
        post("/app_api/user/verifyLegalSms", this::legalVerifySms);
        post("/app_api/user/legalRegister", this::legalRegister);
        post("/app_api/user/legalForgetPassword", this::legalForgetPassword);
        post("/app_api/user/legalRoles", r -> ok(legal(r).roles));
        post("/app_api/user/legalRoleCreate", this::legalAddRole);
        post("/app_api/user/legalRoleSwitch", this::legalSwitchRole);
        get("/app_api/user/affiliatedEnterprises", this::affiliated);
        post("/app_api/user/getCertChannel", r -> {
            Account a = legal(r);
            JsonObject role = currentRole(a);
            return ok(role == null ? new JsonArray() : Http.arr(java.util.Collections.singletonList(
                    obj("certChannel", Http.str(role, "certChannel")))));
        });
    }

    // ------------------------------------------------------------------ codes

    private Object imageCaptcha(Req r) {
        String id = st.newCaptcha();
        String image = Base64.getEncoder().encodeToString(st.captchaPng(st.captchas.get(id)));
        return ok(obj("codeId", id, "image", image));
    }

    static String phone(String v) {
        if (v == null || !v.matches("1\\d{10}")) {
            throw Http.fail("请输入正确的手机号码");
        }
        return v;
    }

    /**
     * Sends an SMS code for a purpose. {@code mustExist}: true = the phone must have an account,
     * false = it must not, null = either. An image captcha is checked first when the flow has one.
     */
    private Object sendSms(Req r, String purpose, int userType, Boolean mustExist, String... phoneNames) {
        String phone = phone(r.need("手机号", phoneNames));
        if (!"third".equals(purpose)) {
            st.checkCaptcha(r.need("图形验证码ID", "codeId"), r.need("图形验证码", "code"));
        }
        boolean exists = st.account(phone, userType) != null;
        if (Boolean.TRUE.equals(mustExist) && !exists) {
            throw Http.fail("该手机号未注册");
        }
        if (Boolean.FALSE.equals(mustExist) && exists && purpose.startsWith("legal")) {
            throw Http.fail("该手机号已注册");
        }
        st.sendSms(phone, purpose);
        return ok(null, "验证码已发送");
    }

    // ------------------------------------------------------------------ registration and login

    /** Result code 10000014 (a dialog that closes the screen) when the phone already has an account. */
    private Object registerFirst(Req r) {
        String phone = phone(r.need("手机号", "mobile"));
        if (st.account(phone, PERSON) != null) {
            return envelope(false, Http.CANNOT_PROCEED, "该手机号已注册，请直接登录", null);
        }
        st.checkSms(phone, "register", r.need("验证码", "captcha"), false);
        return ok(null, "验证通过");
    }

    private Object registerSecond(Req r) {
        String phone = phone(r.need("手机号", "mobile"));
        String pwd = password(r.need("密码", "passwd"), r.any("passwdConfirm"));
        if (st.account(phone, PERSON) != null) {
            throw Http.fail("该手机号已注册，请直接登录");
        }
        st.checkSms(phone, "register", r.need("验证码", "captcha"), true);
        return ok(st.register(phone, pwd, PERSON).userid, "注册成功");
    }

    static String password(String pwd, String confirm) {
        if (confirm != null && !confirm.equals(pwd)) {
            throw Http.fail("两次输入的密码不一致");
        }
        if (pwd.length() < 6 || pwd.length() > 20 || pwd.contains(" ")) {
            throw Http.fail("密码须为6-20位且不含空格");
        }
        return pwd;
    }

    private Account login(Req r, int userType) {
        String name = r.need("账号", "loginname", "mobile");
        String pwd = r.need("密码", "password", "passwd");
        Account a = st.account(name, userType);
        if (a == null || !a.password.equals(pwd)) {
            throw Http.fail("账号或密码错误");
        }
        return a;
    }

    /** Login data: the profile plus the tokens of a new session. */
    private JsonObject loginData(Account a) {
        Session s = st.login(a);
        JsonObject o = profile(a);
        o.addProperty("token", s.token);
        o.addProperty("refreshToken", s.refreshToken);
        return o;
    }

    private Object logout(Req r) {
        String token = r.token();
        if (token == null) {
            throw Http.fail("参数错误");
        }
        st.logout(token);
        return ok(null, "已退出登录");
    }

    /**
     * Third-party login. The code the third party's SDK handed the app stands for the identity
     * ("channel:code"); an identity bound to no account answers result code 40 with its openId,
     * which the app takes to the bind-a-phone screens.
     */
    private Object thirdLogin(Req r) {
        String openId = r.any("channel") == null ? "alipay" : r.any("channel");
        openId += ":" + r.need("授权码", "code");
        for (Account a : st.accounts.values()) {
            if (a.openIds.contains(openId)) {
                return ok(loginData(a));
            }
        }
        return envelope(false, Http.THIRD_UNBOUND, "请绑定手机号", obj("openId", openId));
    }

    private Object thirdRegister(Req r) {
        String phone = phone(r.need("手机号", "mobile"));
        String openId = r.need("第三方账号", "openId");
        st.checkSms(phone, "third", r.need("验证码", "captcha"), true);
        Account a = st.account(phone, PERSON);
        boolean isNew = a == null;
        if (isNew) {
            // Until the next screen sets one, nobody knows the password.
            a = st.register(phone, java.util.UUID.randomUUID().toString(), PERSON);
        }
        a.openIds.add(openId);
        JsonObject data = loginData(a);
        data.addProperty("isNewRegister", isNew);
        data.addProperty("openId", openId);
        return ok(data);
    }

    private Object thirdSetPassword(Req r) {
        String openId = r.need("第三方账号", "openId");
        String pwd = password(r.need("密码", "password"), null);
        for (Account a : st.accounts.values()) {
            // RegisterByThirdActivity hands the new account's userid on under this name.
            if (a.openIds.contains(openId) || (a.userid.equals(openId) && !a.openIds.isEmpty())) {
                a.password = pwd;
                return ok(null, "密码设置成功");
            }
        }
        throw Http.fail("第三方账号未绑定");
    }

    // ------------------------------------------------------------------ forgot password

    /** Result code 10000014 when the phone has no account (a dialog that closes the screen). */
    private Object forgetCheck(Req r) {
        String phone = phone(r.need("手机号", "mobile"));
        if (st.account(phone, PERSON) == null) {
            return envelope(false, Http.CANNOT_PROCEED, "该手机号未注册", null);
        }
        st.checkSms(phone, "forget", r.need("验证码", "captcha"), false);
        return ok(null, "验证通过");
    }

    private Object forgetReset(Req r) {
        String phone = phone(r.need("手机号", "mobile"));
        String pwd = password(r.need("密码", "passwd"), r.any("passwdConfirm"));
        Account a = st.account(phone, PERSON);
        if (a == null) {
            throw Http.fail("该手机号未注册");
        }
        st.checkSms(phone, "forget", r.need("验证码", "captcha"), true);
        a.password = pwd;
        st.logoutAll(a);
        return ok(null, "密码已重置，请重新登录");
    }

    // ------------------------------------------------------------------ profile

    private Account legal(Req r) {
        Account a = user(r);
        if (a.userType != LEGAL) {
            throw Http.fail("当前账号不是法人账号");
        }
        return a;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    static String maskName(String name) {
        return name == null || name.isEmpty() ? "" : "*" + name.substring(name.length() - 1);
    }

    private JsonObject currentRole(Account a) {
        for (JsonObject role : a.roles) {
            if (role.get("isCurrentRole").getAsBoolean()) {
                return role;
            }
        }
        return null;
    }

    /** Everything the user beans read (UserInfo, PersonalSettingInfo, LoginInfo, LegalInfo...). */
    private JsonObject profile(Account a) {
        JsonObject role = currentRole(a);
        return obj("userid", a.userid, "loginname", State.mask(a.phone, 3, 4), "originalLoginname", a.phone,
                "mobilephone", State.mask(a.phone, 3, 4), "originalPhone", a.phone,
                "username", a.realName == null ? nz(a.nickName) : maskName(a.realName), "originalName", nz(a.realName),
                "idnum", a.idnum == null ? "" : State.mask(a.idnum, 1, 1), "originalIdnum", nz(a.idnum),
                "nickName", nz(a.nickName), "email", nz(a.email), "isbindemail", a.email == null ? "0" : "1",
                "sex", nz(a.sex), "nation", nz(a.nation), "headpicture", nz(a.headpicture),
                "authlevel", a.authlevel, "primaryAuthChannel", a.primaryAuthChannel, "credit", a.points,
                "type", a.userType, "legalType", role == null ? 0 : role.get("legalType").getAsInt(),
                "creditCode", role == null ? "" : Http.str(role, "creditCode"),
                "enterpriseName", role == null ? "" : Http.str(role, "enterpriseName"));
    }

    private Object changeInfo(Req r) {
        Account a = user(r);
        JsonObject b = r.body();
        for (Map.Entry<String, com.google.gson.JsonElement> e : b.entrySet()) {
            String v = e.getValue().isJsonNull() ? null : e.getValue().getAsString();
            switch (e.getKey()) {
                case "nickName":
                case "nickname":
                    if (Http.empty(v) || v.length() > 20) {
                        throw Http.fail("昵称须为1-20个字符");
                    }
                    a.nickName = v.trim();
                    break;
                case "email":
                    if (v != null && !v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                        throw Http.fail("邮箱格式不正确");
                    }
                    a.email = v;
                    break;
                case "sex":
                    a.sex = v;
                    break;
                case "nation":
                    a.nation = v;
                    break;
                case "headpicture":
                case "imgAddr":
                    a.headpicture = v;
                    break;
                default:
                    break;
            }
        }
        return ok(profile(a), "修改成功");
    }

    private Object changeAvatar(Req r) {
        Account a = user(r);
        a.headpicture = r.need("头像", "headpicture", "imgAddr");
        return ok(a.headpicture, "头像已更新");
    }

    /** Stores the uploaded picture(s); data is the URL (comma-separated for several). */
    private Object upload(Req r) {
        StringBuilder urls = new StringBuilder();
        for (Part p : r.parts) {
            if (p.fileName != null && p.bytes.length > 0) {
                String ext = p.fileName.contains(".") ? p.fileName.substring(p.fileName.lastIndexOf('.')) : ".png";
                String url = st.store("upload-" + (st.nextId++) + ext.toLowerCase(), p.bytes);
                urls.append(urls.length() == 0 ? "" : ",").append(url);
            }
        }
        if (urls.length() == 0) {
            throw Http.fail("请选择图片");
        }
        return ok(urls.toString(), "上传成功");
    }

    private Object securityLevel(Req r) {
        Account a = user(r);
        int level = 1 + (a.realName != null ? 1 : 0) + (a.email != null ? 1 : 0);
        return ok(obj("level", level, "realName", a.realName != null, "bindEmail", a.email != null));
    }

    private Object entranceUpdate(Req r) {
        Account a = user(r);
        a.entranceStatus = r.num("entranceStatus", a.entranceStatus);
        String company = r.any("entranceCompany");
        if (company != null) {
            a.entranceCompany = company;
        }
        return ok(null, "保存成功");
    }

    // ------------------------------------------------------------------ password, phone, unlock

    /** Old password: oldPasswd/oldPassword/oldPwd; new: passwd/newPasswd/newPassword/password. */
    private Object changePassword(Req r, int userType) {
        Account a = user(r);
        if (a.userType != userType) {
            throw Http.fail("账号类型不符");
        }
        String old = r.need("原密码", "oldPasswd", "oldPassword", "oldPwd");
        String pwd = password(r.need("新密码", "passwd", "newPasswd", "newPassword", "password", "newPwd"),
                r.any("passwdConfirm", "confirmPassword"));
        if (!a.password.equals(old)) {
            throw Http.fail("原密码错误");
        }
        if (old.equals(pwd)) {
            throw Http.fail("新密码不能与原密码相同");
        }
        a.password = pwd;
        st.logoutAll(a);
        return ok(null, "密码已修改，请重新登录");
    }

    private Object changeMobileSms(Req r) {
        Account a = user(r);
        String phone = phone(r.need("手机号", "mobile"));
        if (st.account(phone, a.userType) != null) {
            throw Http.fail("该手机号已被其他账号使用");
        }
        st.sendSms(phone, "change-mobile");
        return ok(null, "验证码已发送");
    }

    private Object changeMobile(Req r) {
        Account a = user(r);
        String old = r.any("oldMobile");
        String phone = phone(r.need("新手机号", "newMobile"));
        if (old != null && !old.equals(a.phone)) {
            throw Http.fail("原手机号不正确");
        }
        if (st.account(phone, a.userType) != null) {
            throw Http.fail("该手机号已被其他账号使用");
        }
        st.checkSms(phone, "change-mobile", r.need("验证码", "captcha"), true);
        a.phone = phone;
        return ok(null, "手机号已修改");
    }

    /** Confirms the password again before personal data is shown; marks the session. */
    private Object checkIdentity(Req r) {
        Account a = user(r);
        if (!a.password.equals(r.need("密码", "password"))) {
            throw Http.fail("密码错误");
        }
        st.session(r.token()).dataVerified = true;
        return ok(null, "验证通过");
    }

    private Object writeOffSms(Req r) {
        Account a = user(r);
        String phone = r.any("mobile");
        if (phone != null && !phone.equals(a.phone)) {
            throw Http.fail("手机号与账号不一致");
        }
        st.sendSms(a.phone, "write-off");
        return ok(null, "验证码已发送");
    }

    private Object writeOff(Req r) {
        Account a = user(r);
        st.checkSms(a.phone, "write-off", r.need("验证码", "captcha"), true);
        st.logoutAll(a);
        st.accounts.remove(a.userid);
        return ok(null, "账号已注销");
    }

    // ------------------------------------------------------------------ identity

    /** Checks the form of a name and an 18-digit resident ID (GB 11643 check digit). */
    static void checkIdentity(String name, String id) {
        if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            throw Http.fail("请输入正确的姓名");
        }
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            throw Http.fail("请输入正确的身份证号码");
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            throw Http.fail("身份证号码校验不通过");
        }
    }

    /**
     * Identity is accepted on the form and check digit of the ID number alone, whichever channel
     * is passed. No resident or ministry record is consulted, as a real certification channel
     * would. The sex is then derived from the seventeenth digit.
     */
    private Object certify(Req r, int channel) {
        Account a = user(r);
        String name = r.need("姓名", "realName", "name");
        String id = r.need("身份证号码", "idCode", "idnum").toUpperCase();
        checkIdentity(name, id);
        if (a.idnum != null && !(a.idnum.equals(id) && name.equals(a.realName))) {
            throw Http.fail("与账号已认证的身份不一致");
        }
        for (Account other : st.accounts.values()) {
            if (other != a && other.userType == PERSON && id.equals(other.idnum)) {
                throw Http.fail("该身份证已被其他账号认证");
            }
        }
        a.realName = name;
        a.idnum = id;
        // "1" male, "2" female: the app shows "1" as 男 (PersonInfoActivity2, DataCheckActivity)
        a.sex = (id.charAt(16) - '0') % 2 == 1 ? "1" : "2";
        if ("1".equals(a.authlevel)) {
            a.authlevel = "2";
            a.primaryAuthChannel = channel;
        }
        a.authChannels.put(channel, 1);
        return ok(null, "认证成功");
    }

    /**
     * Bank-card check (channel 13), decided against the name and id number the account registered
     * with its first check; the card number is taken on its form and check digit (no bank is
     * asked). Passing makes the account senior (level 3).
     */
    private Object bankCheck(Req r) {
        Account a = user(r);
        String card = r.need("银行卡号", "accountNo");
        String name = r.need("姓名", "name");
        String id = r.need("身份证号码", "idCardCode").toUpperCase();
        if (a.idnum == null) {
            throw Http.fail("请先完成实名认证");
        }
        if (!card.matches("\\d{16,19}") || !luhn(card)) {
            throw Http.fail("银行卡校验不通过");
        }
        if (!name.equals(a.realName)) {
            throw Http.fail("姓名校验不通过");
        }
        if (!id.equals(a.idnum)) {
            throw Http.fail("身份证号码校验不通过");
        }
        a.authChannels.put(13, 1);
        if ("1".equals(a.authlevel) || "2".equals(a.authlevel)) {
            a.authlevel = "3";
        }
        return ok(obj("respCode", "0", "respMsg", "认证通过", "detailCode", "0"), "认证成功");
    }

    /** The Luhn check digit of a card number. */
    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private Object authChannels(Req r) {
        Account a = user(r);
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Integer> e : a.authChannels.entrySet()) {
            out.add(obj("authenticationChannel", e.getKey(), "authenticationResult", e.getValue()));
        }
        return ok(out);
    }

    // ------------------------------------------------------------------ addresses

    private JsonObject findAddress(Account a, String id) {
        for (JsonObject ad : a.addresses) {
            if (Http.str(ad, "id").equals(id)) {
                return ad;
            }
        }
        throw Http.fail("地址不存在");
    }

    private Object defaultAddress(Req r) {
        for (JsonObject ad : user(r).addresses) {
            if (Http.num(ad, "isDefault", 0) == 1) {
                return ok(ad);
            }
        }
        return ok(null, "暂无默认地址");
    }

    private static final String[] ADDRESS_FIELDS = {"receiverName", "mobile", "zipCode", "province", "provinceCode",
            "city", "cityCode", "district", "districtCode", "street", "details"};

    private Object saveAddress(Req r, boolean update) {
        Account a = user(r);
        JsonObject ad = update ? findAddress(a, r.need("地址", "id")) : obj("id", st.nextId++);
        for (String f : ADDRESS_FIELDS) {
            String v = r.any(f);
            if (v != null || !update) {
                ad.addProperty(f, v);
            }
        }
        if (Http.empty(Http.str(ad, "receiverName"))) {
            throw Http.fail("请输入收货人");
        }
        phone(Http.str(ad, "mobile"));
        if (Http.empty(Http.str(ad, "details"))) {
            throw Http.fail("请输入详细地址");
        }
        boolean makeDefault = r.num("isDefault", update ? Http.num(ad, "isDefault", 0) : 0) == 1 || a.addresses.isEmpty();
        if (!update) {
            a.addresses.add(ad);
        }
        markDefault(a, makeDefault ? ad : null, ad);
        return ok(ad, "保存成功");
    }

    /** Makes {@code def} the only default; {@code touched} loses the flag when def is null. */
    private static void markDefault(Account a, JsonObject def, JsonObject touched) {
        for (JsonObject ad : a.addresses) {
            if (def != null) {
                ad.addProperty("isDefault", ad == def ? 1 : 0);
            } else if (ad == touched) {
                ad.addProperty("isDefault", 0);
            }
        }
    }

    private Object deleteAddress(Req r) {
        Account a = user(r);
        JsonObject ad = findAddress(a, r.need("地址", "id"));
        a.addresses.remove(ad);
        if (Http.num(ad, "isDefault", 0) == 1 && !a.addresses.isEmpty()) {
            markDefault(a, a.addresses.get(0), null);
        }
        return ok(null, "删除成功");
    }

    private Object setDefaultAddress(Req r) {
        Account a = user(r);
        markDefault(a, findAddress(a, r.need("地址", "id")), null);
        return ok(null, "设置成功");
    }

    // ------------------------------------------------------------------ legal person

    /** Checks the representative and company; answers a transaction id for the later steps. */
    private Object legalRegisterCheck(Req r) {
        String name = r.need("法定代表人姓名", "name");
        String cardNo = r.need("证件号码", "cardNo").toUpperCase();
        checkIdentity(name, cardNo);
        String creditCode = creditCode(r.need("统一社会信用代码", "creditCode"));
        String company = r.need("企业名称", "enterpriseName");
        return ok(st.transaction(obj("kind", "legal-register", "name", name, "cardNo", cardNo, "creditCode", creditCode,
                "enterpriseName", company, "certType", r.any("certType"), "legalType", r.num("legalType", 1))), "校验通过");
    }

    /** Checks an 18-character unified social credit code, check character included (GB 32100). */
    static String creditCode(String code) {
        String c = code.toUpperCase();
        String chars = "0123456789ABCDEFGHJKLMNPQRTUWXY";
        int[] w = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
        if (!c.matches("[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}")) {
            throw Http.fail("统一社会信用代码格式不正确");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += chars.indexOf(c.charAt(i)) * w[i];
        }
        if (chars.charAt((31 - sum % 31) % 31) != c.charAt(17)) {
            throw Http.fail("统一社会信用代码校验不通过");
        }
        return c;
    }

    /** Checks an SMS code of the legal flows; answers an SMS transaction id (smsBizNo). */
    private Object legalVerifySms(Req r) {
        String phone = phone(r.need("手机号", "mobile"));
        // The code last sent to the phone says which legal flow (register or reset) this is.
        State.Code c = st.sms.get(phone);
        String purpose = c != null && c.purpose.startsWith("legal") ? c.purpose : "legal-register";
        if ("legal-register".equals(purpose) && st.account(phone, LEGAL) != null) {
            return envelope(false, Http.CANNOT_PROCEED, "该手机号已注册，请直接登录", null);
        }
        st.checkSms(phone, purpose, r.need("验证码", "captcha"), true);
        return ok(st.transaction(obj("kind", "sms-" + purpose, "mobile", phone)), "验证通过");
    }

    private Object legalRegister(Req r) {
        String phone = phone(r.need("手机号", "mobile"));
        String pwd = password(r.need("密码", "passwd"), null);
        JsonObject t = st.transaction(r.need("企业信息", "transactionId"), "legal-register");
        JsonObject s = st.transaction(r.need("短信校验", "smsTransactionId"), "sms-legal-register");
        if (!phone.equals(Http.str(s, "mobile"))) {
            throw Http.fail("手机号与短信验证不一致");
        }
        if (st.account(phone, LEGAL) != null) {
            throw Http.fail("该手机号已注册");
        }
        Account a = st.register(phone, pwd, LEGAL);
        a.realName = Http.str(t, "name");
        a.idnum = Http.str(t, "cardNo");
        a.roles.add(role(a, t, true));
        st.transactions.remove(r.any("transactionId"));
        st.transactions.remove(r.any("smsTransactionId"));
        return ok(null, "注册成功");
    }

    private JsonObject role(Account a, JsonObject info, boolean current) {
        return obj("id", String.valueOf(st.nextId++), "accountId", a.userid, "name", a.realName, "cardNo", a.idnum,
                // the channel the company was checked through, as the app sends it (certType "wjgongshang")
                "certChannel", Http.str(info, "certType") == null ? "wjgongshang" : Http.str(info, "certType"),
                "creditCode", Http.str(info, "creditCode"),
                "enterpriseName", Http.str(info, "enterpriseName"), "legalType", Http.num(info, "legalType", 1),
                "isCurrentRole", current, "createTime", State.now(), "updateTime", State.now());
    }

    private Object legalForgetPassword(Req r) {
        String phone = phone(r.need("手机号", "mobile"));
        JsonObject s = st.transaction(r.need("短信校验", "smsTransactionId"), "sms-legal-forget");
        if (!phone.equals(Http.str(s, "mobile"))) {
            throw Http.fail("手机号与短信验证不一致");
        }
        Account a = st.account(phone, LEGAL);
        if (a == null) {
            throw Http.fail("该手机号未注册");
        }
        a.password = password(r.need("密码", "passwd"), null);
        st.transactions.remove(r.any("smsTransactionId"));
        st.logoutAll(a);
        return ok(null, "密码已重置");
    }

    private Object legalAddRole(Req r) {
        Account a = legal(r);
        String code = creditCode(r.need("统一社会信用代码", "creditCode"));
        for (JsonObject role : a.roles) {
            if (code.equals(Http.str(role, "creditCode"))) {
                throw Http.fail("该企业已添加");
            }
        }
        JsonObject info = obj("creditCode", code, "enterpriseName", r.need("企业名称", "enterpriseName"),
                "legalType", r.num("legalType", 1), "certType", r.any("certType"));
        JsonObject role = role(a, info, false);
        a.roles.add(role);
        return ok(role, "添加成功");
    }

    private Object legalSwitchRole(Req r) {
        Account a = legal(r);
        String id = r.need("企业", "id");
        JsonObject target = null;
        for (JsonObject role : a.roles) {
            if (id.equals(Http.str(role, "id"))) {
                target = role;
            }
        }
        if (target == null) {
            throw new Fail(Http.FAIL, "企业不存在");
        }
        for (JsonObject role : a.roles) {
            role.addProperty("isCurrentRole", role == target);
        }
        return ok(profile(a), "切换成功");
    }

    /** Companies whose registered legal representative has this identity number. */
    private Object affiliated(Req r) {
        String id = r.need("身份证号码", "idCard").toUpperCase();
        JsonArray out = new JsonArray();
        for (Account a : st.accounts.values()) {
            if (a.userType == LEGAL && id.equals(a.idnum)) {
                for (JsonObject role : a.roles) {
                    // Each company is answered with the fixed status 存续 and with its role's
                    // creation time as checkDate, not with figures from a company registry.
                    out.add(obj("corpName", Http.str(role, "enterpriseName"), "regNo", Http.str(role, "creditCode"),
                            "operManName", a.realName, "corptatuscn", "存续", "checkDate", Http.str(role, "createTime")));
                }
            }
        }
        return ok(out);
    }
}
