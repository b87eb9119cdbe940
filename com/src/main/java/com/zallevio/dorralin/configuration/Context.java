/*
 * Carries the configuration, profiles and user roles for one inspection and render. It answers
 * whether the context matches any names that a guard or annotation lists. Each context gets its
 * own ContextUtil, which builds the variable contexts that guards evaluate over.
 */
package com.zallevio.dorralin.configuration;

import java.util.List;

/**
 * The configuration, profiles and user roles that a property is inspected and rendered for.
 */
public class Context {

    private final Configuration configuration;
    private final List<String> profiles;
    private final List<String> userRoles;
    private final ContextUtil contextUtil;


    public Context(Configuration configuration, List<String> profiles, List<String> userRoles) {
        this.configuration = configuration;
        this.profiles = profiles;
        this.userRoles = userRoles;
        // A new ContextUtil is made per context, never shared between contexts.
        this.contextUtil = new ContextUtil();
    }


    public Configuration getConfiguration() {
        return configuration;
    }


    public List<String> getProfiles() {
        return profiles;
    }


    public List<String> getUserRoles() {
        return userRoles;
    }


    public ContextUtil getContextUtil() {
        return contextUtil;
    }


    /**
     * True when the context's profiles hold one of the given profiles, or its user roles one of the
     * given user roles. Null arrays hold nothing.
     */
    public boolean holdsAny(String[] profiles, String[] userRoles) {
        // Short-circuits: user roles are not checked once a profile matches.
        return holdsAny(this.profiles, profiles) || holdsAny(this.userRoles, userRoles);
    }


    /**
     * A null or empty array matches nothing and gives false. A match needs an exact,
     * case-sensitive equality with a held name.
     */
    private static boolean holdsAny(List<String> held, String[] names) {
        if (names != null) {
            for (String name : names) {
                if (held.contains(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
