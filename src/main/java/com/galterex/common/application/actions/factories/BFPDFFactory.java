/*
 * Builds documents from the faceless PDF library through one shared factory instance. Before each
 * document is returned, it registers the license key read from the COMMON properties.
 */
package com.galterex.common.application.actions.factories;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.constants.CommonConstants;
import com.galterex.common.log.EMDCSLogger;

import org.apache.log4j.Logger;
import org.faceless.pdf.PDF;

public class BFPDFFactory implements CommonConstants {
    private static BFPDFFactory _instance = new BFPDFFactory();
    private static Logger log = EMDCSLogger.getLogger(BFPDFFactory.class);

    public static BFPDFFactory getInstance() {
        return _instance;
    }

    public PDF createPDF() {
        PDF pdf = new PDF();
        // The key is set through a static call, so it applies to the whole library, and it is read
        // and set again on every createPDF call.
        PDF.setLicenseKey(getLicenseKey());
        return pdf;
    }

    public String getLicenseKey() {
        String key = null;
        try {
            key = EMDCSPropertiesManager.getInstance().getProperty("COMMON", "BIG_FACELESS_PDF_LICENSE_KEY");
        } catch (Exception e) {
            log.error("The PDF library license key is not found on the system. Please check the mazdacommon.properties.");
            key = "";
        }
        return key;
    }
}
