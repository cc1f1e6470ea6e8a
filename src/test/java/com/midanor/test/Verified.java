package com.midanor.test;

/** People whose identity the stand-in server checked (auth level "2"), logged in through the app. */
public final class Verified {

    private Verified() {
    }

    /** A new person named name with a checked identity, logged in; answers the phone. */
    public static String person(String name) {
        String phone = SignIn.newPerson();
        String token = SignIn.call("POST", "/app_api/user/login", "loginname", phone, "password", SignIn.PASSWORD)
                .getAsJsonObject("data").get("token").getAsString();
        String answer = SignIn.call("POST", "/app_api/user/certificationNormal", "token", token, "realName", name,
                "idCode", SignIn.freshIdNumber()).toString();
        // Unlike SignIn's ok check, this looks for the flag in the serialised JSON text. Any
        // answer without it stops the test and shows the full reply.
        if (!answer.contains("\"success\":true")) {
            throw new AssertionError(answer);
        }
        SignIn.login(phone, false);
        return phone;
    }
}
