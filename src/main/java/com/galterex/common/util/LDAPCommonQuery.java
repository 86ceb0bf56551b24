package com.galterex.common.util;

import com.galterex.common.ldap.UserFactory;
import com.galterex.common.ldap.command.ILDAPFieldNameConstant;
import com.galterex.common.ldap.command.LDAPServiceImpl;
import com.galterex.common.ldap.dao.LDAPConfigImpl;

import java.util.Properties;

/**
 * Ready-made LDAP queries. A dealer's service advisors and technicians are the
 * persons holding one of the job codes listed (comma separated) under
 * ADVISOR_JOB_CODES and TECH_JOB_CODES in category LDAP_CONFIG, as primary or
 * secondary job.
 */
public class LDAPCommonQuery implements ILDAPFieldNameConstant {

    public static final String ADVISOR_JOB_CODES = "ADVISOR_JOB_CODES";
    public static final String TECH_JOB_CODES = "TECH_JOB_CODES";

    private static final String[] JOB_CODE_FIELDS = { PRIMJOBCD, SECJOBCD1, SECJOBCD2, SECJOBCD3 };

    public static UserFactory.ILDAPQueryBuilder getAdvisor() {
        return getJobQuery(ADVISOR_JOB_CODES);
    }

    public static UserFactory.ILDAPQueryBuilder getTechQuery() {
        return getJobQuery(TECH_JOB_CODES);
    }

    /**
     * (|(primjobcd=c1)(secjobcd1=c1)...(secjobcd3=cn)) over the job codes of the key.
     */
    private static UserFactory.ILDAPQueryBuilder getJobQuery(String key) {
        Properties config = LDAPConfigImpl.getInstance().getConfigProp();
        String codes = config != null ? config.getProperty(key, "").trim() : "";
        if (codes.length() == 0) {
            throw new IllegalStateException("No job codes under " + key + " in LDAP_CONFIG");
        }
        UserFactory.ILDAPQueryBuilder query = LDAPServiceImpl.getInstance().getQueryBuilder();
        String[] jobCodes = codes.split("\\s*,\\s*");
        for (int i = 0; i < jobCodes.length; i++) {
            for (int j = 0; j < JOB_CODE_FIELDS.length; j++) {
                query.orOp(JOB_CODE_FIELDS[j], jobCodes[i]);
            }
        }
        return query;
    }
}
