package com.galterex.common.configuration;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.io.File;

import org.apache.mazdalog4j.Logger;

/**
 * Tracks a backing file's modification time so that subclasses can decide when to reload.
 */
public abstract class ReloadableComponentAbstract {

    private long lastModified;

    private long lastCheckTime;

    /**
     * Milliseconds. 30000 means the file is looked at no more than once every 30 seconds.
     */
    private long resourceCheckInterval = 30000;

    Object _lock = new Object();

    static Logger log = CommonFrameWorkEMDCSLogger
            .getLogger(ReloadableComponentAbstract.class);


    protected abstract void refresh();

    // path of the file backing this component
    protected abstract String getResourceUrl();

    // true when the check interval has passed and the resource file has changed
    protected boolean needToReaload() {

        boolean needToReload = false;
        // Inside the interval this returns false without touching the file.
        if (System.currentTimeMillis() - lastCheckTime > resourceCheckInterval) {
            if (resourceChanged()) {
                needToReload = true;
            } else {
                needToReload = false;
            }
            // the time of the last check
            lastCheckTime = System.currentTimeMillis();
        }
        return needToReload;
    }

    protected boolean resourceChanged() {

        try {

            File resourceFile = new File(getResourceUrl());

            // check if the file is modified

            long resourceLastModified = resourceFile.lastModified();

            // File.lastModified gives 0 for a missing file, which counts as unchanged. A subclass
            // that does not set lastModified when it loads sees a change at the first check.
            if (resourceLastModified > 0 && resourceLastModified > lastModified) {
                lastModified = resourceLastModified;
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            log
                    .error("An Exception occurred inside resourcechanged(), returing false ");
            e.printStackTrace();
            return false;
        }

    }

    public long getLastModified() {
        return lastModified;
    }

    public long getResourceCheckInterval() {
        return resourceCheckInterval;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setResourceCheckInterval(long l) {
        resourceCheckInterval = l;
    }
}
