/*
 * Expects a RuntimeException both when a license file that doesn't exist is installed and when a
 * license is verified with none installed.
 */
package com.zallevio.dorralin.license;

import org.junit.Test;

public class LicenseVerifierTest {

    @Test(expected = RuntimeException.class)
    public void installingMissingLicenseFails() {
        new LicenseVerifier().installLicense("no-such-license.lic");
    }

    @Test(expected = RuntimeException.class)
    public void verifyingWithoutLicenseFails() {
        new LicenseVerifier().verifyLicense();
    }
}
