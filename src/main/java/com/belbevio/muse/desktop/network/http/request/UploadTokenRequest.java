package com.belbevio.muse.desktop.network.http.request;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Asks the cloud for a token to upload one file with; it has no fields (sent as {}).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UploadTokenRequest {
}
