/*
 * Installs and checks a license certificate with the de.schlichtherle LicenseManager. Three
 * anonymous parameter objects configure that manager: one opens a public certificate store from
 * the classpath, one supplies the cipher password, and one ties both to the subject and a
 * preferences node. installLicense finds the certificate file and hands it to the manager, and
 * verifyLicense asks the manager to check it and logs the holder. Both methods turn any failure
 * into a RuntimeException.
 */
package com.zallevio.dorralin.license;

import com.zallevio.dorralin.DorraLin;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.prefs.Preferences;

/**
 * Class containing basic functionality for license installation and verification.
 */
public class LicenseVerifier {
    private static final String PUBLIC_STORE_RESOURCE_NAME = "publicCerts.store";
    private static final String PUBLIC_STORE_ALIAS = "publiccert";
    private static final String PUBLIC_STORE_PASSWORD = "STORE_PASSWORD_PLACEHOLDER";

    /** The subject of the license certificate */
    public static final String LICENSE_SUBJECT = "DorraLin";

    /** The password used to encrypt the data in the license certificate */
    public static final String CIPHER_PASSWORD_KEY = "CIPHER_PASSWORD_PLACEHOLDER";

    /**
     * Opens the store relative to this anonymous class's package first, then retries with the
     * system file separator prefixed, which on '/' systems means the classpath root; only a store
     * password is given, with no key password.
     */
    private final KeyStoreParam publicKeyStoreParam = new KeyStoreParam() {
        @Override
        public InputStream getStream() throws IOException {
            InputStream is = this.getClass().getResourceAsStream(PUBLIC_STORE_RESOURCE_NAME);
            if (is == null) {
                // Fall back to the separator-prefixed resource path
                is = this.getClass().getResourceAsStream(getSeparator() + PUBLIC_STORE_RESOURCE_NAME);
            }
            // Both lookups failed, so the missing store is reported by its resource name instead
            // of returning null.
            if (is == null) {
                throw new FileNotFoundException(PUBLIC_STORE_RESOURCE_NAME);
            }
            return is;
        }
        @Override
        public String getAlias() {
            return PUBLIC_STORE_ALIAS;
        }
        @Override
        public String getStorePwd() {
            return PUBLIC_STORE_PASSWORD;
        }

        @Override
        public String getKeyPwd() {
            return null;
        }
    };

    private final CipherParam cipherParam = new CipherParam() {
        @Override
        public String getKeyPwd() {
            return CIPHER_PASSWORD_KEY;
        }
    };

    private final LicenseParam licenceParam = new LicenseParam() {
        @Override
        public String getSubject() {
            return LICENSE_SUBJECT;
        }

        @Override
        public Preferences getPreferences() {
            // License state is kept in the per-user preferences node for DorraLin's package,
            // so it belongs to one OS user and persists across runs.
            return Preferences.userNodeForPackage(DorraLin.class);
        }

        @Override
        public KeyStoreParam getKeyStoreParam() {
            return publicKeyStoreParam;
        }

        @Override
        public CipherParam getCipherParam() {
            return cipherParam;
        }
    };

    /**
     * Java initialises fields in declaration order, so licenceParam and the objects it returns
     * already exist when the manager is built here.
     */
    private final LicenseManager lm = new LicenseManager(licenceParam);


    /**
     * Installs a license certificate
     *
     * @param licensePath
     */
    public void installLicense(String licensePath) {
        try {
            // The certificate is sought three ways in turn: as a file path, as a classpath
            // resource whose URL names a real file, and by copying the resource stream into a
            // temporary file, which covers resources packed in a jar.
            File license = new File(licensePath);
            if (license == null || !license.exists()) {
                // For licensePath "license.lic" this looks up "/license.lic" at the classpath
                // root.
                URL licenseResource = getClass().getResource("/" + licensePath);
                if (licenseResource != null && licenseResource.getFile() != null) {
                    license = new File(licenseResource.getFile());
                }
            }

            if (license == null || !license.exists()) {
                final InputStream fis = getClass().getResourceAsStream("/" + licensePath);
                if (fis != null) {
                    OutputStream fos = null;
                    try {
                        // The temporary copy is removed at JVM exit, after install below has read
                        // it.
                        license = File.createTempFile("LICENSE_FILENAME", ".tmp");
                        license.deleteOnExit();
                        fos = new FileOutputStream(license);
                        byte[] buf = new byte[1024];
                        int len = 0;
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        while ((len = fis.read(buf)) > 0) {
                            fos.write(buf, 0, len);
                        }
                    } finally {
                        if(fis != null) {
                            fis.close();
                        }
                        if(fos != null) {
                            fos.close();
                        }
                    }
                }
            }
            if (license == null || !license.exists()) {
                throw new RuntimeException("License certificate not found (" + licensePath + ")");
            }

            lm.install(license);
            return;
        } catch (final Exception e) {
            throw new RuntimeException("Could not install license certificate", e.getCause());
        }
    }

    /**
     * Used only by the key store's fallback lookup.
     */
    private String getSeparator() {
        return System.getProperty("file.separator");
    }

    /**
     * Validates the license certificate
     */
    public void verifyLicense() {
        LicenseContent lc = null;
        try {
            // verify checks the installed certificate against the key store and cipher settings
            // and returns its content, or throws.
            lc = lm.verify();
        } catch (final Exception e) {
            throw new RuntimeException("Could not verify license key", e.getCause());
        }
        // Runs only when verify returned, since the catch above always throws.
        DorraLin.log(lc.getSubject() + " licensed for " + lc.getHolder().getName());
    }
}
