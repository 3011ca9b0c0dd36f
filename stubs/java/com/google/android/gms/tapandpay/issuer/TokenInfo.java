/*
 * Stand-in for a token of Google Pay's TapAndPay API.
 */
package com.google.android.gms.tapandpay.issuer;

public class TokenInfo {
    private final String issuerTokenId;
    private final int tokenState;

    public TokenInfo(String issuerTokenId, int tokenState) {
        this.issuerTokenId = issuerTokenId;
        this.tokenState = tokenState;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }

    public int getTokenState() {
        return tokenState;
    }
}
