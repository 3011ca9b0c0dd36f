// Stand-in for com.zendesk.service.ErrorResponse of the Zendesk Support SDK.
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();
}
