package auth;

import app.wrapper.AccessoryInfo;

import org.json.JSONObject;

/**
 * The body of a registration request (TaggedHolder kind 7): the JSON sent to the server, with the
 * accessory record it was built from, which keeps the access token the server hands out.
 */
public final class RegistrationPayload extends JSONObject {
    public AccessoryInfo accessory;
}
