/*
 * Runs JNDI subtree searches against the directory configured in LDAP_CONFIG and feeds each result
 * entry, as BasicAttributes, to an IPersonAttrProcessor until it asks to stop. populateActiveUser
 * builds an escaped uid filter with QueryBuilder, keeps the first entry found and copies it into
 * an LDAPPersonImpl. Each search opens its own context and closes it in a finally block, so no
 * connection is kept between calls.
 */
package com.galterex.common.ldap.dao;

import com.galterex.common.ldap.UserFactory;
import com.galterex.common.ldap.command.ILDAPFieldNameConstant;
import com.galterex.common.ldap.command.IPersonAttrProcessor;
import com.galterex.common.ldap.command.LDAPException;
import com.galterex.common.ldap.command.UserNotExistException;
import com.galterex.common.ldap.domain.LDAPPerson;
import com.galterex.common.ldap.domain.LDAPPersonImpl;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.mazdalog4j.Logger;

/**
 * Singleton that searches the LDAP directory through JNDI. The connection
 * settings come from category LDAP_CONFIG (see LDAPConfigImpl):
 * PROVIDER_URL, BASE_DN and, for a bound rather than anonymous connection,
 * SECURITY_PRINCIPAL and SECURITY_CREDENTIALS.
 */
public class UserFactoryImpl implements UserFactory, ILDAPFieldNameConstant {
    private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(UserFactoryImpl.class);

    public static final String PROVIDER_URL = "PROVIDER_URL";
    public static final String BASE_DN = "BASE_DN";
    public static final String SECURITY_PRINCIPAL = "SECURITY_PRINCIPAL";
    public static final String SECURITY_CREDENTIALS = "SECURITY_CREDENTIALS";

    private static UserFactoryImpl instance = new UserFactoryImpl();

    private UserFactoryImpl() {
    }

    public static UserFactoryImpl getInstance() {
        return instance;
    }

    /**
     * First value of the named attribute as a string, or "" when the entry has none.
     */
    public static String getFieldValue(BasicAttributes attrs, String attrName) throws NamingException {
        // attr.get() is the first value, so the rest of a multi-valued attribute are ignored; a
        // missing attribute, one with no values, or a null first value all give "" rather than
        // null.
        Attribute attr = attrs.get(attrName);
        if (attr == null || attr.size() == 0 || attr.get() == null) {
            return "";
        }
        return attr.get().toString();
    }

    public void populateActiveUser(String uid, LDAPPerson target) throws LDAPException {
        final BasicAttributes[] found = new BasicAttributes[1];
        // the uid is taken literally: a "*" or "(" in it is no filter syntax (RFC 4515 escapes)
        String literalUid = String.valueOf(uid).replace("\\", "\\5c").replace("*", "\\2a").replace("(", "\\28").replace(")", "\\29");
        // The replacements above escape the backslash first, so the backslashes they add are not
        // escaped again; uid a*b gives (&(uid=a\2ab)(prsnstatuscd=A)), and a null uid becomes the
        // text null.
        String filter = createQueryBuilder().init(UID, literalUid).andOp(PRSNSTATUSCD, ACTIVE_STATUS).toString();
        search(filter, new IPersonAttrProcessor() {
            public void process(BasicAttributes attrs) {
                found[0] = attrs;
            }
            public int nextAction() {
                // STOP after the first entry, so only the first match in the order the server
                // returns is used, even if several active entries share the uid.
                return STOP;
            }
        });
        if (found[0] == null) {
            throw new UserNotExistException("No active LDAP person with uid " + uid);
        }
        // target must be an LDAPPersonImpl, otherwise the cast below throws ClassCastException; a
        // read failure is wrapped with the uid in its message.
        try {
            ((LDAPPersonImpl) target).populate(found[0]);
        } catch (NamingException e) {
            throw ldapException("Unable to read the LDAP entry of " + uid, e);
        }
    }

    public UserFactory.ILDAPQueryBuilder createQueryBuilder() {
        return new QueryBuilder();
    }

    /**
     * Runs a subtree search under BASE_DN and hands the attributes of each entry
     * found to the processor until its nextAction() says STOP.
     */
    public void search(String filter, IPersonAttrProcessor processor) throws LDAPException {
        Properties config = LDAPConfigImpl.getInstance().getConfigProp();
        if (config == null) {
            throw new LDAPException("The LDAP_CONFIG settings are not available");
        }
        log.debug("LDAP search under " + config.getProperty(BASE_DN) + ": " + filter);
        DirContext ctx = null;
        NamingEnumeration results = null;
        try {
            ctx = new InitialDirContext(createEnvironment(config));
            SearchControls controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            results = ctx.search(config.getProperty(BASE_DN, ""), filter, controls);
            // hasMore can itself throw NamingException, for example when a server size or time
            // limit is hit, so entries already handed on stay processed while the call fails.
            while (results.hasMore()) {
                Attributes attrs = ((SearchResult) results.next()).getAttributes();
                processor.process(toBasicAttributes(attrs));
                // Asked after each entry, so STOP takes effect only once the current entry is
                // processed; any other value, not just CONTINUE, goes on.
                if (processor.nextAction() == IPersonAttrProcessor.STOP) {
                    break;
                }
            }
        } catch (NamingException e) {
            log.error("LDAP search failed for filter " + filter + ". Exception: " + e);
            throw ldapException("LDAP search failed for filter " + filter, e);
        } finally {
            close(results, ctx);
        }
    }

    private Hashtable createEnvironment(Properties config) {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, config.getProperty(PROVIDER_URL, ""));
        String principal = config.getProperty(SECURITY_PRINCIPAL);
        // Without a principal no authentication keys are set and the bind is anonymous; with one,
        // simple authentication sends the principal and the credentials, "" when
        // SECURITY_CREDENTIALS is absent.
        if (principal != null && principal.length() > 0) {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, principal);
            env.put(Context.SECURITY_CREDENTIALS, config.getProperty(SECURITY_CREDENTIALS, ""));
        }
        return env;
    }

    private static BasicAttributes toBasicAttributes(Attributes attrs) throws NamingException {
        // Results already held as BasicAttributes are passed on as they are; others are copied
        // into a case-ignoring set, so getFieldValue matches any spelling of a name.
        if (attrs instanceof BasicAttributes) {
            return (BasicAttributes) attrs;
        }
        BasicAttributes copy = new BasicAttributes(true);
        NamingEnumeration all = attrs.getAll();
        while (all.hasMore()) {
            copy.put((Attribute) all.next());
        }
        return copy;
    }

    private static void close(NamingEnumeration results, DirContext ctx) {
        try {
            // The enumeration is closed before its context; a NamingException here is only logged,
            // so it does not replace the search's own result or exception.
            if (results != null) {
                results.close();
            }
            if (ctx != null) {
                ctx.close();
            }
        } catch (NamingException e) {
            log.warn("Unable to close the LDAP connection. Exception: " + e);
        }
    }

    private static LDAPException ldapException(String message, Throwable cause) {
        LDAPException e = new LDAPException(message + ". Exception: " + cause);
        e.initCause(cause);
        return e;
    }

    /**
     * Builds the search filter. Each operation wraps what is there so far, e.g.
     * init("uid", "x").andOp("prsnstatuscd", "A") gives (&amp;(uid=x)(prsnstatuscd=A));
     * a run of the same operation stays in one group: (|(a=1)(a=2)(a=3)).
     */
    public static class QueryBuilder implements UserFactory.ILDAPQueryBuilder {
        private String filter = "";
        /** Operation of the group this builder made last, 0 when it made none. */
        private char lastOp;

        public UserFactory.ILDAPQueryBuilder init(String filter) {
            this.filter = filter != null ? filter : "";
            lastOp = 0;
            return this;
        }

        public UserFactory.ILDAPQueryBuilder init(String attr, String value) {
            return init(term(attr, value));
        }

        public UserFactory.ILDAPQueryBuilder andOp(String other) {
            return combine('&', other);
        }

        public UserFactory.ILDAPQueryBuilder andOp(String attr, String value) {
            return andOp(term(attr, value));
        }

        public UserFactory.ILDAPQueryBuilder andOp(UserFactory.ILDAPQueryBuilder query) {
            return andOp(query.toString());
        }

        public UserFactory.ILDAPQueryBuilder orOp(String attr, String value) {
            return combine('|', term(attr, value));
        }

        public String toString() {
            return filter;
        }

        private UserFactory.ILDAPQueryBuilder combine(char op, String other) {
            if (other == null || other.length() == 0) {
                return this;
            }
            // The first part is taken as it is and lastOp stays 0, so the next operation of either
            // kind wraps it: orOp a=1 then orOp a=2 gives (|(a=1)(a=2)).
            if (filter.length() == 0) {
                filter = other;
            } else if (lastOp == op) {
                // Same operation as the group built last: drop that group's closing parenthesis,
                // still the last character, and append, so orOp a=3 turns (|(a=1)(a=2)) into
                // (|(a=1)(a=2)(a=3)).
                filter = filter.substring(0, filter.length() - 1) + other + ")";
            } else {
                // A different operation wraps the whole filter, so (|(a=1)(a=2)) followed by andOp
                // b=1 gives (&(|(a=1)(a=2))(b=1)), and later andOp calls join that & group.
                filter = "(" + op + filter + other + ")";
                lastOp = op;
            }
            return this;
        }

        private static String term(String attr, String value) {
            // Attribute and value go in unescaped, which is why populateActiveUser escapes the uid
            // before calling init.
            return "(" + attr + "=" + value + ")";
        }
    }
}
