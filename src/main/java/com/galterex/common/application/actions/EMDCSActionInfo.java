/*
 * Holds the path of an action and the module prefix of its mapping, both changeable after
 * construction. The prefix getter substitutes an empty string for null, so callers can prepend it
 * to a path without a null check.
 */
package com.galterex.common.application.actions;

public class EMDCSActionInfo {
    
    private String actionPath;
    private String mappingModulePrefix;
    
    public EMDCSActionInfo(String path, String modulePrefix) {
        this.actionPath = path;
        this.mappingModulePrefix = modulePrefix;
    }
    
    public String getActionPath() {
        return actionPath;
    }
    public void setActionPath(String actionPath) {
        this.actionPath = actionPath;
    }
    public String getMappingModulePrefix() {
        if( mappingModulePrefix == null )
            return "";
        else
            return mappingModulePrefix;
    }
    public void setMappingModulePrefix(String mappingModulePrefix) {
        this.mappingModulePrefix = mappingModulePrefix;
    }
    
    
    
}
