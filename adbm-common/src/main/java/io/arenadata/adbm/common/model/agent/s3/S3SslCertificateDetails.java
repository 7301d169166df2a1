/*
 * Carries an S3 SSL certificate's raw bytes and file name with its creation and expiration
 * timestamps, all set once through the constructor.
 */
package io.arenadata.adbm.common.model.agent.s3;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@Data
public class S3SslCertificateDetails {
    private final long expirationTimestamp;
    private final long createdTimestamp;
    private final String filename;
    private final byte[] certificate;
}
